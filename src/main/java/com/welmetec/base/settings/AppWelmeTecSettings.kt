/*
 * Keeps the app's persistent settings as typed Kotlin properties over two key-value stores, one
 * opened with DATA_USER and one with DATA_DEVICE, both reached through
 * MMKVHelper.getInstance().get(...). Each getter reads its key from its store on every access and
 * each setter writes straight back; this object keeps no copy of property values. When a key is
 * absent, a getter returns a fixed default, and several timestamp getters return the current clock
 * instead. The only in-memory state is the datalist report queue, which is saved as one JSON
 * array: setDataList reloads, appends and rewrites it, getDataList parses it, and deleteDataList
 * clears both the stored copy and the field.
 */
package com.welmetec.base.settings

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.welmetec.base.model.Report24hvpnUserBehaviorModel
import com.welmetec.base.utils.LogWelmeTecUtils

/**
 * A singleton, so every caller shares the same two stores. The keys are private const val, which
 * are compile-time constants, so a property can use a key declared further down, as
 * firstEnterGuide does with FIRSGUIDE. A key belongs to the store its property passes to get(...).
 * Reading the same key from the other store does not see the saved value.
 */
object AppWelmeTecSettings {
    /**
     * These strings are the names under which values are saved. Changing one leaves values already
     * saved under the old string unreachable, and the property then falls back to its default.
     */
    private const val ORDER_ID = "order_id"
    private const val API_ORDER_ID = "api_order_id"
    private const val SAVE_ORDER = "saveorder"
    private const val GPSUBRESULT = "subResult"
    private const val GPPRICE = "gpprice"
    private const val USER_FLOW = "user_flow"
    private const val USER_TOTAL_FLOW = "user_total_flow"
    private const val USER_WARING_FLOW = "user_warning_flow"
    private const val USER_REMAIN_FLOW = "user_remain_flow"
    private const val USER_RECEIVE_FLOW_STATE = "user_receive_flow_state"
    private const val FREE_TIMES = "free_trial_cnt"
    private const val OPENHOMETIME = "openhometime"
    private const val DISCOUNT_YEAR = "discount_year"
    private const val VIPSHOWFASTER = "vipshowfaster"
    private const val NEWUSER = "newuser"
    private const val PRICECURRENCYCODE = "price_currency_code"
    private const val APIPUSHCLICK = "apipushclick"
    private const val ENTERGUIDERECHARGEPAGETIME = "enterguiderechargepagetime"
    private const val PUSHSHOW = "pushshow"
    private const val PUSHCLICK = "pushclick"
    private const val GOOGID = "googid"
    private const val PUSH_ACTION = "push_action"
    private const val AD_TYPE = "ad_type"
    private const val ORIGIN = "origin"
    private const val ACTION = "action"
    private const val VIP_STATE = "vip_state"
    private const val VIP_TIME = "vip_time"
    private const val FIRST_OPEN = "first_open"
    private const val SERVER_TYPE = "server_type"
    private const val SERVER_FREE_TYPE = "server_free_type"
    private const val SERVER_DOWNLOAD = "server_download"
    private const val SERVER_UPLOAD = "server_upload"
    private const val COUNTRY = "country"
    private const val CURRENT_CITY = "current_city"
    private const val APP_NAME = "app_name"
    private const val VERSION_NAME = "version_name"
    private const val VERSION_CODE = "version_code"
    private const val NETWORK = "network"
    private const val BRAND = "brand"
    private const val OS_NAME = "os_name"
    private const val SERVER_NAME = "server_name"
    private const val DEVICE_MODEL = "device_model"
    private const val ACCESS_TOKEN = "access_token"
    private const val DEVICE_GATEWAY = "devicegateway"
    private const val SYSTEM_VERSION = "systemversion"
    private const val SHOWGUIDECOUNT_24 = "showguidecount_24"
    private const val WAI_ADDRESS = "wai_address"
    private const val NODEPING = "node_ping"
    private const val ADID = "adid"
    private const val EASTEWEVPNREGG = "easterwevpnegg"
    private const val DATA_USER = "smart_user_data"
    private const val DATA_DEVICE = "smart_device_data"
    private const val FLOWPAGECLOSE = "flowPageClose"
    private const val OTHERAPPPACKAGENAME = "otherapppaname"
    private const val OTHERAPPTYPE = "otherapptype"
    private const val SELECTSERVERID = "selectserverid"
    private const val SELECTSERVERPOSITION = "selectserverposition"
    /**
     * setDataList replaces this field with a fresh parse of the stored JSON before it appends.
     * Entries added straight to this list, without going through setDataList, are never written
     * and are lost at the next setDataList call.
     */
    var datalist: MutableList<Report24hvpnUserBehaviorModel>? = mutableListOf()
    var smartNodePing: String
        get() {
            // The property type is non-null, so the !! throws a NullPointerException if getString
            // ever returns null instead of the default it was given.
            return MMKVHelper.getInstance().get(DATA_DEVICE).getString(NODEPING, "156")!!
        }
        set(value) {

            MMKVHelper.getInstance().get(DATA_DEVICE).putString(NODEPING, value)
        }

    var firstEnterGuide: Boolean
        get() {
            // This defaults to true, unlike most flags here, which default to false. A fresh
            // install reads true until something writes false.
            return MMKVHelper.getInstance().get(DATA_DEVICE).getBoolean(FIRSGUIDE, true)
        }
        set(value) {

            MMKVHelper.getInstance().get(DATA_DEVICE).putBoolean(FIRSGUIDE, value)
        }

