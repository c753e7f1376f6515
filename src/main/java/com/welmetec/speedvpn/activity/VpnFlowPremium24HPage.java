/*
 * Shows a list of subscription products, preselects the one whose id is "year", and runs a
 * purchase chain when the subscribe button is tapped. A server order is created, the matching
 * store product is fetched, and the store purchase is launched. The purchase is then acknowledged
 * and verified against the server before VIP state is saved and the home page opened. The activity
 * registers itself on the shared billing client for the store callbacks it implements, and
 * observes view-model live data for product lists, order creation, verification and cancellation.
 * Fields such as selectGPID, mPurchase, mSkuDetails and skuName carry state between these
 * asynchronous steps, and two one-shot flags allow a single retry of the store purchase and of
 * server verification.
 */
package com.welmetec.speedvpn.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.welmetec.base.appsflyerutil.ApiReportHelper;
import com.welmetec.base.appsflyerutil.AppsflyerHelper;
import com.welmetec.base.dialog.VpnLoading24HDialog;
import com.welmetec.base.model.Google24hvpnProductModel;
import com.welmetec.base.room.Room;
import com.welmetec.base.settings.AppWelmeTecSettings;
import com.welmetec.base.viewmodel.VpnHome24HViewModel;
import com.welmetec.base.views.RecyclerViewReal;
import com.welmetec.speedvpn.R;
import com.welmetec.speedvpn.adapter.VpnProduct24HListAdapter;
import com.welmetec.speedvpn.application.WelmeTecApplication;
import com.welmetec.speedvpn.base.Base24HActivity;
import com.welmetec.speedvpn.databinding.Activity24hvpnFlowPremiumPageBinding;
import com.welmetec.speedvpn.util.AnalyticsHelper;
import com.welmetec.speedvpn.util.GooglePlayHelper;
import com.welmetec.speedvpn.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 激励下单页面
 */
public class VpnFlowPremium24HPage extends Base24HActivity<Activity24hvpnFlowPremiumPageBinding> implements View.OnClickListener, GooglePlayHelper.CreateOrderListener, GooglePlayHelper.GoogleProductDetailFail, GooglePlayHelper.GooglePlayBugSuccessListener, GooglePlayHelper.GooglePlayFailListener, GooglePlayHelper.SureBugListener, GooglePlayHelper.SureBugFailListener, GooglePlayHelper.GetGoogleProductListener, GooglePlayHelper.GetGoogleProductFailListener {
    private RecyclerViewReal recycler_view;
    private VpnProduct24HListAdapter adapter;
    private VpnHome24HViewModel homeViewModel;
    /**
     * Starts empty so the adapter has a list before any data arrives. Each product-list observer
     * and onProductList replace or update it, and the subscribe tap indexes it with
     * selectPosition.
     */
    private List<Google24hvpnProductModel> mPayProductList = new ArrayList<>();//服务器产品列表数据集合
    /**
     * Defaults to 0 and is changed by item taps and by every pass that checks the "year" product.
     * If no product has that id, the earlier index stays in use.
     */
    private int selectPosition;//选中产品item位置
    private Google24hvpnProductModel payProductModel;//创建订单的某个产品对象
    /**
     * Taken from the chosen product's third-party id at tap time. The same id names the store
     * product to fetch and is attached to the order-creation, product-detail and verification
     * reports.
     */
    private String selectGPID;//选中产品对应第三方产品id
    /**
     * Set in onGooglePlaySuccess. The verification observer and onSureBug read its order id and
     * skus, so those paths rely on a store purchase having succeeded first.
     */
    private Purchase mPurchase;
    /**
     * Kept from onCreateOrder so onGooglePlayCancelORFail can relaunch the same purchase without
     * fetching product details again.
     */
    private SkuDetails mSkuDetails;
    /**
     * Stored with mCode in onGooglePlaySuccess so the verification retry can resend exactly the
     * same arguments.
     */
    private String mType;//订单类型
    private int mCode;//订单code
    /**
     * VIP expiry returned by a successful verification. It is formatted for the subscribe event
     * and then written to settings.
     */
    private Long timeVip;
    /**
     * Store sku from onCreateOrder, used as the product name in purchase, acknowledgement and
     * cancel reports.
     */
    private String skuName;//谷歌回调商品数据
    /**
     * Becomes true when the store purchase is relaunched after failure code 2, 3, 5 or 6. Once it
     * is set, the next failure ends the flow instead of retrying again.
     */
    private boolean gpBugAgain = false;
    /**
     * Becomes true after the first failed server verification, so a second failure ends the flow
     * instead of retrying.
     */
    private boolean apiJiaoYanTryAgain = false;
    /**
     * Shown when a server fetch or the subscribe chain starts, and dismissed on the success and
     * failure paths below.
     */
    private VpnLoading24HDialog loadingDialog;// loading框

