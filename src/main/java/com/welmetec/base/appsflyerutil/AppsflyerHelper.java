/*
 * Builds AppsFlyer in-app events for guide pages, VPN connect and disconnect, purchases, login and
 * setting switches, and sends each one through a single reportEvent path. A lazily created
 * singleton holds the application context and the AppsFlyerLib instance; init must run first,
 * because reportEvent silently returns while the context is null. Most report methods fill a fresh
 * HashMap with keys from EventWelmetecName, often adding node, price or user data read from
 * AppWelmeTecSettings.INSTANCE at call time, then pass it on. Events without parameters go through
 * the one-argument reportEvent, which sends an empty map.
 */
package com.welmetec.base.appsflyerutil;

import android.content.Context;

import com.android.support.Logger;
import com.appsflyer.AppsFlyerLib;
import com.appsflyer.attribution.AppsFlyerRequestListener;
import com.welmetec.base.model.Server24hvpnCountryNodeModel;
import com.welmetec.base.settings.AppWelmeTecSettings;
import com.welmetec.base.utils.NetUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * AppsFlyer 事件上报
 */
public class AppsflyerHelper {

    /**
     * Volatile so that the double-checked locking in get never hands another thread a reference to
     * a helper whose constructor has not finished.
     */
    private static volatile AppsflyerHelper instance;

    /**
     * Application context set by init; while it is null every event is dropped in reportEvent.
     */
    private Context context;
    /**
     * Cached AppsFlyerLib instance, filled by init through getAnalytics and reused for every
     * logEvent call.
     */
    private AppsFlyerLib analytics;



    /**
     * Private so that instances come only from get.
     */
    private AppsflyerHelper() {
    }

