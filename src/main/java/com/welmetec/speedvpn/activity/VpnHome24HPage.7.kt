package com.welmetec.speedvpn.activity

import android.animation.ValueAnimator
import android.os.Handler
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Toast
import com.android.support.Logger
import com.welmetec.base.WELMETECManager
import com.welmetec.base.appsflyerutil.ApiReportHelper
import com.welmetec.base.appsflyerutil.AppsflyerHelper
import com.welmetec.base.dialog.VpnGuide24HRechargeDialog
import com.welmetec.base.dialog.VpnLogOut24HEmailDialog
import com.welmetec.base.model.Server24hvpnCountryNodeModel
import com.welmetec.base.settings.AppWelmeTecSettings
import com.welmetec.base.utils.LogWelmeTecUtils
import com.welmetec.base.utils.VPNConfig
import com.welmetec.speedvpn.R
import com.welmetec.speedvpn.base.Base24HActivity
import com.welmetec.speedvpn.databinding.Activity24hvpnMainPageBinding
import com.welmetec.speedvpn.util.AnalyticsHelper
import com.welmetec.speedvpn.util.GooglePlayHelper

class VpnHome24HPage : Base24HActivity<Activity24hvpnMainPageBinding>(), View.OnClickListener, GooglePlayHelper.ClickNotiLaunchApp, WELMETECManager.ConnectListener, VpnLogOut24HEmailDialog.OnLogOutListener, VpnGuide24HRechargeDialog.OnBtnClickListener {
    private var conAllClickSwitchNode = false
    internal var conClickSwitchNode = false
    private var conClodStartVipCon = false
    internal var conSwitchNodeToCon = false
    private var linkVpnHandler: Handler? = null
    internal var mCurrentSelectServer: Server24hvpnCountryNodeModel? = null
    internal var myCount: MyCount? = null
    private var valueAnimator: ValueAnimator? = null
    private val TAG: String
    private var vpnRunnable: Runnable? = null
    internal var welmetecServerConnecting = false
    internal var linkVPNonFail = false
    internal var linkVpnThread = false
    internal var linkVpnRetryTimes = 0

    override fun onPause() {
        super.onPause()
        LogWelmeTecUtils.e("onPause")
        // Stops the dot animation while the page is not in the foreground.
        binding!!.vpnMain24hDotAnim.cancelAnimation()
    }

