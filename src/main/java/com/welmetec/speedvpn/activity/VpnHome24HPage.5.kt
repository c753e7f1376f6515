package com.welmetec.speedvpn.activity

import android.content.Intent
import android.graphics.Typeface
import android.os.Handler
import android.os.Parcel
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.Toast
import com.welmetec.base.WELMETECManager
import com.welmetec.base.appsflyerutil.ApiReportHelper
import com.welmetec.base.appsflyerutil.AppsflyerHelper
import com.welmetec.base.dialog.VpnGuide24HRechargeDialog
import com.welmetec.base.dialog.VpnLoading24HDialog
import com.welmetec.base.dialog.VpnLogOut24HEmailDialog
import com.welmetec.base.model.Report24hvpnUserBehaviorModel
import com.welmetec.base.model.Server24hvpnCountryNodeModel
import com.welmetec.base.settings.AppWelmeTecSettings
import com.welmetec.base.utils.LogWelmeTecUtils
import com.welmetec.speedvpn.R
import com.welmetec.speedvpn.base.Base24HActivity
import com.welmetec.speedvpn.databinding.Activity24hvpnMainPageBinding
import com.welmetec.speedvpn.util.AnalyticsHelper
import com.welmetec.speedvpn.util.GooglePlayHelper
import com.welmetec.speedvpn.util.NetUtils
import com.welmetec.speedvpn.util.TimeUtils
import java.io.Serializable

