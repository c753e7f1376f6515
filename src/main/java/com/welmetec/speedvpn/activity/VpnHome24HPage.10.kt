package com.welmetec.speedvpn.activity

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.CountDownTimer
import android.os.Handler
import android.view.View
import android.widget.Toast
import com.welmetec.base.WELMETECManager
import com.welmetec.base.appsflyerutil.ApiReportHelper
import com.welmetec.base.appsflyerutil.AppsflyerHelper
import com.welmetec.base.dialog.VpnGuide24HRechargeDialog
import com.welmetec.base.dialog.VpnLoading24HDialog
import com.welmetec.base.dialog.VpnLogOut24HEmailDialog
import com.welmetec.base.model.Server24hvpnCountryNodeModel
import com.welmetec.base.net.TrafficManager
import com.welmetec.base.settings.AppWelmeTecSettings
import com.welmetec.base.utils.DisconnectRecevier
import com.welmetec.base.utils.GetIp
import com.welmetec.base.utils.LogWelmeTecUtils
import com.welmetec.speedvpn.R
import com.welmetec.speedvpn.application.WelmeTecApplication
import com.welmetec.speedvpn.base.Base24HActivity
import com.welmetec.speedvpn.databinding.Activity24hvpnMainPageBinding
import com.welmetec.speedvpn.util.AnalyticsHelper
import com.welmetec.speedvpn.util.GooglePlayHelper
import com.welmetec.speedvpn.util.NetUtils
import com.welmetec.speedvpn.util.Utils
import java.io.IOException

