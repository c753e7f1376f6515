/*
 * Sells one subscription product from a guide screen, taking each purchase through four steps:
 * server order creation, Play billing, a local check and a server result query. Tapping the pay
 * button creates a server order. That order's observer saves the order id and requests the
 * product, whose details arrive in onCreateOrder and start the Play purchase. A successful
 * purchase is kept in fields and its token is checked. onSureBug then queries the server, and the
 * pay-result observer turns the answer into local VIP state or a failure. The close button, the
 * back key, success and most final failures open VpnHome24HPage and finish this activity, while
 * the sign button opens the login page.
 */
package com.welmetec.speedvpn.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProviders;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.welmetec.base.appsflyerutil.ApiReportHelper;
import com.welmetec.base.appsflyerutil.AppsflyerHelper;
import com.welmetec.base.dialog.VpnLoading24HDialog;
import com.welmetec.base.settings.AppWelmeTecSettings;
import com.welmetec.base.utils.LogWelmeTecUtils;
import com.welmetec.base.viewmodel.VpnHome24HViewModel;
import com.welmetec.speedvpn.R;
import com.welmetec.speedvpn.application.WelmeTecApplication;
import com.welmetec.speedvpn.base.Base24HActivity;
import com.welmetec.speedvpn.databinding.SmartGuidleVipPageBinding;
import com.welmetec.speedvpn.util.AnalyticsHelper;
import com.welmetec.speedvpn.util.GooglePlayHelper;
import com.welmetec.speedvpn.util.TimeUtils;