    override fun onFailed() {
        Logger.e(TAG + "onFailed()")
        // Resets the switch-node flags so the next connect is not handled as a node switch.
        conClickSwitchNode = false
        conSwitchNodeToCon = false
        conClodStartVipCon = false
        conAllClickSwitchNode = false
        //点击VPN 连接失败
        AppWelmeTecSettings.disvpntype = "node_error_dis"
        binding!!.smartConingDot.visibility = View.GONE
        // The animator is null until a connect animation has been started.
        if (valueAnimator != null) {
            valueAnimator!!.cancel()
        }
        binding!!.vpnMain24hDotImg.visibility = View.VISIBLE
        binding!!.vpnMain24hDotAnim.visibility = View.GONE
        binding!!.vpnMain24hDotAnim.cancelAnimation()
        val shake: Animation = AnimationUtils.loadAnimation(getApplication(), R.anim.anim_dis_switch_translate)
        binding!!.vpnMain24hSwitch.startAnimation(shake)
        binding!!.vpnMain24hSwitchRedImg.setImageResource(R.drawable.vpn_main_24h_switch_red)
        binding!!.imgSmartSwitchStart.setImageResource(R.drawable.vpn_main_24h_switch_red_small)
        binding!!.vpnMain24hLoadingDotAnim.visibility = View.GONE
        binding!!.vpnMain24hLoadingDotAnim.cancelAnimation()
        playArrowAnim()
        binding!!.smartBottomVpnconState.text = getString(R.string.vpn_connection_24g_status_no)
        binding!!.smartBottomVpnconState.textSize = 12f
        binding!!.vpnMain24hLightAnim.visibility = View.GONE
        binding!!.vpnMain24hLightAnim.stopAnimation()
        binding!!.vpnMain24hLightAnim.clearAnimation()
        // When no connect attempt is running, only the visuals are reset and nothing is reported
        // or cleared below, so the retry path can still run and report later.
        if (!linkVpnThread) {
            LogWelmeTecUtils.e("节点链接失败，进行下次重试:" + linkVpnRetryTimes)
            return
        }
        // Drops any pending vpnRunnable so a queued retry does not start after the failure has
        // been handled.
        linkVpnHandler?.removeCallbacks(vpnRunnable)
        // Nothing in this method clears the flag, so only the first failure after it is cleared
        // elsewhere gets reported.
        if (!linkVPNonFail) { //防止多次上报连接失败事件
            linkVPNonFail = true
            // Timings sent are total, node-fetch and connect phases, e.g. start 1000, node 1400,
            // now 3000 gives "2000", "400", "1600". Any null timestamp or vipState throws here.
            AppsflyerHelper.get().reportVPNConnectEvent("failed",  //vpn连接失败
                    AppWelmeTecSettings.convpnfailreason,
                    "" + (System.currentTimeMillis() - AppWelmeTecSettings.startcontime!!),
                    "" + (AppWelmeTecSettings.getnodetime!! - AppWelmeTecSettings.startcontime!!),
                    "" + (System.currentTimeMillis() - AppWelmeTecSettings.getnodetime!!),
                    AppWelmeTecSettings.vipState!!)
            AnalyticsHelper.get().reportVPNConnectEvent("failed",  //vpn连接失败
                    AppWelmeTecSettings.convpnfailreason,
                    "" + (System.currentTimeMillis() - AppWelmeTecSettings.startcontime!!),
                    "" + (AppWelmeTecSettings.getnodetime!! - AppWelmeTecSettings.startcontime!!),
                    "" + (System.currentTimeMillis() - AppWelmeTecSettings.getnodetime!!),
                    AppWelmeTecSettings.vipState!!)
            // Throws if no server is selected, because appNodeId is forced non-null.
            ApiReportHelper.get().conVpnFail(AppWelmeTecSettings.convpnfailreason,
                    "" + AppWelmeTecSettings.serverType, AppWelmeTecSettings.serverName,
                    AppWelmeTecSettings.pooo,
                    AppWelmeTecSettings.nodeaddress, "" + mCurrentSelectServer?.appNodeId!!,
                    "" + (System.currentTimeMillis() - AppWelmeTecSettings.startcontime!!),
                    "" + (AppWelmeTecSettings.getnodetime!! - AppWelmeTecSettings.startcontime!!),
                    "" + (System.currentTimeMillis() - AppWelmeTecSettings.getnodetime!!),
                    "" + (AppWelmeTecSettings.requesttime!! - AppWelmeTecSettings.startcontime!!),
                    AppWelmeTecSettings.servertime!! - AppWelmeTecSettings.requesttime!!,
                    linkVpnRetryTimes)
        }
        // Clearing the connecting flag and re-enabling the switch lets the user start another
        // attempt.
        welmetecServerConnecting = false
        binding!!.vpnMain24hSwitchRedImg.isEnabled = true
        binding!!.smartBottomVpnconState.text = getString(R.string.vpn_connection_24g_status_no)
        binding!!.smartBottomVpnconState.textSize = 12f
        VPNConfig.removeStartConnectionTime()
        binding!!.smartHomeVpnTime.stop()
        binding!!.smartHomeVpnTime.text = "00:00:00"
        binding!!.tvPing.text = "0 ms"
        binding!!.tvUpload.text = "0 Mb/s"
        binding!!.tvDowning.text = "0 Mb/s"
        myCount?.cancel()
        // Non-VIP users get the recharge guide, VIP users a toast, and a null or other state shows
        // nothing.
        if (AppWelmeTecSettings.vipState != null && AppWelmeTecSettings.vipState == 0) {
            payDialogGuide(false)
        } else if (AppWelmeTecSettings.vipState != null && AppWelmeTecSettings.vipState == 1) {
            Toast.makeText(this,
                    resources.getString(R.string.vpn_vip_convpn_24h_fail),
                    Toast.LENGTH_LONG).show()
        }
    }
}
