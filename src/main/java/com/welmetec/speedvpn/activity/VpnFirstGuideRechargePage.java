/*
 * Shows a four-page swipeable introduction with indicator dots and lets the user leave for sign-in
 * or the home page, or buy the subscription product named by firstGuideSKU. A buy tap shows a
 * loading dialog, fetches a token if none is stored, asks the view model to create a server order,
 * then queries the product again. After that, the billing helper's callbacks drive the Google Play
 * purchase, its acknowledgement and the server-side verification, whose results come back through
 * the view model observers. The currency flag decides whether a product-details callback only
 * fills in the price text or continues a purchase. Two retry flags allow one extra Play purchase
 * attempt and one extra server verification before the page gives up and opens the home page.
 */
package com.welmetec.speedvpn.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.appsflyer.AppsFlyerLib;
import com.welmetec.base.appsflyerutil.ApiReportHelper;
import com.welmetec.base.appsflyerutil.AppsflyerHelper;
import com.welmetec.base.dialog.VpnLoading24HDialog;
import com.welmetec.base.http.Resource;
import com.welmetec.base.model.Blank24hvpnModel;
import com.welmetec.base.model.Email24hvpnLoginModel;
import com.welmetec.base.settings.AppWelmeTecSettings;
import com.welmetec.base.utils.LogWelmeTecUtils;
import com.welmetec.base.viewmodel.VpnHome24HViewModel;
import com.welmetec.speedvpn.R;
import com.welmetec.speedvpn.adapter.VpnGuide24HViewPagerAdapter;
import com.welmetec.speedvpn.application.WelmeTecApplication;
import com.welmetec.speedvpn.base.Base24HActivity;
import com.welmetec.speedvpn.databinding.Activity24hvpnFirstGuidePageBinding;
import com.welmetec.speedvpn.util.AnalyticsHelper;
import com.welmetec.speedvpn.util.GooglePlayHelper;
import com.welmetec.speedvpn.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 新手引导页装载引导页
 */
public class VpnFirstGuideRechargePage extends Base24HActivity<Activity24hvpnFirstGuidePageBinding> implements View.OnClickListener, GooglePlayHelper.CreateOrderListener, GooglePlayHelper.GoogleProductDetailFail, GooglePlayHelper.GooglePlayBugSuccessListener, GooglePlayHelper.GooglePlayFailListener, GooglePlayHelper.SureBugListener, GooglePlayHelper.SureBugFailListener {
    /**
     * One layout per guide page. The array length (four) sets both the page count and how many
     * dots initDots takes from the indicator container.
     */
    private static final int pics[] = {R.layout.first_guide_view_24h_one, R.layout.first_guide_view_24h_two, R.layout.first_guide_view_24h_three, R.layout.first_guide_view_24h_four};
    /**
     * Indicator dots indexed like the pages; an enabled dot marks the selected page.
     */
    private ImageView[] dots;
    /**
     * Index of the dot that is currently enabled, kept in step with the pager by setCurDot.
     */
    private int currentIndex;
    private VpnHome24HViewModel homeViewModel;
    private VpnLoading24HDialog loadingDialog;
    /**
     * Product details saved only by the purchase branch of onCreateOrder and reused when
     * onGooglePlayCancelORFail retries the purchase.
     */
    private SkuDetails mSkuDetails;
    /**
     * Play purchase saved by onGooglePlaySuccess; the verification observer and onSureBug read its
     * order id and SKUs.
     */
    private Purchase mPurchase;
    /**
     * Purchase type from the success callback, kept so the verification request can be repeated
     * with the same arguments.
     */
    private String mType;
    /**
     * Result code from the success callback, kept for the same repeated verification request.
     */
    private int mCode;
    /**
     * Becomes true once a failed Play purchase has been retried; nothing on this page sets it
     * back.
     */
    private boolean gpBugAgain = false;
    /**
     * Becomes true after the first failed server verification, so the second failure ends the flow
     * instead of retrying.
     */
    private boolean apiJiaoYanTryAgain = false;
    /**
     * Page last selected in the pager, sent with the buy-button reports.
     */
    private int mCurrentPage = 0;
    /**
     * Product id copied from the details in purchase mode; until then it is null, and failure
     * reports pass that null.
     */
    private String skuName;
    /**
     * Product id used for every details query and purchase report on this page.
     */
    private String firstGuideSKU = "first_guide_month";