class VpnHome24HPage : Base24HActivity<Activity24hvpnMainPageBinding>(), WELMETECManager.ConnectListener,
    VpnGuide24HRechargeDialog.OnBtnClickListener, VpnLogOut24HEmailDialog.OnLogOutListener, View.OnClickListener,
    GooglePlayHelper.ClickNotiLaunchApp {

    //当前选中的服务器
    internal var mCurrentSelectServer: Server24hvpnCountryNodeModel? = null

    //选择的position
    private var mToPosition = 0
    internal var upNodeConnected = false
    private var runnable: Runnable? = null
    private var vpnRunnable: Runnable? = null
    private var handler: Handler? = null
    private var linkVpnHandler: Handler? = null
    internal var loadingDialog: VpnLoading24HDialog? = null
    internal var myCount: MyCount? = null

    internal var vpnConnecting = false
    internal var isAutoConDownTime = false
    internal var linkVPNonFail = false
    internal var linkVPNtimeoutdis = false
    internal var successOneTime = false
    internal var retry5sTime = 0
    internal var retryTimes = 0
    private var recvier: DisconnectRecevier? = null
    internal var mSelectServer: Server24hvpnCountryNodeModel? = null
    private var guideUserRechargeDialog: VpnGuide24HRechargeDialog? = null


    /**
     * Request code 888 carries the node picked in the server list, and 666 and 999 answer the
     * manager's auth step for manual and automatic connects; a non-OK result for those two calls
     * the matching auth step again.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 888) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    linkVPNonFail = false
                    linkVPNtimeoutdis = false
                    // The nullable cast means a missing "server" extra leaves mSelectServer null,
                    // which skips the node-switch branch below.
                    mSelectServer = data.getSerializableExtra("server") as Server24hvpnCountryNodeModel?
                    mToPosition = data.getIntExtra("position", 0)
                    var recyclerview = binding.recyclerview
                    smoothMoveToPosition(recyclerview, mToPosition)

                    LogWelmeTecUtils.e("点击的是第几个：" + mToPosition)
                    if (mCurrentSelectServer != null && mSelectServer != null) {
                        // Ids are compared as strings, so two null ids both become "null" and
                        // count as the same node.
                        if (mCurrentSelectServer?.appNodeId.toString() != mSelectServer?.appNodeId.toString()) {
                            // A node change forces a reconnect only while the tunnel is up;
                            // otherwise only the stored selection and the view are updated.
                            var isConn = WELMETECManager.isVPNActive()
                            if (isConn) {
                                upNodeConnected = true
                                isAutoConDownTime = true
                                // The view model is told about the disconnect with the stored
                                // connection settings before WELMETECManager.disconnect() runs.
                                getHomeViewModel().disConnect(
                                    AppWelmeTecSettings.nick,
                                    AppWelmeTecSettings.convpnadress,
                                    AppWelmeTecSettings.convpnport,
                                    AppWelmeTecSettings.pw
                                )
                                // These reason strings are stored before disconnect() is called.
                                AppWelmeTecSettings.disvpntype = "check_out_node_dis"
                                AppWelmeTecSettings.usercontype = "change_node_con"
                                WELMETECManager.disconnect()

                                if (AppWelmeTecSettings.vipState != 1) {
                                    // mCurrentSelectServer still holds the previous node here; it
                                    // is replaced only by updateSelectServerView further down.
                                    if (mCurrentSelectServer?.listType == 0) {
                                        // With zero remaining flow there is no reconnect;
                                        // userReceiveState decides between the premium page and
                                        // the sign page.
                                        if (AppWelmeTecSettings.userRemainFlow != 0) {
                                            binding.vpnMain24hSwitchRedImg.isEnabled = false
                                            vpnConnecting = true
                                            AppWelmeTecSettings.deviceGateway = GetIp.getHostIP(this)
                                            AppWelmeTecSettings.convpnfailreason = ""
                                            if (NetUtils.isNetworkConnected(this)) {
                                                startConnectFirst()
                                            }

                                            // onTick only logs at 500 ms steps. The node lookup
                                            // starts in onFinish, about 1 s after the disconnect
                                            // was requested.
                                            object : CountDownTimer(1000, 500) {

                                                override fun onTick(millisUntilFinished: Long) {
                                                    LogWelmeTecUtils.e("间隔1s>>$millisUntilFinished")
                                                }

                                                override fun onFinish() {
                                                    // Counters are reset so the new node starts a fresh
                                                    // retry cycle.
                                                    successOneTime = false
                                                    retryTimes = 0
                                                    retry5sTime = 0
                                                    getNodeInfo5sRetry(
                                                        mSelectServer?.appNodeId!!,
                                                        mSelectServer?.smartType!!
                                                    )
                                                }
                                            }.start()
                                        } else {
                                            if (AppWelmeTecSettings.userReceiveState != 0) {
                                                Toast.makeText(
                                                    this,
                                                    resources.getString(R.string.vpn_free_run_out_24h),
                                                    Toast.LENGTH_LONG
                                                ).show()
                                                ApiReportHelper.get().reportEventFlowRunOut()
                                                AnalyticsHelper.get().reportEventFlowRunOut()
                                                AppsflyerHelper.get().reportEventFlowRunOut()
                                                startActivity(
                                                    Intent(
                                                        application,
                                                        VpnFlowPremium24HPage::class.java
                                                    )
                                                )
                                            } else {
                                                if (!NetUtils.isActivityTop(VpnFlowSign24HPage::class.java, this)) {
                                                    startActivity(
                                                        Intent(
                                                            application,
                                                            VpnFlowSign24HPage::class.java
                                                        )
                                                    )
                                                }
                                            }
                                        }
                                    } else {
                                        // A non-VIP user on a node whose listType is not 0 is sent
                                        // to the pay page instead of reconnecting.
                                        isAutoConDownTime = false
                                        val intent =
                                            Intent(application, VpnPay24HProductPage::class.java)
                                        intent.putExtra("referrer", "flow_run_out")
                                        startActivity(intent)
                                    }
                                } else {
                                    // VIP users reconnect without any flow check.
                                    binding.vpnMain24hSwitchRedImg.isEnabled = false
                                    vpnConnecting = true
                                    AppWelmeTecSettings.deviceGateway = GetIp.getHostIP(this)
                                    if (NetUtils.isNetworkConnected(this)) {
                                        startConnectFirst()
                                    }
                                    object : CountDownTimer(1000, 500) {

                                        override fun onTick(millisUntilFinished: Long) {
                                            LogWelmeTecUtils.e("间隔1s>>$millisUntilFinished")
                                        }

                                        override fun onFinish() {
                                            successOneTime = false
                                            retryTimes = 0
                                            retry5sTime = 0
                                            getNodeInfo5sRetry(
                                                mSelectServer?.appNodeId!!,
                                                mSelectServer?.smartType!!
                                            )
                                        }
                                    }.start()
                                }
                            } else {
                                // upNodeConnected stays true only when a connected tunnel was
                                // switched to another node.
                                upNodeConnected = false
                            }
                        } else {
                            upNodeConnected = false
                        }
                    } else {
                        upNodeConnected = false
                    }
                    // This runs for every OK result with data, whether or not a reconnect was
                    // started.
                    AppWelmeTecSettings.selectserverid = mSelectServer?.appNodeId
                    updateSelectServerView(mSelectServer)

                }
            }
        } else if (requestCode == 666) {
            if (resultCode == RESULT_OK) {
                clickStartConVPN()
            } else {
                WELMETECManager.connectAuth()
            }
        } else if (requestCode == 999) {
            if (resultCode == RESULT_OK) {
                autoStartConVPN()
            } else {
                WELMETECManager.autoConnectAuth()
            }
        }
    }



    /**
     * A null server clears the country label but still replaces mCurrentSelectServer and refreshes
     * the VIP state UI.
     */
    internal fun updateSelectServerView(server: Server24hvpnCountryNodeModel?) {
        LogWelmeTecUtils.e("节点状态:$server")
        mCurrentSelectServer = server
        if (server != null) {
            AppWelmeTecSettings.serverName = server.title
            initNodeTitle(server)

        } else {
            binding.smartHomeBottomCounyrtName.text = ""
        }

        vipOrNoVipUiStatus()

    }

    /**
     * Returns null when the asset cannot be opened or the stream does not decode to a bitmap.
     */
    private fun getImageFromAssetsFile(fileName: String): Bitmap? {
        var image: Bitmap? = null
        val am = this.resources.assets
        try {
            val `is` = am.open(fileName);
            image = BitmapFactory.decodeStream(`is`)
            `is`.close();
        } catch (e: IOException) {
            e.printStackTrace();
        }
        return image
    }

    override fun onDestroy() {
        super.onDestroy()
        // The receiver is unregistered only when it was created, since unregistering an unknown
        // receiver throws.
        if (recvier != null) {
            unregisterReceiver(recvier)
        }

        // Listeners are cleared so the billing client, VPN manager and traffic manager no longer
        // call back into this destroyed activity.
        WelmeTecApplication.billingClient!!.setSubResultListener(null)

        WELMETECManager.removeConnectListener()
        TrafficManager.setListener(null)

        // Pending runnables are removed so none of them fires after the activity is gone.
        if (linkVpnHandler != null) {
            linkVpnHandler!!.removeCallbacks(vpnRunnable)
        }
        if (handler != null) {
            handler!!.removeCallbacks(runnable!!)
        }

        if (myCount != null) {
            myCount!!.cancel()
            myCount = null
        }

    }

    /**
     * The codes match the last argument passed to show(): 1 is the connect-success dialog, 2 the
     * connect-failure dialog and 3 the China dialog. Every code dismisses the dialog.
     */
    override fun onBtnClick(code: Int) {
        when (code) {
            1 -> {
                // Code 1 reports event 1 even for VIP users, while code 2 reports event 3 only for
                // non-VIP users.
                AnalyticsHelper.get().reportEventShowPop("", 1)
                if (AppWelmeTecSettings.vipState != 1) {
                    startActivity(Intent(application, VpnPay24HProductPage::class.java))
                }
                if (guideUserRechargeDialog != null) guideUserRechargeDialog!!.dismiss()
            }
            2 -> {
                if (AppWelmeTecSettings.vipState != 1) {
                    AnalyticsHelper.get().reportEventShowPop("", 3)
                    startActivity(Intent(application, VpnPay24HProductPage::class.java))
                }

                if (guideUserRechargeDialog != null) guideUserRechargeDialog!!.dismiss()
            }
            3 -> {
                if (guideUserRechargeDialog != null) guideUserRechargeDialog!!.dismiss()
            }
        }
    }

    /**
     * 中国用户弹窗
     */
    private fun chinaDialog() {
        guideUserRechargeDialog?.run {
            show(
                resources.getString(R.string.vpn_china_24h_dialog_title),
                resources.getString(R.string.vpn_china_24h_dialog_btn),
                "",
                resources.getString(R.string.vpn_china_dialog_24h_content), 3
            )
        }
    }

    /**
     * A successful connect leads to the sign page (userReceiveState 0), the premium page (state 1
     * with flow below warningFlow), the one-time permission guide, or the success dialog. A failed
     * connect leads to the failure dialog.
     */
    private fun payDialogGuide(isConStatus: Boolean) {
        if (isConStatus) {
            if (AppWelmeTecSettings.userReceiveState != 0) {
                if (AppWelmeTecSettings.userReceiveState == 1 && AppWelmeTecSettings.userRemainFlow!! < AppWelmeTecSettings.warningFlow!!) {
                    val intent =
                        Intent(this@VpnHome24HPage, VpnFlowPremium24HPage::class.java)
                    startActivity(intent)
                } else {
                    // The first successful connect with newuser false sets it to true. The
                    // permission guide opens only if one of the three checks fails, and the
                    // success dialog is skipped on that call either way.
                    if (!AppWelmeTecSettings.newuser) {
                        AppWelmeTecSettings.newuser = true
                        if (!Utils.appUsagePermissionCheck(this) ||
                            !Utils.commonROMPermissionCheck(this) ||
                            !Utils.isIgnoringBatteryOptimizations(this)
                        ) {

                            // The count and time record each time the permission guide is shown.
                            AppWelmeTecSettings.permiscount = AppWelmeTecSettings.permiscount!! + 1
                            AppWelmeTecSettings.permisshowtime = System.currentTimeMillis()
                            val intent = Intent(
                                application,
                                VpnPermissionGuidld24HPage::class.java
                            )
                            startActivity(intent)
                        }
                    } else {
                        guideUserRechargeDialog?.run {
                            show(
                                resources.getString(R.string.vpn_guide_24h_success_title),
                                resources.getString(R.string.vpn_guide_24h_success_btn),
                                "",
                                resources.getString(R.string.yaya_flow_connect_succes_one) + " " + AppWelmeTecSettings.userTotalFlow + " " + resources.getString(
                                    R.string.yaya_flow_connect_succes_two
                                ), 1
                            )
                        }
                        AnalyticsHelper.get().reportEventShowPop("", 0)
                    }
                }
            } else {
                val intent =
                    Intent(this@VpnHome24HPage, VpnFlowSign24HPage::class.java)

                startActivity(intent)
            }
        } else {
            guideUserRechargeDialog?.run {
                show(
                    resources.getString(R.string.vpn_guide_24h_fail_title),
                    resources.getString(R.string.vpn_guide_24h_fail_btn),
                    "",
                    resources.getString(R.string.vpn_guide_24h_fail_content), 2
                )
            }
            // The failure popup event is reported only when vipState is 0.
            if (AppWelmeTecSettings.vipState == 0) {
                AnalyticsHelper.get().reportEventShowPop("", 2)
            }
        }

    }


    override fun onLaunchApp(code: Int) {
        LogWelmeTecUtils.e("setClickNotiLaunchApp")

        ApiReportHelper.get().reportOtherAppClick(
            AppWelmeTecSettings.otherapppackagename
        )
        // After reporting the click, the app returns to this page.
        startActivity(Intent(this, VpnHome24HPage::class.java))

    }

    override fun onLogoutClick() {
        getHomeViewModel().emailSignOut(AppWelmeTecSettings.adid)
        // loadingDialog must already be created when the logout dialog reports a click.
        loadingDialog!!.show(resources.getString(R.string.welmetec_loading))
    }
}
