/*
 * Shows the premium product list and runs one subscription purchase from button tap to server
 * check. Products come from a local cache, or from the server when the cache is empty and the
 * device is online, and store prices are then written onto them. A tap on the pay button creates a
 * server order, fetches the store product for the selected id, launches the purchase, acknowledges
 * it and asks the server to verify it. The billing callbacks and view-model observers share the
 * selected product, the current Purchase and the retry flags kept in fields. Results go out to
 * three report helpers.
 */
package com.welmetec.speedvpn.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.welmetec.base.appsflyerutil.ApiReportHelper;
import com.welmetec.base.appsflyerutil.AppsflyerHelper;
import com.welmetec.base.dialog.VpnCheckOrder24HFaileDialog;
import com.welmetec.base.dialog.VpnLoading24HDialog;
import com.welmetec.base.model.Google24hvpnProductModel;
import com.welmetec.base.room.Room;
import com.welmetec.base.settings.AppWelmeTecSettings;
import com.welmetec.base.utils.LogWelmeTecUtils;
import com.welmetec.base.viewmodel.VpnHome24HViewModel;
import com.welmetec.base.views.RecyclerViewReal;
import com.welmetec.speedvpn.R;
import com.welmetec.speedvpn.adapter.VpnProduct24HListAdapter;
import com.welmetec.speedvpn.application.WelmeTecApplication;
import com.welmetec.speedvpn.base.Base24HActivity;
import com.welmetec.speedvpn.databinding.Activity24hvpnPayProductBinding;
import com.welmetec.speedvpn.util.AnalyticsHelper;
import com.welmetec.speedvpn.util.GooglePlayHelper;
import com.welmetec.speedvpn.util.NetUtils;
import com.welmetec.speedvpn.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered on the shared billing client as every GooglePlayHelper listener, so the purchase flow
 * moves forward through the callbacks below rather than through return values.
 */