    @Override
    protected int getLayoutId() {
        return R.layout.activity_24hvpn_flow_premium_page;
    }

    /**
     * Registers this activity as the listener for each billing-client callback before any purchase
     * can start. It then builds the product list, where an item tap updates both selectPosition
     * and the adapter's highlight. Finally it shows the user's total flow and reports the page
     * view to all three reporting helpers.
     */
    @Override
    protected void setupView(Bundle savedInstanceState) {
        binding.vpnFlowPremium24hClose.setOnClickListener(this);
        binding.vpnFlowPremiumBtn24h.setOnClickListener(this);

        WelmeTecApplication.Companion.getBillingClient().setGoogleProductDetailFail(this);
        WelmeTecApplication.Companion.getBillingClient().setOnCreateOrderClick(this);
        WelmeTecApplication.Companion.getBillingClient().setGooglePlayFailListener(this);//google购买失败回调监听
        WelmeTecApplication.Companion.getBillingClient().setGooglePlayListener(this);//google购买成功回调监听
        WelmeTecApplication.Companion.getBillingClient().setSureBugListener(this);//google归档成功回调监听
        WelmeTecApplication.Companion.getBillingClient().setSureBugFailListener(this);//google归档失败回调监听
        WelmeTecApplication.Companion.getBillingClient().setOnGetPayListener(this);//获取google产品返回监听
        WelmeTecApplication.Companion.getBillingClient().setOnGetProductFailListener(this);

        homeViewModel = ViewModelProviders.of(this).get(VpnHome24HViewModel.class);
        loadingDialog = new VpnLoading24HDialog(this);

        recycler_view = findViewById(R.id.vpn_flow_premium_recycler_view_24h);
        // A GridLayoutManager with a span count of 1 lays the items out as a single column.
        recycler_view.setLayoutManager(new GridLayoutManager(this, 1));
        adapter = new VpnProduct24HListAdapter(getApplicationContext());
        // The adapter starts with the empty list. Later observers pass it the loaded list and
        // attach it to the view again.
        adapter.setProductList(mPayProductList);
        recycler_view.setAdapter(adapter);
        adapter.setmClickListener((view, position) -> {
            selectPosition = position;
            adapter.select(position);
        });
        binding.vpnFlowTotal24h.setText(AppWelmeTecSettings.INSTANCE.getUserTotalFlow());
        ApiReportHelper.get().reportEventShowFlowPremium();
        AnalyticsHelper.get().reportEventShowFlowPremium();
        AppsflyerHelper.get().reportEventShowFlowPremium();//af
    }