    /**
     * Views are inflated before the adapter is built, and the view model and dialog are created
     * before any listener that uses them is registered.
     */
    @Override
    protected void setupView(Bundle savedInstanceState) {
        //将要分页显示的View装入数组中
        List<View> mList = new ArrayList<>();
        for (int pic : pics) {
            // Inflated with no parent; the pager adapter receives the views as a list.
            mList.add(View.inflate(this, pic, null));
        }
        homeViewModel = ViewModelProviders.of(this).get(VpnHome24HViewModel.class);
        loadingDialog = new VpnLoading24HDialog(this);
        //当token为空的时候自动调用一下获取token信息
        if (TextUtils.isEmpty(AppWelmeTecSettings.INSTANCE.getAccessToken())) {
            // Background token fetch; mFlag is still false, so the token observer only stores the
            // result and creates no order.
            homeViewModel.getTokenInfo(AppWelmeTecSettings.INSTANCE.getAdid(), AppsFlyerLib.getInstance().getAppsFlyerUID(this));
        }
        //分页空间添加自定义的适配器
        VpnGuide24HViewPagerAdapter mViewPagerAdapter = new VpnGuide24HViewPagerAdapter(mList);
        // Page i of the pager is the view inflated from pics[i].
        binding.viewpager.setAdapter(mViewPagerAdapter);
        //页面改变监听器
        binding.viewpager.setOnPageChangeListener(new PageChangeListener());
        binding.guideSignIn.setOnClickListener(this);
        binding.tvBasic.setOnClickListener(this);
        binding.bugVipBtn.setOnClickListener(this);
        binding.guideClose.setOnClickListener(this);
        //添加google订阅相关回调监听
        WelmeTecApplication.Companion.getBillingClient().setOnCreateOrderClick(this);
        WelmeTecApplication.Companion.getBillingClient().setGoogleProductDetailFail(this);
        WelmeTecApplication.Companion.getBillingClient().setGooglePlayFailListener(this);
        WelmeTecApplication.Companion.getBillingClient().setGooglePlayListener(this);
        WelmeTecApplication.Companion.getBillingClient().setSureBugListener(this);
        WelmeTecApplication.Companion.getBillingClient().setSureBugFailListener(this);
        //初始化底部的小圆点
        initDots();
        // The sign-in link is offered only while no email is stored.
        if (TextUtils.isEmpty(AppWelmeTecSettings.INSTANCE.getEmail())) {
            binding.guideSignIn.setVisibility(View.VISIBLE);
        } else {
            binding.guideSignIn.setVisibility(View.GONE);
        }
        //获取google查询数据
        GooglePlayHelper.getProduct(firstGuideSKU);

        //引导页面
        ApiReportHelper.get().reportEventShowGuidePage();
        // The guide-shown event goes to all three report helpers, the same pattern every event on
        // this page follows.
        AnalyticsHelper.get().reportEventShowGuidePage();
        AppsflyerHelper.get().reportEventShowGuidePage();

        // Reveals the close button when the three-second timer finishes.
        countDownTimer.start();
    }

    //初始化小圆点
    private void initDots() {
        // Child i of the container becomes dot i, so the layout must hold at least pics.length
        // ImageView children.
        LinearLayout ll = (LinearLayout) findViewById(R.id.ll);
        dots = new ImageView[pics.length];
        //循环得到每个子item的点，然后设置点击监听
        for (int i = 0; i < pics.length; i++) {
            dots[i] = (ImageView) ll.getChildAt(i);
            dots[i].setEnabled(false);//点设置为false，未选中状态
            dots[i].setOnClickListener(this);
            // The tag stores the dot's page index.
            dots[i].setTag(i);//设置位置tag，方便取出与当前位置对应
        }
        // Starts on page 0, matching the pager's first page.
        currentIndex = 0;//设置当前点位置
        dots[currentIndex].setEnabled(true);
    }