    var firstConvpnSuccessTime: Long?
        get() {
            // If nothing has been saved, each read returns the clock at that moment, so the value
            // keeps moving. Two reads one second apart differ by about 1000, and now minus this
            // value comes out near 0.
            return MMKVHelper.getInstance().get(DATA_USER).getLong(
                FIRSTCONVONSUCCESSTIME, System.currentTimeMillis()
            )
        }
        set(value) {
            // Assigning null does nothing, so the saved time cannot be removed through this
            // property.
            if (value != null) {
                MMKVHelper.getInstance().get(DATA_USER).putLong(FIRSTCONVONSUCCESSTIME, value)

            }
        }

    var firstConvpnSuccess: Boolean
        get() {
            // This flag and firstConvpnSuccessTime use separate keys. Writing one does not update
            // the other.
            return MMKVHelper.getInstance().get(DATA_USER).getBoolean(FIRSTCONVONSUCCESS, false)
        }
        set(value) {

            MMKVHelper.getInstance().get(DATA_USER).putBoolean(FIRSTCONVONSUCCESS, value)
        }
    var showguidepagecount: Int?
        get() {
            // The type is nullable only for the setter. The getter always yields getInt's result,
            // which is 0 when nothing is saved, and a null assignment is ignored.
            return MMKVHelper.getInstance().get(DATA_USER).getInt(SHOWGUIDECOUNT_24, 0)
        }
        set(value) {
            if (value != null) {
                MMKVHelper.getInstance().get(DATA_USER).putInt(SHOWGUIDECOUNT_24, value)
            }
        }

    var firstLaunch: Boolean
        get() {
            // This is kept in the device store under "first_launch". It is separate from
            // firstlaunchapp, which uses a different key in the user store.
            return MMKVHelper.getInstance().get(DATA_DEVICE).getBoolean(FIRSTLAUNCH, false)
        }
        set(value) {

            MMKVHelper.getInstance().get(DATA_DEVICE).putBoolean(FIRSTLAUNCH, value)
        }

    var firstEnterGuideTime: Long
        get() {
            // This has the same clock fallback as the other time getters. Until a value is
            // written, it reads as "now" on every call.
            return MMKVHelper.getInstance().get(DATA_DEVICE)
                .getLong(FIRSGUIDETIME, System.currentTimeMillis())
        }
        set(value) {
            MMKVHelper.getInstance().get(DATA_DEVICE).putLong(FIRSGUIDETIME, value)
        }

    var smartEnterGuidePageTime: Long?
        get() {
            // The current clock is returned until a time is saved, so elapsed time measured from
            // this value stays near zero before the first write.
            return MMKVHelper.getInstance().get(DATA_USER)
                .getLong(ENTERGUIDERECHARGEPAGETIME, System.currentTimeMillis())
        }
        set(value) {
            if (value != null) {
                MMKVHelper.getInstance().get(DATA_USER).putLong(ENTERGUIDERECHARGEPAGETIME, value)
            }
        }
    var discount: String?
        get() {
            // The value is kept and returned as text. Nothing here parses it into a number.
            return MMKVHelper.getInstance().get(DATA_USER).getString(DISCOUNT_YEAR, "save37%")
        }
        set(value) {

            MMKVHelper.getInstance().get(DATA_USER).putString(DISCOUNT_YEAR, value)
        }
    var orderid: String
        get() {
            // This order id is separate from apiorderid, and both are in the user store. The
            // saveOrder flag is in the device store.
            return MMKVHelper.getInstance().get(DATA_USER).getString(ORDER_ID, "")!!
        }
        set(value) {

            MMKVHelper.getInstance().get(DATA_USER).putString(ORDER_ID, value)
        }

    var gpSubResult: String?
        get() {
            // The declared type is nullable, but the !! means a null from getString throws rather
            // than reaching the caller as null.
            return MMKVHelper.getInstance().get(DATA_USER).getString(GPSUBRESULT, "")!!
        }
        set(value) {
            MMKVHelper.getInstance().get(DATA_USER).putString(GPSUBRESULT, value)
        }


    var openhometime: Long?
        get() {
            // As with the other time keys, a missing value reads as the current clock, not as 0.
            return MMKVHelper.getInstance().get(DATA_USER)
                .getLong(OPENHOMETIME, System.currentTimeMillis())
        }
        set(value) {
            if (value != null) {
                MMKVHelper.getInstance().get(DATA_USER).putLong(OPENHOMETIME, value)
            }
        }

    var vipshowfaster: Boolean
        get() {
            // This is a plain flag in the user store with a false default.
            return MMKVHelper.getInstance().get(DATA_USER).getBoolean(VIPSHOWFASTER, false)
        }

        set(value) {
            MMKVHelper.getInstance().get(DATA_USER).putBoolean(VIPSHOWFASTER, value)
        }

    private const val IN_ADDRESS = "in_address"

    fun getOtherAppShowTime(otherApp: String): Long? {
        // The key is the otherApp string exactly as passed, in the same store and key space as the
        // named constants. With no saved value, this returns the current clock. The result type is
        // nullable, but this code never returns null.
        return MMKVHelper.getInstance().get(DATA_USER).getLong(otherApp, System.currentTimeMillis())
    }

    fun setOtherAppShowTime(otherApp: String, time: Long) {
        // This writes under the same raw key that getOtherAppShowTime reads.
        MMKVHelper.getInstance().get(DATA_USER).putLong(otherApp, time)
    }

    fun getOtherOnce(otherApp: String): Boolean? {
        // This uses the same raw-string keying as the show-time pair. Passing one string here and
        // to setOtherAppShowTime puts a Boolean and a Long under the same key.
        return MMKVHelper.getInstance().get(DATA_USER).getBoolean(otherApp, false)
    }