public class VpnPay24HProductPage extends Base24HActivity<Activity24hvpnPayProductBinding> implements View.OnClickListener,
        GooglePlayHelper.CreateOrderListener,
        GooglePlayHelper.GoogleProductDetailFail,
        GooglePlayHelper.GooglePlayBugSuccessListener,
        GooglePlayHelper.GooglePlayFailListener,
        GooglePlayHelper.SureBugListener,
        GooglePlayHelper.SubResultListener,
        GooglePlayHelper.SureBugFailListener,
        GooglePlayHelper.GetGoogleProductListener,
        GooglePlayHelper.GetGoogleProductFailListener {
    /**
     * The list the adapter shows; setupData replaces this reference with each new list, and
     * onProductList edits its items in place.
     */
    private List<Google24hvpnProductModel> mPayProductList=new ArrayList<>();
    private Google24hvpnProductModel payProductModel;
    private VpnHome24HViewModel homeViewModel;
    /**
     * Index into mPayProductList read by the pay button; setupData sets it to the "year" item and
     * a list tap overwrites it.
     */
    private int selectPosition;
    /**
     * Last store product from onCreateOrder, reused by bugGP for the single relaunch.
     */
    private SkuDetails mSkuDetails;
    /**
     * Purchase being checked, with mType and mCode, kept so a server check can be sent again with
     * the same arguments.
     */
    private Purchase mPurchase;
    private String mType;
    private int mCode;
    private Long timeVip;
    private VpnProduct24HListAdapter adapter;
    private RecyclerViewReal recycler_view;
    private VpnCheckOrder24HFaileDialog orderCheck24hvpnFaileDialog;
    /**
     * Filled only when onSubResult finds an acknowledged auto-renewing purchase, and passed to
     * every purchase launch; until then both are null.
     */
    private String oldSku, oldPurchaseToken;
    private String skuName, selectGPID;
    /**
     * Replaced in setupView by the intent extra, which is null when the caller did not set one.
     */
    private String referrer="";
    private VpnLoading24HDialog loading24hvpnDialog;
    /**
     * True once the purchase has been relaunched after a failure; allows one relaunch per server
     * order and is cleared when a new server order succeeds.
     */
    private boolean gpBugAgain = false;
    /**
     * Set when onSubResult rechecks an earlier order; a failed check then shows the dialog without
     * sending failure reports.
     */
    private boolean checkLastOrder=false;
    /**
     * False until the first server check fails; that failure sends one automatic resend and any
     * later failure shows the dialog. Nothing in this class sets it back to false.
     */
    private boolean tryAgain =false;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_24hvpn_pay_product;
    }

    @Override
    protected void setupView(Bundle savedInstanceState) {
        // Read before initViews because the page-shown report there sends referrer.
        referrer= getIntent().getStringExtra("referrer");
        initViews();
        // initViews runs first, yet its dialog lambdas use homeViewModel safely because they read
        // the field only when a button is pressed.
        homeViewModel = ViewModelProviders.of(this).get(VpnHome24HViewModel.class);
        viewClickPressAnim();
        // Queries the account's existing purchases after initViews has registered this page on the
        // billing client; onSubResult is where this page handles them.
        GooglePlayHelper.getQueryPurchases();
    }


    private void initViews() {
        orderCheck24hvpnFaileDialog=new VpnCheckOrder24HFaileDialog(this);
        // Sends the server check again with the stored purchase and the saved server order id,
        // showing the loading dialog only while the activity is still alive.
        orderCheck24hvpnFaileDialog.setTayAgainListener(()->{
            orderCheck24hvpnFaileDialog.dismiss();
            if(!isFinishing()){
                loading24hvpnDialog.show(getResources().getString(R.string.welmetec_loading));
            }
            homeViewModel.getPayResultInfo(mType,mCode,mPurchase, AppWelmeTecSettings.INSTANCE.getApiorderid());
        });
        // Leaving from the failure dialog closes the page with the purchase left unverified.
        orderCheck24hvpnFaileDialog.setBackListener(()->{
            orderCheck24hvpnFaileDialog.dismiss();
            finish();
        });
        AnalyticsHelper.get().reportEventShowPremium("limit_free_server", "");
        AppsflyerHelper.get().reportBugVIPPageEvent();
        ApiReportHelper.get().reportPremiumPageEvent(referrer);

        recycler_view = findViewById(R.id.pay_ecycler_view);
        // A one-column grid, so products are laid out as a single vertical list.
        recycler_view.setLayoutManager
                (new GridLayoutManager(this,1));
        adapter = new VpnProduct24HListAdapter(this.getApplicationContext());
        adapter.setProductList(mPayProductList);
        recycler_view.setAdapter(adapter);
        // A tap only moves the highlight and selectPosition; the purchase starts only from the pay
        // button.
        adapter.setmClickListener((view, selectPosition) -> {
            this.selectPosition = selectPosition;
            adapter.select(selectPosition);
        });
        binding.pay24hvpnBack.setOnClickListener(this);
        binding.try24hvpnAgain.setOnClickListener(this);
        binding.btn24hvpnPay.setOnClickListener(this);

        // Each setter hands this activity to the client returned by getBillingClient, which is
        // shared at application level.
        WelmeTecApplication.Companion.getBillingClient().setOnCreateOrderClick(this);
        WelmeTecApplication.Companion.getBillingClient().setGoogleProductDetailFail(this);
        WelmeTecApplication.Companion.getBillingClient().setGooglePlayFailListener(this);
        WelmeTecApplication.Companion.getBillingClient().setGooglePlayListener(this);
        WelmeTecApplication.Companion.getBillingClient().setSureBugListener(this);
        WelmeTecApplication.Companion.getBillingClient().setSureBugFailListener(this);
        WelmeTecApplication.Companion.getBillingClient().setSubResultListener(this);

        WelmeTecApplication.Companion.getBillingClient().setOnGetPayListener(this);
        WelmeTecApplication.Companion.getBillingClient().setOnGetProductFailListener(this);
        loading24hvpnDialog=new VpnLoading24HDialog(this);

    }

    @Override
    protected void setupData() {
        // Cached list first: when it has items, the list and pay button are shown straight away,
        // with no server call.
        homeViewModel.loadFastProductList().observe(this, products -> {
            if (products != null && products.size() != 0) {
                binding.btn24hvpnPay.setVisibility(View.VISIBLE);
                binding.payEcyclerView.setVisibility(View.VISIBLE);
                binding.try24hvpnAgain.setVisibility(View.GONE);
                binding.error24hvpnTip.setVisibility(View.GONE);
                binding.not24hvpnNetwork.setVisibility(View.GONE);
                // The observed list becomes the page's own list, so the check flags set below are
                // what the adapter draws.
                mPayProductList=products;
                for (int i=0;i< mPayProductList.size();i++){
                    // Only the product whose id is "year" is flagged as checked, and it is the
                    // one bought without a tap.
                    if (mPayProductList.get(i).getThirdPartyId().equals("year")){
                        mPayProductList.get(i).setCheck(true);
                        selectPosition = i;
                    }else{
                        mPayProductList.get(i).setCheck(false);
                    }
                }
                adapter.setProductList(mPayProductList);
                // Setting the adapter again makes the recycler view redraw with the new list.
                recycler_view.setAdapter(adapter);
                // Asks the store for details of these products; onProductList copies the prices
                // and currency back onto the matching items.
                GooglePlayHelper.getGooglePayList(products);
            } else {
                // Empty cache: online, the list is fetched from the server with the loading dialog
                // shown; offline, the no-network image, text and try-again button are shown.
                if (NetUtils.isNetworkConnected(getApplication())) {
                   productData();
                } else {
                    binding.btn24hvpnPay.setVisibility(View.GONE);
                    binding.payEcyclerView.setVisibility(View.GONE);
                    binding.not24hvpnNetwork.setVisibility(View.VISIBLE);
                    binding.error24hvpnTip.setVisibility(View.VISIBLE);
                    binding.try24hvpnAgain.setVisibility(View.VISIBLE);
                    binding.not24hvpnNetwork.setBackgroundResource(R.drawable.no_network_24hvpn_img);
                    binding.error24hvpnTip.setText(getResources().getString(R.string.vpn_no_24h_network));
                }
            }
        });

        // Server product list: on success with items, the list is shown and saved to the cache; on
        // error, an image and text are chosen by connectivity at that moment.
        homeViewModel.getGetPayProductData().observe(this, payProducts -> {
            if (payProducts.isSuccessful()) {
                loading24hvpnDialog.dismiss();
                if (payProducts.getData() != null && payProducts.getData().size() != 0) {
                    binding.try24hvpnAgain.setVisibility(View.GONE);
                    binding.error24hvpnTip.setVisibility(View.GONE);
                    binding.not24hvpnNetwork.setVisibility(View.GONE);
                    for (int i = 0; i < payProducts.getData().size(); i++) {
                        // Each item with a non-empty discount overwrites the stored discount, so
                        // the last such item in the list decides it.
                        if(!TextUtils.isEmpty(payProducts.getData().get(i).getDiscount())) {
                            AppWelmeTecSettings.INSTANCE.setDiscount(payProducts.getData().get(i).getDiscount());
                        }
                        // Currency is blanked and the displayed price set to the server cost
                        // price; onProductList later replaces both with store values.
                        payProducts.getData().get(i).setDanwei("");
                        payProducts.getData().get(i).setPoint(payProducts.getData().get(i).getCostPrice());
                    }
                    // All cached products are deleted before the insert, so the cache holds only
                    // this response.
                    Room.Companion.getDb().getServerDao().deleteAllProduct();
                    Room.Companion.getDb().getServerDao().insertProduct(payProducts.getData());
                    mPayProductList=payProducts.getData();
                    for (int i=0;i< mPayProductList.size();i++){
                        if (mPayProductList.get(i).getThirdPartyId().equals("year")){
                            mPayProductList.get(i).setCheck(true);
                            selectPosition = i;
                        }else{
                            mPayProductList.get(i).setCheck(false);
                        }
                    }
                    adapter.setProductList(mPayProductList);
                    recycler_view.setAdapter(adapter);
                    binding.payEcyclerView.setVisibility(View.VISIBLE);
                    binding.btn24hvpnPay.setVisibility(View.VISIBLE);
                }
            }
            // A response may be both successful and in error per its flags; each flag is checked
            // on its own.
            if (payProducts.isError()) {
                loading24hvpnDialog.dismiss();
                binding.btn24hvpnPay.setVisibility(View.GONE);
                binding.payEcyclerView.setVisibility(View.GONE);
                binding.not24hvpnNetwork.setVisibility(View.VISIBLE);
                binding.error24hvpnTip.setVisibility(View.VISIBLE);
                binding.try24hvpnAgain.setVisibility(View.VISIBLE);
               if (!NetUtils.isNetworkConnected(getApplication())) {
                    binding.not24hvpnNetwork.setBackgroundResource(R.drawable.no_network_24hvpn_img);
                    binding.error24hvpnTip.setText(getResources().getString(R.string.vpn_no_24h_network));
                } else {
                    binding.not24hvpnNetwork.setBackgroundResource(R.drawable.try_again_24hvpn_img);
                    binding.error24hvpnTip.setText(getResources().getString(R.string.vpn_network_24h_error_try_again));
                }
                ApiReportHelper.get().reportApiErrorFail(payProducts.getCode()+">>"+payProducts.getMessage(), "api/v1/5S5/A4AE",
                        "main_page", "product_list");
            }
        });

        // Step two of a purchase, after the pay button has asked for a server order.
        homeViewModel.getCreateApiOrderData().observe(this, order -> {
            if (order.isSuccessful()){
                if (order.getData()!=null&&order.getData().getOrderId()!=null) {
                    // A null order id leaves the previously saved id in place, and that id is the
                    // one later checks and cancels use.
                    AppWelmeTecSettings.INSTANCE.setApiorderid(order.getData().getOrderId());
                }
                // Each new server order gets one fresh relaunch in onGooglePlayCancelORFail.
                gpBugAgain=false;
                // Fetches the store product for the tapped id; onCreateOrder takes the flow on
                // from there.
                GooglePlayHelper.getProduct(selectGPID);
                AnalyticsHelper.get().reportCreateApiOrder(selectGPID, "success");
                AppsflyerHelper.get().reportCreateApiOrder(selectGPID, "success");
                ApiReportHelper.get().reportCreateApiOrder(selectGPID, "success", "product_list");
            }
            // The store is never contacted when the server order fails; the user gets a toast and
            // the loading dialog closes.
            if (order.isError()){
                Toast.makeText(getApplication(), getResources().getString(R.string.vpn_create_24h_fail), Toast.LENGTH_LONG).show();
                loading24hvpnDialog.dismiss();
                AnalyticsHelper.get().reportCreateApiOrder(selectGPID, "failed>" + order.getCode() + ">>" + order.getMessage());
                AppsflyerHelper.get().reportCreateApiOrder(selectGPID, "failed>" + order.getCode() + ">>" + order.getMessage());
                ApiReportHelper.get().reportCreateApiOrder(selectGPID, "failed>" + order.getCode() + ">>" + order.getMessage(), "product_list");
                AnalyticsHelper.get().reportApiCreateOrderFail(order.getCode() + ">>" + order.getMessage());
                ApiReportHelper.get().createOrderFail(referrer, order.getCode() + ">>" + order.getMessage());
                AppsflyerHelper.get().reportEnterCreateOrderEvent(order.getCode() + ">>" + order.getMessage());
                ApiReportHelper.get().reportApiErrorFail(order.getCode()+">>"+order.getMessage(), "api/v1/yETn/xPf", "main_page","product_list");

            }
        });

        // Server check of a purchase, reached from onGooglePlaySuccess, onSubResult or the failure
        // dialog.
        homeViewModel.getGetPayResultData().observe(this, result -> {
            if (result.isSuccessful()){
                if (result.getData()!=null) {
                    loading24hvpnDialog.dismiss();
                    // Marks the order as checked and clears the saved order id and purchase id, so
                    // onSubResult does not recheck it on a later visit.
                    AppWelmeTecSettings.INSTANCE.setSaveOrder(true);
                    AppWelmeTecSettings.INSTANCE.setApiorderid("");
                    AppWelmeTecSettings.INSTANCE.setGpSubResult("");
                    // Status 0 only reports the result: the loading dialog closes and the page
                    // stays open with no VIP state set.
                    if (result.getData().getVipStatus()==0){
                        ApiReportHelper.get().reportNotifyEvent(referrer,"success",
                                "code>>"+result.getCode()+">>"+"vip状态>>"+result.getData().getVipStatus()+">>"+"到期时间>>"+result.getData().getVipExpire(),
                                mPurchase.getSkus().get(0),mPurchase.getOrderId(),AppWelmeTecSettings.INSTANCE.getApiorderid());
                    }else{
                        // Any non-zero status grants VIP: the expiry is stored, VIP state is set
                        // to 1, a toast is shown and the page closes.
                        AppWelmeTecSettings.INSTANCE.setVipshowfaster(true);
                        timeVip = result.getData().getVipExpire();
                        AnalyticsHelper.get().reportApiOrderVerification(selectGPID, "success" + ">" + result.getCode() + ">>vip状态>>" + result.getData().getVipStatus() + ">>到期时间>>" + result.getData().getVipExpire(), mPurchase.getOrderId(), AppWelmeTecSettings.INSTANCE.getOrderid());
                        AppsflyerHelper.get().reportApiOrderVerification(selectGPID, "success" + ">" + result.getCode() + ">>vip状态>>" + result.getData().getVipStatus() + ">>到期时间>>" + result.getData().getVipExpire(), mPurchase.getOrderId(), AppWelmeTecSettings.INSTANCE.getOrderid());
                        ApiReportHelper.get().reportApiOrderVerification(selectGPID, "success" + ">" + result.getCode() + ">>vip状态>>" + result.getData().getVipStatus() + ">>到期时间>>" + result.getData().getVipExpire(), mPurchase.getOrderId(), AppWelmeTecSettings.INSTANCE.getOrderid(), "product_list");
                        AnalyticsHelper.get().reportEventPremiumResult("success", "", mPurchase.getSkus().get(0), mPurchase.getOrderId(), AppWelmeTecSettings.INSTANCE.getApiorderid());
                        AnalyticsHelper.get().reportEventPremiumSuccess(AppWelmeTecSettings.INSTANCE.getGoogid(), mPurchase.getOrderId(), AppWelmeTecSettings.INSTANCE.getApiorderid());
                        AppsflyerHelper.get().reportBugVIPResultEvent("success", "", mPurchase.getSkus().get(0), mPurchase.getOrderId(), AppWelmeTecSettings.INSTANCE.getApiorderid());
                        AppsflyerHelper.get().reportBugVIPSuccessEvent(AppWelmeTecSettings.INSTANCE.getGoogid(), mPurchase.getOrderId(), AppWelmeTecSettings.INSTANCE.getApiorderid());
                        AppsflyerHelper.get().reportAfSubscribeEvent(TimeUtils.getDateToString(timeVip));
                        ApiReportHelper.get().reportPremiumEvent(referrer, "success", "", mPurchase.getSkus().get(0), mPurchase.getOrderId(), AppWelmeTecSettings.INSTANCE.getApiorderid());
                        ApiReportHelper.get().reportPremiumSuccessEvent(referrer, AppWelmeTecSettings.INSTANCE.getGoogid(), AppWelmeTecSettings.INSTANCE.getGpprice(), AppWelmeTecSettings.INSTANCE.getPricecode() + "", mPurchase.getOrderId(), AppWelmeTecSettings.INSTANCE.getApiorderid());
                        Toast.makeText(getApplication(), getResources().getString(R.string.vpn_bug_24h_success), Toast.LENGTH_LONG).show();
                        AppWelmeTecSettings.INSTANCE.setVipTime(timeVip);
                        AppWelmeTecSettings.INSTANCE.setVipState(1);
                        // With no saved email the register page opens on top, and this page still
                        // finishes.
                        if (TextUtils.isEmpty(AppWelmeTecSettings.INSTANCE.getEmail())) {
                            Intent intent = new Intent(getApplication(), VpnRegister24HPage.class);
                            intent.putExtra("referrer", "product_list");
                            startActivity(intent);
                        }
                        finish();
                    }
                }
            }
            // A failed check marks the order as not saved, which lets onSubResult recheck it on
            // the next visit.
            if (result.isError()){
                AppWelmeTecSettings.INSTANCE.setSaveOrder(false);
                // Failure reports go out only from the second failure of a fresh purchase: the
                // first failure has tryAgain false, and a recheck of an earlier order sets
                // checkLastOrder.
                if(tryAgain&&!checkLastOrder) {
                    AnalyticsHelper.get().reportApiOrderVerification(selectGPID, "failed>" + result.getCode() + ">>" + result.getMessage(), mPurchase.getOrderId(), AppWelmeTecSettings.INSTANCE.getOrderid());
                    AppsflyerHelper.get().reportApiOrderVerification(selectGPID, "failed>" + result.getCode() + ">>" + result.getMessage(), mPurchase.getOrderId(), AppWelmeTecSettings.INSTANCE.getOrderid());
                    ApiReportHelper.get().reportApiOrderVerification(selectGPID, "failed>" + result.getCode() + ">>" + result.getMessage(), mPurchase.getOrderId(), AppWelmeTecSettings.INSTANCE.getOrderid(), "product_list");
                    AnalyticsHelper.get().reportEventPremiumResult("failed", result.getCode() + ">>" + result.getMessage(), mPurchase.getSkus().get(0), mPurchase.getOrderId(), AppWelmeTecSettings.INSTANCE.getApiorderid());
                    AnalyticsHelper.get().reportApiCheckOrderFail(result.getCode() + ">>" + result.getMessage(), mPurchase.getOrderId());
                    AppsflyerHelper.get().reportBugVIPResultEvent("failed", result.getCode() + ">>" + result.getMessage(), mPurchase.getSkus().get(0), mPurchase.getOrderId(), AppWelmeTecSettings.INSTANCE.getApiorderid());
                    AppsflyerHelper.get().reportEnterCreateOrderEvent(result.getCode() + ">>" + result.getMessage());
                    ApiReportHelper.get().reportPremiumEvent(referrer, "failed", result.getCode() + ">>" + result.getMessage(), mPurchase.getSkus().get(0), mPurchase.getOrderId(), AppWelmeTecSettings.INSTANCE.getApiorderid());
                    ApiReportHelper.get().checkOrderFail(referrer, result.getCode() + ">>" + result.getMessage(), mPurchase.getOrderId(), AppWelmeTecSettings.INSTANCE.getOrderid());
                    ApiReportHelper.get().reportApiErrorFail(result.getCode() + ">>" + result.getMessage(), "api/v1/yETn/xPf", "main_page", "product_list");
                }
                // First failure: one automatic resend with the same purchase. Any later failure:
                // the loading dialog closes and the retry-or-back dialog opens.
                if(!tryAgain){
                    tryAgain=true;
                    homeViewModel.getPayResultInfo(mType, mCode, mPurchase, AppWelmeTecSettings.INSTANCE.getApiorderid());
                }else {
                    loading24hvpnDialog.dismiss();
                    orderCheck24hvpnFaileDialog.show("");
                }
            }

        });

        // Cancelling only closes the loading dialog; an error is also reported.
        homeViewModel.getCancelOrderData().observe(this, result -> {
            if (result.isSuccessful()){
                loading24hvpnDialog.dismiss();
            }
            if (result.isError()){
                loading24hvpnDialog.dismiss();
                ApiReportHelper.get().reportApiErrorFail(result.getCode()+">>"+result.getMessage(), "/api/v1/7uqT/Tz4",
                        "main_page", "product_list");
            }
        });

    }

    /**
     * Fetches the product list from the server; the getPayProductData observer handles the answer.
     */
    private void productData() {
        if(!isFinishing()) {
            loading24hvpnDialog.show(getResources().getString(R.string.welmetec_loading));
        }
        homeViewModel.getPayProductList();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pay_24hvpn_back:
                finish();
                break;
            case R.id.try_24hvpn_again:
                productData();
                break;
            case R.id.btn_24hvpn_pay:
                // Nothing happens while no product list is loaded.
                if (mPayProductList == null || mPayProductList.size() == 0) return;
                if(!isFinishing()) {
                    loading24hvpnDialog.show(getResources().getString(R.string.welmetec_loading));
                }
                // Without a tap, selectPosition is the "year" product's, as shown checked.
                payProductModel = mPayProductList.get(selectPosition);
                selectGPID = payProductModel.getThirdPartyId();
                // Only the server order is created here; selectGPID is kept in a field because the
                // order observer and the store callbacks need it later.
                homeViewModel.createApiOrder();
                AnalyticsHelper.get().reportClickPurchaseBtn(selectGPID);
                AppsflyerHelper.get().reportClickPurchaseBtn(selectGPID);
                ApiReportHelper.get().reportClickPurchaseBtn(selectGPID, "show_flow_premium");
                AnalyticsHelper.get().reportEventShowPremium(AppWelmeTecSettings.INSTANCE.getFreeTimes()+"", mPayProductList.get(selectPosition).getThirdPartyId());
                AppsflyerHelper.get().reportBugVIPPageClickEvent(mPayProductList.get(selectPosition).getThirdPartyId());
                ApiReportHelper.get().clickPremium(referrer,mPayProductList.get(selectPosition).getThirdPartyId());
                break;
        }
    }

    /**
     * Store product found for the selected id: its price is saved and the purchase is launched at
     * once.
     */
    @Override
    public void onCreateOrder(SkuDetails sku) {
        AppWelmeTecSettings.INSTANCE.setPricecode(sku.getPriceCurrencyCode());
        // Whole units only, through long division: a price of 4,990,000 micros gives 4,990,000 /
        // 1,000,000 = 4, saved as "4".
        AppWelmeTecSettings.INSTANCE.setGpprice(sku.getPriceAmountMicros()/1000000+"");
        mSkuDetails=sku;
        skuName=mSkuDetails.getSku();
        // oldSku and oldPurchaseToken are null unless onSubResult found an active acknowledged
        // subscription, which is how an existing subscriber's change is passed on.
        GooglePlayHelper.gpBugGoods(mSkuDetails, VpnPay24HProductPage.this,oldSku,oldPurchaseToken);
        AnalyticsHelper.get().reportProductDetailResult(sku.getSku(), "success");
        AppsflyerHelper.get().reportProductDetailResult(sku.getSku(), "success");
        ApiReportHelper.get().reportProductDetailResult(sku.getSku(), "success","product_list");
    }

    /**
     * The store product could not be fetched: the loading dialog closes, any message is toasted,
     * and the server order stays open.
     */
    @Override
    public void onGoogleGetDetailFail(int code, String message) {
        loading24hvpnDialog.dismiss();
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(getApplication(), message, Toast.LENGTH_LONG).show();
        }
        AnalyticsHelper.get().reportProductDetailResult(selectGPID, "fail>" + code);
        AppsflyerHelper.get().reportProductDetailResult(selectGPID, "fail>" + code);
            ApiReportHelper.get().reportProductDetailResult(selectGPID, "fail>" + code,"product_list");
    }

    /**
     * Relaunches with the product from the last onCreateOrder, without asking the server or the
     * store for anything new.
     */
    private void bugGP() {
        GooglePlayHelper.gpBugGoods(mSkuDetails,VpnPay24HProductPage.this,oldSku,oldPurchaseToken);
    }
    /**
     * Purchase completed in the store: it is kept in fields, acknowledged through sureBug, and
     * sent to the server for checking in the same step.
     */
    @Override
    public void onGooglePlaySuccess(int code, Purchase purchase, String type) {
        mPurchase = purchase;
        mType = type;
        mCode = code;
        // The store order id is saved until a successful server check clears it.
        AppWelmeTecSettings.INSTANCE.setGpSubResult(purchase.getOrderId());
        GooglePlayHelper.sureBug(purchase.getPurchaseToken());
        homeViewModel.getPayResultInfo(mType, mCode, mPurchase, AppWelmeTecSettings.INSTANCE.getApiorderid());
        AnalyticsHelper.get().reportPurchaseResult(skuName, "success", mPurchase.getOrderId(), AppWelmeTecSettings.INSTANCE.getOrderid());
        AppsflyerHelper.get().reportPurchaseResult(skuName, "success", mPurchase.getOrderId(), AppWelmeTecSettings.INSTANCE.getOrderid());
        ApiReportHelper.get().reportPurchaseResult(skuName, "success", mPurchase.getOrderId(), AppWelmeTecSettings.INSTANCE.getOrderid(),"product_list");
    }

    /**
     * Codes 2, 3, 5 and 6 get one relaunch. Trace: a first failure with code 3 has gpBugAgain
     * false, so it is set true and bugGP runs; a second failure runs the block above, which
     * cancels the server order and reports, while both branches below skip because gpBugAgain is
     * now true. Any other first failure cancels and reports at once.
     */
    @Override
    public void onGooglePlayCancelORFail(int code, String message) {
       if(gpBugAgain) {
           loading24hvpnDialog.dismiss();
           homeViewModel.cancelOrder(AppWelmeTecSettings.INSTANCE.getApiorderid(), skuName, "");
           AnalyticsHelper.get().reportPurchaseResult(skuName, "failed>" + code, "", AppWelmeTecSettings.INSTANCE.getOrderid());
           AppsflyerHelper.get().reportPurchaseResult(skuName, "failed>" + code, "", AppWelmeTecSettings.INSTANCE.getOrderid());
           ApiReportHelper.get().reportPurchaseResult(skuName, "failed>" + code, "", AppWelmeTecSettings.INSTANCE.getOrderid(), "product_list");
           AnalyticsHelper.get().reportEventPremiumResult("failed", code + ">>" + message, skuName, "", AppWelmeTecSettings.INSTANCE.getApiorderid());
           AppsflyerHelper.get().reportBugVIPResultEvent("failed", code + ">>" + message, skuName, "", AppWelmeTecSettings.INSTANCE.getApiorderid());
           ApiReportHelper.get().reportPremiumEvent(referrer, "failed", code + ">>" + message, skuName, "", AppWelmeTecSettings.INSTANCE.getApiorderid());
       }
        if (code == 2 || code == 3 || code == 5 || code == 6) {
            if (!gpBugAgain) {
                gpBugAgain = true;
                ApiReportHelper.get().reportRetryEvent(referrer, "failed", code + ">>" + message, skuName, "", AppWelmeTecSettings.INSTANCE.getApiorderid());
                bugGP();
            }
        } else {
            if (!gpBugAgain) {
                loading24hvpnDialog.dismiss();
                homeViewModel.cancelOrder(AppWelmeTecSettings.INSTANCE.getApiorderid(), skuName, "");
                AnalyticsHelper.get().reportPurchaseResult(skuName, "failed>" + code, "", AppWelmeTecSettings.INSTANCE.getOrderid());
                AppsflyerHelper.get().reportPurchaseResult(skuName, "failed>" + code, "", AppWelmeTecSettings.INSTANCE.getOrderid());
                ApiReportHelper.get().reportPurchaseResult(skuName, "failed>" + code, "", AppWelmeTecSettings.INSTANCE.getOrderid(), "product_list");
                AnalyticsHelper.get().reportEventPremiumResult("failed", code + ">>" + message, skuName, "", AppWelmeTecSettings.INSTANCE.getApiorderid());
                AppsflyerHelper.get().reportBugVIPResultEvent("failed", code + ">>" + message, skuName, "", AppWelmeTecSettings.INSTANCE.getApiorderid());
                ApiReportHelper.get().reportPremiumEvent(referrer, "failed", code + ">>" + message, skuName, "", AppWelmeTecSettings.INSTANCE.getApiorderid());
            }
        }

    }

    /**
     * Acknowledgement succeeded; mPurchase is always set before sureBug is called in this class,
     * so it is present here.
     */
    @Override
    public void onSureBug(int code) {
        ApiReportHelper.get().reportApiGgSuccess(mPurchase.getOrderId(),skuName,referrer,"product_list");
        AnalyticsHelper.get().reportSurePurchaseResult(skuName, "success", mPurchase.getOrderId(), AppWelmeTecSettings.INSTANCE.getOrderid());
        AppsflyerHelper.get().reportSurePurchaseResult(skuName, "success", mPurchase.getOrderId(), AppWelmeTecSettings.INSTANCE.getOrderid());
        ApiReportHelper.get().reportSurePurchaseResult(skuName, "success", mPurchase.getOrderId(), AppWelmeTecSettings.INSTANCE.getOrderid(), "product_list");

    }

    /**
     * Acknowledgement failed: the server order is cancelled, passing the store order id when there
     * is one and an empty string when there is not.
     */
    @Override
    public void onSureBugFailListener(int code) {
        if(mPurchase!=null&&!TextUtils.isEmpty(mPurchase.getOrderId())) {
            homeViewModel.cancelOrder(AppWelmeTecSettings.INSTANCE.getApiorderid(),skuName,mPurchase.getOrderId());
            AnalyticsHelper.get().reportSurePurchaseResult(skuName, "failed>" + code, mPurchase.getOrderId(), AppWelmeTecSettings.INSTANCE.getOrderid());
            AppsflyerHelper.get().reportSurePurchaseResult(skuName, "failed>" + code, mPurchase.getOrderId(), AppWelmeTecSettings.INSTANCE.getOrderid());
            ApiReportHelper.get().reportSurePurchaseResult(skuName, "failed>" + code, mPurchase.getOrderId(), AppWelmeTecSettings.INSTANCE.getOrderid(),"product_list");
        }else{
            homeViewModel.cancelOrder(AppWelmeTecSettings.INSTANCE.getApiorderid(),skuName,"");
            AnalyticsHelper.get().reportSurePurchaseResult(skuName, "failed>" + code, "", AppWelmeTecSettings.INSTANCE.getOrderid());
            AppsflyerHelper.get().reportSurePurchaseResult(skuName, "failed>" + code, "", AppWelmeTecSettings.INSTANCE.getOrderid());
            ApiReportHelper.get().reportSurePurchaseResult(skuName, "failed>" + code, "", AppWelmeTecSettings.INSTANCE.getOrderid(),"product_list");
        }
    }

    /**
     * Handles the account's existing purchases, and only when code is 0; just the first purchase
     * in the list is looked at.
     */
    @Override
    public void onSubResult(int code, List<Purchase> purchase, String type) {
        LogWelmeTecUtils.e("GP账号下订单信息："+code+">>>"+purchase);
            if(code==0){
                // An empty or null list clears the saved purchase id.
                if(purchase!=null&&purchase.size()!=0) {
                    LogWelmeTecUtils.e("GP账号下订单信息："+ purchase);
                    // Same path as a fresh purchase, but the check sends the saved order id from
                    // getOrderid instead of the server order id.
                    if (!purchase.get(0).isAcknowledged() && purchase.get(0).isAutoRenewing()) {// 确认有效订单
                        mType = type;
                        mCode = code;
                        mPurchase = purchase.get(0);
                        loading24hvpnDialog.show(getResources().getString(R.string.welmetec_loading));
                        GooglePlayHelper.sureBug(mPurchase.getPurchaseToken());
                        homeViewModel.getPayResultInfo(mType, mCode, mPurchase, AppWelmeTecSettings.INSTANCE.getOrderid());
                    } else if (purchase.get(0).isAcknowledged() && purchase.get(0).isAutoRenewing()) {// 已存在的订阅者，升级或降级
                         // Kept so the next launch replaces this subscription.
                         oldSku=purchase.get(0).getSkus().get(0);
                         oldPurchaseToken=purchase.get(0).getPurchaseToken();
                        // Rechecks only when an order id is saved and the last check did not
                        // succeed. Both flags are set so a failure goes straight to the dialog
                        // with no resend and no failure reports.
                        if(!TextUtils.isEmpty(AppWelmeTecSettings.INSTANCE.getOrderid())&&!AppWelmeTecSettings.INSTANCE.getSaveOrder()) {
                            tryAgain=true;
                            checkLastOrder=true;
                            mType = type;
                            mCode = code;
                            mPurchase = purchase.get(0);
                            loading24hvpnDialog.show(getResources().getString(R.string.welmetec_loading));
                            homeViewModel.getPayResultInfo(type, code, purchase.get(0), AppWelmeTecSettings.INSTANCE.getOrderid());

                        }
                    }else if (!purchase.get(0).isAutoRenewing()){
                        AppWelmeTecSettings.INSTANCE.setGpSubResult("");
                    }
                }else {
                    AppWelmeTecSettings.INSTANCE.setGpSubResult("");
                }
            }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Copies store details onto list items whose thirdPartyId equals the store product id; items
     * with no match keep their server values.
     */
    @Override
    public void onProductList(List<SkuDetails> skuDetails) {
        if (skuDetails.size() != 0) {
            for (int i=0;i<skuDetails.size();i++) {
                if(mPayProductList.size()!=0) {
                    for (int j = 0;j<mPayProductList.size();j++) {
                        if (skuDetails.get(i).getSku().equals(mPayProductList.get(j).getThirdPartyId())) {
                            mPayProductList.get(j).setCostPrice(skuDetails.get(i).getPrice());
                            // Checks the item only when its id is "year", matching the default
                            // that setupData chose.
                            mPayProductList.get(j).setCheck(skuDetails.get(i).getSku().equals("year"));
                            // Price in whole currency units: 4,990,000 micros gives 4.99, so with
                            // currency code USD the real money text reads "USD 4.99".
                            Double realM = (skuDetails.get(i).getPriceAmountMicros() / 1000000.0);
                            String danWei = skuDetails.get(i).getPriceCurrencyCode();
                            String money = realM + "";
                            mPayProductList.get(j).setRealMoney(danWei + " " + realM);
                            mPayProductList.get(j).setDanwei(danWei);
                            if (skuDetails.get(i).getSku().equals("year")) {
                                // monthly price, truncated to whole cents
                                Double yearPrice=((skuDetails.get(i).getPriceAmountMicros() / 10000L)/12L)/100.0;
                                mPayProductList.get(j).setPoint(yearPrice+"");
                            } else {
                                // Other products show their full price, not a monthly one.
                                mPayProductList.get(j).setPoint(money);
                            }
                        }
                    }
                }
            }
            // Runs even when no store product matched, which redraws the list unchanged.
            adapter.setProductList(mPayProductList);
            recycler_view.setAdapter(adapter);
        }
    }

    @Override
    public void onProductListFail() {

    }

/**
 * Shrinks the pay button to 95% while pressed and restores it on release or cancel.
 */
private void viewClickPressAnim() {
    binding.btn24hvpnPay.setOnTouchListener((v, event) -> {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            binding.btn24hvpnPay.setScaleX(0.95f);
            binding.btn24hvpnPay.setScaleY(0.95f);
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            binding.btn24hvpnPay.setScaleX(1f);
            binding.btn24hvpnPay.setScaleY(1f);
        }
        // Returning false leaves the touch unconsumed, so the button's click still reaches
        // onClick.
        return false;
    });
}
}