    public static AppsflyerHelper get() {
        // The first unlocked check skips synchronization once the instance exists; the second
        // check inside the lock stops two threads that both saw null from creating two helpers.
        if (instance == null) {
            synchronized (AppsflyerHelper.class) {
                if (instance == null) {
                    instance = new AppsflyerHelper();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        // Keeps the application context rather than the one passed in, so an Activity given here
        // is not held for the life of the singleton. Calling init again replaces the stored
        // context.
        this.context = context.getApplicationContext();
        analytics = this.getAnalytics();
    }

    private AppsFlyerLib getAnalytics() {
        // Fetched on the first call and reused afterwards, so reportEvent still gets an instance
        // even if analytics is read before init sets it.
        if (analytics == null) {
            analytics = AppsFlyerLib.getInstance();
        }
        return analytics;
    }

    /*************************************[引导页]*************************************/
    /**
     * 引导页点击签到
     */
    public void reportEventGuidePageSign() {
        this.reportEvent(EventWelmetecName.GUIDECLICKSIGN);
    }


    /**
     * 引导页点击Premium
     * @param page  页面
     */
    public void reportEventGuidePagePremium(String page) {
        // The page is put under the literal key "page", not a constant from EventWelmetecName.
        Map<String, Object> map = new HashMap<>();
        map.put("page",page);
        this.reportEvent(EventWelmetecName.GUIDECLICKPERMIUM, map);
    }

    public void reportEventShowGuidePage() {
        this.reportEvent(EventWelmetecName.GUIDEPAGESHOW);
    }

    public void reportEventGuidePageSkip() {
        this.reportEvent(EventWelmetecName.GUIDECLICKSKIP);
    }

    public void reportEventGuidePageClose() {
        this.reportEvent(EventWelmetecName.GUIDECOSEBTN);
    }

    /**
     * Central sender used by every other report method. A null context, meaning init has not run,
     * drops the event with no log. A null map becomes an empty one, so the library always receives
     * a map.
     */
    public void reportEvent(String eventname,Map<String,Object> eventValue){
        // Copied into final locals because the anonymous listener below reads the name and map
        // when it logs.
        final String key=eventname;
        final Map<String,Object> finalMap;
        if(null==context)return;
        if(eventValue==null){
            finalMap=new HashMap<>();
        }else {
            finalMap=eventValue;
        }
        this.getAnalytics().logEvent(context, key, finalMap, new AppsFlyerRequestListener() {
            @Override
            public void onSuccess() {
                // Success is logged at error level with the event name followed by the map
                // contents.
                Logger.e("AppsFlyerLib==onSuccess:"+key+finalMap);
            }

            @Override
            public void onError(int i, String s) {
                // Only a fixed message is logged; the error code i and text s from the library are
                // discarded.
                Logger.e("AppsFlyerLib onError");
            }
        });
    }

    /**========================VPN连接上报事件=======================*/

    public void reportVPNConnectEvent(String result,String reason,String contimes,String linktimes ,String responetime,int vipType){
        // Node, protocol and network fields are read from AppWelmeTecSettings at call time. They
        // describe whatever node is stored then, not one passed in.
        Map<String, Object> map = new HashMap<>();
        // Result, reason and the three timing strings are stored exactly as passed, including
        // null. The caller chooses their format.
        map.put(EventWelmetecName.RESULT,result);
        map.put(EventWelmetecName.REASON,reason);
        map.put(EventWelmetecName.CONST_TIME,contimes);
        map.put(EventWelmetecName.REQUEST_TIME,linktimes);
        map.put(EventWelmetecName.CONNECT_TIME,responetime);
        // Protocol is turned into a String by concatenation here. The disconnect event stores the
        // raw getServerType value instead, so the same key can carry different value types in the
        // two events.
        map.put(EventWelmetecName.PROTOCOL,""+AppWelmeTecSettings.INSTANCE.getServerType());
        map.put(EventWelmetecName.NODE_COUNTRY,AppWelmeTecSettings.INSTANCE.getServerName());
        map.put(EventWelmetecName.NODE_PORT,AppWelmeTecSettings.INSTANCE.getNodePort());
        map.put(EventWelmetecName.NODE_IP,AppWelmeTecSettings.INSTANCE.getNodeaddress());
        // Network state is read with the stored context, and this call runs before reportEvent
        // checks that context for null.
        map.put(EventWelmetecName.NETWORK,NetUtils.getNetworkState(context));
        // Only vipType 1 counts as premium. 0, 2, -1 or any other value is reported as free.
        if(vipType==1){
            map.put(EventWelmetecName.USER_TYPE,"premium");

        }else {
            map.put(EventWelmetecName.USER_TYPE,"free");

        }
        this.reportEvent(EventWelmetecName.CONNECT_VPN,map);
    }
    /**
     * VPN断开上报
     * @param result
     * @param reason
     * @param vipType
     * @param pinf
     */
    public void reportVPNDisConnectEvent(String result,String reason,int vipType,Server24hvpnCountryNodeModel pinf){
        Map<String, Object> map = new HashMap<>();
        map.put(EventWelmetecName.RESULT,result);
        map.put(EventWelmetecName.REASON,reason);
        // The disconnect type is taken from settings, so it reflects whatever value is stored when
        // this method runs.
        map.put(EventWelmetecName.DISTYPE,AppWelmeTecSettings.INSTANCE.getDisvpntype());
        // Raw value, not concatenated into a String as in reportVPNConnectEvent.
        map.put(EventWelmetecName.PROTOCOL,AppWelmeTecSettings.INSTANCE.getServerType());
        map.put(EventWelmetecName.NODE_COUNTRY,AppWelmeTecSettings.INSTANCE.getServerName());
        map.put(EventWelmetecName.NODE_PORT,AppWelmeTecSettings.INSTANCE.getNodePort());
        map.put(EventWelmetecName.NODE_IP,AppWelmeTecSettings.INSTANCE.getNodeaddress());
        if(vipType==1){
            map.put(EventWelmetecName.USER_TYPE,"premium");
        }else {
            map.put(EventWelmetecName.USER_TYPE,"free");
        }
        this.reportEvent(EventWelmetecName.DISCONNECTED_VPN,map);
    }

    /**
     *-------------------------------买量页埋点--------------
     */
    /**
     * 点击会员引导位
     * @param position     入口位置
     */
    public void reportEnterBugVIPEvent(String position){
        Map<String, Object> map = new HashMap<>();
        map.put(EventWelmetecName.POSITION,position);
        // Each premium guide, premium page and premium click event tags free_trial_type with the
        // fixed limit_free_server value.
        map.put(EventWelmetecName.FREE_TRIAL_TYPE, EventWelmetecName.LIMIT_FREE_SERVER);
        this.reportEvent(EventWelmetecName.PREMIUM_GUIDE,map);
    }

    //进入购买会员页
    public void reportBugVIPPageEvent(){
        Map<String, Object> map = new HashMap<>();
        map.put(EventWelmetecName.FREE_TRIAL_TYPE, EventWelmetecName.LIMIT_FREE_SERVER);
        this.reportEvent(EventWelmetecName.PREMIUM_PAGE,map);
    }

    //购买会员页面点击
    public void reportBugVIPPageClickEvent(String classname){
        Map<String, Object> map = new HashMap<>();
        map.put(EventWelmetecName.FREE_TRIAL_TYPE, EventWelmetecName.LIMIT_FREE_SERVER);
        // The class name passed in is sent under the sku key.
        map.put(EventWelmetecName.SKU,classname);
        this.reportEvent(EventWelmetecName.CLICK_PREMIUM,map);
    }
    /**
     * 购买会员结果
     * @param result
     * @param reason
     * @param sku
     * @param orderId
     * @param apiOrderId
     */
    public void reportBugVIPResultEvent(String result,String reason,String sku,String orderId,String apiOrderId){
        // Order id and API order id go under separate keys, so both the store order and the
        // backend order appear on the same event.
        Map<String, Object> map = new HashMap<>();
        map.put(EventWelmetecName.RESULT,result);
        map.put(EventWelmetecName.REASON,reason);
        map.put(EventWelmetecName.SKU,sku);
        map.put(EventWelmetecName.ORDERID,orderId);
        map.put(EventWelmetecName.APIORDERID,apiOrderId);
        this.reportEvent(EventWelmetecName.PURCHASE_PREMIUM,map);
    }

    /**
     * 购买会员成功
     * @param productId
     * @param orderId
     * @param apiOrderId
     */
    public void reportBugVIPSuccessEvent(String productId,String orderId,String apiOrderId){
        Map<String, Object> map = new HashMap<>();
        map.put(EventWelmetecName.PRODUCT_ID,productId);
        // Price and currency come from settings at call time, so they describe the most recently
        // stored price, not one looked up by productId.
        map.put(EventWelmetecName.PRICE,AppWelmeTecSettings.INSTANCE.getGpprice());
        map.put(EventWelmetecName.CURENCY,AppWelmeTecSettings.INSTANCE.getPricecode());
        map.put(EventWelmetecName.ORDERID,orderId);
        map.put(EventWelmetecName.APIORDERID,apiOrderId);
        this.reportEvent(EventWelmetecName.PURCHASE_PREMIUM_SUCCESS,map);
    }

    /**
     * 注册上报
     * @param result
     * @param reason
     */
    public void reportRegisterEvent(String result,String reason) {
        Map<String, Object> map = new HashMap<>();
        map.put(EventWelmetecName.RESULT,result);
        map.put(EventWelmetecName.REASON,reason);
        this.reportEvent(EventWelmetecName.REGISTER,map);
    }
    /**
     * 登录上报
     * @param result
     * @param reason
     */
    public void reportLoginEvent(String result,String reason) {
        Map<String, Object> map = new HashMap<>();
        map.put(EventWelmetecName.RESULT,result);
        map.put(EventWelmetecName.REASON,reason);
        this.reportEvent(EventWelmetecName.LOGIN,map);
    }


    /**
     * Af_Subscribe
     * @param expirationDate
     */
    public void reportAfSubscribeEvent(String expirationDate) {
        // Uses a literal event name and literal keys instead of EventWelmetecName. new_subscription
        // is always true and both coupon fields are always empty strings.
        Map<String, Object> map = new HashMap<>();
        map.put("new_subscription",true);
        map.put("af_coupon_code","");
        map.put("coupon_code_value","");
        // Revenue and currency are read from the same settings fields as purchase_premium_success.
        map.put("af_revenue",AppWelmeTecSettings.INSTANCE.getGpprice());
        map.put("af_currency",AppWelmeTecSettings.INSTANCE.getPricecode());
        map.put("subscription_method","Google Play");
        map.put("expiration_date",expirationDate);
        this.reportEvent("af_subscribe",map);
    }
    /**
     * 创建失败
     * @param reason
     */
    public void reportEnterCreateOrderEvent(String reason){
        Map<String, Object> map = new HashMap<>();
        map.put(EventWelmetecName.REASON,reason);
        // Adds the current network state, read with the stored context, next to the failure
        // reason.
        map.put(EventWelmetecName.NETWORK,NetUtils.getNetworkState(context));
        this.reportEvent(EventWelmetecName.ORDER_FAIL,map);
    }

    /**
     * 自动连接开或关
     * @param result
     */
    public void reportEnterAutoEvent(String result){
        Map<String, Object> map = new HashMap<>();
        // The on or off value of the switch travels under the generic result key.
        map.put(EventWelmetecName.RESULT,result);
        this.reportEvent(EventWelmetecName.SWITCH_AUTO_CONNECT,map);

    }
    //协议切换事件
    public void selectProtocal(String protocalNum){
        Map<String, Object> map = new HashMap<>();
        // The protocol number also travels under the generic result key, not under PROTOCOL.
        map.put(EventWelmetecName.RESULT,protocalNum);
        this.reportEvent(EventWelmetecName.SWITCH_PROTOCOL,map);
    }

    /**
     * 上报无参数事件
     */
    public void reportEvent(String event){
        get().reportEvent(event,null);
    }
    /**
     * 点击购买按钮事件
     */
    public void reportClickPurchaseBtn(String sku){
        Map<String, Object> map = new HashMap<>();
        map.put(EventWelmetecName.SKU,sku);
        // Each of the order-flow events from here down carries the stored user id next to the sku.
        map.put(EventWelmetecName.USERID,AppWelmeTecSettings.INSTANCE.getUserId());
        this.reportEvent(EventWelmetecName.CLICK_PURCHASE_BTN,map);
    }
    /**
     * 创建开单结果事件
     */
    public void reportCreateApiOrder(String sku,String result){
        Map<String, Object> map = new HashMap<>();
        map.put(EventWelmetecName.SKU,sku);
        map.put(EventWelmetecName.RESULT,result);
        map.put(EventWelmetecName.USERID,AppWelmeTecSettings.INSTANCE.getUserId());
        // Sent under create_order_result, not create_order_fail, which reportEnterCreateOrderEvent
        // uses.
        this.reportEvent(EventWelmetecName.CREATE_API_ORDER,map);
    }
    /**
     * 订阅商品的结果事件
     * @param sku              sku/null
     * @param result       success/fail
     */
    public void reportProductDetailResult(String sku,String result){
        Map<String,Object> map=new HashMap<>();
        // Per the parameter docs, sku may be null when detail lookup fails; HashMap keeps the null
        // value and passes it on to logEvent.
        map.put(EventWelmetecName.SKU,sku);
        map.put(EventWelmetecName.RESULT,result);
        map.put(EventWelmetecName.USERID,AppWelmeTecSettings.INSTANCE.getUserId());
        this.reportEvent(EventWelmetecName.PRODUCT_DETAIL_RESULT,map);
    }
    /**
     * 商品完成购买后的事件
     * @param sku               sku/null
     * @param result        success/fail
     * @param orderId       order/null
     * @param apiOrderId    apiOrder id /null
     */
    public void reportPurchaseResult(String sku,String result,String orderId,String apiOrderId){
        // sku, orderId and apiOrderId may each be null per the parameter docs; they are stored as
        // given.
        Map<String,Object> map=new HashMap<>();
        map.put(EventWelmetecName.SKU,sku );
        map.put(EventWelmetecName.USERID,AppWelmeTecSettings.INSTANCE.getUserId());
        map.put(EventWelmetecName.RESULT,result);
        map.put(EventWelmetecName.ORDERID,orderId);
        map.put(EventWelmetecName.APIORDERID,apiOrderId);
        this.reportEvent(EventWelmetecName.PURCHASE_RESULT,map);
    }
    /**
     * 商品结果服务器验证的事件
     */
    public void reportSurePurchaseResult(String sku,String result,String orderId,String apiOrderId){
        // Same five keys as reportPurchaseResult; only the event name differs, which keeps the
        // server check apart from the client purchase result.
        Map<String,Object> map=new HashMap<>();
        map.put(EventWelmetecName.SKU,sku );
        map.put(EventWelmetecName.RESULT,result);
        map.put(EventWelmetecName.USERID,AppWelmeTecSettings.INSTANCE.getUserId());
        map.put(EventWelmetecName.ORDERID,orderId);
        map.put(EventWelmetecName.APIORDERID,apiOrderId);
        this.reportEvent(EventWelmetecName.SURE_PURCHASE_RESULT,map);
    }
    /**
     *APi接口验证订单结果数据
     */
    public void reportApiOrderVerification(String sku,String result,String orderId,String apiOrderId){
        // The same payload again under api_order_verification.
        Map<String,Object> map=new HashMap<>();
        map.put(EventWelmetecName.SKU,sku );
        map.put(EventWelmetecName.RESULT,result);
        map.put(EventWelmetecName.USERID,AppWelmeTecSettings.INSTANCE.getUserId());
        map.put(EventWelmetecName.ORDERID,orderId);
        map.put(EventWelmetecName.APIORDERID,apiOrderId);
        this.reportEvent(EventWelmetecName.API_ORDER_VERIFICATION,map);
    }

    /**
     * 显示二次引导页
     */
    public void reportEventShowSecondGuidePage() {
        // Second guide events carry no parameters and use the one-argument reportEvent.
        this.reportEvent(EventWelmetecName.SHOWSECONDGUIDE);
    }

    /**
     * 点击二次引导页的会员按钮
     */
    public void reportEventClickSecondGuidePremiumBtn() {
        this.reportEvent(EventWelmetecName.CLICKSECONDBTN);
    }

    /**
     * 点击二次引导页的签到按钮
     */
    public void reportEventClickSecondGuideSignBtn() {
        this.reportEvent(EventWelmetecName.CLICKSECONDSIGNBTN);
    }

    /**
     * 点击二次引导页的关闭
     */
    public void reportEventClickSecondGuideCloseBtn() {
        this.reportEvent(EventWelmetecName.CLOSESECOND);
    }

    /**
     * Flow pop-up and flow premium events carry no parameters.
     */
    public void reportEventShowFlowPop() {
        this.reportEvent(EventWelmetecName.SHOWFLOWPOP);
    }
    public void reportEventClickReceiveBtn() {
        this.reportEvent(EventWelmetecName.CLICKRECEIVEFLOWBTN);
    }
    public void reportEventClickMainFlow() {
        this.reportEvent(EventWelmetecName.CLICKMAINFLOW);
    }
    /**
     * Sends show_flow_premium, the same string PUSH_SHOW_FLOW_PREMIUM holds.
     */
    public void reportEventShowFlowPremium() {
        this.reportEvent(EventWelmetecName.SHOWFLOWPREMIUM);
    }
    public void reportEventCloseFlowPremium() {
        this.reportEvent(EventWelmetecName.CLOSEFLOWPREMIUM);
    }
    public void reportEventClickFlowPremium() {
        this.reportEvent(EventWelmetecName.CLICKFLOWPREMIUMBTN);
    }
    /**
     * Sends flow_run_out, the same string FLOW_RUN_OUT holds.
     */
    public void reportEventFlowRunOut() {
        this.reportEvent(EventWelmetecName.FLOWRUNOUT);
    }
}
