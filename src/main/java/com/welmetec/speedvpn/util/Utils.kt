package com.welmetec.speedvpn.util

import android.app.Activity
import android.app.AppOpsManager
import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.os.Process
import android.provider.Settings
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.welmetec.base.WELMETECManager
import com.welmetec.base.appsflyerutil.ApiReportHelper
import com.welmetec.base.settings.AppWelmeTecSettings
import com.welmetec.base.utils.LogWelmeTecUtils
import org.json.JSONArray

/**
 * 权限检查与申请、远程配置的应用列表、前台应用检测（悬浮窗）
 */
object Utils {
    /** 浮窗权限 */
    private const val REQUEST_OVERLAY = 1001
    /** 使用记录权限 */
    private const val REQUEST_USAGE = 1002
    /** 电池优化白名单 */
    private const val REQUEST_BATTERY = 1003

    /** Foreground check period while usage access and overlay are granted. */
    private const val CHECK_INTERVAL = 2000L
    /** How far back the usage events are read to find the app in front. */
    private const val FOREGROUND_WINDOW = 60 * 60 * 1000L
    /** The same app gets the floating window again only after this long. */
    private const val SHOW_AGAIN_INTERVAL = 60 * 60 * 1000L
    /** How long the floating window stays before its timer hides it. */
    private const val SHOW_TIME = 5000L

    var mContext: Context? = null
    var mFirebaseRemoteConfig: FirebaseRemoteConfig? = null

    // Package lists from remote config.
    var jsonArrayGame: JSONArray? = null
    var jsonArrayVideo: JSONArray? = null
    var jsonArrayStream: JSONArray? = null
    var jsonArrayBrowser: JSONArray? = null
    var jsonArrayPrivacy: JSONArray? = null

    // Floating window texts (0 game, 1 video, 2 stream, 3 browser, 4 privacy).
    @JvmField
    var jsonArrayConnected: JSONArray? = null
    @JvmField
    var jsonArrayNotConnect: JSONArray? = null

    private val handler by lazy { Handler(Looper.getMainLooper()) }
    private var selectOtherRunning = false
    private var lastForegroundPackage: String? = null
    private var showTimer: CountDownTimer? = null

    fun getJsonArrayConnected(): JSONArray? = jsonArrayConnected

    fun getJsonArrayNotConnect(): JSONArray? = jsonArrayNotConnect

    fun isNull(o: Any?): Boolean = o == null

    /*************************************[权限]*************************************/