    /**
     * Registers one observer per view-model request; each reacts only to success or error
     * resources.
     */
    @Override
    protected void setupData() {
        // Token result: a success with a token stores the user fields, and continues to order
        // creation only when a buy tap asked for the token.
        homeViewModel.getGetTokenData().observe(this, result -> {
            if (result.isSuccessful()) {
                if (result.getData() != null && result.getData().getAccessToken() != null) {
                    Email24hvpnLoginModel data = result.getData();
                    AppWelmeTecSettings.INSTANCE.setUserId(data.getUserId());
                    AppWelmeTecSettings.INSTANCE.setAccessToken(data.getAccessToken());
                    AppWelmeTecSettings.INSTANCE.setVipState(data.getVipStatus());
                    AppWelmeTecSettings.INSTANCE.setNick(data.getNickname());
                    //获取token事件上报
                    AnalyticsHelper.get().reportOauthTokenSuccessEvent(data.getUserId());
                    ApiReportHelper.get().reportOauthTokenSuccessEvent(data.getUserId(), "first_guide_page", "start_page");
                    // mFlag is set only by a buy tap made while no token was stored.
                    if (mFlag) {
                        homeViewModel.createApiOrder();
                    }
                }
            } else {
                    if (result.isError()) {
                        // A failed token request closes the loading dialog of a purchase tap and
                        // swaps in the backup address before setAppManage rebuilds the configured
                        // domain, so later requests go to the backup.
                        loadingDialog.dismiss();
                        AppWelmeTecSettings.INSTANCE.setIpwevpnaddress(AppWelmeTecSettings.INSTANCE.getIpwevpnaddressbak());
                        WelmeTecApplication.Companion.setAppManage();//修改配置的域名
                        // Analytics gets at most 90 characters of the message; a 120-character
                        // message is cut to its first 90, while the API report gets it whole.
                        if (result.getMessage().length() > 90) {
                            AnalyticsHelper.get().reportApiFail(result.getCode() + "_" + result.getMessage().substring(0, 90), "api/v1/p3C/szVy");
                        } else {
                            AnalyticsHelper.get().reportApiFail(result.getCode() + "_" + result.getMessage(), "api/v1/p3C/szVy");
                        }
                        ApiReportHelper.get().reportApiErrorFail(result.getCode() + ">>" + result.getMessage(), "api/v1/p3C/szVy", "start_page", "first_guide_page");
                    }
            }
        });

        // Order creation: success stores the server order id and queries the product again. By now
        // currency is true, so onCreateOrder starts the Play purchase.
        homeViewModel.getCreateApiOrderData().observe(this, orderCreate24HvpnModelResource -> {
            if (orderCreate24HvpnModelResource.isSuccessful()) {
                if (orderCreate24HvpnModelResource.getData() != null) {
                    //保存获取到的订单号
                    AppWelmeTecSettings.INSTANCE.setOrderid(orderCreate24HvpnModelResource.getData().getOrderId());
                    AnalyticsHelper.get().reportCreateApiOrder(firstGuideSKU, "success");
                    AppsflyerHelper.get().reportCreateApiOrder(firstGuideSKU, "success");
                    ApiReportHelper.get().reportCreateApiOrder(firstGuideSKU, "success", "first_guide_page");
                    //获取SKU的价格
                    GooglePlayHelper.getProduct(firstGuideSKU);
                }
            } else if (orderCreate24HvpnModelResource.isError()) {
                // A failure is reported with its code and message, then a toast is shown and the
                // loading dialog is closed.
                AnalyticsHelper.get().reportCreateApiOrder(firstGuideSKU, "failed>" + orderCreate24HvpnModelResource.getCode() + ">>" + orderCreate24HvpnModelResource.getMessage());
                AppsflyerHelper.get().reportCreateApiOrder(firstGuideSKU, "failed>" + orderCreate24HvpnModelResource.getCode() + ">>" + orderCreate24HvpnModelResource.getMessage());
                ApiReportHelper.get().reportCreateApiOrder(firstGuideSKU, "failed>" + orderCreate24HvpnModelResource.getCode() + ">>" + orderCreate24HvpnModelResource.getMessage(), "first_guide_page");
                Toast.makeText(getApplication(), getResources().getString(R.string.vpn_create_24h_fail), Toast.LENGTH_LONG).show();
                loadingDialog.dismiss();
            }
        });

        // Server verification result: a success clears the stored order id and Play result and
        // marks the order saved before checking the VIP status.
        homeViewModel.getGetPayResultData().observe(this, vip24HvpnModelResource -> {
            if (vip24HvpnModelResource.isSuccessful()) {
                if (vip24HvpnModelResource.getData() != null) {
                    AppWelmeTecSettings.INSTANCE.setOrderid("");
                    AppWelmeTecSettings.INSTANCE.setSaveOrder(true);
                    AppWelmeTecSettings.INSTANCE.setGpSubResult("");
                    // Status 0 only sends the notify report; the page does not navigate.
                    if (vip24HvpnModelResource.getData().getVipStatus() == 0) { //接口返回vip为未开通时
                        ApiReportHelper.get().reportNotifyEvent("first_guide_page", "success", "code>>" + vip24HvpnModelResource.getCode() + ">>vip状态>>" + vip24HvpnModelResource.getData().getVipStatus() + ">>到期时间>>" + vip24HvpnModelResource.getData().getVipExpire(), mPurchase.getSkus().get(0), mPurchase.getOrderId(), AppWelmeTecSettings.INSTANCE.getOrderid());
                    } else {
                        // Expiry value stored with the VIP state and sent, formatted by TimeUtils,
                        // in the subscribe event.
                        timeVip = (vip24HvpnModelResource.getData().getVipExpire());
                        //api校验后上报订单信息
                        AnalyticsHelper.get().reportApiOrderVerification(firstGuideSKU, "success>" + vip24HvpnModelResource.getCode() + ">>vip状态>>" + vip24HvpnModelResource.getData().getVipStatus() + ">>到期时间>>" + vip24HvpnModelResource.getData().getVipExpire(), mPurchase.getOrderId(), AppWelmeTecSettings.INSTANCE.getOrderid());
                        AppsflyerHelper.get().reportApiOrderVerification(firstGuideSKU, "success>" + vip24HvpnModelResource.getCode() + ">>vip状态>>" + vip24HvpnModelResource.getData().getVipStatus() + ">>到期时间>>" + vip24HvpnModelResource.getData().getVipExpire(), mPurchase.getOrderId(), AppWelmeTecSettings.INSTANCE.getOrderid());
                        ApiReportHelper.get().reportApiOrderVerification(firstGuideSKU, "success>" + vip24HvpnModelResource.getCode() + ">>vip状态>>" + vip24HvpnModelResource.getData().getVipStatus() + ">>到期时间>>" + vip24HvpnModelResource.getData().getVipExpire(), mPurchase.getOrderId(), AppWelmeTecSettings.INSTANCE.getOrderid(), "first_guide_page");
                        //用户付款成功的时候上报google的协议id和订单id
                        AnalyticsHelper.get().reportEventPremiumResult("success", "", mPurchase.getSkus().get(0), mPurchase.getOrderId(), AppWelmeTecSettings.INSTANCE.getOrderid());
                        //用户付款成功
                        AnalyticsHelper.get().reportEventPremiumSuccess(firstGuideSKU, mPurchase.getOrderId(), AppWelmeTecSettings.INSTANCE.getOrderid());
                        //用户付款成功
                        AppsflyerHelper.get().reportBugVIPResultEvent("success", "", mPurchase.getSkus().get(0), mPurchase.getOrderId(), AppWelmeTecSettings.INSTANCE.getOrderid());
                        AppsflyerHelper.get().reportBugVIPSuccessEvent(firstGuideSKU, mPurchase.getOrderId(), AppWelmeTecSettings.INSTANCE.getOrderid());
                        AppsflyerHelper.get().reportAfSubscribeEvent(TimeUtils.getDateToString(timeVip));
                        //成功的事件上报
                        ApiReportHelper.get().reportPremiumEvent("first_guide_page", "success", "", mPurchase.getSkus().get(0), mPurchase.getOrderId(), AppWelmeTecSettings.INSTANCE.getOrderid());
                        ApiReportHelper.get().reportPremiumSuccessEvent("first_guide_page", firstGuideSKU, AppWelmeTecSettings.INSTANCE.getGpprice(), AppWelmeTecSettings.INSTANCE.getPricecode(), mPurchase.getOrderId(), AppWelmeTecSettings.INSTANCE.getOrderid());
                        Toast.makeText(getApplication(), getResources().getString(R.string.vpn_bug_24h_success), Toast.LENGTH_LONG).show();
                        //升级成功
                        AppWelmeTecSettings.INSTANCE.setVipState(1);
                        AppWelmeTecSettings.INSTANCE.setVipTime(timeVip);
                        loadingDialog.dismiss();
                        startActivity(new Intent(getApplication(), VpnHome24HPage.class));
                        finish();
                    }
                }
            } else if (vip24HvpnModelResource.isError()) {
                // First failure: apiJiaoYanTryAgain is false, so the report block is skipped and
                // the same verification request is sent again. A second failure runs the report
                // block and returns to the home page.
                AppWelmeTecSettings.INSTANCE.setSaveOrder(false);
                //第二次尝试的时候才会判断
                if (apiJiaoYanTryAgain) {
                    //api校验后上报订单信息
                    AnalyticsHelper.get().reportApiOrderVerification(firstGuideSKU, "failed>" + vip24HvpnModelResource.getCode() + ">>" + vip24HvpnModelResource.getMessage(), mPurchase.getOrderId(), AppWelmeTecSettings.INSTANCE.getOrderid());
                    AppsflyerHelper.get().reportApiOrderVerification(firstGuideSKU, "failed>" + vip24HvpnModelResource.getCode() + ">>" + vip24HvpnModelResource.getMessage(), mPurchase.getOrderId(), AppWelmeTecSettings.INSTANCE.getOrderid());
                    ApiReportHelper.get().reportApiOrderVerification(firstGuideSKU, "failed>" + vip24HvpnModelResource.getCode() + ">>" + vip24HvpnModelResource.getMessage(), mPurchase.getOrderId(), AppWelmeTecSettings.INSTANCE.getOrderid(), "first_guide_page");
                    //api校验失败时上报google的协议id和订单id
                    AnalyticsHelper.get().reportEventPremiumResult("failed", vip24HvpnModelResource.getCode() + ">>" + vip24HvpnModelResource.getMessage(), mPurchase.getSkus().get(0), mPurchase.getOrderId(), AppWelmeTecSettings.INSTANCE.getOrderid());
                    AnalyticsHelper.get().reportApiCheckOrderFail(vip24HvpnModelResource.getCode() + ">>" + vip24HvpnModelResource.getMessage(), mPurchase.getOrderId());
                    //api校验失败
                    AppsflyerHelper.get().reportBugVIPResultEvent("failed", vip24HvpnModelResource.getCode() + ">>" + vip24HvpnModelResource.getMessage(), mPurchase.getSkus().get(0), mPurchase.getOrderId(), AppWelmeTecSettings.INSTANCE.getOrderid());
                    AppsflyerHelper.get().reportEnterCreateOrderEvent(vip24HvpnModelResource.getCode() + ">>" + vip24HvpnModelResource.getMessage());
                    //用户付款失败上报
                    ApiReportHelper.get().reportPremiumEvent("first_guide_page", "failed", vip24HvpnModelResource.getCode() + ">>" + vip24HvpnModelResource.getMessage(), mPurchase.getSkus().get(0), mPurchase.getOrderId(), AppWelmeTecSettings.INSTANCE.getOrderid());
                    //用户付款成功，api校验失败，订单归属
                    ApiReportHelper.get().checkOrderFail("first_guide_page", vip24HvpnModelResource.getCode() + ">>" + vip24HvpnModelResource.getMessage(), mPurchase.getOrderId(), AppWelmeTecSettings.INSTANCE.getOrderid());
                    ApiReportHelper.get().reportApiErrorFail(vip24HvpnModelResource.getCode() + ">>" + vip24HvpnModelResource.getMessage(), "api/v1/yETn/xPf", "first_guide_page", "first_guide_page");
                    Toast.makeText(getApplication(), getResources().getString(R.string.vpn_guide_24h_pay_failed), Toast.LENGTH_LONG).show();
                    startActivity(new Intent(getApplication(), VpnHome24HPage.class));
                    finish();
                }
                if (!apiJiaoYanTryAgain) {
                    apiJiaoYanTryAgain = true;
                    // Repeats the verification with the purchase, type and code saved by
                    // onGooglePlaySuccess and the stored order id.
                    homeViewModel.getPayResultInfo(mType, mCode, mPurchase, AppWelmeTecSettings.INSTANCE.getOrderid());
                } else {
                    Toast.makeText(getApplication(), getResources().getString(R.string.vpn_guide_24h_pay_failed), Toast.LENGTH_LONG).show();
                    startActivity(new Intent(getApplication(), VpnHome24HPage.class));
                    finish();
                }
            }
        });

        // Cancel-order result: both success and error close the loading dialog, and an error is
        // also reported.
        homeViewModel.getCancelOrderData().observe(this, new Observer<Resource<Blank24hvpnModel>>() {
            @Override
            public void onChanged(Resource<Blank24hvpnModel> blank24hvpnModelResource) {
                if (blank24hvpnModelResource.isSuccessful()) {
                    loadingDialog.dismiss();
                }
                if (blank24hvpnModelResource.isError()) {
                    loadingDialog.dismiss();
                    ApiReportHelper.get().reportApiErrorFail(blank24hvpnModelResource.getCode() + ">>" + blank24hvpnModelResource.getMessage(), "api/v1/7uqT/Tz4", "first_guide_page", "first_guide_page");
                }
            }
        });
    }