public class SmartGuideRechargePage extends Base24HActivity<SmartGuidleVipPageBinding> implements GooglePlayHelper.CreateOrderListener,
        GooglePlayHelper.GoogleProductDetailFail,
        GooglePlayHelper.GooglePlayBugSuccessListener,
        GooglePlayHelper.GooglePlayFailListener, GooglePlayHelper.SureBugListener, GooglePlayHelper.SureBugFailListener, View.OnClickListener {

    private VpnHome24HViewModel homeSmartViewModel;
    private VpnLoading24HDialog loadingSmartDialog;
    /**
     * Set when the first Play failure with code 2, 3, 5 or 6 triggers a second purchase attempt;
     * once set, any later failure is treated as final.
     */
    private boolean gpBugAgain = false;
    /**
     * Product details kept from onCreateOrder so the retry in onGooglePlayCancelORFail can buy the
     * same product again.
     */
    private SkuDetails mSkuSmartDetails;
    /**
     * Purchase saved in onGooglePlaySuccess; the pay-result observer reads its order id and first
     * SKU, which works because the server query only starts after this field is set.
     */
    private Purchase mSmartPurchase;
    private String skuSmartName;
    /**
     * The message and code delivered with a successful purchase, resent unchanged by the server
     * result query and by its single retry.
     */
    private String mType;
    private int mCode;
    /**
     * Expiry taken from the server result, used for the subscribe report and stored as the local
     * VIP time.
     */
    private Long timeVip;
    /**
     * Set after the first failed server result query so the query is repeated only once; the next
     * error ends the flow.
     */
    private boolean apiJiaoYanTryAgain = false;

    @Override
    protected void setupView(Bundle savedInstanceState) {
        homeSmartViewModel = ViewModelProviders.of(this).get(VpnHome24HViewModel.class);
        loadingSmartDialog = new VpnLoading24HDialog(this);
        // Registers this activity for every callback on the application-wide billing client, so
        // each billing step below reports back to this page.
        WelmeTecApplication.Companion.getBillingClient().setOnCreateOrderClick(this);
        WelmeTecApplication.Companion.getBillingClient().setGoogleProductDetailFail(this);
        WelmeTecApplication.Companion.getBillingClient().setGooglePlayFailListener(this);
        WelmeTecApplication.Companion.getBillingClient().setGooglePlayListener(this);
        WelmeTecApplication.Companion.getBillingClient().setSureBugListener(this);
        WelmeTecApplication.Companion.getBillingClient().setSureBugFailListener(this);
        // Stores the time this page was entered in settings.
        AppWelmeTecSettings.INSTANCE.setSmartEnterGuidePageTime(System.currentTimeMillis());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.smart_guidle_vip_page;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Listeners are attached on every resume rather than once, and the sign button is shown
        // only while no email is stored in settings.
        binding.smartGuideClose.setOnClickListener(this);
        binding.smartGuidePayBtn.setOnClickListener(this);
        binding.smartGuideVipSignbtn.setOnClickListener(this);

        if (TextUtils.isEmpty(AppWelmeTecSettings.INSTANCE.getEmail())) {
            binding.smartGuideVipSignbtn.setVisibility(View.VISIBLE);
        } else {
            binding.smartGuideVipSignbtn.setVisibility(View.GONE);
        }

        //引导页展示
        ApiReportHelper.get().reportEventShowGuidePage();
        AnalyticsHelper.get().reportEventShowGuidePage();
        AppsflyerHelper.get().reportEventShowGuidePage();
        // The show event above is sent to all three report channels on each resume, including a
        // return from the background, not just on first display.
        viewPressAnim();
    }

    /**
     * Touch listeners only shrink the buttons to 95% while pressed and restore them on release or
     * cancel; returning false leaves the event unconsumed, so the click listeners still receive
     * the tap.
     */
    private void viewPressAnim() {
        binding.smartGuidePayBtn.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                binding.smartGuidePayBtn.setScaleX(0.95f);
                binding.smartGuidePayBtn.setScaleY(0.95f);
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                binding.smartGuidePayBtn.setScaleX(1.0f);
                binding.smartGuidePayBtn.setScaleY(1.0f);
            }
            return false;
        });

        binding.smartGuideVipSignbtn.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                binding.smartGuideVipSignbtn.setScaleX(0.95f);
                binding.smartGuideVipSignbtn.setScaleY(0.95f);
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                binding.smartGuideVipSignbtn.setScaleX(1.0f);
                binding.smartGuideVipSignbtn.setScaleY(1.0f);
            }
            return false;
        });
    }

    @Override
    protected void setupData() {
        // On success the server order id is saved to settings before the product is requested,
        // because later reports and cancelOrder read it back from there; on error only the loading
        // dialog is dismissed.
        homeSmartViewModel.getCreateApiOrderData().observe(this, createOrderResource -> {
            if (createOrderResource.isSuccessful()) {
                if (createOrderResource.getData() != null) {
                    AppWelmeTecSettings.INSTANCE.setOrderid(createOrderResource.getData().getOrderId());
                    //创建订单发起支付
                    GooglePlayHelper.getProduct("smart_month_7daysfreetrial");
                }
            } else if (createOrderResource.isError()) {
                loadingSmartDialog.dismiss();
            }
        });
        //购买结果返回
        homeSmartViewModel.getGetPayResultData().observe(this, resource -> {
            if (resource.isSuccessful()) {
                if (resource.getData() != null) {
                    //显示订阅结果  订阅成功 清除订单id和订阅结果
                    AppWelmeTecSettings.INSTANCE.setOrderid("");
                    AppWelmeTecSettings.INSTANCE.setSaveOrder(true);
                    AppWelmeTecSettings.INSTANCE.setGpSubResult("");
                    // A vipState of 0 sends only the notify event and returns early, without
                    // storing VIP state, dismissing the dialog or leaving the page.
                    int vipState = resource.getData().getVipStatus();
                    Long vipTime = resource.getData().getVipExpire();
                    String code = "code>>" + resource.getCode() + ">>vip状态>>" + vipState + ">>到期时间>>" + vipTime;
                    if (vipState == 0) {
                        ApiReportHelper.get().reportNotifyEvent("guide_recharge_page", "success", code, mSmartPurchase.getSkus().get(0), mSmartPurchase.getOrderId(), AppWelmeTecSettings.INSTANCE.getOrderid());
                        return;
                    }
                    // From here the purchase counts as active: success events go to each report
                    // channel, using the first SKU and Play order id of the saved purchase.
                    AppWelmeTecSettings.INSTANCE.setVipshowfaster(true);
                    timeVip = resource.getData().getVipExpire();
                    AnalyticsHelper.get().reportEventPremiumResult("success", "", mSmartPurchase.getSkus().get(0), mSmartPurchase.getOrderId(), AppWelmeTecSettings.INSTANCE.getOrderid());
                    AnalyticsHelper.get().reportEventPremiumSuccess("smart_month_7daysfreetrial", mSmartPurchase.getOrderId(), AppWelmeTecSettings.INSTANCE.getOrderid());

                    AppsflyerHelper.get().reportBugVIPResultEvent("success", "", mSmartPurchase.getSkus().get(0), mSmartPurchase.getOrderId(), AppWelmeTecSettings.INSTANCE.getOrderid());
                    AppsflyerHelper.get().reportBugVIPSuccessEvent("smart_month_7daysfreetrial", mSmartPurchase.getOrderId(), AppWelmeTecSettings.INSTANCE.getOrderid());
                    // The expiry is formatted by TimeUtils before being sent with the subscribe
                    // event.
                    AppsflyerHelper.get().reportAfSubscribeEvent(TimeUtils.getDateToString(timeVip));
                    //VIP支付结果上报
                    ApiReportHelper.get().reportPremiumEvent("guide_recharge_page", "success", "", mSmartPurchase.getSkus().get(0), mSmartPurchase.getOrderId(), AppWelmeTecSettings.INSTANCE.getOrderid());
                    ApiReportHelper.get().reportPremiumSuccessEvent("guide_recharge_page", "smart_month_7daysfreetrial", AppWelmeTecSettings.INSTANCE.getGpprice() + "", AppWelmeTecSettings.INSTANCE.getPricecode(), mSmartPurchase.getOrderId(), AppWelmeTecSettings.INSTANCE.getOrderid());

                    Toast.makeText(getApplication(), getResources().getString(R.string.vpn_bug_24h_success), Toast.LENGTH_LONG).show();
                    // VIP state and expiry are written to settings before this page opens the home
                    // page and finishes.
                    AppWelmeTecSettings.INSTANCE.setVipState(1);
                    AppWelmeTecSettings.INSTANCE.setVipTime(timeVip);
                    loadingSmartDialog.dismiss();
                    Toast.makeText(getApplication(), getResources().getString(R.string.vpn_bug_24h_success), Toast.LENGTH_LONG).show();
                    startActivity(new Intent(getApplication(), VpnHome24HPage.class));
                    finish();
                }
            } else if (resource.isError()) {
                // Every error marks the order as not saved. The first error only sets
                // apiJiaoYanTryAgain and reruns the query with the same type, code, purchase and
                // order id. A second error sends the failure reports, including the API error
                // report, and returns to the home page.
                AppWelmeTecSettings.INSTANCE.setSaveOrder(false);
                //重试后依旧失败
                if (apiJiaoYanTryAgain) {
                    String code = resource.getCode() + ">>" + resource.getMessage();
                    AnalyticsHelper.get().reportEventPremiumResult("failed", code, mSmartPurchase.getSkus().get(0), mSmartPurchase.getOrderId(), AppWelmeTecSettings.INSTANCE.getOrderid());
                    AnalyticsHelper.get().reportApiCheckOrderFail(code, mSmartPurchase.getOrderId());

                    AppsflyerHelper.get().reportBugVIPResultEvent("failed", code, mSmartPurchase.getSkus().get(0), mSmartPurchase.getOrderId(), AppWelmeTecSettings.INSTANCE.getOrderid());
                    AppsflyerHelper.get().reportEnterCreateOrderEvent(code);
                    //vip支付结果上报
                    ApiReportHelper.get().reportPremiumEvent("guide_recharge_page", "failed", code, mSmartPurchase.getSkus().get(0), mSmartPurchase.getOrderId(), AppWelmeTecSettings.INSTANCE.getOrderid());
                    ApiReportHelper.get().checkOrderFail("guide_recharge_page", code, mSmartPurchase.getOrderId(), AppWelmeTecSettings.INSTANCE.getOrderid());
                    //上报api错误
                    ApiReportHelper.get().reportApiErrorFail(code, "api/v1/AXD/ZDC", "guide_recharge_page", "product_list");
                    Toast.makeText(getApplication(), getResources().getString(R.string.vpn_guide_24h_pay_failed), Toast.LENGTH_LONG).show();
                    startActivity(new Intent(getApplication(), VpnHome24HPage.class));
                    finish();
                }
                //请求一次失败  之后再请求

                if (!apiJiaoYanTryAgain) {
                    apiJiaoYanTryAgain = true;
                    homeSmartViewModel.getPayResultInfo(mType, mCode, mSmartPurchase, AppWelmeTecSettings.INSTANCE.getOrderid());
                } else {
                    Toast.makeText(getApplication(), getResources().getString(R.string.vpn_guide_24h_pay_failed), Toast.LENGTH_LONG).show();
                    startActivity(new Intent(getApplication(), VpnHome24HPage.class));
                    finish();
                }
            }
        });
        // Both outcomes of a cancel dismiss the loading dialog; only an error is reported, with
        // its code and message joined by ">>".
        homeSmartViewModel.getCancelOrderData().observe(this, resource -> {
            if (resource.isSuccessful()) {
                loadingSmartDialog.dismiss();
            }
            if (resource.isError()) {
                loadingSmartDialog.dismiss();
                ApiReportHelper.get().reportApiErrorFail(resource.getCode() + ">>" + resource.getMessage(), "api/v1/AlJG/QSE", "guide_recharge_page", "product_list");
            }

        });
    }

    /**
     * Saves the currency code and a whole-unit price for later reports, keeps the details for a
     * possible retry, then starts the Play purchase. The price divides micros by one million in
     * long arithmetic, so 4990000 micros is saved as "4" and the fraction is dropped.
     */
    @Override
    public void onCreateOrder(SkuDetails vpnSkuDetails) {
        //gp获取到了商品信息  发起购买
        AppWelmeTecSettings.INSTANCE.setPricecode(vpnSkuDetails.getPriceCurrencyCode());
        AppWelmeTecSettings.INSTANCE.setGpprice(vpnSkuDetails.getPriceAmountMicros() / 1000000 + "");
        mSkuSmartDetails = vpnSkuDetails;
        skuSmartName = vpnSkuDetails.getSku();
        GooglePlayHelper.gpBugGoods(vpnSkuDetails, this, "", "");
    }

    /**
     * A failed product lookup only dismisses the dialog; the server order created earlier is not
     * cancelled here.
     */
    @Override
    public void onGoogleGetDetailFail(int code, String msg) {
        //商品获取失败
        loadingSmartDialog.dismiss();
    }

    /**
     * Saves the purchase, the message and the code for the server query, stores the Play order id
     * in settings, then checks the purchase token. The outcome arrives through the registered
     * sure-bug listeners.
     */
    @Override
    public void onGooglePlaySuccess(int code, Purchase purchase, String message) {
        //本地购买成功
        mSmartPurchase = purchase;
        mType = message;
        mCode = code;
        AppWelmeTecSettings.INSTANCE.setGpSubResult(mSmartPurchase.getOrderId());
        //开始验单本地
        GooglePlayHelper.sureBug(purchase.getPurchaseToken());

    }

    /**
     * Trace: a first failure with code 3 skips the block below because gpBugAgain is still false,
     * sets the flag and buys again. A second failure with any code then runs the block below,
     * cancelling the server order and reporting once. A first failure with code 4 skips both the
     * block below and the retry, and goes straight to the final branch.
     */
    @Override
    public void onGooglePlayCancelORFail(int code, String msg) {
        if (gpBugAgain) {
            loadingSmartDialog.dismiss();
            homeSmartViewModel.cancelOrder(AppWelmeTecSettings.INSTANCE.getOrderid(), skuSmartName, "");
            AnalyticsHelper.get().reportEventPremiumResult("failed", code + "", skuSmartName,
                    "", AppWelmeTecSettings.INSTANCE.getOrderid());
            AppsflyerHelper.get().reportBugVIPResultEvent("failed", "code：" + code + "  " + msg,
                    skuSmartName, "", AppWelmeTecSettings.INSTANCE.getOrderid());
            ApiReportHelper.get().reportPremiumEvent("guide_recharge_page", "failed", "code：" + code + "  " + msg, skuSmartName, "", AppWelmeTecSettings.INSTANCE.getOrderid());
            // Code 1 is the only failure that leaves this page open after the dialog is dismissed;
            // every other code shows a failure toast and returns to the home page.
            if (code != 1) {
                Toast.makeText(getApplication(), getResources().getString(R.string.vpn_guide_24h_pay_failed), Toast.LENGTH_LONG).show();
                startActivity(new Intent(getApplication(), VpnHome24HPage.class));
                finish();
            }
        }
        // The retry happens only once, because gpBugAgain is set before the second purchase
        // starts.
        if (code == 2 || code == 3 || code == 5 || code == 6) {
            //由于其他原因购买失败  再走一次
            if (!gpBugAgain) {
                ApiReportHelper.get().reportRetryEvent("guide_recharge_page", "failed", "code：" + code + "  " + msg, skuSmartName, "", AppWelmeTecSettings.INSTANCE.getOrderid());
                gpBugAgain = true;
                GooglePlayHelper.gpBugGoods(mSkuSmartDetails, this, "", "");
            }
        } else if (!gpBugAgain) {
            //其他原因  购买失败
            LogWelmeTecUtils.e(">>>" + code);
            loadingSmartDialog.dismiss();
            homeSmartViewModel.cancelOrder(AppWelmeTecSettings.INSTANCE.getOrderid(), skuSmartName, "");
            AnalyticsHelper.get().reportEventPremiumResult("failed", code + "", skuSmartName,
                    "", AppWelmeTecSettings.INSTANCE.getOrderid());
            AppsflyerHelper.get().reportBugVIPResultEvent("failed", "code：" + code + "  " + msg,
                    skuSmartName, "", AppWelmeTecSettings.INSTANCE.getOrderid());
            ApiReportHelper.get().reportPremiumEvent("guide_recharge_page", "failed", "code：" + code + "  " + msg, skuSmartName, "", AppWelmeTecSettings.INSTANCE.getOrderid());
            if (code != 1) {
                Toast.makeText(getApplication(), getResources().getString(R.string.vpn_guide_24h_pay_failed), Toast.LENGTH_LONG).show();
                startActivity(new Intent(getApplication(), VpnHome24HPage.class));
                finish();
            }
        }
    }

    /**
     * Reports the successful local check, then asks the server for the result, which the
     * pay-result observer handles. The code argument is not used.
     */
    @Override
    public void onSureBug(int code) {
        //api验单发起
        ApiReportHelper.get().reportApiGgSuccess(mSmartPurchase.getOrderId(), skuSmartName, "guide_recharge_page", "product_list");
        homeSmartViewModel.getPayResultInfo(mType, mCode, mSmartPurchase, AppWelmeTecSettings.INSTANCE.getOrderid());
    }

    /**
     * Cancels the server order, adding the Play order id only when a purchase with a non-empty
     * order id was saved. The cancel-order observer dismisses the loading dialog.
     */
    @Override
    public void onSureBugFailListener(int statusCode) {
        //本地验单失败 取消订单
        if (mSmartPurchase != null && !TextUtils.isEmpty(mSmartPurchase.getOrderId())) {
            homeSmartViewModel.cancelOrder(AppWelmeTecSettings.INSTANCE.getOrderid(), skuSmartName, mSmartPurchase.getOrderId());
        } else {
            homeSmartViewModel.cancelOrder(AppWelmeTecSettings.INSTANCE.getOrderid(), skuSmartName, "");
        }

    }


    /**
     * Back goes to the home page and finishes instead of returning to any earlier screen; every
     * other key uses the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                startActivity(new Intent(this, VpnHome24HPage.class));
                finish();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.smart_guide_close:
                startActivity(new Intent(this, VpnHome24HPage.class));
                finish();
                break;
            // Opens the login page with this page as the referrer, reports the sign event to all
            // three channels and finishes, so this page is not resumed afterwards.
            case R.id.smart_guide_vip_signbtn:
                //需要登陆
                Intent intent = new Intent(getApplication(), VpnLogin24HPage.class);
                intent.putExtra("referrer", "guide_recharge_page");
                startActivity(intent);
                AnalyticsHelper.get().reportEventGuidePageSign();
                AppsflyerHelper.get().reportEventGuidePageSign();
                ApiReportHelper.get().reportEventGuidePageSign();
                finish();
                break;
            // Only shows the loading dialog and starts server order creation; the product request
            // and the purchase follow from the order-creation observer.
            case R.id.smart_guide_pay_btn:
                //去购买
                loadingSmartDialog.show(getResources().getString(R.string.welmetec_loading));
                homeSmartViewModel.createApiOrder();
                AnalyticsHelper.get().reportEventGuidePagePremium("0");
                AppsflyerHelper.get().reportEventGuidePagePremium("0");
                ApiReportHelper.get().reportEventGuidePagePremium("0");
                break;
        }
    }
}
