/*
 * Wraps one shared Play Billing client for subscription sales: product lookup, launching a new or
 * replacement purchase, listing owned subscriptions and acknowledging a purchase, with each result
 * handed to a listener. The client and every listener are static. The first helper constructed
 * builds the client, and each later construction only restarts its connection. A setter called on
 * any instance replaces the listener for all of them. The static methods use the client without
 * checking it, so a helper must be constructed before any of them runs. getProduct hands the found
 * SkuDetails to onCreateOrder, which can pass it to gpBugGoods; the outcome arrives in
 * onPurchasesUpdated, and sureBug acknowledges a purchase by its token.
 */
package com.welmetec.speedvpn.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.welmetec.base.model.Google24hvpnProductModel;
import com.welmetec.base.settings.AppWelmeTecSettings;
import com.welmetec.base.utils.LogWelmeTecUtils;
import com.welmetec.speedvpn.application.WelmeTecApplication;

import java.util.ArrayList;
import java.util.List;

public class GooglePlayHelper implements PurchasesUpdatedListener, BillingClientStateListener {

    public interface ClickNotiLaunchApp {
        void onLaunchApp(int launchType);
    }

    /**
     * Read once, when the class is first loaded, and used only to build the billing client.
     */
    private static Context context = WelmeTecApplication.getApplication();

    /**
     * 内购控制类
     */

    private static BillingClient billingClient;


    private SkuDetails skuDetails;

    /**
     * Each listener slot is static, so a setter overwrites the one slot shared by every instance.
     * An unset slot turns the matching callback into a silent no-op.
     */
    private static CreateOrderListener createListener;
    public static ClickNotiLaunchApp mClickNotiLaunchApp;
    private static GoogleProductDetailFail googleProductDetailFail;
    private static GetGoogleProductListener mGetGoogleProductListener;
    private static GetGoogleProductFailListener mGetGoogleProductFailListener;
    private static SubResultListener subResultListener;
    private static SureBugFailListener mSureBugFailListener;
    private static GooglePlayBugSuccessListener playBugSuccessListener;
    private static GooglePlayFailListener googlePlayFailListener;
    private static SureBugListener sureBugListener;

    public interface CreateOrderListener {
        void onCreateOrder(SkuDetails skuDetails);
    }

    public void setOnCreateOrderClick(CreateOrderListener listener) {
        createListener = listener;
    }

    public interface GoogleProductDetailFail {
        void onGoogleGetDetailFail(int responseCode, String debugMsg);
    }

    public void setGoogleProductDetailFail(GoogleProductDetailFail fail) {
        googleProductDetailFail = fail;
    }

    /**
     * 第一步，查询商品详情
     *
     * @param id 用服务器给的产品ID
     */