class VpnHome24HPage : Base24HActivity<Activity24hvpnMainPageBinding>(), WELMETECManager.ConnectListener,
    VpnGuide24HRechargeDialog.OnBtnClickListener, VpnLogOut24HEmailDialog.OnLogOutListener,
    View.OnClickListener, GooglePlayHelper.ClickNotiLaunchApp {

    private var conAllClickSwitchNode = false
    var handler: Handler? = null
    var linkVpnHandler: Handler? = null
    private var loadingDialog: VpnLoading24HDialog? = null
    private var mCurrentSelectServer: Server24hvpnCountryNodeModel? = null
    private var reportList: MutableList<Report24hvpnUserBehaviorModel> = ArrayList()
    var handlerFlow: Handler = Handler()
    var runnableFlow: Runnable = Runnable { rotationFlow() }
    private var linkErrorDis = false
    var vpnRunnable: Runnable = Runnable { linkVpnRetry() }
    var runnable: Runnable? = null
    private var vpnConnecting = false
    private var vpnConnecCancel = false
    private var reLoginNewToken = false
    private var isAutoConDownTime = false
    private var welmetecServerConnecting = false
    private var linkVPNonFail = false
    private var linkVPNtimeoutdis = false
    private var timeCon = 0L
    private var reportTimeInterval = 0L
    private var isReportUserData = false
    private var showPermissonTime = 0L
    private var linkVpnThread = false
    private var linkVpnRetryTimes = 0
    private var successOneTime = false
    private var retry5sTime = 0
    private var retryTimes = 0
    private var mAppNodeId = 0
    private var mSmartType = 0

    /**
     * 免费流量文字分段着色
     */
    private fun freeFlowText() {
        // Three spans colour the text: white for the free-flow prefix, orange for the middle, and
        // white for the last two characters. With prefix "Free " (5) and text "Free 120 MB >"
        // (13), the orange span covers 5..11 ("120 MB") and the white tail covers 11..13 (" >").
        val white = ForegroundColorSpan(resources.getColor(R.color.vpn_80FFFFFF_24h))
        val orange = ForegroundColorSpan(resources.getColor(R.color.vpn_FF9E4A_24h))
        // The text must start with the vpn_flow_main_free_24h string and be at least two
        // characters longer than it. Otherwise the span ranges below go out of order and setSpan
        // throws.
        val builder = SpannableStringBuilder(binding.vpnHomeFreeFlow24h.text.toString())
        builder.setSpan(
            white,
            0,
            getResources().getString(R.string.vpn_flow_main_free_24h).length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        builder.setSpan(
            orange,
            getResources().getString(R.string.vpn_flow_main_free_24h).length,
            binding.vpnHomeFreeFlow24h.text.toString().length - 2,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        builder.setSpan(
            white,
            binding.vpnHomeFreeFlow24h.text.toString().length - 2,
            binding.vpnHomeFreeFlow24h.text.toString().length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.vpnHomeFreeFlow24h.setText(builder)
    }

    /**
     *  循环获取用户流量
     */
    private fun rotationFlow() {
        homeViewModel.userFlowRemain()
        // This reschedules itself, so the remaining flow is polled every 60 seconds until
        // runnableFlow is removed from handlerFlow.
        handlerFlow.postDelayed(runnableFlow, 60000)
    }

    /**
     * vpn 链接失败10秒重试
     */
    fun linkVpnRetry() {
        // The first two calls reconnect to the current server, which must be non-null, unless
        // linkVpnThread is set. From the third call on, the counter is stepped back to 2, so every
        // later call takes the else branch again.
        linkVpnRetryTimes++
        if (linkVpnRetryTimes <= 2) {
            LogWelmeTecUtils.e("链接次数：" + linkVpnRetryTimes)
            //thread 没跑起来
            if (!linkVpnThread) {
                WELMETECManager.connect(mCurrentSelectServer!!)
            }
        } else {
            // This cancels `runnable` on the previous linkVpnHandler. It must not be null once the
            // counter passes 2.
            linkVpnHandler!!.removeCallbacks(runnable!!)
            linkVpnThread = true
            if (linkVpnRetryTimes == 3) {
                linkVpnRetryTimes--
            }
        }
        // Every call, including those past the limit, makes a new Handler and schedules
        // vpnRunnable again in 10 seconds.
        linkVpnHandler = Handler()
        linkVpnHandler!!.postDelayed(vpnRunnable, 10000)
    }

    /**
     * Fields are read in a fixed order, and that order must match the order they were written.
     * Booleans are stored as one byte, where any nonzero byte means true.
     */
    constructor(parcel: Parcel) : this() {
        vpnConnecting = parcel.readByte() != 0.toByte()
        vpnConnecCancel = parcel.readByte() != 0.toByte()
        reLoginNewToken = parcel.readByte() != 0.toByte()
        isAutoConDownTime = parcel.readByte() != 0.toByte()
        welmetecServerConnecting = parcel.readByte() != 0.toByte()
        linkVPNonFail = parcel.readByte() != 0.toByte()
        linkVPNtimeoutdis = parcel.readByte() != 0.toByte()
        timeCon = parcel.readLong()
        reportTimeInterval = parcel.readLong()
        isReportUserData = parcel.readByte() != 0.toByte()
        showPermissonTime = parcel.readLong()
        linkVpnThread = parcel.readByte() != 0.toByte()
        linkErrorDis = parcel.readByte() != 0.toByte()
        linkVpnRetryTimes = parcel.readInt()
        successOneTime = parcel.readByte() != 0.toByte()
        retry5sTime = parcel.readInt()
        retryTimes = parcel.readInt()
        mAppNodeId = parcel.readInt()
        mSmartType = parcel.readInt()
    }

    /**
     *  每5秒重试获取节点信息
     */
    fun getNodeInfo5sRetry(appNodeId: Int, smartType: Int) {
        welmetecServerConnecting = true
        mAppNodeId = appNodeId
        mSmartType = smartType
        // Only the first attempt clears the previous failure details and records the connection
        // start time.
        if (retryTimes == 0) {
            AppWelmeTecSettings.convpnfailreason = ""
            AppWelmeTecSettings.serverType = -1
            AppWelmeTecSettings.pooo = ""
            AppWelmeTecSettings.nodeaddress = ""
            AppWelmeTecSettings.startcontime = System.currentTimeMillis()
        }
        retryTimes++
        LogWelmeTecUtils.e("conn次数：" + retryTimes)
        // At most four requests are made, with attempt indexes 0 to 3. After that the loop still
        // re-posts `runnable` every 5 seconds, so `runnable` must be set before the first call.
        if (retryTimes <= 4) {
            homeViewModel.connectServiceNode(appNodeId, smartType, retryTimes - 1)
        } else {
            handler!!.removeCallbacks(runnable!!)
        }
        handler = Handler()
        handler!!.postDelayed(runnable!!, 5000)
    }

    /**
     * VIP展示
     */
    fun vipOrNoVipUiStatus() {
        // A null vipState counts as non-VIP. The VIP branch requires vipTime to be non-null.
        if (AppWelmeTecSettings.vipState == null || AppWelmeTecSettings.vipState != 1) {
            binding.vpnHomeFreeFlow24h.visibility = View.VISIBLE
            binding.vpnMain24hVipBg.background =
                resources.getDrawable(R.drawable.vpn_main_24h_btn)
            binding.vpnMain24hVipCrown.setImageResource(R.drawable.vpn_main_24h_crown)
            binding.smartHomeRightVip.setTextColor(resources.getColor(R.color.vpn_E9D5B7_24h))
            binding.smartHomeRightVip.text =
                resources.getString(R.string.vpn_flow_premium_24h)
            binding.smartHomeRightVip.typeface =
                Typeface.createFromAsset(assets, "DIN-Bold.otf")
            //显示免费流量
            binding.vpnHomeFreeFlow24h.text =
                resources.getString(R.string.vpn_flow_main_free_24h) + AppWelmeTecSettings.userFlow + " MB >"
            freeFlowText()
        } else {
            binding.vpnHomeFreeFlow24h.visibility = View.GONE
            binding.vpnMain24hVipBg.background = null
            binding.vpnMain24hVipCrown.setImageResource(R.drawable.vpn_main_24h_vip_crown)
            //已经是vip
            binding.smartHomeRightVip.text =
                resources.getString(R.string.vpn_home_24h_vip_date) + TimeUtils.getDateToString(
                    AppWelmeTecSettings.vipTime!!
                )
            binding.smartHomeRightVip.setTextColor(resources.getColor(R.color.vpn_80FFFFFF_24h))
            binding.smartHomeRightVip.typeface =
                Typeface.createFromAsset(assets, "DINPro-Regular.otf")
        }
    }


    /**
     *  UI 点击事件的响应
     */
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.smart_left_more -> {
                startActivity(Intent(this, VpnMore24HPage::class.java))
            }
            //free flow
            R.id.vpn_home_free_flow_24h -> {
                ApiReportHelper.get().reportEventClickMainFlow()
                AnalyticsHelper.get().reportEventClickMainFlow()
                AppsflyerHelper.get().reportEventClickMainFlow()
                // When remaining flow is at or above the warning level, the sign page opens. Below
                // it, the premium page opens.
                if (AppWelmeTecSettings.userRemainFlow!! >= AppWelmeTecSettings.warningFlow!!) {
                    startActivity(Intent(this, VpnFlowSign24HPage::class.java))
                    return
                }
                startActivity(Intent(this, VpnFlowPremium24HPage::class.java))
            }

            //vpn开关
            R.id.vpn_main_24h_switch_red_img -> {
                LogWelmeTecUtils.e("mCurrentSelectServer>>>" + mCurrentSelectServer)
                // With no server selected, the node list is reloaded and the method returns early,
                // so the behaviour report below is skipped.
                if (mCurrentSelectServer == null) {
                    //刷新节点数据
                    if (loadingDialog != null) {
                        loadingDialog?.show(getResources().getString(R.string.welmetec_loading))
                    }
                    LogWelmeTecUtils.e("getCountryServiceList")
                    homeViewModel.getCountryServiceList()
                    Toast.makeText(
                        this,
                        resources.getString(R.string.vpn_network_24h_error_try_again),
                        Toast.LENGTH_LONG
                    ).show()
                    return
                }
                if (WELMETECManager.isVPNActive()) {
                    //正在链接，
                    //中断链接vpn
                    homeViewModel.disConnect(
                        AppWelmeTecSettings.nick,
                        AppWelmeTecSettings.convpnadress,
                        AppWelmeTecSettings.convpnport,
                        AppWelmeTecSettings.pw,
                    )
                    binding.vpnMain24hSwitchRedImg.isEnabled = false
                    binding.smartBottomVpnconState.text =
                        getString(R.string.vpn_connection_24h_status_success)
                    binding.smartBottomVpnconState.textSize = 12f
                    // The disconnect reason is stored before disconnect() runs, so it is already
                    // set when the disconnect is handled.
                    AppWelmeTecSettings.disvpntype = "user_click_dis"
                    WELMETECManager.disconnect()
                } else {
                    if (!NetUtils.isNetworkConnected(this)) {
                        Toast.makeText(
                            this,
                            resources.getString(R.string.vpn_no_24h_network),
                            Toast.LENGTH_LONG
                        )
                            .show()
                        return
                    }
                    // The China dialog is shown only while the easter-egg flag is off.
                    if (!AppWelmeTecSettings.easter24hvpnegg
                        && !TextUtils.isEmpty(AppWelmeTecSettings.country)
                        && AppWelmeTecSettings.country!! == "China"
                    ) {
                        chinaDialog()
                        return
                    }
                    val sta = WELMETECManager.connectAuth()
                    // When connectAuth returns false, nothing else is started here.
                    if (sta) {
                        clickStartConVPN()
                    }
                }
                // This is the number of seconds since reporttime. For example, a 15 000 ms gap
                // gives 15, which passes the >10 check.
                reportTimeInterval =
                    (System.currentTimeMillis() - (AppWelmeTecSettings.reporttime!!)) / 1000
                LogWelmeTecUtils.d("相差时间：" + reportTimeInterval + ">>" + AppWelmeTecSettings.appcoldstart)
                // Stored behaviour data is uploaded at most once per activity instance. The
                // records are copied into reportList before the store is cleared.
                if (!isReportUserData && AppWelmeTecSettings.datalist!!.size > 0 && reportTimeInterval > 10) {
                    isReportUserData = true
                    reportList.addAll(AppWelmeTecSettings.datalist!!)
                    AppWelmeTecSettings.deleteDataList()
                    homeViewModel.userBehaviorDataReport(reportList)
                }
            }

            R.id.vpn_main_24h_vip_bg -> {
                if (AppWelmeTecSettings.vipState == null || AppWelmeTecSettings.vipState != 1) {
                    AnalyticsHelper.get().reportGuideEvent(
                        "main_bottom_premium",
                        "limit_free_server"
                    )
                    AppsflyerHelper.get()
                        .reportEnterBugVIPEvent("main_bottom_premium")
                    ApiReportHelper.get().premiumGuidClick(
                        "main_bottom_premium",
                        "main_page"
                    )
                    startActivity(Intent(this, VpnPay24HProductPage::class.java))
                } else {
                    Toast.makeText(
                        this,
                        resources.getString(R.string.vpn_vip_24h_user),
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
            //选择服务器
            R.id.vpn_select_node_24h -> {
                LogWelmeTecUtils.e("welmetecServerConnecting:" + welmetecServerConnecting)
                // The flag is set even when nodeConnecting() blocks opening the node list.
                conAllClickSwitchNode = true
                if (!nodeConnecting()) {
                    return
                }
                val intent = Intent(this, VpnNodeList24HPage::class.java)
                if (mCurrentSelectServer != null) {
                    intent.putExtra("server", mCurrentSelectServer as Serializable?)
                }
                // Results for this screen come back under request code 888.
                startActivityForResult(intent, 888)
            }
        }
    }

}