    //判断当前并改变小点的选中状态
    private void setCurDot(int position) {
        // Ignores negative positions and the page already selected. Example: a swipe from 0 to 1
        // enables dots[1], disables dots[0] and sets currentIndex to 1.
        if (position < 0 || position > pics.length || currentIndex == position) {
            return;
        }
        dots[position].setEnabled(true);
        dots[currentIndex].setEnabled(false);
        currentIndex = position;
    }

    /**
     * VIP expiry from a successful verification.
     */
    private Long timeVip;
    /**
     * False until a buy tap; once true, the product-details callbacks continue the purchase
     * instead of filling in the price text. Nothing on this page resets it.
     */
    private boolean currency = false;
    //点击购买时token为空，获取token后再创建订单
    private boolean mFlag = false;

    /**
     * Handles the sign-in, skip, buy and close views; each one except buy leaves for another page
     * and finishes this one.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.guide_sign_in://跳转登录页
                Intent intent = new Intent(getApplication(), VpnLogin24HPage.class);
                // Tells the login page it was opened from this guide.
                intent.putExtra("referrer", "first_guide_page");
                startActivity(intent);
                AnalyticsHelper.get().reportEventGuidePageSign();
                AppsflyerHelper.get().reportEventGuidePageSign();
                ApiReportHelper.get().reportEventGuidePageSign();
                finish();
                break;
            case R.id.tv_basic:
                startActivity(new Intent(this, VpnHome24HPage.class));
                AnalyticsHelper.get().reportEventGuidePageSkip();
                AppsflyerHelper.get().reportEventGuidePageSkip();
                ApiReportHelper.get().reportEventGuidePageSkip();
                finish();
                break;
            case R.id.bug_vip_btn:
                // Set before any request so that the details callback following order creation
                // buys the product.
                currency = true;
                loadingDialog.show(getResources().getString(R.string.welmetec_loading));
                //判断accessToken是否存在，如果存在则不需要调用
                if (TextUtils.isEmpty(AppWelmeTecSettings.INSTANCE.getAccessToken())) {
                    mFlag = true;
                    homeViewModel.getTokenInfo(AppWelmeTecSettings.INSTANCE.getAdid(), AppsFlyerLib.getInstance().getAppsFlyerUID(this));
                } else {
                    homeViewModel.createApiOrder();
                }
                //每个页面premium
                AnalyticsHelper.get().reportEventGuidePagePremium("" + mCurrentPage);
                // The page index is sent as text, for example "2" for the third page.
                AppsflyerHelper.get().reportEventGuidePagePremium("" + mCurrentPage);
                ApiReportHelper.get().reportEventGuidePagePremium("" + mCurrentPage);
                //购买按钮的点击事件
                AnalyticsHelper.get().reportClickPurchaseBtn(firstGuideSKU);
                AppsflyerHelper.get().reportClickPurchaseBtn(firstGuideSKU);
                ApiReportHelper.get().reportClickPurchaseBtn(firstGuideSKU, "first_guide_page");
                break;
            case R.id.guide_close:
                startActivity(new Intent(this, VpnHome24HPage.class));
                AnalyticsHelper.get().reportEventGuidePageClose();
                AppsflyerHelper.get().reportEventGuidePageClose();
                ApiReportHelper.get().reportEventGuidePageClose();
                finish();
                break;
        }
    }

    /**
     * Display mode divides micros by one million as a double: 12990000 with "USD" gives "USD12.99"
     * in the info text. Purchase mode uses integer division, so the stored price for 12990000 is
     * "12".
     */
    @Override
    public void onCreateOrder(SkuDetails skuDetails) {
        if (!currency) {
            Double gpprice = skuDetails.getPriceAmountMicros() / 1000000d;
            String gpcode = skuDetails.getPriceCurrencyCode();
            String priceText = gpcode + gpprice;
            String text = String.format(getResources().getString(R.string.vpn_guide_24h_info), priceText);
            binding.firstGuideInfo.setText(text);
        } else {
            AppWelmeTecSettings.INSTANCE.setPricecode(skuDetails.getPriceCurrencyCode());
            AppWelmeTecSettings.INSTANCE.setGpprice(skuDetails.getPriceAmountMicros() / 1000000 + "");
            mSkuDetails = skuDetails;
            skuName = mSkuDetails.getSku();
            // Launches the Play purchase; the outcome arrives in onGooglePlaySuccess or
            // onGooglePlayCancelORFail.
            GooglePlayHelper.gpBugGoods(mSkuDetails, this, "", "");
            AnalyticsHelper.get().reportProductDetailResult(skuDetails.getSku(), "success");
            AppsflyerHelper.get().reportProductDetailResult(skuDetails.getSku(), "success");
            ApiReportHelper.get().reportProductDetailResult(skuDetails.getSku(), "success", "first_guide_page");
        }
    }