    public static void getProduct(String id) {
        // The requested id is saved to app settings before the query is sent, so it is stored even
        // when the lookup fails.
        AppWelmeTecSettings.INSTANCE.setGoogid(id);
        List<String> skuList = new ArrayList<>();
        skuList.add(id);
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        // The lookup is limited to subscription products.
        params.setSkusList(skuList).setType(BillingClient.SkuType.SUBS);
        billingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult result, List<SkuDetails> list) {
                //查询成功
                LogWelmeTecUtils.e("ResponseCode查询订单详情>>>" + result.getResponseCode());
                // Response code 0 is the billing library's OK code. An OK result with a null list
                // falls to the outer else branch and is reported there with the library's debug
                // message.
                if (result.getResponseCode() == 0 && list != null) {
                    if (list != null && list.size() != 0) {
                        // Only the first returned detail is used. If no create listener is set, or
                        // that detail's sku is empty, the lookup is reported as a failure with
                        // code 0 and an empty message.
                        if (createListener != null && !TextUtils.isEmpty(list.get(0).getSku())) {
                            createListener.onCreateOrder(list.get(0));
                        } else {
                            if (googleProductDetailFail != null) {
                                googleProductDetailFail.onGoogleGetDetailFail(result.getResponseCode(), "");
                            }
                        }
                    } else {
                        // An OK result with an empty list is also reported as a failure with code
                        // 0.
                        if (googleProductDetailFail != null) {
                            googleProductDetailFail.onGoogleGetDetailFail(result.getResponseCode(), "");
                        }
                    }
                } else {
                    // The library's debug text is passed when it is non-empty, otherwise an empty
                    // string, so the listener never receives a null message.
                    if (googleProductDetailFail != null && !TextUtils.isEmpty(result.getDebugMessage())) {
                        googleProductDetailFail.onGoogleGetDetailFail(result.getResponseCode(), result.getDebugMessage());
                    } else {
                        if (googleProductDetailFail != null) {
                            googleProductDetailFail.onGoogleGetDetailFail(result.getResponseCode(), "");
                        }
                    }
                }
            }
        });

    }

    public interface GetGoogleProductListener {
        void onProductList(List<SkuDetails> skuDetailsList);
    }

    public void setOnGetPayListener(GetGoogleProductListener listener) {
        mGetGoogleProductListener = listener;
    }

    public interface GetGoogleProductFailListener {
        void onProductListFail();
    }

    public void setOnGetProductFailListener(GetGoogleProductFailListener listener) {
        mGetGoogleProductFailListener = listener;
    }

    /**
     * The id list is built from each model's third-party id, in input order. An empty input list
     * still sends a query.
     */
    public static void getGooglePayList(List<Google24hvpnProductModel> skuIdsList) {
        List<String> skuList = new ArrayList<>();
        for (int i = 0; i < skuIdsList.size(); i++) {
            skuList.add(skuIdsList.get(i).getThirdPartyId());
        }
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.SkuType.SUBS);
        billingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult result, List<SkuDetails> skuDetailsList) {
                //查询成功
                if (result.getResponseCode() == 0 && skuDetailsList != null) {
                    // An OK result with an empty list calls neither listener, so the caller gets
                    // no callback in that case.
                    if (skuDetailsList != null && skuDetailsList.size() != 0) {
                        if (mGetGoogleProductListener != null) {
                            mGetGoogleProductListener.onProductList(skuDetailsList);
                        }
                    }
                } else {
                    // Any non-OK code, or a null list, reports failure without passing the code.
                    if (mGetGoogleProductFailListener != null) {
                        mGetGoogleProductFailListener.onProductListFail();
                    }
                }
            }
        });
    }

    public interface SubResultListener {
        void onSubResult(int responseCode, List<Purchase> purchases, String paymentType);
    }

    public void setSubResultListener(SubResultListener l) {
        subResultListener = l;
    }

    /**
     * 查询商品已经订阅的列表
     */
    public static void getQueryPurchases() {

        // Without a result listener no query is made at all.
        if (subResultListener != null) {
            billingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS, new PurchasesResponseListener() {
                @Override
                public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
                    // When the response arrives off the main thread, it is posted to the main
                    // looper. The early return keeps the listener from also being called directly,
                    // so onSubResult runs once, on the main thread, with paymentType PAYMENT.
                    if (Looper.myLooper() != Looper.getMainLooper()) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                subResultListener.onSubResult(billingResult.getResponseCode(), purchases, "PAYMENT");
                            }
                        });
                        return;
                    }
                    subResultListener.onSubResult(billingResult.getResponseCode(), purchases, "PAYMENT");
                }
            });
        }
    }

    public interface SureBugListener {
        void onSureBug(int responseCode);
    }

    public void setSureBugListener(SureBugListener listen) {
        sureBugListener = listen;
    }

    public interface SureBugFailListener {
        void onSureBugFailListener(int responseCode);
    }

    public void setSureBugFailListener(SureBugFailListener listen) {
        mSureBugFailListener = listen;
    }

    public static void sureBug(String purchaseToken) {
        AcknowledgePurchaseParams acknowledgePurchaseParams =
                AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchaseToken)
                        .build();
        // Code 0 goes to sureBugListener and every other code goes to the fail listener. When the
        // matching listener is unset, the result is dropped.
        billingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {
            @Override
            public void onAcknowledgePurchaseResponse(BillingResult result) {
                LogWelmeTecUtils.e("ResponseCode确认购买::===" + result.getResponseCode());
                if (result.getResponseCode() == 0) {
                    if (sureBugListener != null) {
                        sureBugListener.onSureBug(result.getResponseCode());
                    }
                } else {
                    if (mSureBugFailListener != null) {
                        mSureBugFailListener.onSureBugFailListener(result.getResponseCode());
                    }
                }
            }
        });
    }

    public interface GooglePlayBugSuccessListener {
        public void onGooglePlaySuccess(int responseCode, Purchase purchase, String paymentType);
    }

    public void setGooglePlayListener(GooglePlayBugSuccessListener listener) {
        playBugSuccessListener = listener;
    }


    public interface GooglePlayFailListener {
        public void onGooglePlayCancelORFail(int responseCode, String paymentType);
    }

    public void setGooglePlayFailListener(GooglePlayFailListener listener) {
        googlePlayFailListener = listener;
    }

    public GooglePlayHelper() {
        // The client is created only once, with pending purchases enabled and this first instance
        // as its purchase listener, so onPurchasesUpdated always runs on that instance. Later
        // instances reuse the client but call startConnection again, each registering itself as
        // the state listener.
        if (billingClient == null) {
            billingClient = BillingClient.newBuilder(context).enablePendingPurchases().setListener(this).build();
        }
        billingClient.startConnection(this);
    }

    /**
     * @param skuDetails 支付对象
     * @param oldSku     原sku Id
     * @param oldToken   token
     */
    public static void gpBugGoods(SkuDetails skuDetails, Activity activity, String oldSku, String oldToken) {

        BillingFlowParams.Builder builder = BillingFlowParams.newBuilder();
        // A replacement needs both an old sku and an old token. Only the token reaches the
        // library; the old sku acts just as a gate. The replacement uses proration mode 1. If
        // either value is empty, a plain new purchase is launched.
        if (!TextUtils.isEmpty(oldSku) && !TextUtils.isEmpty(oldToken)) {
            builder.setSubscriptionUpdateParams(BillingFlowParams.SubscriptionUpdateParams.newBuilder().setOldSkuPurchaseToken(oldToken).setReplaceSkusProrationMode(1).build()).setSkuDetails(skuDetails).build();
        } else {
            builder.setSkuDetails(skuDetails).build();
        }

        // The purchase outcome comes later through onPurchasesUpdated, not from this call.
        billingClient.launchBillingFlow(activity, builder.build());

    }


    /***
     * 购买完成后的监听
     */

    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        LogWelmeTecUtils.e("ResponseCode::" + result.getResponseCode());
        // Code 0 with a purchase list reports only the first purchase, tagged PAYMENT. Code 1, the
        // library's user-cancelled code, reaches the fail listener tagged CANCEL. Every other
        // code, including 0 with a null list, reaches it with an empty paymentType.
        if (result.getResponseCode() == 0 && purchases != null) {
            if (playBugSuccessListener != null) {
                playBugSuccessListener.onGooglePlaySuccess(result.getResponseCode(), purchases.get(0), "PAYMENT");
            }

        } else if (result.getResponseCode() == 1) {
            if (googlePlayFailListener != null) {
                googlePlayFailListener.onGooglePlayCancelORFail(result.getResponseCode(), "CANCEL");
            }
        } else if (result.getResponseCode() == 2 || result.getResponseCode() == 3 || result.getResponseCode() == 5 || result.getResponseCode() == 6) {
            if (googlePlayFailListener != null) {
                googlePlayFailListener.onGooglePlayCancelORFail(result.getResponseCode(), "");
            }
        } else {
            if (googlePlayFailListener != null) {
                googlePlayFailListener.onGooglePlayCancelORFail(result.getResponseCode(), "");
            }
        }
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        billingResult.getResponseCode();
    }

    @Override
    public void onBillingServiceDisconnected() {
        // A disconnect is only logged here. The connection is started again only when another
        // GooglePlayHelper is constructed.
        LogWelmeTecUtils.e("GooglePlayHelper==断开==onBillingServiceDisconnected");
    }

    /**
     * Stores the callback in a public static field, replacing any earlier one for all instances.
     */
    public void setClickNotiLaunchApp(ClickNotiLaunchApp clickNotiLaunchApp) {
        LogWelmeTecUtils.e("setClickNotiLaunchApp");
        mClickNotiLaunchApp = clickNotiLaunchApp;
    }


}
