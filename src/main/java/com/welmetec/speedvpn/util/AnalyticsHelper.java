/*
 * Builds analytics events for the app's screens and flows and hands each one, as an event name
 * plus a parameter map, to AppsflyerHelper.reportEvent. A lazily created singleton from get() is
 * the entry point. Each public method either sends a bare event through reportEvent with null
 * params or fills a fresh HashMap and calls send. Several maps also take the user id, server type
 * and name, or price and currency from AppWelmeTecSettings at the moment of the call, so those
 * values reflect the current settings rather than the caller's arguments.
 */
package com.welmetec.speedvpn.util;

import com.welmetec.base.appsflyerutil.AppsflyerHelper;
import com.welmetec.base.appsflyerutil.EventWelmetecName;
import com.welmetec.base.settings.AppWelmeTecSettings;

import java.util.HashMap;
import java.util.Map;

/**
 * 统计事件上报（//fb）
 * Each event is built here with its parameters and sent through the analytics SDK the app
 * already has (AppsflyerHelper.reportEvent). No other SDK is used, so these events reach the
 * same place as the AppsFlyer ones the callers send next to them.
 */
public class AnalyticsHelper {

    /**
     * volatile, so the double-checked lock in get() cannot let another thread see a partly built
     * instance.
     */
    private static volatile AnalyticsHelper instance;

    private AnalyticsHelper() {
    }

