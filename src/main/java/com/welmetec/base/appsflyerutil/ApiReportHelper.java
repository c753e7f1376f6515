/*
 * Turns app actions such as guide-page taps, VPN connects and disconnects, purchase steps, sign-in
 * and API results into analytics records, with one public method per event. Callers reach the
 * single shared instance through get() and should call init first, because many methods read
 * network state through the Context stored there. A method with extra fields fills a new
 * JSONObject from its own arguments plus status read at call time from
 * AppWelmeTecSettings.INSTANCE, WELMETECManager.INSTANCE and NetUtils. It then wraps that JSON
 * with fixed or caller-given page and event strings. No method returns a value or lets a
 * JSONException reach its caller.
 */
package com.welmetec.base.appsflyerutil;

import android.content.Context;

import com.welmetec.base.WELMETECManager;
import com.welmetec.base.model.Report24hvpnUserBehaviorModel;
import com.welmetec.base.settings.AppWelmeTecSettings;
import com.welmetec.base.utils.NetUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds user-behaviour analytics events and hands each one to AppWelmeTecSettings.setDataList.
 * Every event carries a page, a second label field, an event name and the current wall-clock time
 * in milliseconds. Most also carry a JSON string of extra fields built per call.
 */
public class ApiReportHelper {
    /**
     * Volatile so that, with the double-checked locking in get, a thread that sees a non-null
     * reference also sees a fully constructed object.
     */
    private static volatile ApiReportHelper instance;
    /**
     * Application context stored by init. It is null until init runs, and every method that
     * reports a network field passes it as is to NetUtils.getNetworkState.
     */
    private Context context;
    /**
     * Each reporting method reassigns this just before handing it to setDataList, and no method
     * reads it back afterwards. Between calls it holds only the last event built.
     */
    private Report24hvpnUserBehaviorModel reportData;

    /**
     * Private so that get is the only way to obtain an instance.
     */
    private ApiReportHelper() {
    }