    /**
     * In display mode the info text falls back to the fixed price string. In purchase mode the
     * dialog closes, the message is shown if it is not empty, and the code is reported.
     */
    @Override
    public void onGoogleGetDetailFail(int ccode, String msg) {
        if (!currency) {
            String useText = "$12.99";
            String text = String.format(getResources().getString(R.string.vpn_guide_24h_info), useText);
            binding.firstGuideInfo.setText(text);
        } else {
            loadingDialog.dismiss();
            if (!TextUtils.isEmpty(msg)) {
                Toast.makeText(getApplication(), msg, Toast.LENGTH_LONG).show();
            }
            AnalyticsHelper.get().reportProductDetailResult(firstGuideSKU, "fail>" + ccode);
            AppsflyerHelper.get().reportProductDetailResult(firstGuideSKU, "fail>" + ccode);
            ApiReportHelper.get().reportProductDetailResult(firstGuideSKU, "fail>" + ccode, "first_guide_page");
        }
    }

    /**
     * Saves the purchase, type and code for a possible second verification, and stores the Play
     * order id as the pending Play result.
     */
    @Override
    public void onGooglePlaySuccess(int code, Purchase purchase, String type) {
        mPurchase = purchase;
        mType = type;
        mCode = code;
        AppWelmeTecSettings.INSTANCE.setGpSubResult(purchase.getOrderId());
        //确认订阅
        GooglePlayHelper.sureBug(purchase.getPurchaseToken());
        homeViewModel.getPayResultInfo(mType, mCode, mPurchase, AppWelmeTecSettings.INSTANCE.getOrderid());
        //google支付成功上报
        AnalyticsHelper.get().reportPurchaseResult(skuName, "success", mPurchase.getOrderId(), AppWelmeTecSettings.INSTANCE.getOrderid());
        AppsflyerHelper.get().reportPurchaseResult(skuName, "success", mPurchase.getOrderId(), AppWelmeTecSettings.INSTANCE.getOrderid());
        ApiReportHelper.get().reportPurchaseResult(skuName, "success", mPurchase.getOrderId(), AppWelmeTecSettings.INSTANCE.getOrderid(), "first_guide_page");
    }