    public static AnalyticsHelper get() {
        // The first check skips the lock once the instance exists. The second check, inside the
        // lock, stops two threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (AnalyticsHelper.class) {
                if (instance == null) {
                    instance = new AnalyticsHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Every report ends here.
     */
    private void send(String eventName, Map<String, Object> params) {
        // No copy or check is made here; the map goes as built, and null params pass through
        // unchanged.
        AppsflyerHelper.get().reportEvent(eventName, params);
    }

    public void reportEvent(String eventName) {
        send(eventName, null);
    }

    /**
     * Shared parameter set for the order-result events: sku, result, both order ids and the user
     * id read from settings at call time. It returns a new mutable HashMap, so callers can add
     * more keys.
     */
    private Map<String, Object> order(String sku, String result, String orderId, String apiOrderId) {
        Map<String, Object> map = new HashMap<>();
        map.put(EventWelmetecName.SKU, sku);
        map.put(EventWelmetecName.RESULT, result);
        map.put(EventWelmetecName.USERID, AppWelmeTecSettings.INSTANCE.getUserId());
        map.put(EventWelmetecName.ORDERID, orderId);
        map.put(EventWelmetecName.APIORDERID, apiOrderId);
        return map;
    }

    /*************************************[启动]*************************************/
    public void reportLaunchEvent() {
        // Launch is a bare event: reportEvent sends it with no parameters.
        reportEvent(EventWelmetecName.LAUNCH_APP);
    }

    /**
     * Takes the user id from the caller rather than from settings, unlike the purchase events.
     */
    public void reportOauthTokenSuccessEvent(String userId) {
        Map<String, Object> map = new HashMap<>();
        map.put(EventWelmetecName.USERID, userId);
        send(EventWelmetecName.OAUTH_TOKEN_SUCCESS, map);
    }

    public void reportApiFail(String reason, String apiName) {
        Map<String, Object> map = new HashMap<>();
        map.put(EventWelmetecName.REASON, reason);
        map.put(EventWelmetecName.APINAME, apiName);
        send(EventWelmetecName.REPORT_API_ERROR_FAIL, map);
    }

    /*************************************[引导页]*************************************/
    public void reportEventShowGuidePage() {
        // The guide-page events in this block carry no parameters.
        reportEvent(EventWelmetecName.GUIDEPAGESHOW);
    }

    public void reportEventGuidePageSign() {
        reportEvent(EventWelmetecName.GUIDECLICKSIGN);
    }

    public void reportEventGuidePageSkip() {
        reportEvent(EventWelmetecName.GUIDECLICKSKIP);
    }

    public void reportEventGuidePageClose() {
        reportEvent(EventWelmetecName.GUIDECOSEBTN);
    }

    public void reportEventGuidePagePremium(String page) {
        Map<String, Object> map = new HashMap<>();
        // Uses a literal "page" key instead of an EventWelmetecName constant.
        map.put("page", page);
        send(EventWelmetecName.GUIDECLICKPERMIUM, map);
    }

    public void reportEventShowSecondGuidePage() {
        reportEvent(EventWelmetecName.SHOWSECONDGUIDE);
    }

    public void reportEventClickSecondGuidePremiumBtn() {
        reportEvent(EventWelmetecName.CLICKSECONDBTN);
    }

    public void reportEventClickSecondGuideSignBtn() {
        reportEvent(EventWelmetecName.CLICKSECONDSIGNBTN);
    }

    public void reportEventClickSecondGuideCloseBtn() {
        reportEvent(EventWelmetecName.CLOSESECOND);
    }

    /**
     * 会员引导位
     */
    public void reportGuideEvent(String position, String type) {
        // The type value is sent under the free-trial key.
        Map<String, Object> map = new HashMap<>();
        map.put(EventWelmetecName.POSITION, position);
        map.put(EventWelmetecName.FREE_TRIAL_TYPE, type);
        send(EventWelmetecName.PREMIUM_GUIDE, map);
    }

    /**
     * 连接结果弹窗: 0 成功弹窗展示, 1 成功弹窗点击, 2 失败弹窗展示, 3 失败弹窗点击
     */
    public void reportEventShowPop(String reason, int code) {
        Map<String, Object> map = new HashMap<>();
        map.put(EventWelmetecName.REASON, reason);
        // code picks the event: 0, 1 and 2 map to their own names, and any other value, 3 or not,
        // falls to CLICK_FAILED_POP. For example, code 5 is reported as a failed-pop click. The
        // reason goes with each event.
        switch (code) {
            case 0:
                send(EventWelmetecName.SHOW_SUCCESS_POP, map);
                break;
            case 1:
                send(EventWelmetecName.CLICK_SUCCESS_POP, map);
                break;
            case 2:
                send(EventWelmetecName.SHOW_FAILED_POP, map);
                break;
            default:
                send(EventWelmetecName.CLICK_FAILED_POP, map);
                break;
        }
    }

    public void reportEventSidebar(String item) {
        Map<String, Object> map = new HashMap<>();
        // The clicked item is sent under RESULT.
        map.put(EventWelmetecName.RESULT, item);
        send(EventWelmetecName.SIDE_BAR, map);
    }

    /*************************************[账号]*************************************/
    /**
     * @param type 1 登录, 0 注册
     */
    public void reportEventRegister(String result, String reason, int type) {
        Map<String, Object> map = new HashMap<>();
        map.put(EventWelmetecName.RESULT, result);
        map.put(EventWelmetecName.REASON, reason);
        // type 1 sends LOGIN; any other value, 0 included, sends REGISTER.
        send(type == 1 ? EventWelmetecName.LOGIN : EventWelmetecName.REGISTER, map);
    }

    /*************************************[VPN]*************************************/
    public void reportVPNConnectEvent(String result, String reason, String totalTime, String nodeTime, String connectTime, int vipState) {
        Map<String, Object> map = new HashMap<>();
        map.put(EventWelmetecName.RESULT, result);
        map.put(EventWelmetecName.REASON, reason);
        // totalTime, nodeTime and connectTime go under CONST_TIME, REQUEST_TIME and CONNECT_TIME
        // as the strings given; nothing here computes or checks them.
        map.put(EventWelmetecName.CONST_TIME, totalTime);
        map.put(EventWelmetecName.REQUEST_TIME, nodeTime);
        map.put(EventWelmetecName.CONNECT_TIME, connectTime);
        // Concatenating with "" turns the server type into a string whatever its type.
        map.put(EventWelmetecName.PROTOCOL, "" + AppWelmeTecSettings.INSTANCE.getServerType());
        // The node country is the server name stored in settings, not a value from the caller.
        map.put(EventWelmetecName.NODE_COUNTRY, AppWelmeTecSettings.INSTANCE.getServerName());
        // Only vipState 1 counts as premium; 0, 2 or any other value is reported as free.
        map.put(EventWelmetecName.USER_TYPE, vipState == 1 ? "premium" : "free");
        send(EventWelmetecName.CONNECT_VPN, map);
    }

    public void reportVPNDisConEvent(String result, String reason, int vipState) {
        Map<String, Object> map = new HashMap<>();
        map.put(EventWelmetecName.RESULT, result);
        map.put(EventWelmetecName.REASON, reason);
        map.put(EventWelmetecName.NODE_COUNTRY, AppWelmeTecSettings.INSTANCE.getServerName());
        map.put(EventWelmetecName.USER_TYPE, vipState == 1 ? "premium" : "free");
        send(EventWelmetecName.DISCONNECTED_VPN, map);
    }

    public void reportEventChangeServer(String vpnStatus, String downFlow, String upFlow, String nodeId) {
        Map<String, Object> map = new HashMap<>();
        map.put(EventWelmetecName.VPNSTATUS, vpnStatus);
        // These three keys are literals rather than EventWelmetecName constants, and the flows and
        // node id pass through as given.
        map.put("download_speed", downFlow);
        map.put("upload_speed", upFlow);
        map.put("server_id", nodeId);
        send(EventWelmetecName.CLICK_CHANGE_SERVER, map);
    }

    public void reportEventSwitchAuto(String result) {
        Map<String, Object> map = new HashMap<>();
        map.put(EventWelmetecName.RESULT, result);
        send(EventWelmetecName.SWITCH_AUTO_CONNECT, map);
    }

    public void reportEventSwitchProtocol(String protocolName) {
        Map<String, Object> map = new HashMap<>();
        // The protocol name is sent under the RESULT key.
        map.put(EventWelmetecName.RESULT, protocolName);
        send(EventWelmetecName.SWITCH_PROTOCOL, map);
    }

    /*************************************[流量]*************************************/
    public void reportEventShowFlowPop() {
        // Each traffic event below is sent without parameters.
        reportEvent(EventWelmetecName.SHOWFLOWPOP);
    }

    public void reportEventClickReceiveBtn() {
        reportEvent(EventWelmetecName.CLICKRECEIVEFLOWBTN);
    }

    public void reportEventClickMainFlow() {
        reportEvent(EventWelmetecName.CLICKMAINFLOW);
    }

    public void reportEventShowFlowPremium() {
        reportEvent(EventWelmetecName.SHOWFLOWPREMIUM);
    }

    public void reportEventCloseFlowPremium() {
        reportEvent(EventWelmetecName.CLOSEFLOWPREMIUM);
    }

    public void reportEventFlowRunOut() {
        reportEvent(EventWelmetecName.FLOWRUNOUT);
    }

    /*************************************[购买]*************************************/
    public void reportEventShowPremium(String position, String sku) {
        Map<String, Object> map = new HashMap<>();
        // Position and sku come from the caller; no user id is added here.
        map.put(EventWelmetecName.POSITION, position);
        map.put(EventWelmetecName.SKU, sku);
        send(EventWelmetecName.PREMIUM_PAGE, map);
    }

    public void reportClickPurchaseBtn(String sku) {
        Map<String, Object> map = new HashMap<>();
        map.put(EventWelmetecName.SKU, sku);
        // The user id comes from settings at call time.
        map.put(EventWelmetecName.USERID, AppWelmeTecSettings.INSTANCE.getUserId());
        send(EventWelmetecName.CLICK_PURCHASE_BTN, map);
    }

    public void reportCreateApiOrder(String sku, String result) {
        Map<String, Object> map = new HashMap<>();
        // Same keys as reportClickPurchaseBtn plus the result.
        map.put(EventWelmetecName.SKU, sku);
        map.put(EventWelmetecName.RESULT, result);
        map.put(EventWelmetecName.USERID, AppWelmeTecSettings.INSTANCE.getUserId());
        send(EventWelmetecName.CREATE_API_ORDER, map);
    }

    /**
     * Only the reason is sent, with no sku or user id.
     */
    public void reportApiCreateOrderFail(String reason) {
        Map<String, Object> map = new HashMap<>();
        map.put(EventWelmetecName.REASON, reason);
        send(EventWelmetecName.ORDER_FAIL, map);
    }

    public void reportProductDetailResult(String sku, String result) {
        Map<String, Object> map = new HashMap<>();
        map.put(EventWelmetecName.SKU, sku);
        map.put(EventWelmetecName.RESULT, result);
        map.put(EventWelmetecName.USERID, AppWelmeTecSettings.INSTANCE.getUserId());
        send(EventWelmetecName.PRODUCT_DETAIL_RESULT, map);
    }

    /**
     * This method and the next two share order() and differ only in the event name.
     */
    public void reportPurchaseResult(String sku, String result, String orderId, String apiOrderId) {
        send(EventWelmetecName.PURCHASE_RESULT, order(sku, result, orderId, apiOrderId));
    }

    public void reportSurePurchaseResult(String sku, String result, String orderId, String apiOrderId) {
        send(EventWelmetecName.SURE_PURCHASE_RESULT, order(sku, result, orderId, apiOrderId));
    }

    public void reportApiOrderVerification(String sku, String result, String orderId, String apiOrderId) {
        send(EventWelmetecName.API_ORDER_VERIFICATION, order(sku, result, orderId, apiOrderId));
    }

    public void reportApiCheckOrderFail(String reason, String googleOrderId) {
        Map<String, Object> map = new HashMap<>();
        map.put(EventWelmetecName.REASON, reason);
        // The order id here is the store order id passed in, under the same ORDERID key that
        // order() uses.
        map.put(EventWelmetecName.ORDERID, googleOrderId);
        send(EventWelmetecName.CHECK_ORDER_FAIL, map);
    }

    public void reportEventPremiumResult(String result, String reason, String sku, String orderId, String apiOrderId) {
        Map<String, Object> map = order(sku, result, orderId, apiOrderId);
        // The reason is added on top of the five order() keys, giving six parameters.
        map.put(EventWelmetecName.REASON, reason);
        send(EventWelmetecName.PURCHASE_PREMIUM, map);
    }

    public void reportEventPremiumSuccess(String sku, String orderId, String apiOrderId) {
        Map<String, Object> map = new HashMap<>();
        // The sku goes under PRODUCT_ID rather than SKU, and price and currency are whatever the
        // settings hold when this is called.
        map.put(EventWelmetecName.PRODUCT_ID, sku);
        map.put(EventWelmetecName.PRICE, AppWelmeTecSettings.INSTANCE.getGpprice());
        map.put(EventWelmetecName.CURENCY, AppWelmeTecSettings.INSTANCE.getPricecode());
        // Both the store and API order ids are passed through as given.
        map.put(EventWelmetecName.ORDERID, orderId);
        map.put(EventWelmetecName.APIORDERID, apiOrderId);
        send(EventWelmetecName.PURCHASE_PREMIUM_SUCCESS, map);
    }
}
