package com.welmetec.speedvpn.activity

import android.animation.ValueAnimator
import android.os.Handler
import android.view.View
import android.view.animation.AnimationUtils

import com.android.support.Logger
import com.welmetec.base.WELMETECManager
import com.welmetec.base.appsflyerutil.ApiReportHelper
import com.welmetec.base.appsflyerutil.AppsflyerHelper
import com.welmetec.base.dialog.VpnGuide24HRechargeDialog
import com.welmetec.base.dialog.VpnLogOut24HEmailDialog
import com.welmetec.base.model.Server24hvpnCountryNodeModel
import com.welmetec.base.net.TrafficManager
import com.welmetec.base.settings.AppWelmeTecSettings
import com.welmetec.base.utils.LogWelmeTecUtils
import com.welmetec.base.utils.VPNConfig
import com.welmetec.speedvpn.R
import com.welmetec.speedvpn.base.Base24HActivity
import com.welmetec.speedvpn.databinding.Activity24hvpnMainPageBinding
import com.welmetec.speedvpn.util.AnalyticsHelper
import com.welmetec.speedvpn.util.GooglePlayHelper

// This excerpt holds the connected and disconnected handling of the home page:
// it updates the views and timers once the VPN link comes up or drops.
// Members declared in other parts and used here:
//   private fun rotationFlow()
//   private fun playLightAnim(animFile: String)
//   private fun disConnectAnim()
//   private fun payDialogGuide(isConStatus: Boolean)
//   fun getHomeViewModel(): VpnHome24HViewModel
//   inner class MyCount : CountDownTimer
class VpnHome24HPage : Base24HActivity<Activity24hvpnMainPageBinding>(), WELMETECManager.ConnectListener, VpnGuide24HRechargeDialog.OnBtnClickListener, VpnLogOut24HEmailDialog.OnLogOutListener, View.OnClickListener, GooglePlayHelper.ClickNotiLaunchApp {
    private var conAllClickSwitchNode = false
    var conClickSwitchNode = false
    private var conClodStartVipCon = false
    var conSwitchNodeToCon = false
    private var isBackHome = false
    private var linkVpnHandler: Handler? = null
    var mCurrentSelectServer: Server24hvpnCountryNodeModel? = null
    var myCount: MyCount? = null
    var upNodeConnected = false
    private var valueAnimator: ValueAnimator? = null
    private val TAG: String = javaClass.simpleName
    private var handlerFlow: Handler? = null
    private var runnableFlow: Runnable? = null
    var linkErrorDis = false
    private var vpnRunnable: Runnable? = null
    var vpnConnecting = false
    private var vpnConnecCancel = false
    var isAutoConDownTime = false
    var welmetecServerConnecting = false
    var linkVPNtimeoutdis = false
    var linkVpnThread = false
    var linkVpnRetryTimes = 0