    fun setOtherOnce(otherApp: String, otherBoolean: Boolean) {
        // This writes under the exact otherApp string, so the caller's spelling must match the one
        // used in getOtherOnce.
        MMKVHelper.getInstance().get(DATA_USER).putBoolean(otherApp, otherBoolean)
    }


    private const val FIRSTCONVONSUCCESS = "first_convpn_success"
    private const val FIRSTCONVONSUCCESSTIME = "first_convpn_success_time"
    private const val FIRSGUIDE = "first_guide"
    private const val FIRSGUIDETIME = "24_first_guide_time"
    private const val FIRSTLAUNCH = "first_launch"

    private const val FIRSTLAUNCHAPP = "firstlaunchapp"
    private const val PERMISSIONTIME = "permissiontime"
    private const val PERMISSIONCOUNT = "permissioncount"
    private const val APPAUTOCLOSESTART = "autocoldstart"
    private const val APPCOLDSTART = "coldstart"
    private const val APPCOLDSTARTAPP = "coldstartapp"
    private const val USERID = "userid"
    private const val SERVERTIME = "servertime"
    private const val STARTCONTIME = "startcontime"
    private const val GETNODETIME = "getnodetime"
    private const val NODEADDRESS = "nodeaddress"
    private const val OPENCONTYPE = "opencontype"
    private const val CONVPNNAME = "convpnname"
    private const val CONVPNADDRESS = "convpnaddress"
    private const val CONVPNPORT = "convpnport"
    private const val CONVPNTYPE = "convpntypet"
    private const val CONVPNSUCCESSTIME = "convpnsuccesstime"
    private const val USER_CON_TYPE = "usercontype"
    private const val REQUESTTIME = "requesttime"
    private const val CON_VPN_FAIL_REASON = "con_vpn_fail_reason"
    private const val IPWEVPNADDRESS = "ipwevpnaddress"
    private const val IPWEVPNADDRESSBAK = "ipwevpnaddressbak"
    private const val DOMAINNAME = "domainName"
    private const val DOMAINNAMEIP = "domainname_ip"

    private const val SWITCHTOIP = "switchToIp"

    private const val SWITCH_AUTO = "swtich_auto"
    private const val PAY_PRODUCT = "pay_product"
    private const val REPORT_TIME = "report_time"
    private const val DISVPNTYPE = "disVpnType"
    private const val IKEV2PSK = "ikev2psk"
    var action: String?
        get() {

            // The empty-string default means a missing value reads as "" rather than null. These
            // push fields pass null writes on to putString unchanged.
            return MMKVHelper.getInstance().get(DATA_USER).getString(ACTION, "")
        }
        set(value) {

            MMKVHelper.getInstance().get(DATA_USER).putString(ACTION, value)
        }
    var pushAdType: String?
        get() {

            // This is stored in the user store with the same "" default as the other push fields.
            return MMKVHelper.getInstance().get(DATA_USER).getString(AD_TYPE, "")
        }
        set(value) {

            MMKVHelper.getInstance().get(DATA_USER).putString(AD_TYPE, value)
        }

    var pushOrigin: String?
        get() {

            // This is stored alongside action, pushAdType and pushAction, but each uses its own
            // key, so they are read and written independently.
            return MMKVHelper.getInstance().get(DATA_USER).getString(ORIGIN, "")
        }
        set(value) {

            MMKVHelper.getInstance().get(DATA_USER).putString(ORIGIN, value)
        }
    var pushAction: String?
        get() {

            // This reads "" when unset. The key is PUSH_ACTION, which is different from the plain
            // ACTION key used by action.
            return MMKVHelper.getInstance().get(DATA_USER).getString(PUSH_ACTION, "")
        }
        set(value) {

            MMKVHelper.getInstance().get(DATA_USER).putString(PUSH_ACTION, value)
        }
    var flowPremiumClose: Boolean
        get() {
            // The property name and the key name differ, and the key FLOWPAGECLOSE is kept in the
            // device store.
            return MMKVHelper.getInstance().get(DATA_DEVICE).getBoolean(FLOWPAGECLOSE, false)
        }
        set(value) {
            MMKVHelper.getInstance().get(DATA_DEVICE).putBoolean(FLOWPAGECLOSE, value)
        }
    var userFlow: Int?
        get() {
            // This is kept as an Int, while userTotalFlow is kept as text, so comparing the two
            // needs parsing by the caller.
            return MMKVHelper.getInstance().get(DATA_USER).getInt(USER_FLOW, 0)
        }
        set(value) {
            if (value != null) {
                MMKVHelper.getInstance().get(DATA_USER).putInt(USER_FLOW, value)
            }
        }
    var userTotalFlow: String?
        get() {
            // This is text that includes a unit, such as the default "150MB", not a number.
            return MMKVHelper.getInstance().get(DATA_USER).getString(USER_TOTAL_FLOW, "150MB")
        }
        set(value) {
            MMKVHelper.getInstance().get(DATA_USER).putString(USER_TOTAL_FLOW, value)
        }
    var warningFlow: Int?
        get() {
            // This is an Int with a 0 default. A null write is ignored, as it is for the other
            // Int? properties.
            return MMKVHelper.getInstance().get(DATA_USER).getInt(USER_WARING_FLOW, 0)
        }
        set(value) {
            if (value != null) {
                MMKVHelper.getInstance().get(DATA_USER).putInt(USER_WARING_FLOW, value)
            }
        }
    var userRemainFlow: Int?
        get() {
            // This reads 0 when never written, which is the same value a saved 0 returns.
            return MMKVHelper.getInstance().get(DATA_USER).getInt(USER_REMAIN_FLOW, 0)
        }
        set(value) {
            if (value != null) {
                MMKVHelper.getInstance().get(DATA_USER).putInt(USER_REMAIN_FLOW, value)
            }
        }
    var userReceiveState: Int?
        get() {
            // This is an Int state code with a 0 default. No meaning for its values is defined
            // here.
            return MMKVHelper.getInstance().get(DATA_USER).getInt(USER_RECEIVE_FLOW_STATE, 0)
        }
        set(value) {
            if (value != null) {
                MMKVHelper.getInstance().get(DATA_USER).putInt(USER_RECEIVE_FLOW_STATE, value)
            }
        }
    var otherapppackagename: String?
        get() {

            // This reads "" when unset. It is paired with otherapptype under a separate key.
            return MMKVHelper.getInstance().get(DATA_USER).getString(OTHERAPPPACKAGENAME, "")
        }
        set(value) {

            MMKVHelper.getInstance().get(DATA_USER).putString(OTHERAPPPACKAGENAME, value)
        }
    var selectserverid: Int?
        get() {

            // The default of -100 differs from a saved 0, so an unsaved id can be told apart from
            // id 0.
            return MMKVHelper.getInstance().get(DATA_USER).getInt(SELECTSERVERID, -100)
        }
        set(value) {
            if (value != null) {
                MMKVHelper.getInstance().get(DATA_USER).putInt(SELECTSERVERID, value)
            }
        }

