/*
 * Holds the AppsFlyer event names and parameter keys as String constants in an interface, so each
 * is implicitly public static final. AppsflyerHelper passes the event names as the first argument
 * of reportEvent and uses the keys in each payload map. Some constants share a value, so two names
 * can send the same event or key.
 */
package com.welmetec.base.appsflyerutil;

/**
 * 埋点事件名和参数的key
 */
public interface EventWelmetecName {
    String FREE_TRIAL_REMAIN = "free_trial_remain";
    /**
     * In the helper this key is only ever given LIMIT_FREE_SERVER as its value.
     */
    String FREE_TRIAL_TYPE = "free_trial_type";//免费试用类型
    String LIMIT_FREE_SERVER = "limit_free_server";//限制免费节点
    String PREMIUM_GUIDE = "click_main_interface_premium_guide";//点击会员引导位
    String POSITION = "position";
    String PREMIUM_PAGE = "visit_purchase_premium_page";//进入购买会员
    String CLICK_PREMIUM= "click_purchase_premium";//点击购买会员
    String PURCHASE_PREMIUM= "purchase_premium";//购买会员结果
    String PURCHASE_PREMIUM_SUCCESS = "purchase_premium_success";//购买会员成功
    String SKU = "sku";
    /**
     * Generic key used for success or fail results, and also for the auto-connect switch and
     * protocol number.
     */
    String RESULT = "result";
    String REASON = "reason";
    String PRICE = "price";
    /**
     * The key sent is spelled curency exactly as written here; changing the string changes the
     * parameter name AppsFlyer receives.
     */
    String CURENCY = "curency";
    String PRODUCT_ID = "product_id";
    String ORDERID = "order_id";
    //进入注册页面
    String REGISTER_PAGE = "register_page";
    //注册的结果
    String REGISTER = "register";
    //登录的结果
    String LOGIN = "login";
    //填写登录信息
    String SIGN_PAGE = "sign_page";
    //Account页面
    String SETTING_PAGE = "setting_page";
    //首页SideBar
    String SIDEBAR = "setting";
    //PriceListPage
    String PRODUCTION_LIST = "product_list";
    //VPN连
    String CONNECT_VPN = "connect_vpn";
    //VPN断
    String DISCONNECTED_VPN = "disconnected_vpn";
    //请求接口时间和下发成功的时间
    String CONST_TIME = "const_time";
    /**
     * Filled from the linktimes argument of reportVPNConnectEvent. REQUESTTIME below is a
     * different key, request_times.
     */
    String REQUEST_TIME = "request_time";
    String REQUESTTIME = "request_times";
    /**
     * Holds the responetime argument in the connect event, while CONST_TIME holds contimes.
     */
    String CONNECT_TIME = "connect_time";
    String RESPONSE_TIME = "response_time";
    String SERVER_PROCESS_TIME = "server_process_time";
    //协议类型
    String PROTOCOL = "protocol";
    //网络状态
    String NETWORK = "network";
    String PAY_NODE = "pay_node";
    //首页
    String MAIN_PAGE = "main_page";
    String MAIN_SPEED_UP = "main_speed_up";
    //节点信息
    String NODE_IP = "node_IP";
    String NODE_PORT = "node_port";
    String NODE_COUNTRY = "node_country";
    //用户类型
    String USER_TYPE = "user_type";
    /**
     * The value strings differ from the constant names, for example LOGIN_DIS sends
     * login_novip_times_0.
     */
    String LOGIN_DIS = "login_novip_times_0";
    String REGISTER_DIS = "register_novip_times_0";
    String SIGNOUT_DIS = "signout_dis";
    String USER_CLICK_DIS = "user_click_dis";
    String FIRSTGUIDEPAGE = "first_guide_page";
    String SECONDGUIDEPAGE = "second_guide_page";
    String ACCEPTTIMES = "accept_times";
    String CONTYPE = "con_type";
    String CON_FAIL = "con_fail";
    String CON_SUCCESS = "con_succ";
    /**
     * Key for the disconnect type read from settings in the disconnect event.
     */
    String DISTYPE = "dis_type";
    String SIDE_BAR = "side_bar";
    String PACKSGE_NAME = "package_name";
    String ADID = "adid";
    String PERMISSION = "permission";
    String APPVERSION = "app_version";
    String VPNSTATUS = "vpn_status";
    String SERVER_LIST = "server_list";
    String VPNLINKTIMES = "vpn_link_times";
    String FIREBASERESULT = "firebase_result";
    String ALLOW_PERMISSION = "allow_permission";
    //点击本地推送
    String PUSH_CLICK = "click_local_push";
    //显示本地推送
    String PUSH_SHOW = "show_local_push";
    /**
     * Same string as SHOWFLOWPREMIUM, so both constants name one event.
     */
    String PUSH_SHOW_FLOW_PREMIUM = "show_flow_premium";
    String PUSH_SHOW_SIGN_ALERT = "show_sign_alert";
    //开屏引导页
    String GUIDECLICKSIGN = "click_splash_premium_signin";
    /**
     * The value says purchase; reportEventGuidePagePremium sends it together with a page
     * parameter.
     */
    String GUIDECLICKPERMIUM = "click_splash_premium_purchase";
    String GUIDEPAGESHOW = "show_splash_premium_guide";
    String GUIDECLICKSKIP = "click_splash_premium_skip";
    /**
     * GUIDECOSEBTN sends close_splash_premium_guide.
     */
    String GUIDECOSEBTN = "close_splash_premium_guide";
    String CLICK_PURCHASE_BTN = "click_purchase_btn";
    /**
     * Added to each order-flow event together with SKU.
     */
    String USERID = "user_id";
    /**
     * The value create_order_result differs from the constant name; reportCreateApiOrder sends it.
     */
    String CREATE_API_ORDER = "create_order_result";
    String PRODUCT_DETAIL_RESULT = "product_detail_result";
    String PURCHASE_RESULT = "purchase_result";
    String SURE_PURCHASE_RESULT = "sure_purchase_result";
    String API_ORDER_VERIFICATION = "api_order_verification";
    //Allow Permission
    String SHOW_ALLOW_PERMISSION = "show_allow_permission";
    String CLICK_ALLOW_PERMISSION = "click_allow_permission";
    String CLICK_DONE_PERMISSION = "click_done_permission";
    String SHOW_TOAST_ON_OTHERAPP = "show_toast_on_otherapp";
    String CLICK_TOAST_ON_OTHERAPP = "click_toast_on_otherapp";
    String SHOW_FAILED_POP = "show_free_user_connect_failed_pop_up";
    String CLICK_FAILED_POP = "click_free_user_connect_failed_pop_up";
    String SHOW_SUCCESS_POP = "show_connect_success_pop_up";
    String CLICK_SUCCESS_POP = "click_connect_success_pop_up";
    String CLICK_CHANGE_SERVER = "click_change_server_location";
    String NOTIFY_200_NOTVIP = "notify_200_notvip";
    //注册登录完成上报token
    String OAUTH_TOKEN_SUCCESS = "oauth_token_success";
    String APINAME = "api_name";
    /**
     * Sent next to ORDERID so that both order ids appear on purchase events.
     */
    String APIORDERID = "api_order_id";
    //上报api成功失败
    String REPORT_API_DOMAIN_FAIL = "domain_fail";
    String REPORT_API_ERROR_SUCCESS = "api_success";
    String REPORT_API_ERROR_FAIL = "api_error";
    String REPORT_GOOGLE_ORDERID = "google_order_pay";
    String REPORT_API_ERROR = "api_statistics_fail";
    String GP_RETRY_BUG = "gp_retry_bug";
    /**
     * Same value as FLOWRUNOUT below.
     */
    String FLOW_RUN_OUT = "flow_run_out";
    String MAIN_BOTTOM_BTN = "main_bottom_premium";
    String NODE_ERROR_DIS = "node_error_dis";
    //链接超时弹会员页
    String LINK_TIMEOUT_30_DIS = "link_timeout_30_dis";
    //创建订单失败
    String ORDER_FAIL = "create_order_fail";
    //app启动
    String LAUNCH_APP = "launch_app";
    String CHECK_ORDER_FAIL = "api_confirm_order_fail";
    String CHECK_OUT_NODE_DIS = "check_out_node_dis";
    String START_PAGE = "start_page";
    String PROTOCOL_PAGE = "protocol_page";
    String FREE_CLICK_AUTO_SWITCH = "free_click_auto_switch";
    String FREE_CLICK_PAY_NODE = "free_user_click_paid_server";
    //自动连接开关
    String SWITCH_AUTO_CONNECT = "switch_auto_connect";
    //协议切换
    String SWITCH_PROTOCOL = "switch_protocol";
    //进入SERVERLIST_BOTTOM点击
    String SERVER_LIST_BOTTOM = "serverlist_bottom";
    /**
     * SETTING and SIDEBAR both hold setting, so they are one event under two names.
     */
    String SETTING = "setting";

    /**
     * Second guide page events, sent without parameters.
     */
    String SHOWSECONDGUIDE = "show_second_premium_guide";
    String CLICKSECONDBTN = "click_second_premium_btn";
    String CLICKSECONDSIGNBTN = "click_second_premium_sign_btn";
    String CLOSESECOND = "close_second_premium";
    String SHOWFLOWPOP = "show_flow_pop";
    String CLICKRECEIVEFLOWBTN = "click_receive_flow_btn";
    String CLICKMAINFLOW = "click_main_flow";
    String SHOWFLOWPREMIUM = "show_flow_premium";
    String CLOSEFLOWPREMIUM = "close_flow_premium";
    String CLICKFLOWPREMIUMBTN = "click_flow_premium_btn";
    /**
     * Same value as FLOW_RUN_OUT above.
     */
    String FLOWRUNOUT = "flow_run_out";
    String FLOWPOPPAGE = "flow_pop_page";
    String FLOWPREMIUMPAGE = "flow_premium_page";
}