    override fun onConnected() {
        // The chained assignment sets all four node-switch flags to false, so every switch request
        // is treated as finished once the link is up.
        conSwitchNodeToCon = false
        conClickSwitchNode = conSwitchNodeToCon
        conClodStartVipCon = conClickSwitchNode
        conAllClickSwitchNode = conClodStartVipCon
        LogWelmeTecUtils.e(TAG + "onConnected: vpn连接成功" + this.vpnConnecting)
        binding.tvPing.text = AppWelmeTecSettings.smartNodePing.toString() + " ms"
        binding.smartConingDot.visibility = View.GONE
        valueAnimator?.cancel()
        binding.vpnMain24hDotAnim.cancelAnimation()
        binding.vpnMain24hDotAnim.setImageAssetsFolder("dot_success/images")
        binding.vpnMain24hDotAnim.setAnimation("dot_success/dot_success.json")
        binding.vpnMain24hDotAnim.playAnimation()
        playLightAnim("light_success.svga")

        startConnectSecond()

        binding.vpnMain24hLoadingDotAnim.visibility = View.GONE
        binding.vpnMain24hLoadingDotAnim.cancelAnimation()
        binding.imgSmartSwitchStart.visibility = View.VISIBLE
        binding.imgSmartSwitchStart.setImageResource(R.drawable.vpn_main_24h_switch_stop_bg)
        val slide_down_disconnect_cancel = AnimationUtils.loadAnimation(application, R.anim.zoom_in)
        binding.imgSmartSwitchStart.startAnimation(slide_down_disconnect_cancel)
        // This must be stored before the reports below, which subtract the start and node times
        // from it.
        AppWelmeTecSettings.convpnsuccesstime = System.currentTimeMillis()
        this.isAutoConDownTime = false
        TrafficManager.start()
        this.welmetecServerConnecting = false
        // The retry cleanup and the reports run only for a connect this page started. Otherwise
        // just the views and timer change.
        if (this.vpnConnecting) {
            LogWelmeTecUtils.e("试了几次vpn链接>>" + this.linkVpnRetryTimes)
            this.linkVpnThread = true
            this.linkErrorDis = true
            val handler = this.linkVpnHandler
            if (handler != null) {
                // Drops any pending vpnRunnable so it cannot fire after the link is already up.
                handler.removeCallbacks(this.vpnRunnable)
            }
            this.vpnConnecCancel = false
            this.vpnConnecting = false
            if (this.myCount != null) {
                this.myCount!!.cancel()
            }
            binding.vpnMain24hSwitchRedImg.isEnabled = true
            val state = AppWelmeTecSettings.vipState
            // The first success is recorded only once, and never while vipState is 1.
            if (!(AppWelmeTecSettings.firstConvpnSuccess || state != null && state == 1)) {
                AppWelmeTecSettings.firstConvpnSuccess = true
                AppWelmeTecSettings.firstConvpnSuccessTime = System.currentTimeMillis()
            }
            val conState = AppWelmeTecSettings.vipState
            // A vipState of 0 starts the flow rotation and the pay guide after connecting.
            if (conState != null && conState == 0) {
                rotationFlow()
                payDialogGuide(true)
            }
            // The durations are in ms, e.g. start 1000, node 1400, success 2600 gives "1600"
            // total, "400" to get the node and "1200" to connect. Each !! throws if that value was
            // never stored.
            AppsflyerHelper.get().reportVPNConnectEvent("success", "",(AppWelmeTecSettings.convpnsuccesstime!! - AppWelmeTecSettings.startcontime!!).toString() + "",(AppWelmeTecSettings.getnodetime!! - AppWelmeTecSettings.startcontime!!).toString() + "",(AppWelmeTecSettings.convpnsuccesstime!! - AppWelmeTecSettings.getnodetime!!).toString() + "", AppWelmeTecSettings.vipState!!)
            AnalyticsHelper.get().reportVPNConnectEvent("success", "",(AppWelmeTecSettings.convpnsuccesstime!! - AppWelmeTecSettings.startcontime!!).toString() + "",(AppWelmeTecSettings.getnodetime!! - AppWelmeTecSettings.startcontime!!).toString() + "",(AppWelmeTecSettings.convpnsuccesstime!! - AppWelmeTecSettings.getnodetime!!).toString() + "", AppWelmeTecSettings.vipState!!)

            // This also adds request minus start as text and server minus request as a number,
            // plus the retry count.
            ApiReportHelper.get().conVpnSuccess(AppWelmeTecSettings.serverType.toString() + "",  AppWelmeTecSettings.serverName, AppWelmeTecSettings.pooo, AppWelmeTecSettings.nodeaddress,(AppWelmeTecSettings.convpnsuccesstime!! - AppWelmeTecSettings.startcontime!!).toString() + "",(AppWelmeTecSettings.getnodetime!! - AppWelmeTecSettings.startcontime!!).toString() + "",(AppWelmeTecSettings.convpnsuccesstime!! - AppWelmeTecSettings.getnodetime!!).toString() + "",(AppWelmeTecSettings.requesttime!! - AppWelmeTecSettings.startcontime!!).toString() + "",AppWelmeTecSettings.servertime!! - AppWelmeTecSettings.requesttime!!, this.linkVpnRetryTimes)
            if (AppWelmeTecSettings.serverType != null && AppWelmeTecSettings.serverType == 1) {
                getHomeViewModel().wireguardSuccessReport()
            }

        }
    }