    /**
     * Flags 2, 3, 5 and 6 get one retry with the saved details; any other flag fails at once.
     * After a retry, the next failure of any flag is handled by the first block. Example: flag 3
     * twice means a retry, then cancel, reports and the home page.
     */
    @Override
    public void onGooglePlayCancelORFail(int flag, String msg) {
        // 已经重试过一次，直接走失败
        if (gpBugAgain) {
            loadingDialog.dismiss();
            homeViewModel.cancelOrder(AppWelmeTecSettings.INSTANCE.getOrderid(), skuName, "");
            AnalyticsHelper.get().reportPurchaseResult(skuName, "failed>" + flag, "", AppWelmeTecSettings.INSTANCE.getOrderid());
            AppsflyerHelper.get().reportPurchaseResult(skuName, "failed>" + flag, "", AppWelmeTecSettings.INSTANCE.getOrderid());
            ApiReportHelper.get().reportPurchaseResult(skuName, "failed>" + flag, "", AppWelmeTecSettings.INSTANCE.getOrderid(), "first_guide_page");
            //用户付款失败上报
            AnalyticsHelper.get().reportEventPremiumResult("failed", "" + flag, skuName, "", AppWelmeTecSettings.INSTANCE.getOrderid());
            AppsflyerHelper.get().reportBugVIPResultEvent("failed", "code：" + flag + "  " + msg, skuName, "", AppWelmeTecSettings.INSTANCE.getOrderid());
            //用户付款失败
            ApiReportHelper.get().reportPremiumEvent("first_guide_page", "failed", "code：" + flag + "  " + msg, skuName, "", AppWelmeTecSettings.INSTANCE.getOrderid());
            // Flag 1 still cancels the order and reports it, but keeps the user on the guide with
            // no toast.
            if (flag != 1) {
                Toast.makeText(getApplication(), getResources().getString(R.string.vpn_guide_24h_pay_failed), Toast.LENGTH_LONG).show();
                startActivity(new Intent(getApplication(), VpnHome24HPage.class));
                finish();
            }
        }
        //重试一次
        if ((flag == 2 || flag == 3 || flag == 5 || flag == 6)) {
            if (!gpBugAgain) {
                //重试
                ApiReportHelper.get().reportRetryEvent("first_guide_page", "failed", "code：" + flag + "  " + msg, skuName, "", AppWelmeTecSettings.INSTANCE.getOrderid());
                gpBugAgain = true;
                // Reuses mSkuDetails, so a retry needs the purchase branch of onCreateOrder to
                // have run.
                GooglePlayHelper.gpBugGoods(mSkuDetails, this, "", "");
            }
        } else {//直接走失败
            if (!gpBugAgain) {
                LogWelmeTecUtils.e(">>>" + flag);
                // Closes the dialog only if it is still open.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // Cancels the server order created for this attempt.
                homeViewModel.cancelOrder(AppWelmeTecSettings.INSTANCE.getOrderid(), skuName, "");
                AnalyticsHelper.get().reportPurchaseResult(skuName, "failed>" + flag, "", AppWelmeTecSettings.INSTANCE.getOrderid());
                AppsflyerHelper.get().reportPurchaseResult(skuName, "failed>" + flag, "", AppWelmeTecSettings.INSTANCE.getOrderid());
                ApiReportHelper.get().reportPurchaseResult(skuName, "failed>" + flag, "", AppWelmeTecSettings.INSTANCE.getOrderid(), "first_guide_page");
                //用户付款失败上报
                AnalyticsHelper.get().reportEventPremiumResult("failed", "" + flag, skuName, "", AppWelmeTecSettings.INSTANCE.getOrderid());
                AppsflyerHelper.get().reportBugVIPResultEvent("failed", "code：" + flag + "  " + msg, skuName, "", AppWelmeTecSettings.INSTANCE.getOrderid());
                //用户付款失败
                ApiReportHelper.get().reportPremiumEvent("first_guide_page", "failed", "code：" + flag + "  " + msg, skuName, "", AppWelmeTecSettings.INSTANCE.getOrderid());
                // flag不为1时提示失败并返回首页
                if (flag != 1) {
                    Toast.makeText(getApplication(), getResources().getString(R.string.vpn_guide_24h_pay_failed), Toast.LENGTH_LONG).show();
                    startActivity(new Intent(getApplication(), VpnHome24HPage.class));
                    finish();
                }
            }
        }
    }