    var selectserverposition: Int?
        get() {

            // The default of 0 here cannot be told apart from a saved position 0, unlike
            // selectserverid's -100.
            return MMKVHelper.getInstance().get(DATA_USER).getInt(SELECTSERVERPOSITION, 0)
        }
        set(value) {
            if (value != null) {
                MMKVHelper.getInstance().get(DATA_USER).putInt(SELECTSERVERPOSITION, value)
            }
        }
    var otherapptype: String?
        get() {

            // This is kept as text with a "" default in the user store.
            return MMKVHelper.getInstance().get(DATA_USER).getString(OTHERAPPTYPE, "")
        }
        set(value) {

            MMKVHelper.getInstance().get(DATA_USER).putString(OTHERAPPTYPE, value)
        }
    var firstlaunchapp: Boolean
        get() {
            // This is in the user store, separately from firstLaunch in the device store.
            return MMKVHelper.getInstance().get(DATA_USER).getBoolean(FIRSTLAUNCHAPP, false)
        }
        set(value) {

            MMKVHelper.getInstance().get(DATA_USER).putBoolean(FIRSTLAUNCHAPP, value)
        }

    var permisshowtime: Long?
        get() {
            // If this was never set, it reads as the current clock, so a check of time elapsed
            // since it sees about zero.
            return MMKVHelper.getInstance().get(DATA_USER)
                .getLong(PERMISSIONTIME, System.currentTimeMillis())
        }
        set(value) {
            if (value != null) {
                MMKVHelper.getInstance().get(DATA_USER).putLong(PERMISSIONTIME, value)
            }
        }
    var permiscount: Int?
        get() {
            // This counter starts at 0, and assigning null leaves the saved count unchanged.
            return MMKVHelper.getInstance().get(DATA_USER).getInt(PERMISSIONCOUNT, 0)
        }
        set(value) {
            if (value != null) {
                MMKVHelper.getInstance().get(DATA_USER).putInt(PERMISSIONCOUNT, value)
            }
        }
    var newuser: Boolean
        get() {

            // This is a plain flag with a false default.
            return MMKVHelper.getInstance().get(DATA_USER).getBoolean(NEWUSER, false)
        }
        set(value) {

            MMKVHelper.getInstance().get(DATA_USER).putBoolean(NEWUSER, value)
        }
    var apipushclick: Boolean
        get() {

            // This is a flag, while pushclick is a string under a different key.
            return MMKVHelper.getInstance().get(DATA_USER).getBoolean(APIPUSHCLICK, false)
        }
        set(value) {

            MMKVHelper.getInstance().get(DATA_USER).putBoolean(APIPUSHCLICK, value)
        }
    var googid: String?
        get() {

            // This reads "" when unset.
            return MMKVHelper.getInstance().get(DATA_USER).getString(GOOGID, "")
        }
        set(value) {

            MMKVHelper.getInstance().get(DATA_USER).putString(GOOGID, value)
        }


    var pushshow: String?
        get() {

            // This is kept as text, not a counter or flag. It reads "" when unset.
            return MMKVHelper.getInstance().get(DATA_USER).getString(PUSHSHOW, "")
        }
        set(value) {

            MMKVHelper.getInstance().get(DATA_USER).putString(PUSHSHOW, value)
        }
    var pushclick: String?
        get() {

            // This reads "" when unset, separately from apipushclick.
            return MMKVHelper.getInstance().get(DATA_USER).getString(PUSHCLICK, "")
        }
        set(value) {

            MMKVHelper.getInstance().get(DATA_USER).putString(PUSHCLICK, value)
        }