    private fun startConnectSecond() {
        LogWelmeTecUtils.e("startConnectSecond")
        // Slide the switch to the connected side only once
        if (!isBackHome) {
            // The "ar" language gets its own slide animation.
            if (AppWelmeTecSettings.getCurrentLanguage(this).equals("ar")) {
                isBackHome = true
                val animation = AnimationUtils.loadAnimation(application, R.anim.anim_switch_translate_ar)
                binding.vpnMain24hSwitch.startAnimation(animation)
            } else {
                isBackHome = true
                val animation = AnimationUtils.loadAnimation(application, R.anim.anim_switch_translate)
                binding.vpnMain24hSwitch.startAnimation(animation)
            }
            binding.vpnMain24hSwitchRedImg.setImageResource(R.drawable.vpn_main_24h_switch_blue)
            binding.vpnMain24hSwitchStopArrow.visibility = View.VISIBLE
            binding.vpnMain24hSwitchArrow.cancelAnimation()
            binding.vpnMain24hSwitchArrow.visibility = View.GONE
        }
        binding.smartBottomVpnconState.text = getString(R.string.vpn_connection_24h_status_success)
        binding.smartBottomVpnconState.textSize = 12f
        VPNConfig.startConnectionTime = System.currentTimeMillis()
        // Show the time elapsed since the base as HH:MM:SS
        binding.smartHomeVpnTime.setOnChronometerTickListener { chronometer ->
            val techTime = System.currentTimeMillis() - chronometer.base
            // The time is split from ms, e.g. 3,725,000 ms gives h=1, rest=125,000, m=2, sec=5,
            // shown as "01:02:05". Hours are not capped, so 100 hours or more shows three digits.
            val h = (techTime / (1000 * 60 * 60)).toInt()
            val rest = techTime - (h * (1000 * 60 * 60))
            val m = rest.toInt() / (1000 * 60)
            val sec = (rest - (m * (1000 * 60))).toInt() / 1000

            var strH: String
            var strM: String
            var strSec: String
            strH = "$h"
            if (h < 10) {
                strH = "0$h"
            }
            strM = "$m"
            if (m < 10) {
                strM = "0$m"
            }
            strSec = "$sec"
            if (sec < 10) {
                strSec = "0$sec"
            }
            binding.smartHomeVpnTime.text = "$strH:$strM:$strSec"

        }
        // The base must come from currentTimeMillis because the tick listener subtracts it from
        // that same clock.
        binding.smartHomeVpnTime.base = System.currentTimeMillis()

        binding.smartHomeVpnTime.start()
    }

    override fun onDisconnect() {
        Logger.e(TAG + "onDisconnect()")
        this.upNodeConnected = false
        // The flow runnable is stopped before the early return, so it stops on every disconnect.
        this.handlerFlow?.removeCallbacks(runnableFlow)
        // linkErrorDis is set only when a tracked connect succeeds. Disconnects before that skip
        // all handling below.
        if (!this.linkErrorDis) {
            return
        }

        // The flag is set before reporting, so repeat calls send the disconnect reports only once.
        if (!this.linkVPNtimeoutdis){
            this.linkVPNtimeoutdis = true
            AppsflyerHelper.get().reportVPNDisConnectEvent("success", "", AppWelmeTecSettings.vipState!!, mCurrentSelectServer)
            AnalyticsHelper.get().reportVPNDisConEvent("success", "", AppWelmeTecSettings.vipState!!)
            ApiReportHelper.get().disVpnCon()
        }
        // Here the display is zeroed and the method returns early. The countdown, server type and
        // traffic cleanup below are not done.
        if (this.isAutoConDownTime) {
            binding.smartHomeVpnTime.stop()
            binding.smartHomeVpnTime.setText("00:00:00")
            binding.tvPing.text = "0" + " ms"
            binding.tvUpload.text = "0" + " Mb/s"
            binding.tvDowning.text = "0" + " Mb/s"

            return
        }

        if (this.myCount != null) {
            this.myCount!!.cancel()
        }
        // -1 clears the server types, so the type 1 check in onConnected fails until a new type is
        // set.
        AppWelmeTecSettings.serverType = -1
        AppWelmeTecSettings.serverFreeType = -1
        this.welmetecServerConnecting = false
        // When the connect was cancelled, traffic monitoring, the switch and the disconnect
        // animation are left as they are.
        if (!this.vpnConnecCancel) {
            TrafficManager.stop()
            binding.vpnMain24hSwitchRedImg.isEnabled = true
            disConnectAnim()

            VPNConfig.removeStartConnectionTime()
        }
    }
}
