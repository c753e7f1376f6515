package com.welmetec.speedvpn.activity

import android.view.View
import android.view.animation.AnimationUtils
import com.welmetec.base.WELMETECManager
import com.welmetec.base.appsflyerutil.ApiReportHelper
import com.welmetec.base.appsflyerutil.AppsflyerHelper
import com.welmetec.base.dialog.VpnGuide24HRechargeDialog
import com.welmetec.base.dialog.VpnLogOut24HEmailDialog
import com.welmetec.base.model.Server24hvpnCountryNodeModel
import com.welmetec.base.settings.AppWelmeTecSettings
import com.welmetec.speedvpn.R
import com.welmetec.speedvpn.base.Base24HActivity
import com.welmetec.speedvpn.databinding.Activity24hvpnMainPageBinding
import com.welmetec.speedvpn.util.AnalyticsHelper
import com.welmetec.speedvpn.util.GooglePlayHelper

class VpnHome24HPage : Base24HActivity<Activity24hvpnMainPageBinding>(), WELMETECManager.ConnectListener,
    VpnGuide24HRechargeDialog.OnBtnClickListener, VpnLogOut24HEmailDialog.OnLogOutListener,
    View.OnClickListener, GooglePlayHelper.ClickNotiLaunchApp {

    private var mCurrentSelectServer: Server24hvpnCountryNodeModel? = null

    /**
     * Reported in the connect failure event.
     */
    private var linkVpnRetryTimes = 0

    /**
     * Returns the home screen to the disconnected look: dot image shown, switch slid back and red,
     * timer stopped, and ping and speed zeroed. It sends no reports.
     */
    private fun disConnectAnim() {
        binding.vpnMain24hDotImg.visibility = View.VISIBLE
        binding.vpnMain24hDotAnim.visibility = View.GONE
        binding.vpnMain24hDotAnim.cancelAnimation()
        val animation = AnimationUtils.loadAnimation(application, R.anim.anim_dis_switch_translate)
        binding.vpnMain24hSwitch.startAnimation(animation)
        binding.vpnMain24hSwitchRedImg.setImageResource(R.drawable.vpn_main_24h_switch_red)
        binding.imgSmartSwitchStart.setImageResource(R.drawable.vpn_main_24h_switch_red_small)
        playArrowAnim()
        binding.smartBottomVpnconState.text = getString(R.string.vpn_connection_24g_status_no)
        binding.smartBottomVpnconState.setTextSize(12F)
        binding.vpnMain24hLightAnim.visibility = View.GONE
        binding.vpnMain24hLightAnim.stopAnimation()
        binding.vpnMain24hLightAnim.clearAnimation()
        binding.smartBottomVpnconState.text = getString(R.string.vpn_connection_24g_status_no)
        binding.smartBottomVpnconState.setTextSize(12F)
        binding.smartHomeVpnTime.stop()
        // The timer is stopped first, so this text is not overwritten by a tick.
        binding.smartHomeVpnTime.text = "00:00:00"
        binding.tvPing.text = "0 ms"
        binding.tvUpload.text = "0 Mb/s"
        binding.tvDowning.text = "0 Mb/s"
    }

    /**
     * Does the same reset as disConnectAnim, also hides the loading dots, then reports the failed
     * connect to three places with the "30s time out" reason.
     */
    internal fun cancelConnectAnim() {
        binding.vpnMain24hDotImg.visibility = View.VISIBLE
        binding.vpnMain24hDotAnim.visibility = View.GONE
        binding.vpnMain24hDotAnim.cancelAnimation()
        val animation = AnimationUtils.loadAnimation(application, R.anim.anim_dis_switch_translate)
        binding.vpnMain24hSwitch.startAnimation(animation)
        binding.vpnMain24hSwitchRedImg.setImageResource(R.drawable.vpn_main_24h_switch_red)
        binding.imgSmartSwitchStart.setImageResource(R.drawable.vpn_main_24h_switch_red_small)
        binding.vpnMain24hLoadingDotAnim.visibility = View.GONE
        binding.vpnMain24hLoadingDotAnim.cancelAnimation()
        playArrowAnim()
        binding.smartBottomVpnconState.text = getString(R.string.vpn_connection_24g_status_no)
        binding.smartBottomVpnconState.setTextSize(12F)
        binding.vpnMain24hLightAnim.visibility = View.GONE
        binding.vpnMain24hLightAnim.stopAnimation()
        binding.vpnMain24hLightAnim.clearAnimation()
        binding.smartBottomVpnconState.text = getString(R.string.vpn_connection_24g_status_no)
        binding.smartBottomVpnconState.setTextSize(12F)
        binding.smartHomeVpnTime.stop()
        binding.smartHomeVpnTime.text = "00:00:00"
        binding.tvPing.text = "0 ms"
        binding.tvUpload.text = "0 Mb/s"
        binding.tvDowning.text = "0 Mb/s"

        // Reports three durations in ms. For example, with startcontime 1000, getnodetime 1400 and
        // now 31000, they are 30000 total, 400 to get the node, and 29600 since then. Every !!
        // here throws if startcontime, getnodetime or vipState is still null.
        AnalyticsHelper.get().reportVPNConnectEvent(
            "failed", "30s time out " + AppWelmeTecSettings.convpnfailreason,
            (System.currentTimeMillis() - AppWelmeTecSettings.startcontime!!).toString() + "",
            (AppWelmeTecSettings.getnodetime!! - AppWelmeTecSettings.startcontime!!).toString() + "",
            (System.currentTimeMillis() - AppWelmeTecSettings.getnodetime!!).toString() + "",
            AppWelmeTecSettings.vipState!!
        )

        // The duration here is the fixed string "30", not the measured time.
        AppsflyerHelper.get().reportVPNConnectEvent(
            "failed", "30s time out " + AppWelmeTecSettings.convpnfailreason, "30",
            (AppWelmeTecSettings.getnodetime!! - AppWelmeTecSettings.startcontime!!).toString() + "",
            (System.currentTimeMillis() - AppWelmeTecSettings.getnodetime!!).toString() + "",
            AppWelmeTecSettings.vipState!!
        )

        // Throws if mCurrentSelectServer or its appNodeId is null. The server and request gap is
        // passed as a number, not a string, and linkVpnRetryTimes goes in as it stands.
        ApiReportHelper.get().conVpnFail(
            "30s time out " + AppWelmeTecSettings.convpnfailreason,
            AppWelmeTecSettings.serverType.toString() + "",
            AppWelmeTecSettings.serverName,
            AppWelmeTecSettings.pooo,
            AppWelmeTecSettings.nodeaddress,
            mCurrentSelectServer?.appNodeId!!.toInt().toString() + "",
            (System.currentTimeMillis() - AppWelmeTecSettings.startcontime!!).toString() + "",
            (AppWelmeTecSettings.getnodetime!! - AppWelmeTecSettings.startcontime!!).toString() + "",
            (System.currentTimeMillis() - AppWelmeTecSettings.getnodetime!!).toString() + "",
            (AppWelmeTecSettings.requesttime!! - AppWelmeTecSettings.startcontime!!).toString() + "",
            AppWelmeTecSettings.servertime!! - AppWelmeTecSettings.requesttime!!,
            linkVpnRetryTimes
        )
    }

}