    var domainname: String?
        get() {

            // The default includes a scheme, unlike domain_ip's default.
            return MMKVHelper.getInstance().get(DATA_USER)
                .getString(DOMAINNAME, "https://api.service.example")
        }
        set(value) {

            MMKVHelper.getInstance().get(DATA_USER).putString(DOMAINNAME, value)
        }
    var domain_ip: String?
        get() {

            // The default is a host name with no scheme, so it is not the same form as domainname.
            return MMKVHelper.getInstance().get(DATA_USER).getString(DOMAINNAMEIP, "api.service.example")
        }
        set(value) {

            MMKVHelper.getInstance().get(DATA_USER).putString(DOMAINNAMEIP, value)
        }
    var switchtoip: Boolean
        get() {

            // This is a flag with a false default, in the user store.
            return MMKVHelper.getInstance().get(DATA_USER).getBoolean(SWITCHTOIP, false)
        }
        set(value) {

            MMKVHelper.getInstance().get(DATA_USER).putBoolean(SWITCHTOIP, value)
        }
    var ipwevpnaddress: String?
        get() {

            // This and ipwevpnaddressbak have the same default, so before either is written they
            // read equal.
            return MMKVHelper.getInstance().get(DATA_USER)
                .getString(IPWEVPNADDRESS, "203.0.113.10")
        }
        set(value) {

            MMKVHelper.getInstance().get(DATA_USER).putString(IPWEVPNADDRESS, value)
        }

    var ipwevpnaddressbak: String?
        get() {

            // This is a separate key with the same default as ipwevpnaddress.
            return MMKVHelper.getInstance().get(DATA_USER)
                .getString(IPWEVPNADDRESSBAK, "203.0.113.10")
        }
        set(value) {

            MMKVHelper.getInstance().get(DATA_USER).putString(IPWEVPNADDRESSBAK, value)
        }

    var opencontype: Int?
        get() {

            // The default is 1, not 0.
            return MMKVHelper.getInstance().get(DATA_USER).getInt(OPENCONTYPE, 1);
        }
        set(value) {
            if (value != null) {
                MMKVHelper.getInstance().get(DATA_USER).putInt(OPENCONTYPE, value)
            }
        }

    var convpnname: String?
        get() {

            // This reads "" when unset. It sits next to convpnport and convpntype under their own
            // keys.
            return MMKVHelper.getInstance().get(DATA_USER).getString(CONVPNNAME, "")
        }
        set(value) {

            MMKVHelper.getInstance().get(DATA_USER).putString(CONVPNNAME, value)
        }

    var convpntype: Int?
        get() {

            // The default of -1 marks an unset value apart from any saved 0 or above.
            return MMKVHelper.getInstance().get(DATA_USER).getInt(CONVPNTYPE, -1)
        }
        set(value) {

            if (value != null) {
                MMKVHelper.getInstance().get(DATA_USER).putInt(CONVPNTYPE, value)
            }
        }
    var convpnport: String?
        get() {

            // The port is kept as a String, not an Int.
            return MMKVHelper.getInstance().get(DATA_USER).getString(CONVPNPORT, "")
        }
        set(value) {

            MMKVHelper.getInstance().get(DATA_USER).putString(CONVPNPORT, value)
        }

    var convpnadress: String
        get() {

            // Unlike the other convpn* keys, which use DATA_USER, this one is in the device store.
            return MMKVHelper.getInstance().get(DATA_DEVICE).getString(CONVPNADDRESS, "")!!
        }
        set(value) {

            MMKVHelper.getInstance().get(DATA_DEVICE).putString(CONVPNADDRESS, value)
        }
    var reporttime: Long?
        get() {

            // This defaults to 0, not the clock. Before the first write, now minus this value
            // equals the full epoch millisecond count, for example 1,000,000,000,000 if now is
            // 1,000,000,000,000.
            return MMKVHelper.getInstance().get(DATA_USER).getLong(REPORT_TIME, 0)
        }
        set(value) {
            if (value != null) {
                MMKVHelper.getInstance().get(DATA_USER).putLong(REPORT_TIME, value)
            }
        }
    var convpnsuccesstime: Long?
        get() {

            // This time defaults to 0 rather than the current clock.
            return MMKVHelper.getInstance().get(DATA_USER).getLong(CONVPNSUCCESSTIME, 0)
        }
        set(value) {
            if (value != null) {
                MMKVHelper.getInstance().get(DATA_USER).putLong(CONVPNSUCCESSTIME, value)
            }
        }
    var usercontype: String
        get() {

            // The !! throws if getString returns null. Otherwise this reads "" when unset.
            return MMKVHelper.getInstance().get(DATA_USER).getString(USER_CON_TYPE, "")!!
        }
        set(value) {

            MMKVHelper.getInstance().get(DATA_USER).putString(USER_CON_TYPE, value)
        }
    var requesttime: Long?
        get() {

            // This defaults to 0. A null write is ignored.
            return MMKVHelper.getInstance().get(DATA_USER).getLong(REQUESTTIME, 0)
        }
        set(value) {
            if (value != null) {
                MMKVHelper.getInstance().get(DATA_USER).putLong(REQUESTTIME, value)
            }
        }
    var servertime: Long?
        get() {

            // This defaults to 0, like the other connection-step times below.
            return MMKVHelper.getInstance().get(DATA_USER).getLong(SERVERTIME, 0)
        }
        set(value) {
            if (value != null) {
                MMKVHelper.getInstance().get(DATA_USER).putLong(SERVERTIME, value)
            }
        }
    var convpnfailreason: String
        get() {

            // This is non-null text with a "" default. The !! throws on a null read.
            return MMKVHelper.getInstance().get(DATA_USER).getString(CON_VPN_FAIL_REASON, "")!!
        }
        set(value) {

            MMKVHelper.getInstance().get(DATA_USER).putString(CON_VPN_FAIL_REASON, value)
        }
    var getnodetime: Long?
        get() {

            // This defaults to 0 when never written.
            return MMKVHelper.getInstance().get(DATA_USER).getLong(GETNODETIME, 0)
        }
        set(value) {
            if (value != null) {
                MMKVHelper.getInstance().get(DATA_USER).putLong(GETNODETIME, value)
            }
        }
    var startcontime: Long?
        get() {
            // This defaults to 0, the same as getnodetime and requesttime.
            return MMKVHelper.getInstance().get(DATA_USER).getLong(STARTCONTIME, 0)
        }
        set(value) {
            if (value != null) {
                MMKVHelper.getInstance().get(DATA_USER).putLong(STARTCONTIME, value)
            }
        }
    var saveOrder: Boolean
        get() {
            // This is in the device store, although orderid and apiorderid are in the user store.
            return MMKVHelper.getInstance().get(DATA_DEVICE).getBoolean(SAVE_ORDER, false)
        }
        set(value) {

            MMKVHelper.getInstance().get(DATA_DEVICE).putBoolean(SAVE_ORDER, value)
        }
    var apiorderid: String
        get() {
            // This is separate from orderid. It reads "" when unset.
            return MMKVHelper.getInstance().get(DATA_USER).getString(API_ORDER_ID, "")!!
        }
        set(value) {

            MMKVHelper.getInstance().get(DATA_USER).putString(API_ORDER_ID, value)
        }