    /**
     * Marks the page as open in shared settings while it is in the foreground. onStop and the
     * close button set the flag back to false.
     */
    @Override
    protected void onResume() {
        super.onResume();
        AppWelmeTecSettings.INSTANCE.setFlowPremiumClose(true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        AppWelmeTecSettings.INSTANCE.setFlowPremiumClose(false);
    }

    /**
     * Registers five observers tied to this activity's lifecycle. The first chooses between the
     * locally loaded list and a server fetch. The others react to responses for requests issued
     * from onClick and from the billing callbacks.
     */
    @Override
    protected void setupData() {
        homeViewModel.loadFastProductList().observe(this, list -> {
            // A non-empty list is shown at once, and its entries are passed to
            // GooglePlayHelper.getGooglePayList. A null or empty list shows the loading dialog and
            // requests the server list observed below.
            if (list != null && list.size() != 0) {
                mPayProductList = list;
                for (int i = 0; i < mPayProductList.size(); i++) {
                    // Checks the product whose id is "year" and unchecks the rest. For products
                    // [month, year, week], this checks index 1 and sets selectPosition to 1.
                    if (mPayProductList.get(i).getThirdPartyId().equals("year")) {
                        mPayProductList.get(i).setCheck(true);
                        selectPosition = i;
                    } else {
                        mPayProductList.get(i).setCheck(false);
                    }
                }
                adapter.setProductList(mPayProductList);
                recycler_view.setAdapter(adapter);
                GooglePlayHelper.getGooglePayList(list);
            } else {
                loadingDialog.show(getResources().getString(R.string.welmetec_loading));
                homeViewModel.getPayProductList();
            }
        });

        //产品列表
        homeViewModel.getGetPayProductData().observe(this, getPayProduct -> {
            // Only a successful response with a non-empty list changes anything. An error is
            // reported with its code and message, and the loading dialog is closed.
            if (getPayProduct.isSuccessful()) {
                if (getPayProduct.getData() != null && getPayProduct.getData().size() != 0) {
                    loadingDialog.dismiss();
                    mPayProductList = getPayProduct.getData();
                    for (int j = 0; j < getPayProduct.getData().size(); j++) {
                        // Each non-empty discount overwrites the previous one in settings, so the
                        // last product in the list that has a discount determines the stored
                        // value.
                        if (!TextUtils.isEmpty(getPayProduct.getData().get(j).getDiscount())) {
                            AppWelmeTecSettings.INSTANCE.setDiscount(getPayProduct.getData().get(j).getDiscount());
                        }
                        // Store prices have not been merged at this point, so the currency unit is
                        // blank and the point shown is the server's cost price.
                        getPayProduct.getData().get(j).setDanwei("");
                        getPayProduct.getData().get(j).setPoint(getPayProduct.getData().get(j).getCostPrice());
                    }
                    //下面操作都是刷新缓存
                    Room.Companion.getDb().getServerDao().deleteAllProduct();
                    // Runs after deleteAllProduct, so the stored table holds only the products
                    // from this response and none from an older fetch.
                    Room.Companion.getDb().getServerDao().insertProduct(getPayProduct.getData());

                    mPayProductList = getPayProduct.getData();
                    for (int i = 0; i < mPayProductList.size(); i++) {
                        if (mPayProductList.get(i).getThirdPartyId().equals("year")) {
                            mPayProductList.get(i).setCheck(true);
                            selectPosition = i;
                        } else {
                            mPayProductList.get(i).setCheck(false);
                        }
                    }
                    adapter.setProductList(mPayProductList);
                    recycler_view.setAdapter(adapter);
                }
            } else if (getPayProduct.isError()) {
                ApiReportHelper.get().reportApiErrorFail(getPayProduct.getCode() + ">>" + getPayProduct.getMessage(), "api/v1/5S5/A4AE", "", "product_list");
                loadingDialog.dismiss();
            }
        });

        //订单创建,订单创建成功再查询产品详情
        homeViewModel.getCreateApiOrderData().observe(this, createOrder -> {
            // On success, the server order id is cached in settings when present, because the
            // verification, cancel and report calls read it from there. The store product for
            // selectGPID is then requested, and its details are delivered through the
            // onCreateOrder callback.
            if (createOrder.isSuccessful()) {
                if (createOrder.getData() != null && createOrder.getData().getOrderId() != null) {
                    AppWelmeTecSettings.INSTANCE.setOrderid(createOrder.getData().getOrderId());//缓存api订单号
                }
                AnalyticsHelper.get().reportCreateApiOrder(selectGPID, "success");
                AppsflyerHelper.get().reportCreateApiOrder(selectGPID, "success");
                ApiReportHelper.get().reportCreateApiOrder(selectGPID, "success", "flow_premium_page");
                GooglePlayHelper.getProduct(selectGPID);//当前选中产品id，创建订单成功，用对应产品创建谷歌支付
            } else if (createOrder.isError()) {
                // On failure, the user sees a toast, the loading ends, and the page stays open so
                // the order can be tried again.
                Toast.makeText(getApplication(), getResources().getString(R.string.vpn_create_24h_fail), Toast.LENGTH_LONG).show();
                loadingDialog.dismiss();
                String errorString = "failed>" + createOrder.getCode() + ">>" + createOrder.getMessage();
                AnalyticsHelper.get().reportCreateApiOrder(selectGPID, errorString);
                AppsflyerHelper.get().reportCreateApiOrder(selectGPID, errorString);//af
                ApiReportHelper.get().reportCreateApiOrder(selectGPID, errorString, "flow_premium_page");
            }
        });

        //api校验类型验证订单结果
        homeViewModel.getGetPayResultData().observe(this, getPayResult -> {
            // A successful response with data clears the cached order id and purchase result, and
            // marks the order saved. A VIP status of 0 is only reported and leaves the user on
            // this page. Any other status grants VIP, stores the expiry and returns to the home
            // page.
            if (getPayResult.isSuccessful()) {
                if (getPayResult.getData() != null) {
                    loadingDialog.dismiss();

                    AppWelmeTecSettings.INSTANCE.setOrderid("");
                    AppWelmeTecSettings.INSTANCE.setSaveOrder(true);//支付成功
                    AppWelmeTecSettings.INSTANCE.setGpSubResult("");//清空支付订单支付返回值
                    if (getPayResult.getData().getVipStatus() == 0) {//0-vip未激活,校验
                        ApiReportHelper.get().reportNotifyEvent("main_page", "success", "code>>" + getPayResult.getCode() + ">>vip状态>>" + getPayResult.getData().getVipStatus() + ">>到期时间>>" + getPayResult.getData().getVipExpire(), mPurchase.getSkus().get(0), mPurchase.getOrderId(), AppWelmeTecSettings.INSTANCE.getOrderid());
                    } else {
                        timeVip = getPayResult.getData().getVipExpire();
                        AnalyticsHelper.get().reportApiOrderVerification(selectGPID, "success" + ">" + getPayResult.getCode() + ">>vip状态>>" + getPayResult.getData().getVipStatus() + ">>到期时间>>" + getPayResult.getData().getVipExpire(), mPurchase.getOrderId(), AppWelmeTecSettings.INSTANCE.getOrderid());//fb成功校验产品
                        AppsflyerHelper.get().reportApiOrderVerification(selectGPID, "success" + ">" + getPayResult.getCode() + ">>vip状态>>" + getPayResult.getData().getVipStatus() + ">>到期时间>>" + getPayResult.getData().getVipExpire(), mPurchase.getOrderId(), AppWelmeTecSettings.INSTANCE.getOrderid());//af
                        ApiReportHelper.get().reportApiOrderVerification(selectGPID, "success" + ">" + getPayResult.getCode() + ">>vip状态>>" + getPayResult.getData().getVipStatus() + ">>到期时间>>" + getPayResult.getData().getVipExpire(), mPurchase.getOrderId(), AppWelmeTecSettings.INSTANCE.getOrderid(), "flow_premium_page");

                        AnalyticsHelper.get().reportEventPremiumResult("success", "", mPurchase.getSkus().get(0), mPurchase.getOrderId(), AppWelmeTecSettings.INSTANCE.getOrderid());//fb
                        AnalyticsHelper.get().reportEventPremiumSuccess(mPurchase.getSkus().get(0), mPurchase.getOrderId(), AppWelmeTecSettings.INSTANCE.getOrderid());//fb

                        AppsflyerHelper.get().reportBugVIPResultEvent("success", "", mPurchase.getSkus().get(0), mPurchase.getOrderId(), AppWelmeTecSettings.INSTANCE.getOrderid());//af
                        AppsflyerHelper.get().reportBugVIPSuccessEvent(mPurchase.getSkus().get(0), mPurchase.getOrderId(), AppWelmeTecSettings.INSTANCE.getOrderid());//af

                        ApiReportHelper.get().reportPremiumEvent("main_page", "success", "", mPurchase.getSkus().get(0), mPurchase.getOrderId(), AppWelmeTecSettings.INSTANCE.getOrderid());//api
                        ApiReportHelper.get().reportPremiumSuccessEvent("main_page", mPurchase.getSkus().get(0), AppWelmeTecSettings.INSTANCE.getGpprice(), AppWelmeTecSettings.INSTANCE.getPricecode(), mPurchase.getOrderId(), AppWelmeTecSettings.INSTANCE.getOrderid());//api
                        // The expiry is formatted by TimeUtils.getDateToString for the subscribe
                        // event, then stored in settings together with VIP state 1.
                        AppsflyerHelper.get().reportAfSubscribeEvent(TimeUtils.getDateToString(timeVip));

                        AppWelmeTecSettings.INSTANCE.setVipState(1);//vip
                        AppWelmeTecSettings.INSTANCE.setVipTime(timeVip);

                        Toast.makeText(getApplication(), getResources().getString(R.string.vpn_bug_24h_success), Toast.LENGTH_LONG).show();
                        Intent homeIntent = new Intent(getApplication(), VpnHome24HPage.class);
                        startActivity(homeIntent);
                        finish();
                    }
                }
            } else if (getPayResult.isError()) {
                // On a first error, the flag below is set and the same verification is sent again.
                // On a second error, the failure is reported through every helper, the
                // payment-failed toast is shown, and the flow returns to the home page.
                AppWelmeTecSettings.INSTANCE.setSaveOrder(false);//校验失败
                if (apiJiaoYanTryAgain) {//返回true，说明已经校验失败了2次，并且api校验订单失败，状态为false
                    AnalyticsHelper.get().reportApiOrderVerification(selectGPID, "failed>" + getPayResult.getCode() + ">>" + getPayResult.getMessage(), mPurchase.getOrderId(), AppWelmeTecSettings.INSTANCE.getOrderid());//fb失败校验产品
                    AppsflyerHelper.get().reportApiOrderVerification(selectGPID, "failed>" + getPayResult.getCode() + ">>" + getPayResult.getMessage(), mPurchase.getOrderId(), AppWelmeTecSettings.INSTANCE.getOrderid());//af
                    ApiReportHelper.get().reportApiOrderVerification(selectGPID, "failed>" + getPayResult.getCode() + ">>" + getPayResult.getMessage(), mPurchase.getOrderId(), AppWelmeTecSettings.INSTANCE.getOrderid(), "flow_premium_page");

                    AnalyticsHelper.get().reportEventPremiumResult("failed", getPayResult.getCode() + ">>" + getPayResult.getMessage(), mPurchase.getSkus().get(0), mPurchase.getOrderId(), AppWelmeTecSettings.INSTANCE.getOrderid());//fb
                    AnalyticsHelper.get().reportApiCheckOrderFail(getPayResult.getCode() + ">>" + getPayResult.getMessage(), mPurchase.getOrderId());

                    AppsflyerHelper.get().reportBugVIPResultEvent("failed", getPayResult.getCode() + ">>" + getPayResult.getMessage(), mPurchase.getSkus().get(0), mPurchase.getOrderId(), AppWelmeTecSettings.INSTANCE.getOrderid());//af
                    AppsflyerHelper.get().reportEnterCreateOrderEvent(getPayResult.getCode() + ">>" + getPayResult.getMessage());

                    ApiReportHelper.get().reportPremiumEvent("main_page", "failed", getPayResult.getCode() + ">>" + getPayResult.getMessage(), mPurchase.getSkus().get(0), mPurchase.getOrderId(), AppWelmeTecSettings.INSTANCE.getOrderid());//api
                    ApiReportHelper.get().checkOrderFail("main_page", getPayResult.getCode() + ">>" + getPayResult.getMessage(), mPurchase.getOrderId(), AppWelmeTecSettings.INSTANCE.getOrderid());//api失败校验产品
                    ApiReportHelper.get().reportApiErrorFail(getPayResult.getCode() + ">>" + getPayResult.getMessage(), "api/v1/yETn/xPf", "main_page", "product_list");
                    Toast.makeText(getApplication(), getResources().getString(R.string.vpn_guide_24h_pay_failed), Toast.LENGTH_LONG).show();
                    Intent homeIntent = new Intent(getApplication(), VpnHome24HPage.class);
                    startActivity(homeIntent);
                    finish();
                }
                if (!apiJiaoYanTryAgain) {//首次api校验失败
                    apiJiaoYanTryAgain = true;

                    // The retry reuses mType, mCode and mPurchase saved in onGooglePlaySuccess
                    // together with the cached server order id, so no new store purchase is
                    // needed.
                    homeViewModel.getPayResultInfo(mType, mCode, mPurchase, AppWelmeTecSettings.INSTANCE.getOrderid());
                } else {
                    loadingDialog.dismiss();
                    Toast.makeText(getApplication(), getResources().getString(R.string.vpn_guide_24h_pay_failed), Toast.LENGTH_LONG).show();
                    Intent homeIntent = new Intent(getApplication(), VpnHome24HPage.class);
                    startActivity(homeIntent);
                    finish();
                }
            }
        });

        //取消订单
        homeViewModel.getCancelOrderData().observe(this, cancel -> {
            // A success and an error both end the loading state. Only the error is reported, with
            // its code, message and the cancel endpoint path.
            if (cancel.isSuccessful()) {
                loadingDialog.dismiss();
            }
            if (cancel.isError()) {
                loadingDialog.dismiss();
                ApiReportHelper.get().reportApiErrorFail(cancel.getCode() + ">>" + cancel.getMessage(), "/api/v1/7uqT/Tz4", "main_page", "product_list");
            }
        });
    }

    /**
     * The close button clears the open flag, reports the close and finishes the page. The
     * subscribe button starts the purchase chain by creating a server order for the product at
     * selectPosition, with the loading dialog shown until a later step ends it.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.vpn_flow_premium_24h_close://关闭
                AppWelmeTecSettings.INSTANCE.setFlowPremiumClose(false);
                ApiReportHelper.get().reportEventCloseFlowPremium();
                AnalyticsHelper.get().reportEventCloseFlowPremium();
                AppsflyerHelper.get().reportEventCloseFlowPremium();//af
                finish();
                break;
            case R.id.vpn_flow_premium_btn_24h://立即订阅
                loadingDialog.show(getResources().getString(R.string.welmetec_loading));
                payProductModel = mPayProductList.get(selectPosition);//服务选择的产品对象
                // Saved here because later callbacks look up the store product by selectGPID and
                // report against it.
                selectGPID = payProductModel.getThirdPartyId();//服务选择的产品ID，也是google查询的产品id，和创建平台订单的产品id
                homeViewModel.createApiOrder();
                AnalyticsHelper.get().reportClickPurchaseBtn(selectGPID);
                AppsflyerHelper.get().reportClickPurchaseBtn(selectGPID);//af
                ApiReportHelper.get().reportClickPurchaseBtn(selectGPID, "show_flow_premium");
                break;
        }
    }

    //goole查询完产品回调，回调的谷歌产品对象用来下单
    @Override
    public void onCreateOrder(SkuDetails skuDetails) {
        // Store details for the chosen product arrive here. The currency code and whole-unit price
        // are saved for the success report, then the purchase is launched with these same details.
        AppWelmeTecSettings.INSTANCE.setPricecode(skuDetails.getPriceCurrencyCode());
        // Long division drops the fraction. For example, 4,990,000 micros / 1,000,000 gives 4,
        // which is stored as "4".
        AppWelmeTecSettings.INSTANCE.setGpprice((skuDetails.getPriceAmountMicros() / 1000000L) + "");
        mSkuDetails = skuDetails;
        skuName = skuDetails.getSku();//订阅谷歌返回回调取商品
        GooglePlayHelper.gpBugGoods(mSkuDetails, this, "", "");
        AnalyticsHelper.get().reportProductDetailResult(skuDetails.getSku(), "success");//fb
        AppsflyerHelper.get().reportProductDetailResult(skuDetails.getSku(), "success");//af
        ApiReportHelper.get().reportProductDetailResult(skuDetails.getSku(), "success", "flow_premium_page");
    }

    /**
     * The product-detail request failed. The loading dialog is closed, a non-empty message is
     * shown as a toast, and the failure code is reported against selectGPID.
     */
    @Override
    public void onGoogleGetDetailFail(int code, String msg) {
        loadingDialog.dismiss();
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(getApplication(), msg, Toast.LENGTH_LONG).show();
        }
        AnalyticsHelper.get().reportProductDetailResult(selectGPID, "fail>" + code);//fb
        AppsflyerHelper.get().reportProductDetailResult(selectGPID, "fail>" + code);//af
        ApiReportHelper.get().reportProductDetailResult(selectGPID, "fail>" + code, "flow_premium_page");
    }