    //3秒后显示关闭按钮
    private CountDownTimer countDownTimer = new CountDownTimer(3 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            binding.guideClose.setVisibility(View.VISIBLE);
        }
    };


    /**
     * Closes the loading dialog whenever the page leaves the foreground.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Acknowledgement succeeded; it reports with the order id of the purchase saved by
     * onGooglePlaySuccess.
     */
    @Override
    public void onSureBug(int gpSure) {
        ApiReportHelper.get().reportApiGgSuccess(mPurchase.getOrderId(), skuName, "first_guide_page", "first_guide_page");
        AnalyticsHelper.get().reportSurePurchaseResult(skuName, "success", mPurchase.getOrderId(), AppWelmeTecSettings.INSTANCE.getOrderid());
        AppsflyerHelper.get().reportSurePurchaseResult(skuName, "success", mPurchase.getOrderId(), AppWelmeTecSettings.INSTANCE.getOrderid());
        ApiReportHelper.get().reportSurePurchaseResult(skuName, "success", mPurchase.getOrderId(), AppWelmeTecSettings.INSTANCE.getOrderid(), "first_guide_page");
    }

    /**
     * Acknowledgement failed: cancels the server order, passing the Play order id when one is
     * known and an empty string otherwise.
     */
    @Override
    public void onSureBugFailListener(int gpSureFail) {
        //直接走失败
        if (mPurchase != null && !TextUtils.isEmpty(mPurchase.getOrderId())) {
            homeViewModel.cancelOrder(AppWelmeTecSettings.INSTANCE.getOrderid(), skuName, mPurchase.getOrderId());
            AnalyticsHelper.get().reportSurePurchaseResult(skuName, "failed>" + gpSureFail, mPurchase.getOrderId(), AppWelmeTecSettings.INSTANCE.getOrderid());
            AppsflyerHelper.get().reportSurePurchaseResult(skuName, "failed>" + gpSureFail, mPurchase.getOrderId(), AppWelmeTecSettings.INSTANCE.getOrderid());
            ApiReportHelper.get().reportSurePurchaseResult(skuName, "failed>" + gpSureFail, mPurchase.getOrderId(), AppWelmeTecSettings.INSTANCE.getOrderid(), "first_guide_page");
        } else {
            homeViewModel.cancelOrder(AppWelmeTecSettings.INSTANCE.getOrderid(), skuName, "");
            AnalyticsHelper.get().reportSurePurchaseResult(skuName, "failed>" + gpSureFail, "", AppWelmeTecSettings.INSTANCE.getOrderid());
            AppsflyerHelper.get().reportSurePurchaseResult(skuName, "failed>" + gpSureFail, "", AppWelmeTecSettings.INSTANCE.getOrderid());
            ApiReportHelper.get().reportSurePurchaseResult(skuName, "failed>" + gpSureFail, "", AppWelmeTecSettings.INSTANCE.getOrderid(), "first_guide_page");
        }
    }

    //实现 ViewPager.OnPageChangeListener接口类
    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int position) {
            mCurrentPage = position;
            setCurDot(position);
            // Position 3, the last of the four pages, swaps the dot row for the skip link; any
            // other page shows the dots again.
            if (position == 3) {
                binding.tvBasic.setVisibility(View.VISIBLE);
                binding.ll.setVisibility(View.GONE);
            } else {
                binding.tvBasic.setVisibility(View.GONE);
                binding.ll.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

    }

    /**
     * Back opens the home page and finishes, returning true so the key is consumed; other keys go
     * to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                startActivity(new Intent(this, VpnHome24HPage.class));
                finish();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected int getLayoutId() {
        // Layout resource for this page's generated binding class.
        return R.layout.activity_24hvpn_first_guide_page;
    }
}