    /**
     * Creates the instance lazily on the first call. The outer null check skips locking once the
     * instance exists. The second check inside the lock stops two threads that both saw null from
     * each building one.
     */
    public static ApiReportHelper get() {
        if (instance == null) {
            synchronized (ApiReportHelper.class) {
                if (instance == null) {
                    instance = new ApiReportHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Keeps the application context rather than the one passed in, so the long-lived singleton
     * does not hold on to a shorter-lived context such as an Activity. A later call replaces the
     * stored context. A null argument fails with NullPointerException at getApplicationContext.
     */
    public void init(Context context) {
        this.context = context.getApplicationContext();

    }


    public void reportEventGuidePageSign() {
        // Built with the four-argument model constructor, so no JSON payload is attached. The
        // second label is the empty string, as in all the first-guide-page events.
        reportData = new Report24hvpnUserBehaviorModel("first_guide_page", "", "click_splash_premium_signin", System.currentTimeMillis());
        AppWelmeTecSettings.INSTANCE.setDataList(reportData);
    }

    /***
     * 点击premium
     *
     * @param page 引导页
     */
    public void reportEventGuidePagePremium(String page) {
        // The page argument is the only extra field. Org.json removes a key when put is given a
        // null value, so a null page sends the JSON text {}.
        JSONObject object = new JSONObject();
        try {
            object.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The event is built after the try block, so a JSONException thrown during put is only
        // printed and the event is still sent with the fields added so far. Every JSON-carrying
        // method below follows this pattern.
        reportData = new Report24hvpnUserBehaviorModel("first_guide_page", "", "click_splash_premium_purchase", System.currentTimeMillis(), object.toString());
        AppWelmeTecSettings.INSTANCE.setDataList(reportData);
    }

    /*****
     * 展示引导页
     *
     */
    public void reportEventShowGuidePage() {
        // Same shape as reportEventGuidePageSign: page first_guide_page, empty second label, no
        // payload. Only the event name differs.
        reportData = new Report24hvpnUserBehaviorModel("first_guide_page", "", "show_splash_premium_guide", System.currentTimeMillis());
        AppWelmeTecSettings.INSTANCE.setDataList(reportData);
    }

    /*****
     * 点击跳过引导页
     *
     */
    public void reportEventGuidePageSkip() {
        // Another fixed first_guide_page event with no payload. The only varying part is the event
        // name, click_splash_premium_skip.
        reportData = new Report24hvpnUserBehaviorModel("first_guide_page", "", "click_splash_premium_skip", System.currentTimeMillis());
        AppWelmeTecSettings.INSTANCE.setDataList(reportData);
    }

    /*****
     * 点击关闭引导页
     *
     */
    public void reportEventGuidePageClose() {
        // Fixed first_guide_page event recorded when the first guide is closed. No JSON is
        // attached.
        reportData = new Report24hvpnUserBehaviorModel("first_guide_page", "", "close_splash_premium_guide", System.currentTimeMillis());
        AppWelmeTecSettings.INSTANCE.setDataList(reportData);
    }

    /*****
     * 展示引导页
     *
     */
    public void reportEventShowSecondGuidePage() {
        // The second-guide events use page second_guide_page and, like the first-guide events,
        // carry no JSON payload.
        reportData = new Report24hvpnUserBehaviorModel("second_guide_page", "", "show_second_premium_guide", System.currentTimeMillis());
        AppWelmeTecSettings.INSTANCE.setDataList(reportData);
    }

    /*****
     * 点击premium按钮
     *
     */
    public void reportEventClickSecondGuidePremiumBtn() {
        // Fixed second_guide_page event for the premium button tap, with no arguments and no
        // payload.
        reportData = new Report24hvpnUserBehaviorModel("second_guide_page", "", "click_second_premium_btn", System.currentTimeMillis());
        AppWelmeTecSettings.INSTANCE.setDataList(reportData);
    }

    /*****
     * 点击注册按钮
     *
     */
    public void reportEventClickSecondGuideSignBtn() {
        // Fixed second_guide_page event for the sign button tap.
        reportData = new Report24hvpnUserBehaviorModel("second_guide_page", "", "click_second_premium_sign_btn", System.currentTimeMillis());
        AppWelmeTecSettings.INSTANCE.setDataList(reportData);
    }

    /*****
     * 点击关闭
     *
     */
    public void reportEventClickSecondGuideCloseBtn() {
        // Fixed second_guide_page event whose name, close_second_premium, lacks the _guide suffix
        // used by the show event.
        reportData = new Report24hvpnUserBehaviorModel("second_guide_page", "", "close_second_premium", System.currentTimeMillis());
        AppWelmeTecSettings.INSTANCE.setDataList(reportData);
    }

    /**
     * 启动应用
     */
    public void launchApp() {
        // Builds the status block that many methods repeat: network from NetUtils using the stored
        // context, app_version from settings, then vpn_status.
        JSONObject object = new JSONObject();
        try {
            object.put("network", NetUtils.getNetworkState(context));
            object.put("app_version", AppWelmeTecSettings.INSTANCE.getVersionName());
            // vpn_status is on when isVPNActive returns true at the moment of the call and off
            // otherwise. It is read fresh on each call.
            if (WELMETECManager.INSTANCE.isVPNActive()) {
                object.put("vpn_status", "on");
            } else {
                object.put("vpn_status", "off");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Tagged with page sign_page, which loginResult also uses, and an empty second label.
        reportData = new Report24hvpnUserBehaviorModel("sign_page", "", "launch_app", System.currentTimeMillis(), object.toString());
        AppWelmeTecSettings.INSTANCE.setDataList(reportData);

    }

    /***
     * 切换协议
     *
     * @param result
     */
    public void selectProtocal(String result) {
        // The caller's result goes ahead of the status block. switchAutoCon sends the same payload
        // under the same protocol_page page, differing only in the event name.
        JSONObject object = new JSONObject();
        try {
            object.put("result", result);
            object.put("network", NetUtils.getNetworkState(context));
            object.put("app_version", AppWelmeTecSettings.INSTANCE.getVersionName());
            if (WELMETECManager.INSTANCE.isVPNActive()) {
                object.put("vpn_status", "on");
            } else {
                object.put("vpn_status", "off");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportData = new Report24hvpnUserBehaviorModel("protocol_page", "", "switch_protocol", System.currentTimeMillis(), object.toString());
        AppWelmeTecSettings.INSTANCE.setDataList(reportData);
    }

    /**
     * 免费用户点击付费服务器
     */
    public void freeClickPremiumNode() {
        // Carries only the status block. Nothing identifying the tapped server is included.
        JSONObject object = new JSONObject();
        try {
            object.put("network", NetUtils.getNetworkState(context));
            object.put("app_version", AppWelmeTecSettings.INSTANCE.getVersionName());
            if (WELMETECManager.INSTANCE.isVPNActive()) {
                object.put("vpn_status", "on");
            } else {
                object.put("vpn_status", "off");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportData = new Report24hvpnUserBehaviorModel("main_page", "", "free_user_click_paid_server", System.currentTimeMillis(), object.toString());
        AppWelmeTecSettings.INSTANCE.setDataList(reportData);
    }

    /**
     * 主页面premium引导点击
     *
     * @param position
     */
    public void premiumGuidClick(String position, String page) {
        // position comes from the caller. free_trial_type is the constant limit_free_server, as in
        // reportPremiumPageEvent and clickPremium.
        JSONObject object = new JSONObject();
        try {
            object.put("position", position);
            object.put("free_trial_type", "limit_free_server");
            object.put("network", NetUtils.getNetworkState(context));
            object.put("app_version", AppWelmeTecSettings.INSTANCE.getVersionName());
            if (WELMETECManager.INSTANCE.isVPNActive()) {
                object.put("vpn_status", "on");
            } else {
                object.put("vpn_status", "off");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Unlike most methods, the page comes from the caller. The second label stays empty, and
        // position travels only inside the JSON.
        reportData = new Report24hvpnUserBehaviorModel(page, "", "click_main_interface_premium_guide", System.currentTimeMillis(), object.toString());
        AppWelmeTecSettings.INSTANCE.setDataList(reportData);
    }

    /**
     * 连接VPN失败
     *
     * @param reason
     * @param protocol
     * @param nodeCountry
     * @param nodePort
     * @param nodeIp
     */
    public void conVpnFail(String reason, String protocol, String nodeCountry, String nodePort, String nodeIp, String type, String conncection, String responseTime, String requestTime, String acceptTime, long processTime, int times) {
        // result is fixed to failed and the caller's reason is recorded. conVpnSuccess writes the
        // same keys with result success and an empty reason.
        JSONObject object = new JSONObject();
        try {
            object.put("result", "failed");
            object.put("reason", reason);
            object.put("protocol", protocol);
            object.put("node_country", nodeCountry);
            object.put("node_port", nodePort);
            object.put("node_IP", nodeIp);
            object.put("network", NetUtils.getNetworkState(context));
            // con_type comes from stored settings, not from the arguments, so it reflects whatever
            // getUsercontype returns when this runs.
            object.put("con_type", AppWelmeTecSettings.INSTANCE.getUsercontype());
            // Timing strings are placed by argument position: conncection goes to const_time,
            // responseTime to request_time, requestTime to connect_time and acceptTime to
            // response_time. A caller changing what it passes must follow this mapping, not the
            // parameter names.
            object.put("const_time", conncection);
            object.put("request_time", responseTime);
            object.put("connect_time", requestTime);
            object.put("response_time", acceptTime);
            // processTime is a long and times an int, so both are sent as JSON numbers, unlike the
            // string timing fields above.
            object.put("server_process_time", processTime);
            object.put("vpn_link_times", times);
            object.put("app_version", AppWelmeTecSettings.INSTANCE.getVersionName());
            if (WELMETECManager.INSTANCE.isVPNActive()) {
                object.put("vpn_status", "on");
            } else {
                object.put("vpn_status", "off");
            }
            // user_type is premium only when getVipState returns exactly 1. Any other value, such
            // as 0 or 2, is reported as free.
            if (AppWelmeTecSettings.INSTANCE.getVipState() == 1) {
                object.put("user_type", "premium");
            } else {
                object.put("user_type", "free");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The type argument becomes the event's second label, not a JSON field. The page is fixed
        // to main_page.
        reportData = new Report24hvpnUserBehaviorModel("main_page", type, "con_fail", System.currentTimeMillis(), object.toString());
        AppWelmeTecSettings.INSTANCE.setDataList(reportData);
    }

    /**
     * 连接VPN成功
     *
     * @param protocol
     * @param nodeCountry
     * @param nodePort
     * @param nodeIp
     */
    public void conVpnSuccess(String protocol, String nodeCountry, String nodePort, String nodeIp, String conncection, String responseTime, String requestTime, String acceptTime, long processTime, int times) {
        // Takes the same node and timing arguments as conVpnFail, minus reason and type. The
        // timing values follow the same positional key mapping.
        JSONObject object = new JSONObject();
        try {
            object.put("result", "success");
            object.put("reason", "");
            object.put("protocol", protocol);
            object.put("node_country", nodeCountry);
            object.put("node_port", nodePort);
            object.put("node_IP", nodeIp);
            object.put("network", NetUtils.getNetworkState(context));
            // As in conVpnFail, con_type is read from settings at call time rather than passed in.
            object.put("con_type", AppWelmeTecSettings.INSTANCE.getUsercontype());
            object.put("const_time", conncection);
            object.put("request_time", responseTime);
            object.put("connect_time", requestTime);
            object.put("response_time", acceptTime);
            // Sent as JSON numbers, for example 1500 rather than "1500".
            object.put("server_process_time", processTime);
            object.put("vpn_link_times", times);
            object.put("app_version", AppWelmeTecSettings.INSTANCE.getVersionName());
            if (WELMETECManager.INSTANCE.isVPNActive()) {
                object.put("vpn_status", "on");
            } else {
                object.put("vpn_status", "off");
            }
            // Same vip check as conVpnFail: only a stored vip state of 1 counts as premium.
            if (AppWelmeTecSettings.INSTANCE.getVipState() == 1) {
                object.put("user_type", "premium");
            } else {
                object.put("user_type", "free");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The second label here is the node address rather than a type, so the same value appears
        // both as the label and under node_IP in the JSON.
        reportData = new Report24hvpnUserBehaviorModel("main_page", nodeIp, "con_succ", System.currentTimeMillis(), object.toString());
        AppWelmeTecSettings.INSTANCE.setDataList(reportData);
    }

    /**
     * 断开VPN
     */
    public void disVpnCon() {
        // Unlike conVpnSuccess, which takes node details as arguments, this reads dis_type,
        // protocol, country, port and address back from stored settings. They describe whatever
        // was last saved there.
        JSONObject object = new JSONObject();
        try {
            object.put("result", "success");
            object.put("reason", "");
            object.put("dis_type", AppWelmeTecSettings.INSTANCE.getDisvpntype());
            object.put("protocol", AppWelmeTecSettings.INSTANCE.getServerType());
            object.put("node_country", AppWelmeTecSettings.INSTANCE.getServerName());
            object.put("node_port", AppWelmeTecSettings.INSTANCE.getNodePort());
            object.put("node_IP", AppWelmeTecSettings.INSTANCE.getNodeaddress());
            object.put("network", NetUtils.getNetworkState(context));
            object.put("app_version", AppWelmeTecSettings.INSTANCE.getVersionName());
            // Elapsed connection time is the current time minus the stored connect-success
            // timestamp, in milliseconds. Integer division by 1000 then truncates it to whole
            // seconds. Example: stored 1,000,000 and now 1,125,900 give 125,900 ms and a con_time
            // of 125.
            long time = System.currentTimeMillis() - AppWelmeTecSettings.INSTANCE.getConvpnsuccesstime();
            object.put("con_time", time / 1000);
            if (WELMETECManager.INSTANCE.isVPNActive()) {
                object.put("vpn_status", "on");
            } else {
                object.put("vpn_status", "off");
            }
            // user_type uses the same rule as the connect events: premium for a vip state of 1,
            // free for anything else.
            if (AppWelmeTecSettings.INSTANCE.getVipState() == 1) {
                object.put("user_type", "premium");
            } else {
                object.put("user_type", "free");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportData = new Report24hvpnUserBehaviorModel("main_page", "", "disconnected_vpn", System.currentTimeMillis(), object.toString());
        AppWelmeTecSettings.INSTANCE.setDataList(reportData);
    }


    /***
     * 访问购买premium页面
     */
    public void reportPremiumPageEvent(String source) {
        // The caller's source becomes the second label. The page is fixed to product_list, which
        // reportPremiumEvent, clickPremium, reportRetryEvent and reportNotifyEvent also use.
        JSONObject object = new JSONObject();
        try {
            object.put("free_trial_type", "limit_free_server");
            object.put("network", NetUtils.getNetworkState(context));
            object.put("app_version", AppWelmeTecSettings.INSTANCE.getVersionName());
            if (WELMETECManager.INSTANCE.isVPNActive()) {
                object.put("vpn_status", "on");
            } else {
                object.put("vpn_status", "off");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportData = new Report24hvpnUserBehaviorModel("product_list", source, "visit_purchase_premium_page", System.currentTimeMillis(), object.toString());
        AppWelmeTecSettings.INSTANCE.setDataList(reportData);
    }

    /**
     * 创建订单失败
     *
     * @param reason
     */
    public void createOrderFail(String source, String reason) {
        // Sends reason and the status block. The source argument goes to the second label rather
        // than into the JSON.
        JSONObject object = new JSONObject();
        try {
            object.put("reason", reason);
            object.put("network", NetUtils.getNetworkState(context));
            object.put("app_version", AppWelmeTecSettings.INSTANCE.getVersionName());
            if (WELMETECManager.INSTANCE.isVPNActive()) {
                object.put("vpn_status", "on");
            } else {
                object.put("vpn_status", "off");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The same string, create_order_fail, serves as both page and event name.
        reportData = new Report24hvpnUserBehaviorModel("create_order_fail", source, "create_order_fail", System.currentTimeMillis(), object.toString());
        AppWelmeTecSettings.INSTANCE.setDataList(reportData);
    }

    /**
     * premium入口以及界面发起购买事件上报
     */
    public void reportPremiumEvent(String source, String result, String reason, String sku, String orderId, String apiOrderId) {
        // result, reason, sku and both order ids pass straight from the caller. Any of them that
        // is null is dropped from the JSON by put rather than written as a JSON null.
        JSONObject object = new JSONObject();
        try {
            object.put("result", result);
            object.put("reason", reason);
            object.put("sku", sku);
            object.put("order_id", orderId);
            object.put("api_order_id", apiOrderId);
            object.put("network", NetUtils.getNetworkState(context));
            object.put("app_version", AppWelmeTecSettings.INSTANCE.getVersionName());
            if (WELMETECManager.INSTANCE.isVPNActive()) {
                object.put("vpn_status", "on");
            } else {
                object.put("vpn_status", "off");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportData = new Report24hvpnUserBehaviorModel("product_list", source, "purchase_premium", System.currentTimeMillis(), object.toString());
        AppWelmeTecSettings.INSTANCE.setDataList(reportData);
    }

    public void reportPremiumSuccessEvent(String source, String productId, String price, String currency, String orderId, String apiORderId) {
        // The price string is written under both price and value. currency is put twice with the
        // same argument; the second put replaces the first with an equal value, so the JSON holds
        // one currency key.
        JSONObject object = new JSONObject();
        try {
            object.put("product_id", productId);
            object.put("price", price);
            object.put("currency", currency);
            object.put("value", price);
            object.put("currency", currency);
            object.put("order_id", orderId);
            object.put("api_order_id", apiORderId);
            object.put("network", NetUtils.getNetworkState(context));
            object.put("app_version", AppWelmeTecSettings.INSTANCE.getVersionName());
            if (WELMETECManager.INSTANCE.isVPNActive()) {
                object.put("vpn_status", "on");
            } else {
                object.put("vpn_status", "off");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportData = new Report24hvpnUserBehaviorModel("product_list", source, "purchase_premium_success", System.currentTimeMillis(), object.toString());
        AppWelmeTecSettings.INSTANCE.setDataList(reportData);
    }

    /**
     * api确认订单失败
     *
     * @param reason
     */
    public void checkOrderFail(String source, String reason, String googleOrderId, String apiOrderId) {
        // Adds user_id from settings next to the two order ids. googleOrderId is stored under
        // order_id, the key the other purchase methods use for that id.
        JSONObject object = new JSONObject();
        try {
            object.put("reason", reason);
            object.put("network", NetUtils.getNetworkState(context));
            object.put("app_version", AppWelmeTecSettings.INSTANCE.getVersionName());
            object.put("user_id", AppWelmeTecSettings.INSTANCE.getUserId());
            object.put("order_id", googleOrderId);
            object.put("api_order_id", apiOrderId);
            if (WELMETECManager.INSTANCE.isVPNActive()) {
                object.put("vpn_status", "on");
            } else {
                object.put("vpn_status", "off");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Page and event name are both api_confirm_order_fail, and source is the second label.
        reportData = new Report24hvpnUserBehaviorModel("api_confirm_order_fail", source, "api_confirm_order_fail", System.currentTimeMillis(), object.toString());
        AppWelmeTecSettings.INSTANCE.setDataList(reportData);
    }

    /**
     * premium入口点击购买
     */
    public void clickPremium(String source, String sku) {
        // Same status block as reportPremiumPageEvent plus the chosen sku, sent under product_list
        // with the caller's source as second label.
        JSONObject object = new JSONObject();
        try {
            object.put("free_trial_type", "limit_free_server");
            object.put("sku", sku);
            object.put("network", NetUtils.getNetworkState(context));
            object.put("app_version", AppWelmeTecSettings.INSTANCE.getVersionName());
            if (WELMETECManager.INSTANCE.isVPNActive()) {
                object.put("vpn_status", "on");
            } else {
                object.put("vpn_status", "off");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportData = new Report24hvpnUserBehaviorModel("product_list", source, "click_purchase_premium", System.currentTimeMillis(), object.toString());
        AppWelmeTecSettings.INSTANCE.setDataList(reportData);
    }


    /**
     * 开启自动连接
     *
     * @param result
     */
    public void switchAutoCon(String result) {
        // result is the caller's string, sent as given. The event name switch_auto_connect is what
        // tells it apart from selectProtocal on the shared protocol_page.
        JSONObject object = new JSONObject();
        try {
            object.put("result", result);
            object.put("network", NetUtils.getNetworkState(context));
            object.put("app_version", AppWelmeTecSettings.INSTANCE.getVersionName());
            if (WELMETECManager.INSTANCE.isVPNActive()) {
                object.put("vpn_status", "on");
            } else {
                object.put("vpn_status", "off");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportData = new Report24hvpnUserBehaviorModel("protocol_page", "", "switch_auto_connect", System.currentTimeMillis(), object.toString());
        AppWelmeTecSettings.INSTANCE.setDataList(reportData);
    }

    /**
     * 注册结果
     *
     * @param result
     * @param reason
     */
    public void registerResult(String from, String result, String reason) {
        // from becomes the second label under page register_page. loginResult builds the same
        // payload under sign_page with event login.
        JSONObject object = new JSONObject();
        try {
            object.put("result", result);
            object.put("reason", reason);
            object.put("network", NetUtils.getNetworkState(context));
            object.put("app_version", AppWelmeTecSettings.INSTANCE.getVersionName());
            if (WELMETECManager.INSTANCE.isVPNActive()) {
                object.put("vpn_status", "on");
            } else {
                object.put("vpn_status", "off");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportData = new Report24hvpnUserBehaviorModel("register_page", from, "register", System.currentTimeMillis(), object.toString());
        AppWelmeTecSettings.INSTANCE.setDataList(reportData);
    }

    /**
     * 登录结果
     *
     * @param result
     * @param reason
     */
    public void loginResult(String from, String result, String reason) {
        // Mirrors registerResult field for field. Only the page, sign_page, and the event name,
        // login, differ.
        JSONObject object = new JSONObject();
        try {
            object.put("result", result);
            object.put("reason", reason);
            object.put("network", NetUtils.getNetworkState(context));
            object.put("app_version", AppWelmeTecSettings.INSTANCE.getVersionName());
            if (WELMETECManager.INSTANCE.isVPNActive()) {
                object.put("vpn_status", "on");
            } else {
                object.put("vpn_status", "off");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportData = new Report24hvpnUserBehaviorModel("sign_page", from, "login", System.currentTimeMillis(), object.toString());
        AppWelmeTecSettings.INSTANCE.setDataList(reportData);
    }

    /**
     * 点击切换服务器
     *
     * @param vpnstaus
     * @param downFlow
     * @param upFlow
     * @param server
     */
    public void reportChangeServer(String vpnstaus, String downFlow, String upFlow, String server) {
        JSONObject object = new JSONObject();
        try {
            // vpn_status from vpnstaus is written first. The branch below then puts the same key
            // again with on or off from isVPNActive, so the sent JSON holds the live state, not
            // the argument.
            object.put("vpn_status", vpnstaus);
            // Speed and server values are passed through as strings. No unit or format conversion
            // is applied here.
            object.put("download_speed", downFlow);
            object.put("upload_speed", upFlow);
            object.put("server_id", server);
            object.put("network", NetUtils.getNetworkState(context));
            object.put("app_version", AppWelmeTecSettings.INSTANCE.getVersionName());
            if (WELMETECManager.INSTANCE.isVPNActive()) {
                object.put("vpn_status", "on");
            } else {
                object.put("vpn_status", "off");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportData = new Report24hvpnUserBehaviorModel("main_page", "", "click_change_server_location", System.currentTimeMillis(), object.toString());
        AppWelmeTecSettings.INSTANCE.setDataList(reportData);
    }

    /**
     * 上传接口错误
     *
     * @param reason
     */
    public void reportApiError(String reason) {
        // main_page is used as both page and second label, as in successPop. The event name is
        // fixed to api_statistics_fail.
        JSONObject object = new JSONObject();
        try {
            object.put("reason", reason);
            object.put("network", NetUtils.getNetworkState(context));
            object.put("app_version", AppWelmeTecSettings.INSTANCE.getVersionName());
            if (WELMETECManager.INSTANCE.isVPNActive()) {
                object.put("vpn_status", "on");
            } else {
                object.put("vpn_status", "off");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportData = new Report24hvpnUserBehaviorModel("main_page", "main_page", "api_statistics_fail", System.currentTimeMillis(), object.toString());
        AppWelmeTecSettings.INSTANCE.setDataList(reportData);
    }

    public void successPop(String event) {
        // The event name is the caller's argument, so this one method can report any name under
        // main_page. The payload is only the status block.
        JSONObject object = new JSONObject();
        try {
            object.put("network", NetUtils.getNetworkState(context));
            object.put("app_version", AppWelmeTecSettings.INSTANCE.getVersionName());
            if (WELMETECManager.INSTANCE.isVPNActive()) {
                object.put("vpn_status", "on");
            } else {
                object.put("vpn_status", "off");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportData = new Report24hvpnUserBehaviorModel("main_page", "main_page", event, System.currentTimeMillis(), object.toString());
        AppWelmeTecSettings.INSTANCE.setDataList(reportData);
    }

    /**
     * 接口错误上报
     */
    public void reportApiErrorFail(String reason, String apiname, String source, String page) {
        // Page and second label both come from the caller. reportApiFailHaveTimes sends the same
        // api_error event with an extra request_times count.
        JSONObject object = new JSONObject();
        try {
            object.put("reason", reason);
            object.put("api_name", apiname);
            object.put("network", NetUtils.getNetworkState(context));
            object.put("app_version", AppWelmeTecSettings.INSTANCE.getVersionName());
            if (WELMETECManager.INSTANCE.isVPNActive()) {
                object.put("vpn_status", "on");
            } else {
                object.put("vpn_status", "off");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportData = new Report24hvpnUserBehaviorModel(page, source, "api_error", System.currentTimeMillis(), object.toString());
        AppWelmeTecSettings.INSTANCE.setDataList(reportData);
    }

    /**
     * 接口成功上报
     */
    public void reportApiSuccess(String apiname, String source, String page, int requestTimes, int acceptTimes) {
        // requestTimes is sent as request_times and acceptTimes as accept_times, both as JSON
        // numbers.
        JSONObject object = new JSONObject();
        try {
            object.put("api_name", apiname);
            object.put("network", NetUtils.getNetworkState(context));
            object.put("app_version", AppWelmeTecSettings.INSTANCE.getVersionName());
            if (WELMETECManager.INSTANCE.isVPNActive()) {
                object.put("vpn_status", "on");
            } else {
                object.put("vpn_status", "off");
            }
            object.put("request_times", requestTimes);
            object.put("accept_times", acceptTimes);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Page and source come from the caller. The fixed event name api_success is what separates
        // these records from the api_error ones.
        reportData = new Report24hvpnUserBehaviorModel(page, source, "api_success", System.currentTimeMillis(), object.toString());
        AppWelmeTecSettings.INSTANCE.setDataList(reportData);
    }

    /**
     * 接口错误上报
     */
    public void reportApiFailHaveTimes(String reason, String apiname, String source, String page, int requestTimes) {
        JSONObject object = new JSONObject();
        try {
            object.put("reason", reason);
            object.put("api_name", apiname);
            object.put("network", NetUtils.getNetworkState(context));
            object.put("app_version", AppWelmeTecSettings.INSTANCE.getVersionName());
            if (WELMETECManager.INSTANCE.isVPNActive()) {
                object.put("vpn_status", "on");
            } else {
                object.put("vpn_status", "off");
            }
            // requestTimes is an int, so it is sent as a JSON number, for example 3 rather than
            // "3".
            object.put("request_times", requestTimes);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportData = new Report24hvpnUserBehaviorModel(page, source, "api_error", System.currentTimeMillis(), object.toString());
        AppWelmeTecSettings.INSTANCE.setDataList(reportData);
    }

    /**
     * 域名访问失败
     *
     * @param reason
     * @param apiname
     */
    public void reportDomainFail(String reason, String apiname) {
        // Unlike the other API error reports, no vpn_status is added here. The payload holds only
        // reason, api_name, network and app_version.
        JSONObject object = new JSONObject();
        try {
            object.put("reason", reason);
            object.put("api_name", apiname);
            object.put("network", NetUtils.getNetworkState(context));
            object.put("app_version", AppWelmeTecSettings.INSTANCE.getVersionName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportData = new Report24hvpnUserBehaviorModel("main_page", "", "domain_fail", System.currentTimeMillis(), object.toString());
        AppWelmeTecSettings.INSTANCE.setDataList(reportData);
    }

    /**
     * 展示本地推送
     */
    public void pushShow() {

        // Stores show_local_push through setPushshow before the event is built. That settings
        // write happens on every call, even though the event carries no JSON.
        AppWelmeTecSettings.INSTANCE.setPushshow("show_local_push");
        reportData = new Report24hvpnUserBehaviorModel("main_page", "", "show_local_push", System.currentTimeMillis());
        AppWelmeTecSettings.INSTANCE.setDataList(reportData);
    }

    /**
     * 点击push
     */
    public void pusHClick() {
        // Counterpart of pushShow that only reports the event and changes no settings.
        reportData = new Report24hvpnUserBehaviorModel("main_page", "", "click_local_push", System.currentTimeMillis());
        AppWelmeTecSettings.INSTANCE.setDataList(reportData);
    }

    /**
     * 谷歌支付成功上报
     *
     * @param value
     * @param sku
     */
    public void reportApiGgSuccess(String value, String sku, String source, String page) {
        // Only value and sku are sent. The network, app version and VPN fields added by most
        // methods are not included.
        JSONObject object = new JSONObject();
        try {
            object.put("value", value);
            object.put("sku", sku);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportData = new Report24hvpnUserBehaviorModel(page, source, "google_order_pay", System.currentTimeMillis(), object.toString());
        AppWelmeTecSettings.INSTANCE.setDataList(reportData);
    }

    public void reportShowOtherApp(String packagename) {
        // The other-app events leave both page and second label empty. vpn_status is added before
        // package_name.
        JSONObject object = new JSONObject();
        try {
            if (WELMETECManager.INSTANCE.isVPNActive()) {
                object.put("vpn_status", "on");
            } else {
                object.put("vpn_status", "off");
            }
            object.put("package_name", packagename);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportData = new Report24hvpnUserBehaviorModel("", "", "show_toast_on_otherapp", System.currentTimeMillis(), object.toString());
        AppWelmeTecSettings.INSTANCE.setDataList(reportData);
    }

    public void reportOtherAppClick(String packagename) {
        // Same payload as reportShowOtherApp. Only the event name click_toast_on_otherapp differs.
        JSONObject object = new JSONObject();
        try {
            if (WELMETECManager.INSTANCE.isVPNActive()) {
                object.put("vpn_status", "on");
            } else {
                object.put("vpn_status", "off");
            }
            object.put("package_name", packagename);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportData = new Report24hvpnUserBehaviorModel("", "", "click_toast_on_otherapp", System.currentTimeMillis(), object.toString());
        AppWelmeTecSettings.INSTANCE.setDataList(reportData);
    }

    public void reportShowPermission(String permission) {
        // The permission events use empty page and label strings. This method and
        // reportPermissionDoneBtn add user_type with the vip-state rule; the result and button
        // events send only permission fields.
        JSONObject object = new JSONObject();
        try {
            object.put("permission", permission);
            if (AppWelmeTecSettings.INSTANCE.getVipState() == 1) {
                object.put("user_type", "premium");
            } else {
                object.put("user_type", "free");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportData = new Report24hvpnUserBehaviorModel("", "", "show_allow_permission", System.currentTimeMillis(), object.toString());
        AppWelmeTecSettings.INSTANCE.setDataList(reportData);
    }

    public void reportPermissionResult(String permission, String result) {
        // Sends the permission and the caller's result string unchanged. No user_type or status
        // fields are added.
        JSONObject object = new JSONObject();
        try {
            object.put("permission", permission);
            object.put("result", result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportData = new Report24hvpnUserBehaviorModel("", "", "allow_permission", System.currentTimeMillis(), object.toString());
        AppWelmeTecSettings.INSTANCE.setDataList(reportData);
    }

    public void reportPermissionBtn(String permission) {
        // Only the permission name is sent. A null argument leaves the JSON empty.
        JSONObject object = new JSONObject();
        try {
            object.put("permission", permission);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportData = new Report24hvpnUserBehaviorModel("", "", "click_allow_permission", System.currentTimeMillis(), object.toString());
        AppWelmeTecSettings.INSTANCE.setDataList(reportData);
    }

    public void reportPermissionDoneBtn() {
        // The only field is user_type, derived from the stored vip state: premium for 1, free
        // otherwise.
        JSONObject object = new JSONObject();
        try {
            if (AppWelmeTecSettings.INSTANCE.getVipState() == 1) {
                object.put("user_type", "premium");
            } else {
                object.put("user_type", "free");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportData = new Report24hvpnUserBehaviorModel("", "", "click_done_permission", System.currentTimeMillis(), object.toString());
        AppWelmeTecSettings.INSTANCE.setDataList(reportData);
    }
    /**
     * 谷歌支付重试
     *
     * @param result
     */
    public void reportRetryEvent(String source, String result, String reason, String sku, String orderId,String apiOrderId) {
        // Sends the same key set as reportPremiumEvent, in a different order, as event
        // gp_retry_bug under product_list.
        JSONObject object = new JSONObject();
        try {
            object.put("result", result);
            object.put("reason", reason);
            object.put("sku", sku);
            object.put("network", NetUtils.getNetworkState(context));
            object.put("app_version", AppWelmeTecSettings.INSTANCE.getVersionName());
            object.put("order_id", orderId);
            object.put("api_order_id", apiOrderId);
            if (WELMETECManager.INSTANCE.isVPNActive()) {
                object.put("vpn_status", "on");
            } else {
                object.put("vpn_status", "off");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportData = new Report24hvpnUserBehaviorModel("product_list", source, "gp_retry_bug", System.currentTimeMillis(), object.toString());
        AppWelmeTecSettings.INSTANCE.setDataList(reportData);
    }

    /***
     * api回调接口报错的上报：
     *
     * @param result
     * @param reason
     */
    public void reportNotifyEvent(String source, String result, String reason, String sku, String orderId,String apiOrderId) {
        // Payload identical to reportRetryEvent; only the event name differs. source again becomes
        // the second label.
        JSONObject object = new JSONObject();
        try {
            object.put("result", result);
            object.put("reason", reason);
            object.put("sku", sku);
            object.put("network", NetUtils.getNetworkState(context));
            object.put("app_version", AppWelmeTecSettings.INSTANCE.getVersionName());
            object.put("order_id", orderId);
            object.put("api_order_id", apiOrderId);
            if (WELMETECManager.INSTANCE.isVPNActive()) {
                object.put("vpn_status", "on");
            } else {
                object.put("vpn_status", "off");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportData = new Report24hvpnUserBehaviorModel("product_list", source, "notify_200_notvip", System.currentTimeMillis(), object.toString());
        AppWelmeTecSettings.INSTANCE.setDataList(reportData);
    }




    /***
     * firebase结果上报
     */
    public void firebaseResult(String result, String token,String reason) {
        // The token argument is stored under the key type, not token. There is no app_version
        // field, unlike most payloads that carry network.
        JSONObject object = new JSONObject();
        try {
            object.put("result", result);
            object.put("reason", reason);
            object.put("type", token);
            object.put("network", NetUtils.getNetworkState(context));
            if (WELMETECManager.INSTANCE.isVPNActive()) {
                object.put("vpn_status", "on");
            } else {
                object.put("vpn_status", "off");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportData = new Report24hvpnUserBehaviorModel("", "", "firebase_result", System.currentTimeMillis(), object.toString());
        AppWelmeTecSettings.INSTANCE.setDataList(reportData);
    }


    /**
     * 用户点击购买按钮
     */
    public void reportClickPurchaseBtn(String sku,String page) {
        // This method and the five purchase-flow methods after it take the page from the caller,
        // leave the second label empty and add user_id from settings. sku is put last.
        JSONObject object = new JSONObject();
        try {
            object.put("network", NetUtils.getNetworkState(context));
            object.put("app_version", AppWelmeTecSettings.INSTANCE.getVersionName());
            object.put("user_id", AppWelmeTecSettings.INSTANCE.getUserId());
            if (WELMETECManager.INSTANCE.isVPNActive()) {
                object.put("vpn_status", "on");
            } else {
                object.put("vpn_status", "off");
            }
            object.put("sku", sku);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportData = new Report24hvpnUserBehaviorModel(page, "", "click_purchase_btn", System.currentTimeMillis(), object.toString());
        AppWelmeTecSettings.INSTANCE.setDataList(reportData);
    }


    /**
     * api返回创建订单结果
     */
    public void reportCreateApiOrder(String sku,String result,String page) {
        // Same fields as reportClickPurchaseBtn plus the caller's result string, reported as
        // create_order_result.
        JSONObject object = new JSONObject();
        try {
            object.put("network", NetUtils.getNetworkState(context));
            object.put("app_version", AppWelmeTecSettings.INSTANCE.getVersionName());
            object.put("user_id", AppWelmeTecSettings.INSTANCE.getUserId());
            object.put("result", result);
            if (WELMETECManager.INSTANCE.isVPNActive()) {
                object.put("vpn_status", "on");
            } else {
                object.put("vpn_status", "off");
            }
            object.put("sku", sku);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportData = new Report24hvpnUserBehaviorModel(page, "", "create_order_result", System.currentTimeMillis(), object.toString());
        AppWelmeTecSettings.INSTANCE.setDataList(reportData);
    }

    /**
     * 谷歌获取详情返回结果
     */
    public void reportProductDetailResult(String sku,String result,String page) {
        // Same shape as reportCreateApiOrder, reported as product_detail_result.
        JSONObject object = new JSONObject();
        try {
            object.put("network", NetUtils.getNetworkState(context));
            object.put("app_version", AppWelmeTecSettings.INSTANCE.getVersionName());
            object.put("user_id", AppWelmeTecSettings.INSTANCE.getUserId());
            object.put("result", result);
            if (WELMETECManager.INSTANCE.isVPNActive()) {
                object.put("vpn_status", "on");
            } else {
                object.put("vpn_status", "off");
            }
            object.put("sku", sku);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportData = new Report24hvpnUserBehaviorModel(page, "", "product_detail_result", System.currentTimeMillis(), object.toString());
        AppWelmeTecSettings.INSTANCE.setDataList(reportData);
    }

    /**
     * 返回谷歌支付结果
     */
    public void reportPurchaseResult(String sku,String result,String googleOrId,String apiOrId,String page) {
        // googleOrId goes under order_id and apiOrId under api_order_id, the same keys used by
        // reportPremiumEvent and checkOrderFail.
        JSONObject object = new JSONObject();
        try {
            object.put("network", NetUtils.getNetworkState(context));
            object.put("app_version", AppWelmeTecSettings.INSTANCE.getVersionName());
            object.put("user_id", AppWelmeTecSettings.INSTANCE.getUserId());
            object.put("result", result);
            object.put("order_id", googleOrId);
            object.put("api_order_id", apiOrId);
            if (WELMETECManager.INSTANCE.isVPNActive()) {
                object.put("vpn_status", "on");
            } else {
                object.put("vpn_status", "off");
            }
            object.put("sku", sku);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportData = new Report24hvpnUserBehaviorModel(page, "", "purchase_result", System.currentTimeMillis(), object.toString());
        AppWelmeTecSettings.INSTANCE.setDataList(reportData);
    }

    /**
     * 确认购买结果上报
     */
    public void reportSurePurchaseResult(String sku,String result,String googleOrId,String apiOrId,String page) {
        // Same fields and key mapping as reportPurchaseResult. Only the event name,
        // sure_purchase_result, differs.
        JSONObject object = new JSONObject();
        try {
            object.put("network", NetUtils.getNetworkState(context));
            object.put("app_version", AppWelmeTecSettings.INSTANCE.getVersionName());
            object.put("user_id", AppWelmeTecSettings.INSTANCE.getUserId());
            object.put("result", result);
            object.put("order_id", googleOrId);
            object.put("api_order_id", apiOrId);
            if (WELMETECManager.INSTANCE.isVPNActive()) {
                object.put("vpn_status", "on");
            } else {
                object.put("vpn_status", "off");
            }
            object.put("sku", sku);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportData = new Report24hvpnUserBehaviorModel(page, "", "sure_purchase_result", System.currentTimeMillis(), object.toString());
        AppWelmeTecSettings.INSTANCE.setDataList(reportData);
    }

    /**
     * api订单校验结果上报
     */
    public void reportApiOrderVerification(String sku,String result,String googleOrId,String apiOrId,String page) {
        // Same payload shape again, reported as api_order_verification. The page, sku and both
        // order ids come from the caller.
        JSONObject object = new JSONObject();
        try {
            object.put("network", NetUtils.getNetworkState(context));
            object.put("app_version", AppWelmeTecSettings.INSTANCE.getVersionName());
            object.put("user_id", AppWelmeTecSettings.INSTANCE.getUserId());
            object.put("result", result);
            object.put("order_id", googleOrId);
            object.put("api_order_id", apiOrId);
            if (WELMETECManager.INSTANCE.isVPNActive()) {
                object.put("vpn_status", "on");
            } else {
                object.put("vpn_status", "off");
            }
            object.put("sku", sku);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportData = new Report24hvpnUserBehaviorModel(page, "", "api_order_verification", System.currentTimeMillis(), object.toString());
        AppWelmeTecSettings.INSTANCE.setDataList(reportData);
    }

    /**
     * 授权获取token成功后上报
     */
    public void reportOauthTokenSuccessEvent(String token,String page,String source) {
        // The token argument is written under user_id, and adid is read from settings. No network,
        // version or VPN fields are added.
        JSONObject object = new JSONObject();
        try {
            object.put("user_id",token);
            object.put("adid",AppWelmeTecSettings.INSTANCE.getAdid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportData = new Report24hvpnUserBehaviorModel(page, source, "oauth_token_success", System.currentTimeMillis(), object.toString());
        AppWelmeTecSettings.INSTANCE.setDataList(reportData);
    }

    /**
     * 展示获取流量弹窗
     */
    public void reportEventShowFlowPop() {
        // The flow-pop events carry no JSON. Page flow_pop_page is shared by the show event and
        // the receive-button event.
        reportData = new Report24hvpnUserBehaviorModel("flow_pop_page", "", "show_flow_pop", System.currentTimeMillis());
        AppWelmeTecSettings.INSTANCE.setDataList(reportData);
    }

    /**
     *  弹窗显示时，点击领取流量按钮
     */
    public void reportEventClickReceiveBtn() {

        // Fixed event with no arguments or payload, sent under flow_pop_page.
        reportData = new Report24hvpnUserBehaviorModel("flow_pop_page", "", "click_receive_flow_btn", System.currentTimeMillis());
        AppWelmeTecSettings.INSTANCE.setDataList(reportData);
    }

    /**
     * 点击主页面的领取流量
     */
    public void reportEventClickMainFlow() {

        // Reported under main_page, not flow_pop_page, even though it concerns the same flow
        // reward.
        reportData = new Report24hvpnUserBehaviorModel("main_page", "", "click_main_flow", System.currentTimeMillis());
        AppWelmeTecSettings.INSTANCE.setDataList(reportData);
    }
    /**
     * 展示 flow_premium_page
     */
    public void reportEventShowFlowPremium() {
        // The three flow_premium_page events differ only in their event names and carry no
        // payload.
        reportData = new Report24hvpnUserBehaviorModel("flow_premium_page", "", "show_flow_premium", System.currentTimeMillis());
        AppWelmeTecSettings.INSTANCE.setDataList(reportData);
    }
    /**
     * 关闭flow_premium_page
     */
    public void reportEventCloseFlowPremium() {
        reportData = new Report24hvpnUserBehaviorModel("flow_premium_page", "", "close_flow_premium", System.currentTimeMillis());
        AppWelmeTecSettings.INSTANCE.setDataList(reportData);
    }
    /**
     * 点击 flow_premium_page premium按钮
     */
    public void reportEventClickFlowPremium() {
        reportData = new Report24hvpnUserBehaviorModel("flow_premium_page", "", "click_flow_premium_btn", System.currentTimeMillis());
        AppWelmeTecSettings.INSTANCE.setDataList(reportData);
    }

    /**
     * main_page下流量用完时上报
     */
    public void reportEventFlowRunOut() {
        // Fixed main_page event with an empty second label and no JSON.
        reportData = new Report24hvpnUserBehaviorModel("main_page", "", "flow_run_out", System.currentTimeMillis());
        AppWelmeTecSettings.INSTANCE.setDataList(reportData);
    }
}