    //谷歌订阅回调返回成功
    @Override
    public void onGooglePlaySuccess(int code, Purchase purchase, String type) {
        // Saves the purchase, type and code for the verification observer and its retry, and
        // records the store order id as the pending purchase result. It then starts
        // acknowledgement and server verification one after the other; verification does not wait
        // for the acknowledgement callback.
        mPurchase = purchase;
        mType = type;
        mCode = code;
        AppWelmeTecSettings.INSTANCE.setGpSubResult(purchase.getOrderId());

        GooglePlayHelper.sureBug(mPurchase.getPurchaseToken());//google归档

        //谷歌支付成功后直接api验证订单
        homeViewModel.getPayResultInfo(mType, mCode, mPurchase, AppWelmeTecSettings.INSTANCE.getOrderid());
        AnalyticsHelper.get().reportPurchaseResult(skuName, "success", mPurchase.getOrderId(), AppWelmeTecSettings.INSTANCE.getOrderid());
        AppsflyerHelper.get().reportPurchaseResult(skuName, "success", mPurchase.getOrderId(), AppWelmeTecSettings.INSTANCE.getOrderid());
        ApiReportHelper.get().reportPurchaseResult(skuName, "success", mPurchase.getOrderId(), AppWelmeTecSettings.INSTANCE.getOrderid(), "flow_premium_page");
    }

