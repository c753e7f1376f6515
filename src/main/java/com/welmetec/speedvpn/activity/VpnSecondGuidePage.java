/*
 * Runs the second guide page, which offers the yearly subscription product and carries its
 * purchase from showing the price to switching VIP on. On start it points the six billing
 * callbacks it implements at itself and asks for product details; while `currency` is false those
 * details only fill in the price text. Tapping pay sets `currency` and creates a server order, and
 * the product-details callback that follows launches the Play purchase. A successful purchase is
 * acknowledged with Play and then checked with the server through the view model, whose LiveData
 * results are handled in `setupData`. Failures cancel the server order, most of them end by
 * opening `VpnHome24HPage` and finishing, and each step is reported to three analytics helpers.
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
import com.welmetec.speedvpn.databinding.Activity24hvpnSecondGuidePageBinding;
import com.welmetec.speedvpn.util.AnalyticsHelper;
import com.welmetec.speedvpn.util.GooglePlayHelper;
import com.welmetec.speedvpn.util.TimeUtils;

public class VpnSecondGuidePage extends Base24HActivity<Activity24hvpnSecondGuidePageBinding> implements GooglePlayHelper.CreateOrderListener,
        GooglePlayHelper.GoogleProductDetailFail, GooglePlayHelper.GooglePlayBugSuccessListener, GooglePlayHelper.GooglePlayFailListener,
        GooglePlayHelper.SureBugListener, GooglePlayHelper.SureBugFailListener, View.OnClickListener {


    /**
     * Source of the create-order, pay-result and cancel-order LiveData observed in setupData, and
     * the object that starts those requests.
     */
    private VpnHome24HViewModel home24hvpnViewModel;
    /**
     * Shown when pay is tapped; the error, result and cancel paths dismiss it.
     */
    private VpnLoading24HDialog loading24hvpnDialog;
    /**
     * Product id copied from the details in the purchase branch of onCreateOrder. It stays null
     * until then, and the cancel and report calls in the failure callbacks read it.
     */
    private String sku24hvpnName;

    /**
     * Details kept from onCreateOrder so that a retry in onGooglePlayCancelORFail can launch the
     * same purchase again.
     */
    private SkuDetails mSku24hvpnDetails;
    /**
     * Set in onGooglePlaySuccess. The pay-result observer and onSureBug read it, and they are only
     * reached after that callback has run.
     */
    private Purchase m24hvpnPurchase;
    /**
     * Set when the one purchase retry is made. Nothing in this class clears it, so each page
     * instance retries at most once.
     */
    private boolean gpBugAgain = false;
    /**
     * mType and mCode keep the success callback's arguments so that the server check can be sent
     * again with the same values.
     */
    private String mType;
    private int mCode;
    private Long timeVip;
    /**
     * True once the server check has been repeated after an error, so a second error ends the flow
     * instead of looping.
     */
    private boolean apiJiaoYanTryAgain = false;
    /**
     * Product id requested from Play and passed to every report on this page.
     */
    private String secondGuideSku = "second_guide_year";
    /**
     * False means product callbacks only render the price; the pay button sets it to true so they
     * start a purchase instead. It is never set back, so every later product callback takes the
     * purchase branch.
     */
    private boolean currency = false;


    @Override
    protected void setupView(Bundle savedInstanceState) {

        // The view model must exist before setupData attaches observers to its LiveData.
        home24hvpnViewModel = ViewModelProviders.of(this).get(VpnHome24HViewModel.class);

        loading24hvpnDialog = new VpnLoading24HDialog(this);

        // The billing client is one shared object held by the application. These setters route its
        // create-order, detail-fail, purchase-fail, purchase-success and acknowledge callbacks to
        // this activity.
        WelmeTecApplication.Companion.getBillingClient().setOnCreateOrderClick(this);
        WelmeTecApplication.Companion.getBillingClient().setGoogleProductDetailFail(this);
        WelmeTecApplication.Companion.getBillingClient().setGooglePlayFailListener(this);
        WelmeTecApplication.Companion.getBillingClient().setGooglePlayListener(this);
        WelmeTecApplication.Companion.getBillingClient().setSureBugListener(this);
        WelmeTecApplication.Companion.getBillingClient().setSureBugFailListener(this);

        binding.smartGuideClose.setOnClickListener(this);
        binding.smartGuidePayBtn.setOnClickListener(this);
        binding.smartGuideVipSignbtn.setOnClickListener(this);

        // This request runs with currency still false, so its answer only sets the price text,
        // either the store price or the fixed fallback.
        GooglePlayHelper.getProduct(secondGuideSku);

        ApiReportHelper.get().reportEventShowSecondGuidePage();

        AnalyticsHelper.get().reportEventShowSecondGuidePage();

        AppsflyerHelper.get().reportEventShowSecondGuidePage();

        // Saves the moment this page was entered, in milliseconds since the epoch.
        AppWelmeTecSettings.INSTANCE.setSmartEnterGuidePageTime(System.currentTimeMillis());

    }

    @Override
    protected void onResume() {
        super.onResume();

        // The sign-in button shows only when no email is saved. Checking on every resume hides it
        // once the user comes back logged in.
        if (TextUtils.isEmpty(AppWelmeTecSettings.INSTANCE.getEmail())) {
            binding.smartGuideVipSignbtn.setVisibility(View.VISIBLE);
        } else {

            binding.smartGuideVipSignbtn.setVisibility(View.GONE);
        }

        // Runs on each resume and replaces the touch listeners, so they are never stacked.
        viewPressAnim();
    }

    // Shrinks the buttons slightly while they are pressed
    private void viewPressAnim() {

        // Returning false leaves the event unconsumed, so the click listener still fires. CANCEL
        // also restores the size, so a finger dragged off the button does not leave it shrunk.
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

        // Result of the server order made on pay. Success leads to the product request that starts
        // the Play purchase, and the dialog stays up. Error ends the attempt here.
        home24hvpnViewModel.getCreateApiOrderData().observe(this, createOrderDataResource -> {

            if (createOrderDataResource.isSuccessful()) {
                if (createOrderDataResource.getData() != null) {
                    // The order id lives in settings, not in a field, and every later cancel,
                    // check and report reads it from there.
                    AppWelmeTecSettings.INSTANCE.setOrderid(createOrderDataResource.getData().getOrderId());

                    AnalyticsHelper.get().reportCreateApiOrder(secondGuideSku, "success");

                    AppsflyerHelper.get().reportCreateApiOrder(secondGuideSku, "success");

                    ApiReportHelper.get().reportCreateApiOrder(secondGuideSku, "success", "second_guide_page");

                    // Order created, now fetch the product details to start the purchase
                    GooglePlayHelper.getProduct(secondGuideSku);
                }
            } else if (createOrderDataResource.isError()) {

                // The failure text joins code and message, e.g. code 500 and message "timeout"
                // give "failed>500>>timeout".
                AnalyticsHelper.get().reportCreateApiOrder(secondGuideSku, "failed>" + createOrderDataResource.getCode() + ">>" + createOrderDataResource.getMessage());

                AppsflyerHelper.get().reportCreateApiOrder(secondGuideSku, "failed>" + createOrderDataResource.getCode() + ">>" + createOrderDataResource.getMessage());

                ApiReportHelper.get().reportCreateApiOrder(secondGuideSku, "failed>" + createOrderDataResource.getCode() + ">>" + createOrderDataResource.getMessage(), "second_guide_page");

                // Only the error path dismisses the dialog; on success it stays up through the
                // purchase.
                Toast.makeText(getApplication(), getResources().getString(R.string.vpn_create_24h_fail), Toast.LENGTH_LONG).show();
                loading24hvpnDialog.dismiss();
            }

        });

        // Result of the server check of a Play purchase. It is only requested from
        // onGooglePlaySuccess and from the retry below, so m24hvpnPurchase, mType and mCode are
        // already set here.
        home24hvpnViewModel.getGetPayResultData().observe(this, apiOrderDataResource -> {
            if (apiOrderDataResource.isSuccessful()) {
                if (apiOrderDataResource.getData() != null) {

                    // Clears the saved server order id and the saved Play order id on any
                    // successful reply. Every report below that reads getOrderid() therefore sends
                    // the cleared value.
                    AppWelmeTecSettings.INSTANCE.setOrderid("");
                    AppWelmeTecSettings.INSTANCE.setSaveOrder(true);

                    AppWelmeTecSettings.INSTANCE.setGpSubResult("");

                    // VIP status 0 is reported and the method returns before any VIP state or
                    // expiry is written and before leaving the page.
                    if (apiOrderDataResource.getData().getVipStatus() == 0) {

                        ApiReportHelper.get().reportNotifyEvent("start_page", "success", "code>>" + apiOrderDataResource.getCode() + ">>vip\u72b6\u6001>>" + apiOrderDataResource.getData().getVipStatus() + ">>\u5230\u671f\u65f6\u95f4>>" + apiOrderDataResource.getData().getVipExpire(), m24hvpnPurchase.getSkus().get(0), m24hvpnPurchase.getOrderId(), AppWelmeTecSettings.INSTANCE.getOrderid());
                        return;
                    }

                    AppWelmeTecSettings.INSTANCE.setVipshowfaster(true);

                    // VIP expiry time returned by the server
                    timeVip = apiOrderDataResource.getData().getVipExpire();

                    AnalyticsHelper.get().reportApiOrderVerification(secondGuideSku, "success>" + apiOrderDataResource.getCode() + ">>vip\u72b6\u6001>>" + apiOrderDataResource.getData().getVipStatus() + ">>\u5230\u671f\u65f6\u95f4>>" + apiOrderDataResource.getData().getVipExpire(), m24hvpnPurchase.getOrderId(), AppWelmeTecSettings.INSTANCE.getOrderid());

                    AppsflyerHelper.get().reportApiOrderVerification(secondGuideSku, "success>" + apiOrderDataResource.getCode() + ">>vip\u72b6\u6001>>" + apiOrderDataResource.getData().getVipStatus() + ">>\u5230\u671f\u65f6\u95f4>>" + apiOrderDataResource.getData().getVipExpire(), m24hvpnPurchase.getOrderId(), AppWelmeTecSettings.INSTANCE.getOrderid());

                    ApiReportHelper.get().reportApiOrderVerification(secondGuideSku, "success>" + apiOrderDataResource.getCode() + ">>vip\u72b6\u6001>>" + apiOrderDataResource.getData().getVipStatus() + ">>\u5230\u671f\u65f6\u95f4>>" + apiOrderDataResource.getData().getVipExpire(), m24hvpnPurchase.getOrderId(), AppWelmeTecSettings.INSTANCE.getOrderid(), "second_guide_page");

                    AnalyticsHelper.get().reportEventPremiumResult("success", "", m24hvpnPurchase.getSkus().get(0), m24hvpnPurchase.getOrderId(), AppWelmeTecSettings.INSTANCE.getOrderid());

                    AnalyticsHelper.get().reportEventPremiumSuccess(secondGuideSku, m24hvpnPurchase.getOrderId(), AppWelmeTecSettings.INSTANCE.getOrderid());

                    AppsflyerHelper.get().reportBugVIPResultEvent("success", "", m24hvpnPurchase.getSkus().get(0), m24hvpnPurchase.getOrderId(), AppWelmeTecSettings.INSTANCE.getOrderid());

                    AppsflyerHelper.get().reportBugVIPSuccessEvent(secondGuideSku, m24hvpnPurchase.getOrderId(), AppWelmeTecSettings.INSTANCE.getOrderid());

                    // The expiry is formatted by TimeUtils before it is sent as the subscribe
                    // event.
                    AppsflyerHelper.get().reportAfSubscribeEvent(TimeUtils.getDateToString(timeVip));

                    ApiReportHelper.get().reportPremiumEvent("start_page", "success", "", m24hvpnPurchase.getSkus().get(0), m24hvpnPurchase.getOrderId(), AppWelmeTecSettings.INSTANCE.getOrderid());

                    ApiReportHelper.get().reportPremiumSuccessEvent("start_page", secondGuideSku, AppWelmeTecSettings.INSTANCE.getGpprice(), AppWelmeTecSettings.INSTANCE.getPricecode(), m24hvpnPurchase.getOrderId(), AppWelmeTecSettings.INSTANCE.getOrderid());

                    Toast.makeText(getApplication(), getResources().getString(R.string.vpn_bug_24h_success), Toast.LENGTH_LONG).show();

                    // VIP state 1 and the expiry are saved only after all success reports have
                    // been sent.
                    AppWelmeTecSettings.INSTANCE.setVipState(1);
                    AppWelmeTecSettings.INSTANCE.setVipTime(timeVip);
                    loading24hvpnDialog.dismiss();
                    Toast.makeText(getApplication(), getResources().getString(R.string.vpn_bug_24h_success), Toast.LENGTH_LONG).show();

                    // Opening home and finishing removes this page from the back stack.
                    startActivity(new Intent(getApplication(), VpnHome24HPage.class));
                    finish();

                }
            } else if (apiOrderDataResource.isError()) {

                // Marks the order as not saved on every error, the first one included.
                AppWelmeTecSettings.INSTANCE.setSaveOrder(false);

                // First error: the flag is false, so this block is skipped and the code below
                // sends the same check again. Second error: the flag is true, so this block
                // reports the failure everywhere and returns to home.
                if (apiJiaoYanTryAgain) {
                    // Verification failed again after the retry
                    AnalyticsHelper.get().reportApiOrderVerification(secondGuideSku, "failed>" + apiOrderDataResource.getCode() + ">>" + apiOrderDataResource.getMessage(), m24hvpnPurchase.getOrderId(), AppWelmeTecSettings.INSTANCE.getOrderid());
                    AppsflyerHelper.get().reportApiOrderVerification(secondGuideSku, "failed>" + apiOrderDataResource.getCode() + ">>" + apiOrderDataResource.getMessage(), m24hvpnPurchase.getOrderId(), AppWelmeTecSettings.INSTANCE.getOrderid());
                    ApiReportHelper.get().reportApiOrderVerification(secondGuideSku, "failed>" + apiOrderDataResource.getCode() + ">>" + apiOrderDataResource.getMessage(), m24hvpnPurchase.getOrderId(), AppWelmeTecSettings.INSTANCE.getOrderid(), "second_guide_page");

                    AnalyticsHelper.get().reportEventPremiumResult("failed", apiOrderDataResource.getCode() + ">>" + apiOrderDataResource.getMessage(), m24hvpnPurchase.getSkus().get(0), m24hvpnPurchase.getOrderId(), AppWelmeTecSettings.INSTANCE.getOrderid());
                    AnalyticsHelper.get().reportApiCheckOrderFail(apiOrderDataResource.getCode() + ">>" + apiOrderDataResource.getMessage(), m24hvpnPurchase.getOrderId());
                    AppsflyerHelper.get().reportBugVIPResultEvent("failed", apiOrderDataResource.getCode() + ">>" + apiOrderDataResource.getMessage(), m24hvpnPurchase.getSkus().get(0), m24hvpnPurchase.getOrderId(), AppWelmeTecSettings.INSTANCE.getOrderid());
                    AppsflyerHelper.get().reportEnterCreateOrderEvent(apiOrderDataResource.getCode() + ">>" + apiOrderDataResource.getMessage());
                    ApiReportHelper.get().reportPremiumEvent("start_page", "failed", apiOrderDataResource.getCode() + ">>" + apiOrderDataResource.getMessage(), m24hvpnPurchase.getSkus().get(0), m24hvpnPurchase.getOrderId(), AppWelmeTecSettings.INSTANCE.getOrderid());
                    ApiReportHelper.get().checkOrderFail("start_page", apiOrderDataResource.getCode() + ">>" + apiOrderDataResource.getMessage(), m24hvpnPurchase.getOrderId(), AppWelmeTecSettings.INSTANCE.getOrderid());
                    ApiReportHelper.get().reportApiErrorFail(apiOrderDataResource.getCode() + ">>" + apiOrderDataResource.getMessage(), "api/v1/yETn/xPf", "start_page", "second_guide_page");

                    Toast.makeText(getApplication(), getResources().getString(R.string.vpn_guide_24h_pay_failed), Toast.LENGTH_LONG).show();
                    startActivity(new Intent(getApplication(), VpnHome24HPage.class));
                    finish();
                }
                // The retry reuses mType, mCode, the stored purchase and the saved order id, so it
                // sends exactly the arguments of the first check.
                if (!apiJiaoYanTryAgain) {
                    apiJiaoYanTryAgain = true;
                    home24hvpnViewModel.getPayResultInfo(mType, mCode, m24hvpnPurchase, AppWelmeTecSettings.INSTANCE.getOrderid());
                } else {
                    Toast.makeText(getApplication(), getResources().getString(R.string.vpn_guide_24h_pay_failed), Toast.LENGTH_LONG).show();
                    startActivity(new Intent(getApplication(), VpnHome24HPage.class));
                    finish();
                }

            }

        });

        // Both outcomes dismiss the dialog, but only an error is reported.
        home24hvpnViewModel.getCancelOrderData().observe(this, cancelOrderResource -> {
            if (cancelOrderResource.isSuccessful()) {
                loading24hvpnDialog.dismiss();
            }
            if (cancelOrderResource.isError()) {
                loading24hvpnDialog.dismiss();
                ApiReportHelper.get().reportApiErrorFail(cancelOrderResource.getCode() + ">>" + cancelOrderResource.getMessage(), "/api/v1/7uqT/Tz4", "start_page", "second_guide_page");
            }

        });

    }


    /**
     * Called with product details. Before pay is tapped it only renders the price; after pay it
     * saves the price data and launches the Play purchase.
     */
    @Override
    public void onCreateOrder(SkuDetails sku) {


        if (!currency) {

            // Micros divided by a million as a double, e.g. 86990000 gives 86.99, and with
            // currency code USD the text is "USD86.99". A whole amount such as 90000000 prints as
            // "90.0".
            Double price = sku.getPriceAmountMicros() / 1E06;
            String subsPrice = sku.getPriceCurrencyCode() + price;
            String info = String.format(getResources().getString(R.string.vpn_second_guide_24h_info), subsPrice);
            binding.vpnSecondGuideInfo.setText(info);

        } else {

            // Price and currency code are saved for the premium-success report sent from the
            // pay-result observer.
            AppWelmeTecSettings.INSTANCE.setPricecode(sku.getPriceCurrencyCode());
            // Long division by 1000000 keeps only the whole part, e.g. 86990000 becomes "86".
            AppWelmeTecSettings.INSTANCE.setGpprice("" + sku.getPriceAmountMicros() / 1000000);

            mSku24hvpnDetails = sku;

            sku24hvpnName = sku.getSku();

            // The details are stored first so that a retry in onGooglePlayCancelORFail can call
            // the same launch again.
            GooglePlayHelper.gpBugGoods(mSku24hvpnDetails, this, "", "");

            AnalyticsHelper.get().reportProductDetailResult(sku.getSku(), "success");
            AppsflyerHelper.get().reportProductDetailResult(sku.getSku(), "success");
            ApiReportHelper.get().reportProductDetailResult(sku.getSku(), "success", "second_guide_page");
        }
    }

    /**
     * When details cannot be loaded before pay, a fixed price is shown: 86.99 becomes "$86.99" in
     * the info text. After pay, the attempt ends with the dialog dismissed and the code reported.
     */
    @Override
    public void onGoogleGetDetailFail(int code, String msg) {


        if (!currency) {
            Double oldPrice = 86.99;
            String subsPrice = "$" + oldPrice;
            String info = String.format(getResources().getString(R.string.vpn_second_guide_24h_info), subsPrice);
            binding.vpnSecondGuideInfo.setText(info);

        } else {

            loading24hvpnDialog.dismiss();

            // The toast is skipped when the helper gives no message.
            if (!TextUtils.isEmpty(msg)) {

                Toast.makeText(getApplication(), msg, Toast.LENGTH_LONG).show();
            }

            AnalyticsHelper.get().reportProductDetailResult(secondGuideSku, "fail>" + code);
            AppsflyerHelper.get().reportProductDetailResult(secondGuideSku, "fail>" + code);
            ApiReportHelper.get().reportProductDetailResult(secondGuideSku, "fail>" + code, "second_guide_page");
        }
    }

    /**
     * Saves the purchase and its arguments for later checks. The Play order id goes into settings
     * and is cleared once the server check succeeds.
     */
    @Override
    public void onGooglePlaySuccess(int code, Purchase purchase, String type) {

        m24hvpnPurchase = purchase;
        mType = type;
        mCode = code;

        AppWelmeTecSettings.INSTANCE.setGpSubResult(purchase.getOrderId());

        // Acknowledge the purchase with Google Play
        GooglePlayHelper.sureBug(purchase.getPurchaseToken());

        // Verify the purchase with the server
        home24hvpnViewModel.getPayResultInfo(mType, mCode, m24hvpnPurchase, AppWelmeTecSettings.INSTANCE.getOrderid());

        AnalyticsHelper.get().reportPurchaseResult(secondGuideSku, "success", m24hvpnPurchase.getOrderId(), AppWelmeTecSettings.INSTANCE.getOrderid());
        AppsflyerHelper.get().reportPurchaseResult(secondGuideSku, "success", m24hvpnPurchase.getOrderId(), AppWelmeTecSettings.INSTANCE.getOrderid());
        ApiReportHelper.get().reportPurchaseResult(secondGuideSku, "success", m24hvpnPurchase.getOrderId(), AppWelmeTecSettings.INSTANCE.getOrderid(), "second_guide_page");
    }

    /**
     * Handles a cancelled or failed purchase. Code 2, 3, 5 or 6 on the first failure relaunches
     * the purchase once. Any failure after that retry, and any other code on the first failure,
     * cancels the server order and reports it.
     */
    @Override
    public void onGooglePlayCancelORFail(int code, String msg) {

        // Runs only when a retry has already been made. In that case the retry branch below cannot
        // run again, so every failure here ends the attempt. Example: code 6 retries, and a second
        // code 6 lands here.
        if (gpBugAgain) {

            loading24hvpnDialog.dismiss();
            // Cancelling sends the saved server order id with the product name and an empty Play
            // order id, because no Play purchase exists.
            home24hvpnViewModel.cancelOrder(AppWelmeTecSettings.INSTANCE.getOrderid(), sku24hvpnName, "");

            AnalyticsHelper.get().reportPurchaseResult(secondGuideSku, "failed>" + code, "", AppWelmeTecSettings.INSTANCE.getOrderid());
            AppsflyerHelper.get().reportPurchaseResult(secondGuideSku, "failed>" + code, "", AppWelmeTecSettings.INSTANCE.getOrderid());
            ApiReportHelper.get().reportPurchaseResult(secondGuideSku, "failed>" + code, "", AppWelmeTecSettings.INSTANCE.getOrderid(), "second_guide_page");
            AnalyticsHelper.get().reportEventPremiumResult("failed", code + "", sku24hvpnName, "", AppWelmeTecSettings.INSTANCE.getOrderid());
            AppsflyerHelper.get().reportBugVIPResultEvent("failed", "code\uff1a" + code + "  " + msg, sku24hvpnName, "", AppWelmeTecSettings.INSTANCE.getOrderid());
            ApiReportHelper.get().reportPremiumEvent("start_page", "failed", "code\uff1a" + code + "  " + msg, sku24hvpnName, "", AppWelmeTecSettings.INSTANCE.getOrderid());

            // Code 1 keeps the user on this page with the dialog dismissed, so pay can be tapped
            // again. Every other code goes home.
            if (code != 1) {
                Toast.makeText(getApplication(), getResources().getString(R.string.vpn_guide_24h_pay_failed), Toast.LENGTH_LONG).show();
                startActivity(new Intent(getApplication(), VpnHome24HPage.class));
                finish();
            }

        }

        if (code == 2 || code == 3 || code == 5 || code == 6) {

            // Retry the purchase once for these response codes
            if (!gpBugAgain) {
                // The retry is reported before the flag is set and the purchase is launched again.
                ApiReportHelper.get().reportRetryEvent("start_page", "failed", "code\uff1a" + code + "  " + msg, sku24hvpnName, "", AppWelmeTecSettings.INSTANCE.getOrderid());
                gpBugAgain = true;

                GooglePlayHelper.gpBugGoods(mSku24hvpnDetails, this, "", "");
            }

        } else {

            // Only a first failure with a non-retry code reaches this branch; a failure after a
            // retry was already handled above.
            if (!gpBugAgain) {

                LogWelmeTecUtils.e(">>>" + code);

                // Guarded because the dialog may already be closed.
                if (loading24hvpnDialog != null && loading24hvpnDialog.isShowing()) {
                    loading24hvpnDialog.dismiss();
                }

                home24hvpnViewModel.cancelOrder(AppWelmeTecSettings.INSTANCE.getOrderid(), sku24hvpnName, "");
                AnalyticsHelper.get().reportPurchaseResult(secondGuideSku, "failed>" + code, "", AppWelmeTecSettings.INSTANCE.getOrderid());
                AppsflyerHelper.get().reportPurchaseResult(secondGuideSku, "failed>" + code, "", AppWelmeTecSettings.INSTANCE.getOrderid());
                ApiReportHelper.get().reportPurchaseResult(secondGuideSku, "failed>" + code, "", AppWelmeTecSettings.INSTANCE.getOrderid(), "second_guide_page");
                AnalyticsHelper.get().reportEventPremiumResult("failed", code + "", sku24hvpnName, "", AppWelmeTecSettings.INSTANCE.getOrderid());
                AppsflyerHelper.get().reportBugVIPResultEvent("failed", "code\uff1a" + code + "  " + msg, sku24hvpnName, "", AppWelmeTecSettings.INSTANCE.getOrderid());
                ApiReportHelper.get().reportPremiumEvent("start_page", "failed", "code\uff1a" + code + "  " + msg, sku24hvpnName, "", AppWelmeTecSettings.INSTANCE.getOrderid());
                if (code != 1) {
                    Toast.makeText(getApplication(), getResources().getString(R.string.vpn_guide_24h_pay_failed), Toast.LENGTH_LONG).show();
                    startActivity(new Intent(getApplication(), VpnHome24HPage.class));
                    finish();
                }


            }

        }
    }

    /**
     * Acknowledgment success only sends reports. VIP is switched on by the server check started
     * next to the acknowledgment.
     */
    @Override
    public void onSureBug(int code) {

        ApiReportHelper.get().reportApiGgSuccess(m24hvpnPurchase.getOrderId(), sku24hvpnName, "start_page", "second_guide_page");

        AnalyticsHelper.get().reportSurePurchaseResult(secondGuideSku, "success", m24hvpnPurchase.getOrderId(), AppWelmeTecSettings.INSTANCE.getOrderid());

        AppsflyerHelper.get().reportSurePurchaseResult(secondGuideSku, "success", m24hvpnPurchase.getOrderId(), AppWelmeTecSettings.INSTANCE.getOrderid());
        ApiReportHelper.get().reportSurePurchaseResult(secondGuideSku, "success", m24hvpnPurchase.getOrderId(), AppWelmeTecSettings.INSTANCE.getOrderid(), "second_guide_page");

    }

    /**
     * When acknowledgment fails, the server order is cancelled with the Play order id if the
     * stored purchase has one, and with an empty id otherwise.
     */
    @Override
    public void onSureBugFailListener(int code) {

        if (m24hvpnPurchase != null && !TextUtils.isEmpty(m24hvpnPurchase.getOrderId())) {

            home24hvpnViewModel.cancelOrder(AppWelmeTecSettings.INSTANCE.getOrderid(), sku24hvpnName, m24hvpnPurchase.getOrderId());

            AnalyticsHelper.get().reportSurePurchaseResult(secondGuideSku, "failed>" + code, m24hvpnPurchase.getOrderId(), AppWelmeTecSettings.INSTANCE.getOrderid());
            AppsflyerHelper.get().reportSurePurchaseResult(secondGuideSku, "failed>" + code, m24hvpnPurchase.getOrderId(), AppWelmeTecSettings.INSTANCE.getOrderid());
            ApiReportHelper.get().reportSurePurchaseResult(secondGuideSku, "failed>" + code, m24hvpnPurchase.getOrderId(), AppWelmeTecSettings.INSTANCE.getOrderid(), "second_guide_page");
        } else {
            home24hvpnViewModel.cancelOrder(AppWelmeTecSettings.INSTANCE.getOrderid(), sku24hvpnName, "");

            AnalyticsHelper.get().reportSurePurchaseResult(secondGuideSku, "failed>" + code, "", AppWelmeTecSettings.INSTANCE.getOrderid());
            AppsflyerHelper.get().reportSurePurchaseResult(secondGuideSku, "failed>" + code, "", AppWelmeTecSettings.INSTANCE.getOrderid());
            ApiReportHelper.get().reportSurePurchaseResult(secondGuideSku, "failed>" + code, "", AppWelmeTecSettings.INSTANCE.getOrderid(), "second_guide_page");
        }

    }

    // Back key goes to the home page instead of the previous screen
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                startActivity(new Intent(this, VpnHome24HPage.class));
                finish();
                return true;
            default:
                // Every key other than back keeps the default handling.
                return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Layout inflated by the base activity into the generated binding used throughout.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_24hvpn_second_guide_page;
    }

    @Override
    protected void onDestroy() {
        // Dismissing a dialog that is still showing keeps it from staying attached to the window
        // of a destroyed activity.
        super.onDestroy();
        if (loading24hvpnDialog != null && loading24hvpnDialog.isShowing()) {
            loading24hvpnDialog.dismiss();
        }
    }

    /**
     * The close and sign-in buttons leave the page, and the pay button starts the order flow.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.smart_guide_close:

                AnalyticsHelper.get().reportEventClickSecondGuideCloseBtn();
                AppsflyerHelper.get().reportEventClickSecondGuideCloseBtn();
                ApiReportHelper.get().reportEventClickSecondGuideCloseBtn();

                // Close goes to home and finishes, the same as the back key.
                startActivity(new Intent(VpnSecondGuidePage.this, VpnHome24HPage.class));
                finish();
                break;
            case R.id.smart_guide_pay_btn:

                // Set before the order is created, so the product request sent after the order
                // succeeds goes to the purchase branch of onCreateOrder.
                currency = true;

                // The dialog stays up from here until a result callback or observer dismisses it.
                loading24hvpnDialog.show(getResources().getString(R.string.welmetec_loading));
                home24hvpnViewModel.createApiOrder();

                AnalyticsHelper.get().reportEventClickSecondGuidePremiumBtn();
                AppsflyerHelper.get().reportEventClickSecondGuidePremiumBtn();
                ApiReportHelper.get().reportEventClickSecondGuidePremiumBtn();


                AnalyticsHelper.get().reportClickPurchaseBtn(secondGuideSku);
                AppsflyerHelper.get().reportClickPurchaseBtn(secondGuideSku);
                ApiReportHelper.get().reportClickPurchaseBtn(secondGuideSku, "second_guide_page");


                break;

            case R.id.smart_guide_vip_signbtn:

                Intent info = new Intent(getApplication(), VpnLogin24HPage.class);
                // The login page receives a referrer extra with the value "first_guide_page"
                // exactly as written here.
                info.putExtra("referrer", "first_guide_page");

                startActivity(info);

                AnalyticsHelper.get().reportEventClickSecondGuideSignBtn();
                AppsflyerHelper.get().reportEventClickSecondGuideSignBtn();
                ApiReportHelper.get().reportEventClickSecondGuideSignBtn();

                // This page is finished after the login page starts, so returning from login does
                // not show it again.
                finish();

                break;
        }
    }
}