    var userId: String
        get() {
            // This reads "" when unset. The !! throws if a null comes back.
            return MMKVHelper.getInstance().get(DATA_USER).getString(USERID, "")!!
        }
        set(value) {

            MMKVHelper.getInstance().get(DATA_USER).putString(USERID, value)
        }
    var appcoldstart: Boolean
        get() {
            // This is one of three separate cold-start flags under distinct keys.
            return MMKVHelper.getInstance().get(DATA_USER).getBoolean(APPCOLDSTART, false)
        }
        set(value) {

            MMKVHelper.getInstance().get(DATA_USER).putBoolean(APPCOLDSTART, value)
        }
    var coldstartapp: Boolean
        get() {

            // The key APPCOLDSTARTAPP differs from APPCOLDSTART, so this flag and appcoldstart
            // never affect each other.
            return MMKVHelper.getInstance().get(DATA_USER).getBoolean(APPCOLDSTARTAPP, false)
        }
        set(value) {

            MMKVHelper.getInstance().get(DATA_USER).putBoolean(APPCOLDSTARTAPP, value)
        }
    var appAutoColdStart: Boolean
        get() {

            // The constant is named APPAUTOCLOSESTART, and its key text is used exactly as
            // declared.
            return MMKVHelper.getInstance().get(DATA_USER).getBoolean(APPAUTOCLOSESTART, false)
        }
        set(value) {

            MMKVHelper.getInstance().get(DATA_USER).putBoolean(APPAUTOCLOSESTART, value)
        }
    var waiaddress: String
        get() {

            // This is non-null text, "" when unset.
            return MMKVHelper.getInstance().get(DATA_USER).getString(WAI_ADDRESS, "")!!
        }
        set(value) {

            MMKVHelper.getInstance().get(DATA_USER).putString(WAI_ADDRESS, value)
        }
    var nodeaddress: String
        get() {

            // This is non-null text, "" when unset, in the user store.
            return MMKVHelper.getInstance().get(DATA_USER).getString(NODEADDRESS, "")!!
        }
        set(value) {
            MMKVHelper.getInstance().get(DATA_USER).putString(NODEADDRESS, value)
        }
    var swtichauto: Boolean
        get() {

            // The property is spelled swtichauto and the key SWITCH_AUTO. It is kept in the device
            // store.
            return MMKVHelper.getInstance().get(DATA_DEVICE).getBoolean(SWITCH_AUTO, false)
        }
        set(value) {

            MMKVHelper.getInstance().get(DATA_DEVICE).putBoolean(SWITCH_AUTO, value)
        }
    var disvpntype: String
        get() {

            // This is device-store text, "" when unset.
            return MMKVHelper.getInstance().get(DATA_DEVICE).getString(DISVPNTYPE, "")!!
        }
        set(value) {

            MMKVHelper.getInstance().get(DATA_DEVICE).putString(DISVPNTYPE, value)
        }
    var pricecode: String
        get() {
            // This currency code is in the device store, while gpprice is in the user store.
            return MMKVHelper.getInstance().get(DATA_DEVICE).getString(PRICECURRENCYCODE, "")!!
        }
        set(value) {
            MMKVHelper.getInstance().get(DATA_DEVICE).putString(PRICECURRENCYCODE, value)
        }
    var gpprice: String?
        get() {
            // Unlike most String setters here, this one skips null, so the saved price cannot be
            // cleared with null.
            return MMKVHelper.getInstance().get(DATA_USER).getString(GPPRICE, "")
        }
        set(value) {
            if (value != null) {
                MMKVHelper.getInstance().get(DATA_USER).putString(GPPRICE, value)
            }
        }
    var easter24hvpnegg: Boolean
        get() {
            // This is a device-store flag with a false default.
            return MMKVHelper.getInstance().get(DATA_DEVICE).getBoolean(EASTEWEVPNREGG, false)
        }
        set(value) {

            MMKVHelper.getInstance().get(DATA_DEVICE).putBoolean(EASTEWEVPNREGG, value)
        }
    var wevpnpsk: String
        get() {

            // This is kept under the key IKEV2PSK in the device store. It reads "" when unset.
            return MMKVHelper.getInstance().get(DATA_DEVICE).getString(IKEV2PSK, "")!!
        }
        set(value) {

            MMKVHelper.getInstance().get(DATA_DEVICE).putString(IKEV2PSK, value)
        }
    var adid: String
        get() {
            // This is device-store text, and the !! throws on a null read.
            return MMKVHelper.getInstance().get(DATA_DEVICE).getString(ADID, "")!!
        }
        set(value) {

            MMKVHelper.getInstance().get(DATA_DEVICE).putString(ADID, value)
        }
    var accessToken: String?
        get() {

            // This reads "" when unset. A null write is passed on to putString.
            return MMKVHelper.getInstance().get(DATA_USER).getString(ACCESS_TOKEN, "")
        }
        set(value) {

            MMKVHelper.getInstance().get(DATA_USER).putString(ACCESS_TOKEN, value)
        }