    //谷歌回调失败，fb，af
    @Override
    public void onGooglePlayCancelORFail(int code, String errMsg) {

        // Allows at most one relaunch. A first failure with code 2, 3, 5 or 6 skips this block,
        // sets gpBugAgain and relaunches the purchase. The next failure, with any code, enters
        // this block: it cancels the server order, reports the failure and, unless the code is 1,
        // returns home. Both branches below do nothing in that case because the flag is already
        // set.
        if (gpBugAgain) {//已经重新打开过一次google
            loadingDialog.dismiss();
            homeViewModel.cancelOrder(AppWelmeTecSettings.INSTANCE.getOrderid(), skuName, "");
            AnalyticsHelper.get().reportPurchaseResult(skuName, "failed>" + code, "", AppWelmeTecSettings.INSTANCE.getOrderid());
            AppsflyerHelper.get().reportPurchaseResult(skuName, "failed>" + code, "", AppWelmeTecSettings.INSTANCE.getOrderid());
            ApiReportHelper.get().reportPurchaseResult(skuName, "failed>" + code, "", AppWelmeTecSettings.INSTANCE.getOrderid(), "flow_premium_page");
            AnalyticsHelper.get().reportEventPremiumResult("failed", code + "", skuName, "", AppWelmeTecSettings.INSTANCE.getOrderid());//fb
            AppsflyerHelper.get().reportBugVIPResultEvent("failed", "code：" + code + "  " + errMsg, skuName, "", AppWelmeTecSettings.INSTANCE.getOrderid());//af
            ApiReportHelper.get().reportPremiumEvent("main_page", "failed", "code：" + code + "  " + errMsg, skuName, "", AppWelmeTecSettings.INSTANCE.getOrderid());//api
            // A code of 1 only dismisses the loading dialog and keeps the user on this page. Every
            // other code shows the failure toast and opens the home page.
            if (code != 1) {
                Toast.makeText(getApplication(), getResources().getString(R.string.vpn_guide_24h_pay_failed), Toast.LENGTH_LONG).show();
                Intent homeIntent = new Intent(getApplication(), VpnHome24HPage.class);
                startActivity(homeIntent);
                finish();
            }
        }

        // Only these four codes earn a relaunch, and only while gpBugAgain is still false.
        if (code == 2 || code == 3 || code == 5 || code == 6) {//这些错误码重新打开一次google购买
            if (!gpBugAgain) {
                ApiReportHelper.get().reportRetryEvent("main_page", "failed", "code：" + code + "  " + errMsg, skuName, "", AppWelmeTecSettings.INSTANCE.getOrderid());//api
                gpBugAgain = true;
                GooglePlayHelper.gpBugGoods(mSkuDetails, this, "", "");
            }
        } else {//其他各种失败
            // A first failure with any other code ends the flow without a relaunch. For example,
            // code 4 cancels the server order, reports the failure and returns home, while code 1
            // does the same but stays on this page.
            if (!gpBugAgain) {//还未重新打开过google
                loadingDialog.dismiss();
                homeViewModel.cancelOrder(AppWelmeTecSettings.INSTANCE.getOrderid(), skuName, "");
                AnalyticsHelper.get().reportPurchaseResult(skuName, "failed>" + code, "", AppWelmeTecSettings.INSTANCE.getOrderid());
                AppsflyerHelper.get().reportPurchaseResult(skuName, "failed>" + code, "", AppWelmeTecSettings.INSTANCE.getOrderid());
                ApiReportHelper.get().reportPurchaseResult(skuName, "failed>" + code, "", AppWelmeTecSettings.INSTANCE.getOrderid(), "flow_premium_page");

                AnalyticsHelper.get().reportEventPremiumResult("failed", code + "", skuName, "", AppWelmeTecSettings.INSTANCE.getOrderid());//fb
                AppsflyerHelper.get().reportBugVIPResultEvent("failed", "code：" + code + "  " + errMsg, skuName, "", AppWelmeTecSettings.INSTANCE.getOrderid());//af
                ApiReportHelper.get().reportPremiumEvent("main_page", "failed", "code：" + code + "  " + errMsg, skuName, "", AppWelmeTecSettings.INSTANCE.getOrderid());//api
                if (code != 1) {
                    Toast.makeText(getApplication(), getResources().getString(R.string.vpn_guide_24h_pay_failed), Toast.LENGTH_LONG).show();
                    Intent homeIntent = new Intent(getApplication(), VpnHome24HPage.class);
                    startActivity(homeIntent);
                    finish();
                }
            }
        }
    }

