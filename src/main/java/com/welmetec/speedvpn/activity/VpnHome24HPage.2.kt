package com.welmetec.speedvpn.activity

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.Chronometer
import android.widget.Toast
import com.welmetec.base.WELMETECManager
import com.welmetec.base.appsflyerutil.ApiReportHelper
import com.welmetec.base.dialog.VpnGuide24HRechargeDialog
import com.welmetec.base.dialog.VpnLoading24HDialog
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
import com.welmetec.speedvpn.util.NetUtils

class VpnHome24HPage : Base24HActivity<Activity24hvpnMainPageBinding>(),
    WELMETECManager.ConnectListener, VpnGuide24HRechargeDialog.OnBtnClickListener,
    VpnLogOut24HEmailDialog.OnLogOutListener, View.OnClickListener, GooglePlayHelper.ClickNotiLaunchApp {

    var mCurrentSelectServer: Server24hvpnCountryNodeModel? = null
    private var guideUserRechargeDialog: VpnGuide24HRechargeDialog? = null
    private var logOutSmartEmailDialog: VpnLogOut24HEmailDialog? = null
    var loadingDialog: VpnLoading24HDialog? = null
    var welmetecServerConnecting = false
    var conClickSwitchNode = false
    var conSwitchNodeToCon = false
    private var conAllClickSwitchNode = false
    private var conClodStartVipCon = false
    var upNodeConnected = false

    private fun initView() {
        if (WELMETECManager.isVPNActive()) {
            binding.tvPing.text = "${AppWelmeTecSettings.smartNodePing} ms"
            binding.smartHomeVpnTime.stop()
            // Shows the time since the connection started as HH:mm:ss
            binding.smartHomeVpnTime.onChronometerTickListener = Chronometer.OnChronometerTickListener { chronometer ->
                val currentTimeMillis = System.currentTimeMillis() - chronometer.base
                val hour = (currentTimeMillis / 3600000).toInt()
                val minute = ((currentTimeMillis - hour * 3600000) / 60000).toInt()
                val second: Int = ((currentTimeMillis - hour * 3600000 - minute * 60000) / 1000).toInt()
                val timeStr = (if (hour < 10) "0$hour" else "$hour") +
                        ":" + (if (minute < 10) "0$minute" else "$minute") +
                        ":" + (if (second < 10) "0$second" else "$second")
                binding.smartHomeVpnTime.text = timeStr
            }
            binding.smartHomeVpnTime.base = VPNConfig.getStartConnectionTime()
            binding.smartHomeVpnTime.start()
            LogWelmeTecUtils.e("smartHomeVpnTime" + VPNConfig.getStartConnectionTime())
            binding.smartBottomVpnconState.text = getString(R.string.vpn_connection_24h_status_success)
            binding.smartBottomVpnconState.textSize = 12f
            playLightAnim("light_success.svga")
            binding.imgSmartSwitchStart.setImageResource(R.drawable.vpn_main_24h_switch_stop_bg)
            val animation = AnimationUtils.loadAnimation(application, R.anim.zoom_in)
            binding.imgSmartSwitchStart.startAnimation(animation)
            binding.vpnMain24hSwitchStopArrow.visibility = View.VISIBLE
            binding.vpnMain24hSwitchArrow.cancelAnimation()
            binding.vpnMain24hSwitchArrow.visibility = View.GONE
            if (AppWelmeTecSettings.getCurrentLanguage(this).equals("ar", false)) {
                val rightToLeft = AnimationUtils.loadAnimation(application, R.anim.anim_switch_translate_ar)
                binding.vpnMain24hSwitch.startAnimation(rightToLeft)
            } else {
                val rightToLeft = AnimationUtils.loadAnimation(application, R.anim.anim_switch_translate)
                binding.vpnMain24hSwitch.startAnimation(rightToLeft)
            }
            binding.vpnMain24hSwitchRedImg.setImageResource(R.drawable.vpn_main_24h_switch_blue)
        } else {
            playArrowAnim()
            binding.smartBottomVpnconState.text = getString(R.string.vpn_connection_24g_status_no)
            binding.smartBottomVpnconState.textSize = 12f
            binding.smartHomeVpnTime.text = "00:00:00"
            binding.tvPing.text = "0 ms"
            binding.tvUpload.text = "0 Mb/s"
            binding.tvDowning.text = "0 Mb/s"
        }
        loadingDialog = VpnLoading24HDialog(this)
        guideUserRechargeDialog = VpnGuide24HRechargeDialog(this)
        guideUserRechargeDialog!!.setmBtnClickListener(this)
        logOutSmartEmailDialog = VpnLogOut24HEmailDialog(this)
        logOutSmartEmailDialog!!.setLogOutListener(this)
        WELMETECManager.addConnectListener(this)
        viewClickPressAnim()
        binding.vpnHomeFreeFlow24h.setOnClickListener(this)
        binding.smartLeftMore.setOnClickListener(this)
        binding.vpnMain24hSwitchRedImg.setOnClickListener(this)
        binding.vpnMain24hVipBg.setOnClickListener(this)
        binding.vpnSelectNode24h.setOnClickListener(this)
        if (!TextUtils.isEmpty(AppWelmeTecSettings.accessToken)) {
            vipOrNoVipUiStatus()
            homeViewModel.getPayProductList()
            LogWelmeTecUtils.e("getCountryServiceList")
            homeViewModel.getCountryServiceList()
        }
        loadServers()
    }

    private fun linkToPage(isPush: Boolean?) {
        LogWelmeTecUtils.e("action:" + AppWelmeTecSettings.action)
        if (null != AppWelmeTecSettings.action) {
            when (AppWelmeTecSettings.action) {
                "show_sign_alert" -> {
                    startActivity(Intent(application, VpnFlowSign24HPage::class.java))
                    AppWelmeTecSettings.action = ""
                }

                "show_flow_premium" -> {
                    startActivity(Intent(application, VpnFlowPremium24HPage::class.java))
                    AppWelmeTecSettings.action = ""
                }
            }
        }
    }

    internal fun nodeConnecting(): Boolean {
        if (welmetecServerConnecting) {
            LogWelmeTecUtils.e("\u63d0\u793a\u8bed\uff1a\u56fd\u65d7\u70b9\u51fb>>>" + conClickSwitchNode + ">>\u6ed1\u52a8>>>" + conSwitchNodeToCon + ">>All>>>" + conAllClickSwitchNode + ">>>>\u81ea\u52a8\u8fde\u63a5>>>>" + conClodStartVipCon + ">>\u5f53\u524d\u8282\u70b9\u94fe\u63a5\u72b6\u6001>>>" + upNodeConnected)
            smoothMoveToPosition(
                binding.recyclerview,
                AppWelmeTecSettings.selectserverposition!!
            )
            if (!conClickSwitchNode) {
                if (!conSwitchNodeToCon) {
                    if (!conClodStartVipCon) {
                        Toast.makeText(
                            this,
                            resources.getString(R.string.vpn_server_24h_connecting_tip),
                            Toast.LENGTH_LONG
                        ).show()
                    }
                } else if (conSwitchNodeToCon) {
                    if (!upNodeConnected) {
                        Toast.makeText(
                            this,
                            resources.getString(R.string.vpn_server_24h_connecting_tip),
                            Toast.LENGTH_LONG
                        ).show()
                    } else if (conAllClickSwitchNode) {
                        Toast.makeText(
                            this,
                            resources.getString(R.string.vpn_server_24h_connecting_tip),
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
            } else if (conAllClickSwitchNode) {
                Toast.makeText(
                    this,
                    resources.getString(R.string.vpn_server_24h_connecting_tip),
                    Toast.LENGTH_LONG
                ).show()
            }
            return false
        } else if (mCurrentSelectServer == null) {
            if (!NetUtils.isNetworkConnected(this)) {
                smoothMoveToPosition(
                    binding.recyclerview,
                    AppWelmeTecSettings.selectserverposition!!
                )
                Toast.makeText(this, resources.getString(R.string.vpn_no_24h_network), Toast.LENGTH_LONG)
                    .show()
            }
            return false
        } else {
            if (WELMETECManager.isVPNActive()) {
                AnalyticsHelper.get().reportEventChangeServer(
                    "on",
                    binding.tvDowning.text.toString(),
                    binding.tvUpload.text.toString(),
                    "" + mCurrentSelectServer?.appNodeId
                )
                ApiReportHelper.get().reportChangeServer(
                    "on",
                    binding.tvDowning.text.toString(),
                    binding.tvUpload.text.toString(),
                    "" + mCurrentSelectServer?.appNodeId
                )
            } else {
                AnalyticsHelper.get().reportEventChangeServer(
                    "off",
                    "",
                    "",
                    "" + mCurrentSelectServer?.appNodeId
                )
                ApiReportHelper.get().reportChangeServer(
                    "off",
                    "",
                    "",
                    "" + mCurrentSelectServer?.appNodeId
                )
            }
            return true
        }
    }

    internal fun nodeClickConnecting(): Boolean {
        if (welmetecServerConnecting) {
            smoothMoveToPosition(
                binding.recyclerview,
                AppWelmeTecSettings.selectserverposition!!
            )
            Toast.makeText(
                this,
                resources.getString(R.string.vpn_server_24h_connecting_tip),
                Toast.LENGTH_LONG
            ).show()
            return false
        } else if (mCurrentSelectServer == null) {
            if (!NetUtils.isNetworkConnected(this)) {
                smoothMoveToPosition(
                    binding.recyclerview,
                    AppWelmeTecSettings.selectserverposition!!
                )
                Toast.makeText(this, resources.getString(R.string.vpn_no_24h_network), Toast.LENGTH_LONG)
                    .show()
            }
            return false
        } else {
            if (WELMETECManager.isVPNActive()) {
                AnalyticsHelper.get().reportEventChangeServer(
                    "on",
                    binding.tvDowning.text.toString(),
                    binding.tvUpload.text.toString(),
                    "" + mCurrentSelectServer?.appNodeId
                )
                ApiReportHelper.get().reportChangeServer(
                    "on",
                    binding.tvDowning.text.toString(),
                    binding.tvUpload.text.toString(),
                    "" + mCurrentSelectServer?.appNodeId
                )
            } else {
                AnalyticsHelper.get().reportEventChangeServer(
                    "off",
                    "",
                    "",
                    "" + mCurrentSelectServer?.appNodeId
                )
                ApiReportHelper.get().reportChangeServer(
                    "off",
                    "",
                    "",
                    "" + mCurrentSelectServer?.appNodeId
                )
            }
            return true
        }
    }
}