    var freeTimes: Int?
        get() {

            // The counter reads 0 when unset. A null assignment is ignored.
            return MMKVHelper.getInstance().get(DATA_USER).getInt(FREE_TIMES, 0)
        }
        set(value) {

            if (value != null) {
                MMKVHelper.getInstance().get(DATA_USER).putInt(FREE_TIMES, value)
            }
        }

    var vipState: Int?
        get() {

            // This is an Int state with a 0 default. No meaning for the values is defined here.
            return MMKVHelper.getInstance().get(DATA_USER).getInt(VIP_STATE, 0)
        }
        set(value) {

            if (value != null) {
                MMKVHelper.getInstance().get(DATA_USER).putInt(VIP_STATE, value)
            }
        }

    var vipTime: Long?
        get() {
            // With nothing saved, this reads as the current clock, so a comparison with a clock
            // reading taken just after finds it equal or slightly earlier.
            return MMKVHelper.getInstance().get(DATA_USER)
                .getLong(VIP_TIME, System.currentTimeMillis())
        }
        set(value) {
            if (value != null) {
                MMKVHelper.getInstance().get(DATA_USER).putLong(VIP_TIME, value)
            }
        }
    var download: String?
        get() {

            // This is text with "0" as the default, not a number.
            return MMKVHelper.getInstance().get(DATA_USER).getString(SERVER_DOWNLOAD, "0")
        }
        set(value) {

            MMKVHelper.getInstance().get(DATA_USER).putString(SERVER_DOWNLOAD, value)
        }

    var upload: String?
        get() {

            // This is text with "0" as the default, like download.
            return MMKVHelper.getInstance().get(DATA_USER).getString(SERVER_UPLOAD, "0")
        }
        set(value) {

            MMKVHelper.getInstance().get(DATA_USER).putString(SERVER_UPLOAD, value)
        }
    //country
    var country: String?
        get() {

            // The default is null, so unlike the "" defaults above, a missing value reaches the
            // caller as null.
            return MMKVHelper.getInstance().get(DATA_USER).getString(COUNTRY, null)
        }
        set(value) {

            MMKVHelper.getInstance().get(DATA_USER).putString(COUNTRY, value)
        }
    //currentCity
    var currentCity: String?
        get() {

            // This returns null when unset.
            return MMKVHelper.getInstance().get(DATA_USER).getString(CURRENT_CITY, null)
        }
        set(value) {

            MMKVHelper.getInstance().get(DATA_USER).putString(CURRENT_CITY, value)
        }
    //appName
    var appName: String?
        get() {

            // This is in the device store and returns null when unset.
            return MMKVHelper.getInstance().get(DATA_DEVICE).getString(APP_NAME, null)
        }
        set(value) {

            MMKVHelper.getInstance().get(DATA_DEVICE).putString(APP_NAME, value)
        }

    //versionName
    var versionName: String?
        get() {

            // This returns null when unset, while versionCode returns 0.
            return MMKVHelper.getInstance().get(DATA_DEVICE).getString(VERSION_NAME, null)
        }
        set(value) {

            MMKVHelper.getInstance().get(DATA_DEVICE).putString(VERSION_NAME, value)
        }

    //versionCode
    var versionCode: Long
        get() {

            // This is a non-null Long, 0 when unset.
            return MMKVHelper.getInstance().get(DATA_DEVICE).getLong(VERSION_CODE, 0)
        }
        set(value) {

            MMKVHelper.getInstance().get(DATA_DEVICE).putLong(VERSION_CODE, value)
        }
    //network
    var network: String?
        get() {

            // This is device-store text that returns null when unset.
            return MMKVHelper.getInstance().get(DATA_DEVICE).getString(NETWORK, null)
        }
        set(value) {

            MMKVHelper.getInstance().get(DATA_DEVICE).putString(NETWORK, value)
        }
    //brand
    var brand: String?
        get() {

            // This returns null when unset.
            return MMKVHelper.getInstance().get(DATA_DEVICE).getString(BRAND, null)
        }
        set(value) {

            MMKVHelper.getInstance().get(DATA_DEVICE).putString(BRAND, value)
        }
    //osName
    var osName: String?
        get() {

            // This returns null when unset.
            return MMKVHelper.getInstance().get(DATA_DEVICE).getString(OS_NAME, null)
        }
        set(value) {

            MMKVHelper.getInstance().get(DATA_DEVICE).putString(OS_NAME, value)
        }
    //serverType
    var serverType: Int?
        get() {

            // The -1 default sets an unsaved value apart from a saved 0. serverFreeType defaults
            // to 0 instead.
            return MMKVHelper.getInstance().get(DATA_USER).getInt(SERVER_TYPE, -1)
        }
        set(value) {
            if (value != null) {
                MMKVHelper.getInstance().get(DATA_USER).putInt(SERVER_TYPE, value)
            }
        }

    var serverFreeType: Int?
        get() {

            // The 0 default cannot be told apart from a saved 0.
            return MMKVHelper.getInstance().get(DATA_USER).getInt(SERVER_FREE_TYPE, 0)
        }
        set(value) {
            if (value != null) {
                MMKVHelper.getInstance().get(DATA_USER).putInt(SERVER_FREE_TYPE, value)
            }
        }