    //谷歌订阅成功后的归档成功
    @Override
    public void onSureBug(int code) {
        // A successful acknowledgement is only reported, and VIP state is left to the verification
        // observer. The report reads mPurchase, which onGooglePlaySuccess sets before it calls
        // sureBug.
        ApiReportHelper.get().reportApiGgSuccess(mPurchase.getOrderId(), skuName, "main_page", "flow_premium_page");

        AnalyticsHelper.get().reportSurePurchaseResult(skuName, "success", mPurchase.getOrderId(), AppWelmeTecSettings.INSTANCE.getOrderid());//fb
        AppsflyerHelper.get().reportSurePurchaseResult(skuName, "success", mPurchase.getOrderId(), AppWelmeTecSettings.INSTANCE.getOrderid());//af
        ApiReportHelper.get().reportSurePurchaseResult(skuName, "success", mPurchase.getOrderId(), AppWelmeTecSettings.INSTANCE.getOrderid(), "flow_premium_page");
    }

    //谷歌订阅成功后的归档失败
    @Override
    public void onSureBugFailListener(int code) {
        // Cancels the server order, passing the store order id when the purchase has one and an
        // empty id otherwise. The acknowledgement failure is reported the same way in both cases.
        if (mPurchase != null && !TextUtils.isEmpty(mPurchase.getOrderId())) {
            homeViewModel.cancelOrder(AppWelmeTecSettings.INSTANCE.getOrderid(), skuName, mPurchase.getOrderId());
            AnalyticsHelper.get().reportSurePurchaseResult(skuName, "failed>" + code, mPurchase.getOrderId(), AppWelmeTecSettings.INSTANCE.getOrderid());//fb
            AppsflyerHelper.get().reportSurePurchaseResult(skuName, "failed>" + code, mPurchase.getOrderId(), AppWelmeTecSettings.INSTANCE.getOrderid());//af
            ApiReportHelper.get().reportSurePurchaseResult(skuName, "failed>" + code, mPurchase.getOrderId(), AppWelmeTecSettings.INSTANCE.getOrderid(), "flow_premium_page");
        } else {
            homeViewModel.cancelOrder(AppWelmeTecSettings.INSTANCE.getOrderid(), skuName, "");
            AnalyticsHelper.get().reportSurePurchaseResult(skuName, "failed>" + code, "", AppWelmeTecSettings.INSTANCE.getOrderid());//fb
            AppsflyerHelper.get().reportSurePurchaseResult(skuName, "failed>" + code, "", AppWelmeTecSettings.INSTANCE.getOrderid());//af
            ApiReportHelper.get().reportSurePurchaseResult(skuName, "failed>" + code, "", AppWelmeTecSettings.INSTANCE.getOrderid(), "flow_premium_page");
        }
    }