    /** 使用记录权限是否已授权 */
    fun appUsagePermissionCheck(context: Context): Boolean {
        val appOps = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        val mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.packageName)
        if (mode == AppOpsManager.MODE_DEFAULT) {
            return context.checkCallingOrSelfPermission(android.Manifest.permission.PACKAGE_USAGE_STATS) == PackageManager.PERMISSION_GRANTED
        }
        return mode == AppOpsManager.MODE_ALLOWED
    }

    /** 浮窗权限是否已授权 */
    fun commonROMPermissionCheck(context: Context): Boolean {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context)
    }

    /** 是否已加入电池优化白名单 */
    fun isIgnoringBatteryOptimizations(context: Context): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return true
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        return powerManager.isIgnoringBatteryOptimizations(context.packageName)
    }

    /** 打开使用记录权限设置，结果 1002 */
    fun checkUsagePermission(activity: Activity) {
        startForResult(activity, Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), REQUEST_USAGE)
    }

    /** 已有浮窗权限时直接执行 block，否则打开浮窗权限设置，结果 1001 */
    fun checkSuspendedWindowPermission(activity: Activity, block: () -> Unit) {
        if (commonROMPermissionCheck(activity)) {
            block()
        } else {
            startForResult(
                activity,
                Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.packageName)),
                REQUEST_OVERLAY
            )
        }
    }

    /** 申请加入电池优化白名单，结果 1003 */
    fun requestIgnoreBatteryOptimizations(activity: Activity) {
        startForResult(
            activity,
            Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, Uri.parse("package:" + activity.packageName)),
            REQUEST_BATTERY
        )
    }

    private fun startForResult(activity: Activity, intent: Intent, requestCode: Int) {
        try {
            activity.startActivityForResult(intent, requestCode)
        } catch (e: Exception) {
            // No settings screen for this on the device: the page's onResume shows the state.
            LogWelmeTecUtils.e("open settings failed>>" + requestCode + ">>" + e)
        }
    }

    /*************************************[远程配置]*************************************/

    private fun remoteConfig(): FirebaseRemoteConfig {
        if (mFirebaseRemoteConfig == null) {
            mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        }
        return mFirebaseRemoteConfig!!
    }

    /** 游戏应用列表，依次再取视频、流媒体、浏览器、隐私应用列表和浮窗文案 */
    fun getGamePackageNmaeList(activity: Activity) {
        remoteConfig().fetchAndActivate().addOnCompleteListener(activity, UtilsGetGamePackageNmaeListListener(activity))
    }

    fun getVideoPackageNmaeList(activity: Activity) {
        remoteConfig().fetchAndActivate().addOnCompleteListener(activity, VideoPackageListListener(activity))
    }

    fun getStreamingPackageNmaeList(activity: Activity) {
        remoteConfig().fetchAndActivate().addOnCompleteListener(activity, UtilsGetStreamingPackageNmaeListListener(activity))
    }

    fun getBrowserPackageNmaeList(activity: Activity) {
        remoteConfig().fetchAndActivate().addOnCompleteListener(activity, UtilsGetBrowserPackageNmaeListListener(activity))
    }

    fun getPrivacyPackageNmaeList(activity: Activity) {
        remoteConfig().fetchAndActivate().addOnCompleteListener(activity, UtilsGetPrivacyPackageNmaeListListener(activity))
    }

    fun getConnectedVpnText(activity: Activity) {
        remoteConfig().fetchAndActivate().addOnCompleteListener(activity, UtilsGetConnectedVpnTextListener(activity))
    }

    fun getNotConnectedVpnText(activity: Activity) {
        remoteConfig().fetchAndActivate().addOnCompleteListener(activity, UtilsGetNotConnectedVpnTextListener)
    }

    /*************************************[前台应用]*************************************/

    /**
     * Starts the foreground-app check. It runs every CHECK_INTERVAL while usage access and the
     * overlay are granted and stops by itself when one is missing; a second call while it runs
     * starts no second loop.
     */
    fun startSelectOther(context: Context) {
        mContext = context.applicationContext
        if (!selectOtherRunning) {
            selectOtherRunning = true
            handler.post(ForegroundAppCheckRunnable)
        }
    }

    /**
     * When the app in front changes to one of the remote-config lists, its type and package are
     * stored for SuspendwindowService and the floating window is shown; a timer hides it again.
     */
    fun getShowDialogApp(context: Context) {
        if (!appUsagePermissionCheck(context) || !commonROMPermissionCheck(context)) {
            selectOtherRunning = false
            return
        }
        val packageName = getForegroundPackage(context)
        if (packageName != null && packageName != lastForegroundPackage) {
            lastForegroundPackage = packageName
            if (packageName != context.packageName) {
                showOtherApp(packageName)
            }
        }
        handler.postDelayed(ForegroundAppCheckRunnable, CHECK_INTERVAL)
    }

    private fun getForegroundPackage(context: Context): String? {
        val usageStatsManager = context.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager
        val end = System.currentTimeMillis()
        val events = usageStatsManager.queryEvents(end - FOREGROUND_WINDOW, end) ?: return null
        val event = UsageEvents.Event()
        var packageName: String? = null
        while (events.hasNextEvent()) {
            events.getNextEvent(event)
            if (event.eventType == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                packageName = event.packageName
            }
        }
        return packageName
    }

    private fun showOtherApp(packageName: String) {
        val types = arrayOf("game", "video", "stream", "browser", "privacy")
        val lists = arrayOf(jsonArrayGame, jsonArrayVideo, jsonArrayStream, jsonArrayBrowser, jsonArrayPrivacy)
        for (type in types.indices) {
            val list = lists[type] ?: continue
            for (index in 0 until list.length()) {
                if (packageName == list.optString(index)) {
                    showWindow(packageName, types[type], type, index)
                    return
                }
            }
        }
    }

    private fun showWindow(packageName: String, type: String, typeIndex: Int, index: Int) {
        val now = System.currentTimeMillis()
        val timeKey = packageName + "_show_time"
        if (AppWelmeTecSettings.getOtherOnce(packageName) == true
            && now - AppWelmeTecSettings.getOtherAppShowTime(timeKey)!! < SHOW_AGAIN_INTERVAL
        ) {
            return
        }
        AppWelmeTecSettings.setOtherOnce(packageName, true)
        AppWelmeTecSettings.setOtherAppShowTime(timeKey, now)
        AppWelmeTecSettings.otherapptype = type
        AppWelmeTecSettings.otherapppackagename = packageName
        ApiReportHelper.get().reportShowOtherApp(packageName)
        LogWelmeTecUtils.e("show floating window>>$type>>$packageName")

        // One window at a time: the one still shown is removed before the new one is added.
        showTimer?.cancel()
        if (ViewModleMain.isShowSuspendWindow.value == true) {
            ViewModleMain.isShowSuspendWindow.value = false
        }
        ViewModleMain.isShowSuspendWindow.value = true
        // Two timers per list: one while the VPN is on, one while it is off.
        val connected = WELMETECManager.isVPNActive()
        showTimer = when (typeIndex) {
            0 -> if (connected) ConnectedGameWindowTimer(index, SHOW_TIME, 1000) else NotConnectedGameWindowTimer(index, SHOW_TIME, 1000)
            1 -> if (connected) ConnectedVideoWindowTimer(index, SHOW_TIME, 1000) else NotConnectedVideoWindowTimer(index, SHOW_TIME, 1000)
            2 -> if (connected) ConnectedStreamWindowTimer(index, SHOW_TIME, 1000) else NotConnectedStreamWindowTimer(index, SHOW_TIME, 1000)
            3 -> if (connected) ConnectedBrowserWindowTimer(index, SHOW_TIME, 1000) else NotConnectedBrowserWindowTimer(index, SHOW_TIME, 1000)
            else -> if (connected) ConnectedPrivacyWindowTimer(index, SHOW_TIME, 1000) else NotConnectedPrivacyWindowTimer(index, SHOW_TIME, 1000)
        }
        showTimer?.start()
    }
}