    var firstOpen: Boolean?
        get() {

            // This is typed Boolean? but reads false when unset, and a null write is ignored.
            return MMKVHelper.getInstance().get(DATA_USER).getBoolean(FIRST_OPEN, false)
        }
        set(value) {
            if (value != null) {
                MMKVHelper.getInstance().get(DATA_USER).putBoolean(FIRST_OPEN, value)
            }
        }

    var nodePort: String?
        get() {
            // The key is the literal "poo" rather than a constant. Changing it leaves the saved
            // port unreachable, and the default is returned instead.
            return MMKVHelper.getInstance().get(DATA_USER).getString("poo", "1194")
        }
        set(value) {
            MMKVHelper.getInstance().get(DATA_USER).putString("poo", value)
        }

    /**
     * This reads the language code of the context's configuration locale, for example "en". It is
     * the only member here that needs a Context, and it touches neither store.
     */
    fun getCurrentLanguage(context: Context): String {
        //获取当前语言
        return context.resources.configuration.locale.language
    }

    //email
    var email: String?
        get() {
            // This uses a literal key rather than a constant and returns null when unset.
            return MMKVHelper.getInstance().get(DATA_USER).getString("email", null)
        }
        set(value) {
            MMKVHelper.getInstance().get(DATA_USER).putString("email", value)
        }
    //nick
    var nick: String?
        get() {
            // This uses a literal key and returns null when unset.
            return MMKVHelper.getInstance().get(DATA_USER).getString("nick", null)
        }
        set(value) {
            MMKVHelper.getInstance().get(DATA_USER).putString("nick", value)
        }
    //pw
    var pw: String?
        get() {
            // This uses a literal key in the user store and returns null when unset.
            return MMKVHelper.getInstance().get(DATA_USER).getString("pw", null)
        }
        set(value) {
            MMKVHelper.getInstance().get(DATA_USER).putString("pw", value)
        }
    //SERVER_NAME "server_name
    var serverName: String?
        get() {

            // This is user-store text, null when unset.
            return MMKVHelper.getInstance().get(DATA_USER).getString(SERVER_NAME, null)
        }
        set(value) {

            MMKVHelper.getInstance().get(DATA_USER).putString(SERVER_NAME, value)
        }
    //DEVICE_MODEL device_model
    var deviceModel: String?
        get() {

            // This is device-store text, null when unset.
            return MMKVHelper.getInstance().get(DATA_DEVICE).getString(DEVICE_MODEL, null)
        }
        set(value) {

            MMKVHelper.getInstance().get(DATA_DEVICE).putString(DEVICE_MODEL, value)
        }
    //deviceGateway
    var deviceGateway: String?
        get() {

            // This is device-store text, null when unset.
            return MMKVHelper.getInstance().get(DATA_DEVICE).getString(DEVICE_GATEWAY, null)
        }
        set(value) {

            MMKVHelper.getInstance().get(DATA_DEVICE).putString(DEVICE_GATEWAY, value)
        }
    //systemVersion
    var systemVersion: String?
        get() {

            // This is device-store text, null when unset.
            return MMKVHelper.getInstance().get(DATA_DEVICE).getString(SYSTEM_VERSION, null)
        }
        set(value) {

            MMKVHelper.getInstance().get(DATA_DEVICE).putString(SYSTEM_VERSION, value)
        }

    /**
     * Each call reads the whole saved queue, appends one report and writes the whole queue back.
     * For example, with 2 saved entries, one call leaves 3 saved and the field holds the same 3.
     */
    fun setDataList(reportData: Report24hvpnUserBehaviorModel?) {
        // Reloading first means the field matches storage before the append, and it also discards
        // anything added to the field directly.
        datalist = getDataList()
        LogWelmeTecUtils.d("AppSetting===" + datalist?.size)
        // A null reportData throws a NullPointerException here, after the field has been reloaded
        // and before anything is written.
        datalist?.add(reportData!!)
        datalist?.let {
            if (it.size != 0) {
                // Gson serializes the full list each time, so the write grows with the queue
                // length.
                val json = Gson().toJson(datalist)
                MMKVHelper.getInstance().get(DATA_USER).putString("api_report_data", json)
            }
        }

    }

    /**
     * When nothing is stored under "api_report_data", the result is a new empty list. Otherwise
     * the whole stored JSON array is parsed again on every call.
     */
    fun getDataList(): MutableList<Report24hvpnUserBehaviorModel> {
        // This local variable shadows the datalist field, so parsing here never touches the field.
        // Only setDataList assigns the result to it.
        var datalist =
            mutableListOf<Report24hvpnUserBehaviorModel>()
        val json = MMKVHelper.getInstance().get(DATA_USER).getString("api_report_data", null)
        if (json != null) {
            // The type token gives Gson the element type, so the parsed items are
            // Report24hvpnUserBehaviorModel objects.
            datalist = Gson().fromJson(
                json,
                object : TypeToken<MutableList<Report24hvpnUserBehaviorModel>>() {}.type
            )
        }
        return datalist
    }

    fun deleteDataList() {
        // This clears the saved queue under the same "api_report_data" key that getDataList and
        // setDataList use.
        MMKVHelper.getInstance().get(DATA_USER).putString("api_report_data", null)
        // The field is cleared as well, so it does not still show the old entries after the saved
        // copy is removed.
        datalist?.clear()
        LogWelmeTecUtils.d("AppSetting===" + datalist?.size)
    }

}