    @Override
    public void onProductList(List<SkuDetails> list) {
        // Compares every store product with every server product by third-party id. A match gets
        // the store's formatted price, currency code, a "currency amount" string and a display
        // point price, and the "year" match is checked again. The adapter is then attached again
        // so the list shows the new prices.
        if (list.size() != 0) {
            for (int i = 0; i < list.size(); i++) {
                if (mPayProductList.size() != 0) {
                    for (int j = 0; j < mPayProductList.size(); j++) {
                        if (list.get(i).getSku().equals(mPayProductList.get(j).getThirdPartyId())) {
                            mPayProductList.get(j).setCostPrice(list.get(i).getPrice());

                            if (list.get(i).getSku().equals("year")) {
                                mPayProductList.get(j).setCheck(true);
                                selectPosition = j;
                            } else {
                                mPayProductList.get(j).setCheck(false);
                            }

                            // Micros divided by one million as a double. For example, 9,990,000
                            // with currency USD gives 9.99, and the real-money text becomes "USD
                            // 9.99".
                            Double Micros = (double) list.get(i).getPriceAmountMicros() / 1000000L;
                            String danWei = list.get(i).getPriceCurrencyCode();
                            String showPrice = Micros + "";
                            mPayProductList.get(j).setRealMoney(danWei + " " + Micros);
                            mPayProductList.get(j).setDanwei(danWei);

                            if (list.get(i).getSku().equals("year")) {//年计划，转为分后除12月
                                // Micros divided by 10,000 gives hundredths, then long division by
                                // 12 gives hundredths per month, and dividing by 100 gives the
                                // monthly amount. For example, 59,990,000 gives 5999, then 499,
                                // then 4.99.
                                double year = (double) (list.get(i).getPriceAmountMicros() / 10000L / 12L) / 100;
                                mPayProductList.get(j).setPoint(year + "");
                            } else {
                                mPayProductList.get(j).setPoint(showPrice);
                            }
                        }
                    }
                }
            }
            adapter.setProductList(mPayProductList);
            recycler_view.setAdapter(adapter);
        }
    }

    /**
     * Has an empty body, so a failed store lookup leaves the list with whatever prices it already
     * shows.
     */
    @Override
    public void onProductListFail() {

    }
}
