/*
 * Drives the VPN home screen: it loads the node list and remembers the selected node, starts and
 * stops connections, and keeps the switch, timer, speed and flow views in line with the connection
 * state. A tap on the switch or an auto-connect goes through clickStartConVPN or autoStartConVPN.
 * These call getNodeInfo5sRetry, which asks the view model for node info every five seconds, and
 * startConnectFirst, which plays the connecting animation. WELMETECManager then calls
 * onConnecting, onConnected, onFailed or onDisconnect, and these clear the attempt state and send
 * timing reports. Flags such as welmetecServerConnecting, vpnConnecting, linkVpnThread,
 * vpnConnecCancel and isAutoConDownTime carry one attempt across these callbacks. The setupData
 * observers write server, product and flow data into Room and AppWelmeTecSettings.
 */
package com.welmetec.speedvpn.activity

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Typeface
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Parcel
import android.os.Parcelable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Chronometer
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.android.support.Logger
import com.appsflyer.AppsFlyerLib
import com.bumptech.glide.Glide
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.welmetec.base.WELMETECManager
import com.welmetec.base.appsflyerutil.ApiReportHelper
import com.welmetec.base.appsflyerutil.AppsflyerHelper
import com.welmetec.base.dialog.VpnGuide24HRechargeDialog
import com.welmetec.base.dialog.VpnLoading24HDialog
import com.welmetec.base.dialog.VpnLogOut24HEmailDialog
import com.welmetec.base.model.FlowCardModel
import com.welmetec.base.model.Report24hvpnUserBehaviorModel
import com.welmetec.base.model.Server24hvpnCountryNodeModel
import com.welmetec.base.net.TrafficListener
import com.welmetec.base.net.TrafficManager
import com.welmetec.base.room.Room
import com.welmetec.base.settings.AppWelmeTecSettings
import com.welmetec.base.utils.DisconnectRecevier
import com.welmetec.base.utils.GetIp
import com.welmetec.base.utils.LogWelmeTecUtils
import com.welmetec.base.utils.VPNConfig
import com.welmetec.base.viewmodel.VpnHome24HViewModel
import com.welmetec.speedvpn.BuildConfig
import com.welmetec.speedvpn.R
import com.welmetec.speedvpn.application.WelmeTecApplication
import com.welmetec.speedvpn.base.Base24HActivity
import com.welmetec.speedvpn.databinding.Activity24hvpnMainPageBinding
import com.welmetec.speedvpn.util.AnalyticsHelper
import com.welmetec.speedvpn.util.FirebaseUtils
import com.welmetec.speedvpn.util.GooglePlayHelper
import com.welmetec.speedvpn.util.NetUtils
import com.welmetec.speedvpn.util.SuspendwindowService
import com.welmetec.speedvpn.util.TimeUtils
import com.welmetec.speedvpn.util.Utils
import github.hellocsl.layoutmanager.gallery.GalleryLayoutManager
import java.io.File
import java.io.IOException
import java.io.Serializable

/**
 * Home screen that observes each home view-model stream and mirrors the results into
 * AppWelmeTecSettings, the Room cache and the flow banner.
 */
class VpnHome24HPage() : Base24HActivity<Activity24hvpnMainPageBinding>(), WELMETECManager.ConnectListener,
        VpnGuide24HRechargeDialog.OnBtnClickListener, VpnLogOut24HEmailDialog.OnLogOutListener, View.OnClickListener, GooglePlayHelper.ClickNotiLaunchApp {

    /**
     * Companion named CREATOR builds a page from a Parcel through the Parcel constructor further
     * down. newArray returns an array of the requested size with every slot null.
     */
    companion object CREATOR : Parcelable.Creator<VpnHome24HPage> {
        override fun createFromParcel(parcel: Parcel): VpnHome24HPage {
            return VpnHome24HPage(parcel)
        }

        override fun newArray(size: Int): Array<VpnHome24HPage?> {
            return arrayOfNulls(size)
        }
    }

    private val TAG = "VpnHome24HPage"
    /**
     * Broadcast action names built from the application id. onResume registers all four on one
     * IntentFilter for the recvier receiver.
     */
    private val NOTIFICATION_BUTTON1_CLICK = BuildConfig.APPLICATION_ID + ".NOTIFICATION_STOP_VPN"
    private val NOTIFICATION_BUTTON2_CLICK =
        BuildConfig.APPLICATION_ID + ".NOTIFICATION_CONTINUE_VPN"
    private val NOTIFICATION = BuildConfig.APPLICATION_ID + ".NOTIFICATION"
    private val NOTIFICATION_CLICK = BuildConfig.APPLICATION_ID + ".NOTIFICATION_CLICK"
    /**
     * Each run calls linkVpnRetry, and linkVpnRetry posts this runnable again ten seconds later,
     * so the pair forms a loop. The loop stops only when something removes vpnRunnable from
     * linkVpnHandler.
     */
    private var vpnRunnable: Runnable = Runnable {
        linkVpnRetry()
    }

    /**
     * Set to true when a connect attempt starts (auto, tap or node switch) and cleared in
     * onConnected. onConnected does its success bookkeeping, reports and retry-loop teardown only
     * while this is true.
     */
    @JvmField
    internal var vpnConnecting: Boolean = false
    /**
     * Replaced by a new Handler on every linkVpnRetry call, so removals of vpnRunnable act on the
     * most recently posted instance.
     */
    private var linkVpnHandler: Handler? = null
    /**
     * 是否取消连接
     */
    private var vpnConnecCancel: Boolean = false
    //重新获取Token
    internal var reLoginNewToken = false//重新登录获取新的Token
    //是否是自动连接
    @JvmField
    internal var isAutoCon = false
    /**
     * 是否是倒计时后连接 自动重连
     */
    internal var isAutoConDownTime = false
    //关于层级连接
    internal var welmetecServerConnecting = false//是否是层级重连
    /**
     * mCurrentSelectServer is the node shown on screen and used for connecting. mSelectServer
     * holds the node returned by the node list page until updateSelectServerView promotes it.
     */
    internal var mCurrentSelectServer: Server24hvpnCountryNodeModel? = null
    internal var mSelectServer: Server24hvpnCountryNodeModel? = null
    //未优化中 被开启链接vpn
    internal var linkVPNonFail = false
    //单集群故障
    internal var linkVPNtimeoutdis = false//timeout错误弹框指示
    /**
     * Seconds left on the connect timeout, written on each ConnectTimeoutTimer tick; for example,
     * 29,400 ms remaining gives 29.
     */
    private var timeCon = 0L
    @JvmField
    internal var reportTimeInterval: Long = 0
    /**
     * In-flight guard for the behaviour upload. It is set just before userBehaviorDataReport and
     * cleared by the reportUserBehaviorData observer on both success and error, so two uploads
     * never overlap from this screen.
     */
    internal var isReportUserData = false
    /**
     * True only while a node switch is replacing a live connection. It is cleared on each
     * onDisconnect and on node-list results that do not switch. nodeConnecting reads it to decide
     * whether to show the connecting toast.
     */
    internal var upNodeConnected = false
    /**
     * 是否坐成功的
     */
    internal var successOneTime = false
    private var recvier: DisconnectRecevier? = null
    //当前选择的node的postion更新
    @JvmField
    internal var selectPosition = 0
    /**
     * List position returned by the node list page (default 0); the gallery is scrolled to it.
     */
    private var mToPosition = 0
    private var guideUserRechargeDialog: VpnGuide24HRechargeDialog? = null
    private var logOutSmartEmailDialog: VpnLogOut24HEmailDialog? = null
    /**
     * Set once the switch slide animation has played in startConnectFirst or startConnectSecond.
     * startConnectSecond checks it so the slide does not play twice during one connect.
     */
    private var isBackHome = false
    internal var countCold = 0
    /**
     * 未到倒计时搜索+1
     */
    internal var conSwitchNodeToCon = false
    /**
     * 未到倒计时点击+1
     */
    internal var conClickSwitchNode = false
    /**
     * 未到倒计时点击vip条+1
     */
    private var conClodStartVipCon = false
    /**
     * Reset to zero at every connect start next to retryTimes.
     */
    @JvmField
    internal var retry5sTime = 0
    /**
     * Number of getNodeInfo5sRetry calls in the current attempt. Calls 1 to 4 send a request with
     * attempt index retryTimes - 1 (0 to 3). Zeroing it before the first call makes that call
     * reset the timing fields.
     */
    @JvmField
    internal var retryTimes = 0
    /**
     * Set to true when the node selector button is tapped, just before nodeConnecting runs, so
     * that method's toast choice sees it. onConnected, onFailed and the timeout clear it.
     */
    private var conAllClickSwitchNode = false
    //错误页面对象
    private var errorTipText: TextView? = null
    private var errorImg: ImageView? = null
    private var btnTryAgain: TextView? = null
    /**
     * 整个app打点自增，不被置空
     */
    internal var reportList: MutableList<Report24hvpnUserBehaviorModel> = mutableListOf()
    /**
     * Whole hours since the permission guide was last shown, computed in setupView with integer
     * division.
     */
    private var showPermissonTime: Long = 0
    internal var loadingDialog: VpnLoading24HDialog? = null
    /**
     * Created by startConnectTimeout. onConnected, onFailed and onDisconnect cancel it, and
     * onDestroy cancels it and sets it to null.
     */
    internal var connectTimeoutTimer: ConnectTimeoutTimer? = null
    /**
     * Frames of the connecting ellipsis. The animator emits 0 to 4 and the value is taken modulo
     * 4, so 4 shows the same frame as 0.
     */
    private val scoreText = arrayOf("   ", ".  ", ".. ", "...")
    private val flowCardModelList: MutableList<FlowCardModel> = mutableListOf()
    /**
     * handlerFlow and runnableFlow run the 60-second remaining-flow poll started by rotationFlow.
     * The poll is stopped on every onDisconnect and when free flow runs out.
     */
    private val handlerFlow = Handler()
    private val runnableFlow = Runnable {
        rotationFlow()
    }
    /**
     * Last non-empty fast server list seen by updateSelectServer. Its first entry becomes the
     * default node.
     */
    private var serversModelList: List<Server24hvpnCountryNodeModel>? = null
    /**
     * 断网恢复后，连接失败，重试失败自动重连
     */
    internal var linkErrorDis = true
    /**
     * Replaced by a new Handler on every getNodeInfo5sRetry call. onDestroy removes the pending
     * node-info runnable from it.
     */
    internal var handler: Handler? = null
    /**
     * 15需要增加vpn重连时处于停止连接的过渡状态
     */
    @JvmField
    internal var linkVpnThread: Boolean = false
    /**
     * 获取到nodeinfo后开始连接，连接失败立即重试连接
     */
    internal var linkVpnRetryTimes = 0
    /**
     * Repeats the node-info request with the node id and type remembered from the last
     * getNodeInfo5sRetry call.
     */
    internal val runnable = Runnable {
        getNodeInfo5sRetry(mAppNodeId, mSmartType)
    }
    /**
     * Node id and smart type of the current node-info request. They are kept here so the delayed
     * runnable can send the same request again.
     */
    internal var mAppNodeId = 0
    internal var mSmartType = 0

    var valueAnimator: ValueAnimator? = null

    /**
     * Created on first use and scoped to this activity, so the calls in initView and onResume and
     * the observers in setupData all use the same view model instance.
     */
    internal val homeViewModel: VpnHome24HViewModel by lazy {
        ViewModelProviders.of(this)[VpnHome24HViewModel::class.java]
    }

    /**
     * Builds the views, then starts the floating-window service and may open the permission guide
     * page. The guide opens only when more than 24 hours have passed since it was last shown and
     * it has been shown fewer than 5 times from here.
     */
    override fun setupView(savedInstanceState: Bundle?) {
        initView()

        FirebaseUtils.getFirebaseDomain(this)
        Utils.startSelectOther(this)

        // Gives the billing client a reference to onLaunchApp, so a tapped notification handled
        // there comes back into this page.
        WelmeTecApplication.billingClient?.setClickNotiLaunchApp(::onLaunchApp)
        // 启动服务
        startService(Intent(this, SuspendwindowService::class.java))

        // For example, 90,000,000 ms since permisshowtime gives 90,000,000 / 3,600,000 = 25 hours,
        // which passes the > 24 test below. permisshowtime must be non-null.
        showPermissonTime = (System.currentTimeMillis() - AppWelmeTecSettings.permisshowtime!!) / (1000 * 60 * 60)

        // Users whose vipState is not 0 (including null) are checked only for the battery
        // whitelist. vipState 0 users are also checked for overlay and usage-access permission.
        // Either way the page opens only while permiscount is below 5, and the show time and count
        // are updated first.
        if (AppWelmeTecSettings.vipState == null || AppWelmeTecSettings.vipState != 0) {
            //检测是否开启了电池白名单
            val isWhiteListing = Utils.isIgnoringBatteryOptimizations(this)
            if (!isWhiteListing && showPermissonTime > 24) {
                if (AppWelmeTecSettings.permiscount!! < 5) {
                    AppWelmeTecSettings.permisshowtime = System.currentTimeMillis()
                    AppWelmeTecSettings.permiscount = AppWelmeTecSettings.permiscount!! + 1
                    startActivity(Intent(this, VpnPermissionGuidld24HPage::class.java))
                }
            }
        } else {
            //检查是否允许使用悬浮窗权限
            if ((!Utils.commonROMPermissionCheck(this) || !Utils.appUsagePermissionCheck(this) || !Utils.isIgnoringBatteryOptimizations(this)) && showPermissonTime > 24) {

                if (AppWelmeTecSettings.permiscount!! < 5) {
                    AppWelmeTecSettings.permisshowtime = System.currentTimeMillis()
                    AppWelmeTecSettings.permiscount = AppWelmeTecSettings.permiscount!! + 1
                    startActivity(Intent(this, VpnPermissionGuidld24HPage::class.java))
                }
            }
        }

        LogWelmeTecUtils.e("启动App相差时间>>" + showPermissonTime + "权限引导页面出现次数>>>" + AppWelmeTecSettings.permiscount)
    }

    private fun initView() {
        // The VPN is already active when the screen is built, so the connected look is restored
        // from stored values instead of waiting for a connect callback.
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
            // The base comes from VPNConfig, which startConnectSecond sets when a connection
            // succeeds, so the timer goes on from the real start and does not restart at zero.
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
            // Arabic uses the mirrored slide animation; every other language uses the standard
            // one.
            if (AppWelmeTecSettings.getCurrentLanguage(this).equals("ar", false)) {
                val rightToLeft = AnimationUtils.loadAnimation(application, R.anim.anim_switch_translate_ar)
                binding.vpnMain24hSwitch.startAnimation(rightToLeft)
            } else {
                val rightToLeft = AnimationUtils.loadAnimation(application, R.anim.anim_switch_translate)
                binding.vpnMain24hSwitch.startAnimation(rightToLeft)
            }
            binding.vpnMain24hSwitchRedImg.setImageResource(R.drawable.vpn_main_24h_switch_blue)
        } else {
            // Not connected: play the idle arrow and zero the time, ping and speed labels.
            playArrowAnim()
            binding.smartBottomVpnconState.text = getString(R.string.vpn_connection_24g_status_no)
            binding.smartBottomVpnconState.textSize = 12f
            binding.smartHomeVpnTime.text = "00:00:00"
            binding.tvPing.text = "0 ms"
            binding.tvUpload.text = "0 Mb/s"
            binding.tvDowning.text = "0 Mb/s"
        }
        // The dialogs are created here with this page as their click and logout listener. The
        // recharge dialog is reused later for the success, failure and China prompts.
        loadingDialog = VpnLoading24HDialog(this)
        guideUserRechargeDialog = VpnGuide24HRechargeDialog(this)
        guideUserRechargeDialog!!.setmBtnClickListener(this)
        logOutSmartEmailDialog = VpnLogOut24HEmailDialog(this)
        logOutSmartEmailDialog!!.setLogOutListener(this)
        // Registers this page for WELMETECManager's onConnecting, onConnected, onFailed and
        // onDisconnect callbacks. onDestroy removes it again.
        WELMETECManager.addConnectListener(this)
        viewClickPressAnim()
        binding.vpnHomeFreeFlow24h.setOnClickListener(this)
        binding.smartLeftMore.setOnClickListener(this)
        binding.vpnMain24hSwitchRedImg.setOnClickListener(this)
        binding.vpnMain24hVipBg.setOnClickListener(this)
        binding.vpnSelectNode24h.setOnClickListener(this)
        // Products and the country server list can be fetched only with an access token. Without
        // one, onResume asks for a token instead.
        if (!TextUtils.isEmpty(AppWelmeTecSettings.accessToken)) {
            vipOrNoVipUiStatus()
            homeViewModel.getPayProductList()
            LogWelmeTecUtils.e("getCountryServiceList")
            homeViewModel.getCountryServiceList()
        }
        // Observes the fast server list from the view model for the life of the page.
        // ServerListObserver receives every emission.
        loadServers()
    }

    /**
     * Opens the page named by a pending AppWelmeTecSettings.action and clears the action so the
     * next onResume does not open it again. An action that is null or matches neither case is left
     * as it is.
     */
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

    /**
     * Check run before the node list page opens from the selector button. It returns false while a
     * connection is in progress, or when no node is selected, in which case a toast appears only
     * if the device is offline. Otherwise it sends a change-server report and returns true. The
     * report holds the current speed labels if the VPN is on, or blank speeds if it is off.
     */
    internal fun nodeConnecting(): Boolean {
        if (welmetecServerConnecting) {
            LogWelmeTecUtils.e("\u63d0\u793a\u8bed\uff1a\u56fd\u65d7\u70b9\u51fb>>>" + conClickSwitchNode + ">>\u6ed1\u52a8>>>" + conSwitchNodeToCon + ">>All>>>" + conAllClickSwitchNode + ">>>>\u81ea\u52a8\u8fde\u63a5>>>>" + conClodStartVipCon + ">>\u5f53\u524d\u8282\u70b9\u94fe\u63a5\u72b6\u6001>>>" + upNodeConnected)
            // Scrolls the gallery back to the stored selection position so the carousel shows the
            // node that is really selected. selectserverposition must be non-null.
            smoothMoveToPosition(
                binding.recyclerview,
                AppWelmeTecSettings.selectserverposition!!
            )
            // The toast appears when none of conClickSwitchNode, conSwitchNodeToCon and
            // conClodStartVipCon is set. When conSwitchNodeToCon is set, it appears if
            // upNodeConnected is false, or if both upNodeConnected and conAllClickSwitchNode are
            // set. When conClickSwitchNode is set, conAllClickSwitchNode alone decides. Because
            // onClick sets conAllClickSwitchNode first, a tap during a node switch shows the
            // toast.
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
            // Calls the two report helpers with the same arguments. With the VPN on they get "on"
            // and the displayed download and upload text; otherwise they get "off" and empty
            // speeds.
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

    /**
     * Same checks and reports as nodeConnecting, except that while a connection is in progress it
     * always shows the connecting toast and ignores the switch-context flags.
     */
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

    private fun loadServers() {
        // ServerListObserver gets this page and handles every fast server list emission.
        homeViewModel.loadFastServerList().observe(this, ServerListObserver(this))
    }
    /**
     * Shows the node's title and shows the subtitle only when it is non-empty. The flag comes from
     * a bundled asset named "<countryCode>.png" when one can be decoded, otherwise from a remote
     * flag URL. A null server gives the file name "null.png".
     */
    private fun initNodeTitle(server: Server24hvpnCountryNodeModel?) {
        LogWelmeTecUtils.e("点击>>>Selected::$server")
        binding.smartHomeBottomCounyrtName.text = server?.title
        if (TextUtils.isEmpty(server?.subtitle)) {
            binding.smartHomeBottomNodeName.visibility = View.GONE
        } else {
            binding.smartHomeBottomNodeName.visibility = View.VISIBLE
            binding.smartHomeBottomNodeName.text = server?.subtitle
        }
        // The asset is decoded into a full bitmap here only to check that it exists; Glide then
        // loads it again by its asset URI.
        if (getImageFromAssetsFile(server?.countryCode + ".png") != null) {
            Glide.with(binding.serverNodeFlagImg.context)
                .load("file:///android_asset/" + server?.countryCode + ".png")
                .into(binding.serverNodeFlagImg)
        } else {
            Glide.with(binding.serverNodeFlagImg.context)
                .load("https://cdn.example/flags/circle/" + server?.countryCode + ".png")
                .into(binding.serverNodeFlagImg)
        }
    }

    /**
     * Refreshes account, node and reporting state every time the page comes to the front. The
     * order matters in some places: welmetecServerConnecting is cleared before any auto-connect
     * the node observers may start, and the speed listener is installed before
     * TrafficManager.start can be called in onConnected.
     */
    override fun onResume() {
        super.onResume()
        // Asks for address info; the result is handled by AddressDataObserver, set up in
        // setupData.
        homeViewModel.getAddressInfo()
        if (!TextUtils.isEmpty(AppWelmeTecSettings.action)) {
            linkToPage(true)
        }
        // With a token: refresh user info, fetch flow details for free users (vipState 0) and
        // upload the current FCM token once Firebase returns it. Without a token, request one
        // using the stored adid and the AppsFlyer install UID.
        if (!TextUtils.isEmpty(AppWelmeTecSettings.accessToken)) {
            homeViewModel.userInfo()
            if (AppWelmeTecSettings.vipState != null && AppWelmeTecSettings.vipState == 0) {
                homeViewModel.flowDetail()
            }
            val mFirebaseMessaging = FirebaseMessaging.getInstance()
            mFirebaseMessaging.token.addOnCompleteListener(object : OnCompleteListener<String> {
                override fun onComplete(task: Task<String>) {
                    if (task.isSuccessful) {
                        LogWelmeTecUtils.e("fcm token" + task.result)
                        homeViewModel.updateFcmToken(task.result)
                    }
                }
            })
        } else {
            homeViewModel.getTokenInfo(
                AppWelmeTecSettings.adid,
                AppsFlyerLib.getInstance().getAppsFlyerUID(this)
            )
        }
        AppWelmeTecSettings.openhometime = System.currentTimeMillis()

        LogWelmeTecUtils.e(TAG + "===onResume()====" + AppWelmeTecSettings.selectserverid)
        Utils.getGamePackageNmaeList(this)
        // Clears the in-progress flag on every resume. A connect that is still running sets it
        // again through its retry and timer callbacks.
        welmetecServerConnecting = false
        vipOrNoVipUiStatus()
        if (!TextUtils.isEmpty(AppWelmeTecSettings.pushshow)) {
            AnalyticsHelper.get().reportEvent("show_local_push")
            AppWelmeTecSettings.pushshow = ""
        }
        if (!TextUtils.isEmpty(AppWelmeTecSettings.pushclick)) {
            AnalyticsHelper.get().reportEvent("click_local_push")
            AppWelmeTecSettings.pushclick = ""
        }
        //============数据更新=================================
        LogWelmeTecUtils.e("链接状态：" + WELMETECManager.isVPNActive())
        // No node chosen yet: look up the node stored in selectserverid. The observer acts only
        // while mCurrentSelectServer is still null, so later emissions never replace a node picked
        // since. A null result falls back to the first fast-list node. A VIP (vipState 1) who is
        // not connected is then handed to autoLinkVpn.
        if (mCurrentSelectServer == null) {
            val mNormalLiveData: LiveData<Server24hvpnCountryNodeModel>? =
                homeViewModel.getSelectServer(AppWelmeTecSettings.selectserverid!!)
            if (mNormalLiveData != null) {
                mNormalLiveData?.observe(this, object : Observer<Server24hvpnCountryNodeModel?> {
                    override fun onChanged(t: Server24hvpnCountryNodeModel?) {
                        if (t != null) {
                            if (mCurrentSelectServer==null){
                                LogWelmeTecUtils.e("节点状态>>>>" + t)
                                updateSelectServerView(t)
                                if (AppWelmeTecSettings.vipState != null && AppWelmeTecSettings.vipState == 1 && !WELMETECManager.isVPNActive()) {
                                    LogWelmeTecUtils.e("自动连接>>>>$t")
                                    autoLinkVpn()
                                }
                            }
                        } else {
                            if (mCurrentSelectServer==null){
                                LogWelmeTecUtils.e("节点状态>>>>" + t)
                                updateSelectServer()
                            }
                        }
                    }
                })
            }
        } else {
            LogWelmeTecUtils.d("节点状态>>>" + mCurrentSelectServer?.listType + ">>>" + AppWelmeTecSettings.vipshowfaster)
            // One-time move for VIP users: while disconnected with vipshowfaster set and a free
            // node (listType 0) selected, the selection switches to the first premium node
            // (listType 1) whose smartType is 2. The flag is cleared before the scan, so this runs
            // once. If no node matches, the free node stays selected and its id is written back.
            if (AppWelmeTecSettings.vipState != null && AppWelmeTecSettings.vipState == 1 && !WELMETECManager.isVPNActive() && AppWelmeTecSettings.vipshowfaster) {
                if (mCurrentSelectServer?.listType != null && mCurrentSelectServer?.listType == 0) {
                    homeViewModel.loadFastServerList()
                        .observe(this, object : Observer<List<Server24hvpnCountryNodeModel>> {
                            override fun onChanged(t: List<Server24hvpnCountryNodeModel>?) {
                                if (!t!!.isEmpty() && AppWelmeTecSettings.vipshowfaster) {
                                    AppWelmeTecSettings.vipshowfaster = false
                                    for (i in 0 until t.size) {
                                        if (t[i].listType != null && t[i].listType == 1) {
                                            if (t[i].smartType != null && t[i].smartType == 2) {
                                                mCurrentSelectServer = t[i]
                                                AppWelmeTecSettings.selectserverposition = i
                                                smoothMoveToPosition(
                                                    binding.recyclerview,
                                                    AppWelmeTecSettings.selectserverposition!!
                                                )
                                                break
                                            }
                                        }
                                    }
                                    AppWelmeTecSettings.selectserverid =
                                        mCurrentSelectServer?.appNodeId!!
                                    AppWelmeTecSettings.serverName = mCurrentSelectServer?.title
                                    initNodeTitle(mCurrentSelectServer)
                                }
                            }
                        })
                }
            }
        }
        //距上次上报超过10s，则需要上传用户行为数据
        val currentTime: Long = System.currentTimeMillis()
        // For example, reporttime 25,000 ms ago gives 25 seconds. On a cold start with a token the
        // pending batch goes up at once whatever the interval, and appcoldstart is cleared.
        // Otherwise more than 10 seconds, a token and no upload in flight are needed.
        reportTimeInterval = (currentTime - AppWelmeTecSettings.reporttime!!) / 1000
        LogWelmeTecUtils.d("相差时间：" + reportTimeInterval + ">>" + AppWelmeTecSettings.appcoldstart)
        if (AppWelmeTecSettings.appcoldstart && !TextUtils.isEmpty(AppWelmeTecSettings.accessToken)) {
            AppWelmeTecSettings.appcoldstart = false
            if (!isReportUserData) {
                if (AppWelmeTecSettings.datalist!!.size > 0) {
                    isReportUserData = true
                    reportList.addAll(AppWelmeTecSettings.datalist!!)
                    AppWelmeTecSettings.deleteDataList()
                    homeViewModel.userBehaviorDataReport(reportList)
                }
            }
        } else {
            if (!isReportUserData) {
                if (AppWelmeTecSettings.datalist!!.size > 0 && reportTimeInterval > 10 && !TextUtils.isEmpty(
                        AppWelmeTecSettings.accessToken
                    )
                ) {
                    isReportUserData = true
                    reportList.addAll(AppWelmeTecSettings.datalist!!)
                    AppWelmeTecSettings.deleteDataList()
                    // A pending local-push click is reported to AppsFlyer and the API first. The
                    // calling thread then sleeps for one second before the behaviour batch is
                    // sent.
                    if (AppWelmeTecSettings.apipushclick) {
                        AppsflyerHelper.get().reportEvent("click_local_push")
                        ApiReportHelper.get().pusHClick()
                        AppWelmeTecSettings.apipushclick = false
                        Thread.sleep(1000)
                        homeViewModel.userBehaviorDataReport(reportList)
                    } else {
                        homeViewModel.userBehaviorDataReport(reportList)
                    }
                }
            }
        }
        // Speeds arrive in bytes per second and are shown with integer division. For example,
        // 3,500,000 becomes 3,417 KB and then 3 MB/s, 2,048 becomes 2 KB/s, and exactly 1,024
        // stays "1024 B/s" because the test is strictly greater. The labels are also copied into
        // settings.
        TrafficManager.setListener(object : TrafficListener {
            override fun onSpeed(download: Long, downloadStr: String, upload: Long, uploadStr: String) {
                if (download > 1024) {
                    var downTemp = download / 1024;
                    if (downTemp > 1024) {
                        binding.tvDowning.text = "${(downTemp / 1024).toString()} MB/s"
                    } else {
                        binding.tvDowning.text = "${downTemp.toString()} KB/s"
                    }
                } else {
                    binding.tvDowning.text = "${download.toString()} B/s"
                }

                if (upload > 1024) {
                    if (upload / 1024 > 1024) {
                        binding.tvUpload.text = "${(upload / 1024 / 1024).toString()} MB/s"
                    } else {
                        binding.tvUpload.text = "${(upload / 1024).toString()} KB/s"
                    }

                } else {
                    binding.tvUpload.text = "${upload.toString()} B/s"
                }
                AppWelmeTecSettings.download = binding.tvDowning.text.toString()
                AppWelmeTecSettings.upload = binding.tvUpload.text.toString()
            }
        })
        // Listens for the stop, continue, notification and notification-click actions built from
        // the application id.
        val intentFilter = IntentFilter()
        intentFilter.addAction(NOTIFICATION_BUTTON1_CLICK)
        intentFilter.addAction(NOTIFICATION_BUTTON2_CLICK)
        intentFilter.addAction(NOTIFICATION)
        intentFilter.addAction(NOTIFICATION_CLICK)
        registerReceiver(recvier, intentFilter)
    }

    /**
     * Fallback when the stored node id matches nothing. A non-empty fast list closes the loading
     * dialog and caches the list. If no node is chosen yet, the first entry becomes the node, and
     * a disconnected VIP is auto-connected. An empty list with a token shows loading and asks for
     * the country list, which the countryServiceData observer writes into Room.
     */
    private fun updateSelectServer() {
        LogWelmeTecUtils.e(TAG + "节点状态===")
        homeViewModel.loadFastServerList().observe(this, object : Observer<List<Server24hvpnCountryNodeModel>> {
                override fun onChanged(t: List<Server24hvpnCountryNodeModel>?) {
                    if (t != null && !t.isEmpty()) {
                        loadingDialog?.dismiss()
                        serversModelList = t
                        LogWelmeTecUtils.e("节点状态>>>>" + serversModelList?.get(0))
                        if (mCurrentSelectServer == null) {
                            updateSelectServerView(t[0])
                            mCurrentSelectServer = serversModelList?.get(0)
                            if (AppWelmeTecSettings.vipState != null && AppWelmeTecSettings.vipState == 1 && !WELMETECManager.isVPNActive()) {
                                autoLinkVpn()
                            }
                        }
                    } else {
                        if (!TextUtils.isEmpty(AppWelmeTecSettings.accessToken)) {
                            loadingDialog?.let {
                                it.show(
                                    this@VpnHome24HPage.resources.getString(
                                        R.string.welmetec_loading
                                    )
                                )
                            }
                            homeViewModel.getCountryServiceList()
                        }
                    }
                }
            })
    }

    /**
     * Runs the cold-start auto connect at most once, because every path clears appAutoColdStart.
     * It connects only when auto connect is switched on, vipState is exactly 1 and
     * WELMETECManager.autoConnectAuth() allows it.
     */
    private fun autoLinkVpn() {
        LogWelmeTecUtils.d("自动连接：getAppColdStart==${AppWelmeTecSettings.appAutoColdStart}==getAutoVpn==${AppWelmeTecSettings.swtichauto}")
        if (AppWelmeTecSettings.appAutoColdStart) {
            if (AppWelmeTecSettings.swtichauto) {
                AppWelmeTecSettings.appAutoColdStart = false
                val isVipUser = AppWelmeTecSettings.vipState
                if (isVipUser != null && isVipUser == 1) {
                    // A true result goes straight to autoStartConVPN. When authorisation comes
                    // back through onActivityResult with request code 999, RESULT_OK also leads to
                    // autoStartConVPN.
                    if (WELMETECManager.autoConnectAuth()) {
                        isAutoCon = true
                        conClodStartVipCon = true
                        autoStartConVPN()
                    }
                }
            } else {
                AppWelmeTecSettings.appAutoColdStart = false
                return
            }
        } else {
            AppWelmeTecSettings.appAutoColdStart = false
            return
        }
    }




    /**
     * Registers the view-model observers. Each one stores its result in AppWelmeTecSettings or
     * Room and updates the flow, VIP or error views.
     */
    override fun setupData() {

        /**
         * 检测网络状态.
         */
        if (!NetUtils.isNetworkConnected(this)) {
            Toast.makeText(this, resources.getString(R.string.vpn_no_24h_network), Toast.LENGTH_LONG).show()
        }


        // Rebuilds the flow cards from flow details: cardnum cards, each labelled with
        // signFlowList[i] MB. signFlowList must have at least cardnum entries. Only card 0 depends
        // on sign: sign 1 gives state false, any other value gives state true, and card 0 also
        // carries sign, initflow and signflow. The Room flow table is then replaced.
        homeViewModel.flowDetailData.observe(this) {

            if (it.isSuccessful && it != null) {
                flowCardModelList.clear()
                for (i in 0..<it.data!!.cardnum!!) {
                    var cardFlow: FlowCardModel
                    if (i == 0) {
                        if (it.data!!.sign != null && it.data!!.sign == 1) {
                            cardFlow = FlowCardModel()
                            cardFlow.state = false
                            cardFlow.flownum = "${it.data!!.signFlowList[i]}MB"
                            cardFlow.cardtime = getString(R.string.vpn_flow_today_24h)
                            cardFlow.cardId = i
                            cardFlow.sign = it.data!!.sign
                            cardFlow.initflow = it.data!!.initflow
                            cardFlow.signflow = it.data!!.signflow!!
                        } else {
                            cardFlow = FlowCardModel()
                            cardFlow.state = true
                            cardFlow.sign = it.data!!.sign
                            cardFlow.initflow = it.data!!.initflow
                            cardFlow.signflow = it.data!!.signflow!!
                            cardFlow.cardId = i
                            cardFlow.flownum = "${it.data!!.signFlowList[i]}MB"
                            cardFlow.cardtime = getString(R.string.vpn_flow_today_24h)
                        }
                    } else {
                        cardFlow = FlowCardModel()
                        cardFlow.state = false
                        cardFlow.cardId = i
                        cardFlow.flownum = "${it.data!!.signFlowList[i]}MB"
                        cardFlow.cardtime = getString(R.string.vpn_flow_today_24h)
                    }
                    flowCardModelList.add(i, cardFlow)
                }

                Room.getDb().getServerDao().deleteFlow()
                Room.getDb().getServerDao().insertFlow(flowCardModelList)

                //本地存储
                AppWelmeTecSettings.userFlow = it.data!!.flow

                AppWelmeTecSettings.userReceiveState = it.data!!.sign

                // Total flow shown to the user is initflow + signflow; for example, 100 and 50 are
                // stored as "150MB". Both must be non-null.
                AppWelmeTecSettings.userTotalFlow = "${it.data!!.initflow!! + it.data!!.signflow!!}MB"
                AppWelmeTecSettings.userRemainFlow = it.data!!.flow

                AppWelmeTecSettings.warningFlow = it.data!!.warningflow


                binding.vpnHomeFreeFlow24h.setText(resources.getString(R.string.vpn_flow_main_free_24h) + AppWelmeTecSettings.userFlow + " MB" + " >")
                freeFlowText()
                //免费流量用完且非VIP时断开连接
                if (WELMETECManager.isVPNActive()) {
                    if (it.data!!.flow != null && it.data!!.flow == 0) {
                        if (AppWelmeTecSettings.vipState != null && AppWelmeTecSettings.vipState == 0) {
                            WELMETECManager.disconnect()
                        }
                    }
                }
            }
        }

        // Handles the 60-second remaining-flow poll. Flow above zero but below warningFlow opens
        // the premium page, or the sign page when userReceiveState is 0, unless that page is
        // already on top. For example, flow 80 with warning 100 triggers it. Flow 0 stops the
        // poll, disconnects, shows the run-out toast, opens one of those pages and sends three
        // run-out reports.
        homeViewModel.userFlowRemainData.observe(this) {
            if (it.isSuccessful && it.data != null) {
                if (it.data!!.flow == null || it.data!!.flow != 0) {
                    if (it.data!!.flow!! < AppWelmeTecSettings.warningFlow!!) {
                        if (AppWelmeTecSettings.userReceiveState == null || AppWelmeTecSettings.userReceiveState != 0) {
                            if (!AppWelmeTecSettings.flowPremiumClose) {
                                if (!NetUtils.isActivityTop(
                                        VpnFlowPremium24HPage::class.java,
                                        application
                                    )
                                ) {
                                    startActivity(Intent(application, VpnFlowPremium24HPage::class.java))
                                }
                            }
                        } else {
                            if (!NetUtils.isActivityTop(VpnFlowSign24HPage::class.java, application)) {
                                startActivity(Intent(application, VpnFlowSign24HPage::class.java))
                            }
                        }

                    }

                } else {
                    handlerFlow.removeCallbacks(runnableFlow)
                    WELMETECManager.disconnect()
                    // Records why the VPN went down before disconnecting, for the reports sent
                    // afterwards.
                    AppWelmeTecSettings.disvpntype = "flow_run_out"
                    Toast.makeText(application, resources.getString(R.string.vpn_free_run_out_24h), Toast.LENGTH_LONG)
                        .show()
                    if (AppWelmeTecSettings.userReceiveState == null || AppWelmeTecSettings.userReceiveState != 0) {
                        guideUserRechargeDialog!!.dismiss()
                        if (!AppWelmeTecSettings.flowPremiumClose) {
                            if (!NetUtils.isActivityTop(VpnFlowPremium24HPage::class.java, application)) {
                                startActivity(Intent(application, VpnFlowPremium24HPage::class.java))
                            }
                        }
                    } else {
                        guideUserRechargeDialog!!.dismiss()
                        if (!NetUtils.isActivityTop(VpnFlowSign24HPage::class.java, application)) {
                            startActivity(Intent(application, VpnFlowSign24HPage::class.java))
                        }

                    }
                    ApiReportHelper.get().reportEventFlowRunOut()
                    AnalyticsHelper.get().reportEventFlowRunOut()
                    AppsflyerHelper.get().reportEventFlowRunOut()
                }

                // Stored and redrawn on every successful poll, including the zero case.
                AppWelmeTecSettings.userFlow = it.data!!.flow
                AppWelmeTecSettings.userRemainFlow = it.data!!.flow
                binding.vpnHomeFreeFlow24h.setText(resources.getString(R.string.vpn_flow_main_free_24h) + AppWelmeTecSettings.userFlow + " MB" + " >")
                freeFlowText()
            }
        }

        // TokenDataObserver gets this page and handles the token response.
        homeViewModel.getTokenData.observe(this, TokenDataObserver(this))


        // A successful country list replaces the Room server table. An empty list shows the empty
        // state instead. Codes 400113 and 400114 are treated as an expired token: with no email a
        // new anonymous token is requested, otherwise the email is cleared and the login page
        // opens. Other errors show an offline or retry state and send an error report.
        homeViewModel.countryServiceData.observe(this) {
            if (it.isSuccessful) {
                loadingDialog?.dismiss()
                if (it.data != null && it.data!!.size == 0) {
                    errorImg?.setImageResource(R.drawable.empty_data_24hvpn_img)
                    errorTipText?.text = resources.getString(R.string.vpn_data_24h_empty)
                    btnTryAgain?.visibility = View.GONE
                } else {
                    var freeisGroupName = false
                    var vipisGroupName = false
                    val listServiceCountryNode = it.data!!
                    // Only the first node of each list type carries a group header. For list types
                    // [0, 0, 1, 1], indexes 0 and 2 get the free and premium names with groupShow
                    // true, and indexes 1 and 3 get an empty name with groupShow false.
                    for (i in 0..<listServiceCountryNode.size) {
                        if (listServiceCountryNode[i].listType == 0) {
                            if (!freeisGroupName) {
                                listServiceCountryNode[i].groupname = resources.getString(R.string.vpn_server_free_24h)
                                listServiceCountryNode[i].groupShow = true
                                freeisGroupName = true
                            } else {
                                listServiceCountryNode[i].groupname = ""
                                listServiceCountryNode[i].groupShow = false
                            }
                        }
                        if (listServiceCountryNode[i].listType == 1) {
                            if (!vipisGroupName) {
                                listServiceCountryNode[i].groupname =
                                    resources.getString(R.string.vpn_server_premium_24h)
                                listServiceCountryNode[i].groupShow = true
                                vipisGroupName = true
                            } else {
                                listServiceCountryNode[i].groupname = ""
                                listServiceCountryNode[i].groupShow = false
                            }
                        }
                    }
                    //更新节点数据
                    Room.getDb().getServerDao().deleteAll()
                    Room.getDb().getServerDao().insert(listServiceCountryNode)
                }
            } else if (it.isError) {
                if (it.code == 400113 || it.code == 400114) {
                    if (TextUtils.isEmpty(AppWelmeTecSettings.email)) {
                        homeViewModel.getTokenInfo(
                            AppWelmeTecSettings.adid,
                            AppsFlyerLib.getInstance().getAppsFlyerUID(this)
                        )
                    } else {
                        AppWelmeTecSettings.email = ""
                        Toast.makeText(
                            application,
                            resources.getString(R.string.vpn_token_timeout_24h_tip),
                            Toast.LENGTH_LONG
                        ).show()
                        val intent = Intent(this, VpnLogin24HPage::class.java)
                        intent.putExtra("referrer", "main_page")
                        startActivity(intent)
                    }
                } else {
                    if (!NetUtils.isNetworkConnected(this)) {
                        errorImg?.setImageResource(R.drawable.no_network_24hvpn_img)
                        errorTipText?.text = resources.getString(R.string.vpn_no_24h_network)
                        btnTryAgain?.visibility = View.GONE
                    } else {
                        errorImg?.setImageResource(R.drawable.try_again_24hvpn_img)
                        errorTipText?.text = resources.getString(R.string.vpn_network_24h_error_try_again)
                        btnTryAgain?.visibility = View.VISIBLE
                    }

                    Toast.makeText(
                        application,
                        resources.getString(R.string.vpn_network_24h_error_try_again),
                        Toast.LENGTH_LONG
                    ).show()
                    ApiReportHelper.get().reportApiErrorFail(
                        "${it.code}" + ">>" + "${it.message}",
                        "api/v1/FAPbP/gExFX",
                        "start_page",
                        "main_page"
                    )
                }
                loadingDialog?.dismiss()
            }

        }

        // Stores the pay products in Room after setting danwei to an empty string and copying
        // costPrice into point. When several products have a discount, the last non-empty one in
        // list order is the one left in AppWelmeTecSettings.discount.
        homeViewModel.getPayProductData.observe(this) {
            if (it.isSuccessful) {
                loadingDialog?.dismiss()
                if (it.data != null && it.data!!.size != 0) {
                    for (i in 0..<it.data!!.size) {
                        if (!TextUtils.isEmpty(it.data!![i].discount))
                            AppWelmeTecSettings.discount = it.data!![i].discount
                        it.data!![i].danwei = ""
                        it.data!![i].point = it.data!![i].costPrice
                    }
                    Room.getDb().getServerDao().deleteAllProduct()
                    Room.getDb().getServerDao().insertProduct(it.data!!)

                }
            } else if (it.isError) {
                loadingDialog?.dismiss()
                ApiReportHelper.get().reportApiErrorFail(
                    "${it.code}" + ">>" + "${it.message}",
                    "/api/v1/5S5/A4AE",
                    "start_page",
                    "main_page"
                )

            }

        }


        homeViewModel.getAddressData.observe(this, AddressDataObserver)


        // Success clears the sent batch and stamps reporttime, which restarts the 10-second
        // window. An error copies the batch back into datalist so a later upload sends it again.
        // Both outcomes clear the in-flight flag.
        homeViewModel.reportUserBehaviorData.observe(this) {
            if (it.isSuccessful) {
                reportList.clear()
                AppWelmeTecSettings.reporttime = System.currentTimeMillis()
                isReportUserData = false
            } else if (it.isError) {
                isReportUserData = false
                AppWelmeTecSettings.datalist?.addAll(reportList)
                ApiReportHelper.get().reportApiError(it.code.toString() + ">>" + it.message)
                ApiReportHelper.get().reportApiErrorFail("" + it.code + ">>" + it.message, "api/v1/D6z/6qJ", "start_page", "main_page")
            }
        }

        // Stores VIP status, expiry and user id and redraws the VIP UI; userId must be present.
        // Token-expiry codes are handled as in the country list observer. Any other error sends a
        // domain-failure report, calls WelmeTecApplication.setAppManage() and sends an API error
        // report.
        homeViewModel.userinfoData.observe(this) {
            if (it.isSuccessful) {
                AppWelmeTecSettings.vipState = it.data?.vipStatus
                AppWelmeTecSettings.vipTime = it.data?.expiryTimeMillis
                AppWelmeTecSettings.userId = it.data?.userId!!
                vipOrNoVipUiStatus()
            } else if (it.isError) {
                if (it.code == 400113 || it.code == 400114) {
                    if (TextUtils.isEmpty(AppWelmeTecSettings.email)) {
                        homeViewModel.getTokenInfo(
                            AppWelmeTecSettings.adid,
                            AppsFlyerLib.getInstance().getAppsFlyerUID(this)
                        )
                    } else {
                        AppWelmeTecSettings.email = ""
                        Toast.makeText(
                            application,
                            resources.getString(R.string.vpn_token_timeout_24h_tip),
                            Toast.LENGTH_LONG
                        ).show()
                        val intent = Intent(this, VpnLogin24HPage::class.java)
                        intent.putExtra("referrer", "main_page")
                        startActivity(intent)
                    }
                } else {
                    ApiReportHelper.get().reportDomainFail(
                        "${it.code}" + ">>" + "${it.message}", "api/v1/3Sz/zH6w6"
                    )

                    WelmeTecApplication.setAppManage()

                    ApiReportHelper.get().reportApiErrorFail(
                        it.code.toString() + ">>" + it.message,
                        "api/v1/3Sz/zH6w6",
                        "start_page",
                        "main_page"
                    )

                }


            }


        }
        // NodeDataObserver gets this page and handles the node-info responses requested by
        // getNodeInfo5sRetry.
        homeViewModel.connectServiceNodeData.observe(this, NodeDataObserver(this))



        // Result of the disconnect notice sent before a user or node-switch disconnect. Success is
        // reported; token-expiry codes get the same re-token or re-login handling as the observers
        // above.
        homeViewModel.disConnectData.observe(this) {
            if (it.isSuccessful) {

                ApiReportHelper.get()
                    .reportApiSuccess("api/V2/PokJ/HUGD/NmBV", "start_page", "main_page", 1, 1)
            } else if (it.isError) {
                if (it.code == 400113 || it.code == 400114) {
                    if (TextUtils.isEmpty(AppWelmeTecSettings.email)) {
                        homeViewModel.getTokenInfo(
                            AppWelmeTecSettings.adid,
                            AppsFlyerLib.getInstance().getAppsFlyerUID(this)
                        )
                    } else {
                        AppWelmeTecSettings.email = ""
                        Toast.makeText(
                            application,
                            resources.getString(R.string.vpn_token_timeout_24h_tip),
                            Toast.LENGTH_LONG
                        ).show()
                        val intent = Intent(this, VpnLogin24HPage::class.java)
                        intent.putExtra("referrer", "main_page")
                        startActivity(intent)
                    }


                } else {
                    ApiReportHelper.get().reportApiErrorFail(
                        it.code.toString() + ">>" + it.message,
                        "api/v1/3D_np/mRvFp",
                        "start_page",
                        "main_page"
                    )

                }

            }
        }



        // Receives the result of wireguardSuccessReport, which onConnected calls when serverType
        // is 1.
        homeViewModel.wgConSuccessData.observe(this, ResourceErrorObserver)
    }

    /**
     * 免费流量文字分段着色
     */
    private fun freeFlowText() {
        // The banner text is the vpn_flow_main_free_24h string, then the flow number, then a
        // two-character " >" suffix. Both places that set it end with " MB >". For example, with a
        // 10-character prefix and "… 500 MB >" of length 20, the spans cover [0,10), [10,18) and
        // [18,20).
        val white = ForegroundColorSpan(resources.getColor(R.color.vpn_80FFFFFF_24h))
        val orange = ForegroundColorSpan(resources.getColor(R.color.vpn_FF9E4A_24h))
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
        handlerFlow.postDelayed(runnableFlow, 60000)
    }

    /**
     * vpn 链接失败10秒重试
     */
    fun linkVpnRetry() {
        linkVpnRetryTimes++
        if (linkVpnRetryTimes <= 2) {
            LogWelmeTecUtils.e("链接次数：" + linkVpnRetryTimes)
            //thread 没跑起来
            if (!linkVpnThread) {
                WELMETECManager.connect(mCurrentSelectServer!!)
            }
        } else {
            linkVpnHandler!!.removeCallbacks(runnable)
            linkVpnThread = true
            if (linkVpnRetryTimes == 3) {
                linkVpnRetryTimes--
            }
        }
        linkVpnHandler = Handler()
        linkVpnHandler!!.postDelayed(vpnRunnable, 10000)
    }

    /**
     * Restores state from a Parcel in this fixed order. Booleans are one byte each (non-zero is
     * true), then the longs and ints, so the writing side must use the same order and types.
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
        if (retryTimes == 0) {
            AppWelmeTecSettings.convpnfailreason = ""
            AppWelmeTecSettings.serverType = -1
            AppWelmeTecSettings.nodePort = ""
            AppWelmeTecSettings.nodeaddress = ""
            AppWelmeTecSettings.startcontime = System.currentTimeMillis()
        }
        retryTimes++
        LogWelmeTecUtils.e("conn次数：" + retryTimes)
        if (retryTimes <= 4) {
            homeViewModel.connectServiceNode(appNodeId, smartType, retryTimes - 1)
        } else {
            handler!!.removeCallbacks(runnable)
        }
        handler = Handler()
        handler!!.postDelayed(runnable, 5000)
    }

    /**
     * VIP展示
     */
    fun vipOrNoVipUiStatus() {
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
                // Remaining flow at or above the warning level opens the sign page, below it the
                // premium page. For example, 300 against 100 opens the sign page.
                if (AppWelmeTecSettings.userRemainFlow!! >= AppWelmeTecSettings.warningFlow!!) {
                    startActivity(Intent(this, VpnFlowSign24HPage::class.java))
                    return
                }
                startActivity(Intent(this, VpnFlowPremium24HPage::class.java))
            }

            //vpn开关
            R.id.vpn_main_24h_switch_red_img -> {
                LogWelmeTecUtils.e("mCurrentSelectServer>>>" + mCurrentSelectServer)
                // No node yet: show loading, fetch the server list again and tell the user to
                // retry. The behaviour upload below is skipped.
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
                // Connected: tell the view model with the stored credentials, disable the switch,
                // record "user_click_dis" and disconnect. onDisconnect re-enables the switch and
                // resets the UI.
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
                    // Unless easter24hvpnegg is set, a stored country of exactly "China" shows the
                    // China dialog and no connection starts.
                    if (!AppWelmeTecSettings.easter24hvpnegg
                        && !TextUtils.isEmpty(AppWelmeTecSettings.country)
                        && AppWelmeTecSettings.country!! == "China"
                    ) {
                        chinaDialog()
                        return
                    }
                    // If connectAuth returns false, no connection starts here. A later
                    // onActivityResult with request code 666 starts one on RESULT_OK or calls
                    // connectAuth again otherwise.
                    val sta = WELMETECManager.connectAuth()
                    if (sta) {
                        clickStartConVPN()
                    }
                }
                // Any switch tap that gets this far (connect or disconnect) also uploads pending
                // behaviour data when no upload is in flight and more than 10 seconds have passed
                // since the last one.
                reportTimeInterval =
                    (System.currentTimeMillis() - (AppWelmeTecSettings.reporttime!!)) / 1000
                LogWelmeTecUtils.d("相差时间：" + reportTimeInterval + ">>" + AppWelmeTecSettings.appcoldstart)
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
                // Set before nodeConnecting so its toast logic knows the selector was tapped. The
                // list result comes back to onActivityResult with request code 888.
                conAllClickSwitchNode = true
                if (!nodeConnecting()) {
                    return
                }
                val intent = Intent(this, VpnNodeList24HPage::class.java)
                if (mCurrentSelectServer != null) {
                    intent.putExtra("server", mCurrentSelectServer as Serializable?)
                }
                startActivityForResult(intent, 888)
            }
        }
    }

    /**
     * Auto-connect start. Counters are zeroed before getNodeInfo5sRetry so its first call stamps
     * startcontime and sends attempt index 0. The connecting animation follows.
     * mCurrentSelectServer, its appNodeId and smartType must be non-null.
     */
    private fun autoStartConVPN() {
        AppWelmeTecSettings.usercontype = "auto_con"
        linkVPNonFail = false
        linkVPNtimeoutdis = false
        binding.vpnMain24hSwitchRedImg.isEnabled = false
        vpnConnecting = true
        AppWelmeTecSettings.deviceGateway = GetIp.getHostIP(this)

        AppWelmeTecSettings.convpnfailreason = ""
        successOneTime = false
        retryTimes = 0
        retry5sTime = 0
        getNodeInfo5sRetry(mCurrentSelectServer!!.appNodeId!!, mCurrentSelectServer!!.smartType!!)
        isAutoConDownTime = false
        startConnectFirst()
    }

    /**
     * 手机连接状态，手动连接VPN
     */
    private fun clickStartConVPN() {
        LogWelmeTecUtils.e("mCurrentSelectServer>>>$mCurrentSelectServer")
        AppWelmeTecSettings.usercontype = "user_click_con"
        linkVPNonFail = false
        linkVPNtimeoutdis = false
        // VIP users (vipState 1) may connect to any node. Non-VIP users may connect only to free
        // nodes (listType 0) with remaining flow other than 0; a null value counts as available.
        if (AppWelmeTecSettings.vipState != null && AppWelmeTecSettings.vipState == 1) {
            binding.vpnMain24hSwitchRedImg.isEnabled = false
            //点击时触发
            vpnConnecting = true
            AppWelmeTecSettings.deviceGateway = GetIp.getHostIP(this)
            successOneTime = false
            retryTimes = 0
            retry5sTime = 0
            getNodeInfo5sRetry(
                mCurrentSelectServer!!.appNodeId!!,
                mCurrentSelectServer!!.smartType!!
            )
            isAutoConDownTime = false
            startConnectFirst()
        } else {
            if (mCurrentSelectServer?.listType != null && mCurrentSelectServer?.listType == 0) {
                //免费vpn
                if (AppWelmeTecSettings.userRemainFlow == null || AppWelmeTecSettings.userRemainFlow != 0 //流量大于0
                ) {
                    binding.vpnMain24hSwitchRedImg.isEnabled = false
                    //点击时触发
                    vpnConnecting = true
                    AppWelmeTecSettings.deviceGateway = GetIp.getHostIP(this)
                    successOneTime = false
                    retryTimes = 0
                    retry5sTime = 0
                    getNodeInfo5sRetry(
                        mCurrentSelectServer!!.appNodeId!!, mCurrentSelectServer!!.smartType!!
                    )
                    isAutoConDownTime = false
                    startConnectFirst()
                } else {
                    // Free flow used up: userReceiveState other than 0 gives the run-out toast,
                    // reports and the premium page. Otherwise the sign page opens unless it is
                    // already on top.
                    if (AppWelmeTecSettings.userReceiveState == null || AppWelmeTecSettings.userReceiveState != 0) {
                        //弹出Toast：免费流量已经用完
                        Toast.makeText(
                            this,
                            resources.getString(R.string.vpn_free_run_out_24h),
                            Toast.LENGTH_LONG
                        ).show()
                        //流量耗尽埋点
                        ApiReportHelper.get().reportEventFlowRunOut()
                        AnalyticsHelper.get().reportEventFlowRunOut()
                        AppsflyerHelper.get().reportEventFlowRunOut()
                        val intent = Intent(application, VpnFlowPremium24HPage::class.java)
                        startActivity(intent)
                    } else {
                        if (NetUtils.isActivityTop(VpnFlowSign24HPage::class.java, this)
                            == false
                        ) {
                            val intent = Intent(application, VpnFlowSign24HPage::class.java)
                            startActivity(intent)
                        }
                    }
                }
            } else {
                //付费vpn
                val intent = Intent(this, VpnPay24HProductPage::class.java)
                startActivity(intent)
                ApiReportHelper.get().freeClickPremiumNode()
            }
        }
    }

    /**
     * Only marks the connection as in progress. The connecting visuals come from
     * startConnectFirst.
     */
    override fun onConnecting() {
        welmetecServerConnecting = true
        Logger.e(TAG + "onConnecting()")

    }

    /**
     * 开始连接 眼球刷新开始
     */
    internal fun startConnectFirst() {
        binding.vpnMain24hSwitchRedImg.isEnabled = false
        welmetecServerConnecting = true

        playLightAnim("light_loading.svga")
        if (AppWelmeTecSettings.getCurrentLanguage(this).equals("ar")) {
            isBackHome = true
            val animation =
                AnimationUtils.loadAnimation(application, R.anim.anim_switch_translate_ar)
            binding.vpnMain24hSwitch.startAnimation(animation)
        } else {
            isBackHome = true
            val animation =
                AnimationUtils.loadAnimation(application, R.anim.anim_switch_translate)
            binding.vpnMain24hSwitch.startAnimation(animation)
        }

        binding.vpnMain24hSwitchRedImg.setImageResource(R.drawable.vpn_main_24h_switch_blue)
        binding.imgSmartSwitchStart.setImageResource(R.drawable.vpn_main_24h_switch_dot_bg)
        binding.vpnMain24hSwitchStopArrow.visibility = View.VISIBLE
        binding.vpnMain24hSwitchArrow.cancelAnimation()
        binding.vpnMain24hSwitchArrow.visibility = View.GONE
        binding.vpnMain24hLoadingDotAnim.visibility = View.VISIBLE
        // 小点 眼求刷新
        binding.vpnMain24hLoadingDotAnim.setAnimation("dot_anim/loading_dot.json")
        binding.vpnMain24hLoadingDotAnim.playAnimation()
        binding.vpnMain24hDotImg.visibility = View.GONE
        binding.vpnMain24hDotAnim.visibility = View.VISIBLE
        binding.vpnMain24hDotAnim.setImageAssetsFolder("dot_loading_anim/images")
        binding.vpnMain24hDotAnim.setAnimation("dot_loading_anim/dot_loading.json")
        binding.vpnMain24hDotAnim.playAnimation()
        binding.smartBottomVpnconState.text =
            getString(R.string.vpn_connection_24h_status_ing)
        binding.smartBottomVpnconState.setTextSize(8f)
        binding.smartConingDot.visibility = View.VISIBLE

        // 初始化浮点动画
        valueAnimator = ValueAnimator.ofInt(0, 4).setDuration(1000)
        valueAnimator?.repeatCount = ValueAnimator.INFINITE
        valueAnimator?.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(animation: ValueAnimator) {
                val value = animation.animatedValue as Int
                binding.smartConingDot.text = scoreText[value % scoreText.size]
            }
        })
        // 启动动画
        valueAnimator?.start()
    }

    //点击连接按钮播放光效
    private fun playLightAnim(animFile: String) {
        val parser = SVGAParser(this)
        parser.decodeFromAssets(animFile, object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                if (binding.vpnMain24hLightAnim != null) {
                    binding.vpnMain24hLightAnim.visibility = View.VISIBLE
                    binding.vpnMain24hLightAnim.setVideoItem(videoItem)
                    binding.vpnMain24hLightAnim.stepToFrame(0, true)
                }
            }

            override fun onError() {
            }
        }, object : SVGAParser.PlayCallback {
            override fun onPlay(file: List<File>) {
            }
        })
    }

    /**
     * Idle state of the switch: the stop arrow is hidden and the looping arrow plays, mirrored for
     * Arabic.
     */
    private fun playArrowAnim() {
        binding.vpnMain24hSwitchStopArrow.visibility = View.GONE
        binding.vpnMain24hSwitchArrow.visibility = View.VISIBLE

        //适配阿拉伯语
        if (AppWelmeTecSettings.getCurrentLanguage(this).equals("ar")) {
            binding.vpnMain24hSwitchArrow.setAnimation("arrow_anim/arrow_ar.json")
            binding.vpnMain24hSwitchArrow.playAnimation()
        } else {
            binding.vpnMain24hSwitchArrow.setAnimation("arrow_anim/arrow.json")
            binding.vpnMain24hSwitchArrow.playAnimation()
        }
    }

    /**
     * Thirty seconds with one-second ticks. Each tick keeps the switch disabled and the
     * in-progress flag set, and onFinish cancels the attempt.
     */
    internal fun startConnectTimeout() {
        LogWelmeTecUtils.e(TAG + "===连接中 30秒超时 取消链接")
        connectTimeoutTimer = ConnectTimeoutTimer((30 * 1000).toLong(), 1000)
        connectTimeoutTimer!!.start()
    }

    override fun onPause() {
        super.onPause()
        LogWelmeTecUtils.e("onPause")
        // Only the dot animation stops while paused; the other animations keep their state.
        binding.vpnMain24hDotAnim.cancelAnimation()
    }

    /**
     * Any failure first clears the switch-context flags and resets the switch visuals. While
     * linkVpnThread is false the retry loop is still going, so the method returns there and leaves
     * the switch disabled. Past that point the retry loop stops, failures are reported once, and
     * the labels and timer are reset. Free users then see the failure guide and VIPs see a toast.
     */
    override fun onFailed() {
        Logger.e(TAG + "onFailed()")
        conClickSwitchNode = false
        conSwitchNodeToCon = false
        conClodStartVipCon = false
        conAllClickSwitchNode = false
        //点击VPN 连接失败
        AppWelmeTecSettings.disvpntype = "node_error_dis"
        binding.smartConingDot.visibility = View.GONE
        if (valueAnimator != null) {
            valueAnimator!!.cancel()
        }
        binding.vpnMain24hDotImg.visibility = View.VISIBLE
        binding.vpnMain24hDotAnim.visibility = View.GONE
        binding.vpnMain24hDotAnim.cancelAnimation()
        val shake: Animation = AnimationUtils.loadAnimation(getApplication(), R.anim.anim_dis_switch_translate)
        binding.vpnMain24hSwitch.startAnimation(shake)
        binding.vpnMain24hSwitchRedImg.setImageResource(R.drawable.vpn_main_24h_switch_red)
        binding.imgSmartSwitchStart.setImageResource(R.drawable.vpn_main_24h_switch_red_small)
        binding.vpnMain24hLoadingDotAnim.visibility = View.GONE
        binding.vpnMain24hLoadingDotAnim.cancelAnimation()
        playArrowAnim()
        binding.smartBottomVpnconState.text = getString(R.string.vpn_connection_24g_status_no)
        binding.smartBottomVpnconState.textSize = 12f
        binding.vpnMain24hLightAnim.visibility = View.GONE
        binding.vpnMain24hLightAnim.stopAnimation()
        binding.vpnMain24hLightAnim.clearAnimation()
        if (!linkVpnThread) {
            LogWelmeTecUtils.e("节点链接失败，进行下次重试:" + linkVpnRetryTimes)
            return
        }
        linkVpnHandler?.removeCallbacks(vpnRunnable)
        if (!linkVPNonFail) { //防止多次上报连接失败事件
            linkVPNonFail = true
            // Durations in ms: total = now - startcontime, node fetch = getnodetime -
            // startcontime, connect = now - getnodetime. For example, start 0, node info at 1,200
            // and failure at 4,000 give 4,000, 1,200 and 2,800. startcontime, getnodetime,
            // requesttime, servertime and vipState must be non-null.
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
            ApiReportHelper.get().conVpnFail(AppWelmeTecSettings.convpnfailreason,
                    "" + AppWelmeTecSettings.serverType, AppWelmeTecSettings.serverName,
                    AppWelmeTecSettings.nodePort,
                    AppWelmeTecSettings.nodeaddress, "" + mCurrentSelectServer?.appNodeId!!,
                    "" + (System.currentTimeMillis() - AppWelmeTecSettings.startcontime!!),
                    "" + (AppWelmeTecSettings.getnodetime!! - AppWelmeTecSettings.startcontime!!),
                    "" + (System.currentTimeMillis() - AppWelmeTecSettings.getnodetime!!),
                    "" + (AppWelmeTecSettings.requesttime!! - AppWelmeTecSettings.startcontime!!),
                    AppWelmeTecSettings.servertime!! - AppWelmeTecSettings.requesttime!!,
                    linkVpnRetryTimes)
        }
        welmetecServerConnecting = false
        binding.vpnMain24hSwitchRedImg.isEnabled = true
        binding.smartBottomVpnconState.text = getString(R.string.vpn_connection_24g_status_no)
        binding.smartBottomVpnconState.textSize = 12f
        VPNConfig.removeStartConnectionTime()
        binding.smartHomeVpnTime.stop()
        binding.smartHomeVpnTime.text = "00:00:00"
        binding.tvPing.text = "0 ms"
        binding.tvUpload.text = "0 Mb/s"
        binding.tvDowning.text = "0 Mb/s"
        connectTimeoutTimer?.cancel()
        if (AppWelmeTecSettings.vipState != null && AppWelmeTecSettings.vipState == 0) {
            payDialogGuide(false)
        } else if (AppWelmeTecSettings.vipState != null && AppWelmeTecSettings.vipState == 1) {
            Toast.makeText(this,
                    resources.getString(R.string.vpn_vip_convpn_24h_fail),
                    Toast.LENGTH_LONG).show()
        }
    }

    override fun onConnected() {
        // The chained assignments set all four switch-context flags to false.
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
        val zoomIn = AnimationUtils.loadAnimation(application, R.anim.zoom_in)
        binding.imgSmartSwitchStart.startAnimation(zoomIn)
        AppWelmeTecSettings.convpnsuccesstime = System.currentTimeMillis()
        this.isAutoConDownTime = false
        // Starts the speed callbacks that the listener installed in onResume turns into labels.
        TrafficManager.start()
        this.welmetecServerConnecting = false
        // Work done only for an attempt started from this page. It marks the retry loop finished
        // and removes vpnRunnable, clears the cancel and connecting flags, stops the timeout and
        // re-enables the switch.
        if (this.vpnConnecting) {
            LogWelmeTecUtils.e("试了几次vpn链接>>" + this.linkVpnRetryTimes)
            this.linkVpnThread = true
            this.linkErrorDis = true
            val handler = this.linkVpnHandler
            if (handler != null) {
                handler.removeCallbacks(this.vpnRunnable)
            }
            this.vpnConnecCancel = false
            this.vpnConnecting = false
            if (this.connectTimeoutTimer != null) {
                this.connectTimeoutTimer!!.cancel()
            }
            binding.vpnMain24hSwitchRedImg.isEnabled = true
            val state = AppWelmeTecSettings.vipState
            // Stamps the first successful connect, but only for a user who is not VIP (vipState
            // not 1) and has no stamp yet.
            if (!(AppWelmeTecSettings.firstConvpnSuccess || state != null && state == 1)) {
                AppWelmeTecSettings.firstConvpnSuccess = true
                AppWelmeTecSettings.firstConvpnSuccessTime = System.currentTimeMillis()
            }
            val conState = AppWelmeTecSettings.vipState
            // Free users start the remaining-flow poll and get the connect-success guide.
            if (conState != null && conState == 0) {
                rotationFlow()
                payDialogGuide(true)
            }
            // Timing fields as in the failure reports, with convpnsuccesstime as the end point;
            // for example, start 0, node info 1,200 and success 3,000 give 3,000, 1,200 and 1,800.
            AppsflyerHelper.get().reportVPNConnectEvent("success", "",(AppWelmeTecSettings.convpnsuccesstime!! - AppWelmeTecSettings.startcontime!!).toString() + "",(AppWelmeTecSettings.getnodetime!! - AppWelmeTecSettings.startcontime!!).toString() + "",(AppWelmeTecSettings.convpnsuccesstime!! - AppWelmeTecSettings.getnodetime!!).toString() + "", AppWelmeTecSettings.vipState!!)
            AnalyticsHelper.get().reportVPNConnectEvent("success", "",(AppWelmeTecSettings.convpnsuccesstime!! - AppWelmeTecSettings.startcontime!!).toString() + "",(AppWelmeTecSettings.getnodetime!! - AppWelmeTecSettings.startcontime!!).toString() + "",(AppWelmeTecSettings.convpnsuccesstime!! - AppWelmeTecSettings.getnodetime!!).toString() + "", AppWelmeTecSettings.vipState!!)

            ApiReportHelper.get().conVpnSuccess(AppWelmeTecSettings.serverType.toString() + "",  AppWelmeTecSettings.serverName, AppWelmeTecSettings.nodePort, AppWelmeTecSettings.nodeaddress,(AppWelmeTecSettings.convpnsuccesstime!! - AppWelmeTecSettings.startcontime!!).toString() + "",(AppWelmeTecSettings.getnodetime!! - AppWelmeTecSettings.startcontime!!).toString() + "",(AppWelmeTecSettings.convpnsuccesstime!! - AppWelmeTecSettings.getnodetime!!).toString() + "",(AppWelmeTecSettings.requesttime!! - AppWelmeTecSettings.startcontime!!).toString() + "",AppWelmeTecSettings.servertime!! - AppWelmeTecSettings.requesttime!!, this.linkVpnRetryTimes)
            if (AppWelmeTecSettings.serverType != null && AppWelmeTecSettings.serverType == 1) {
                homeViewModel.wireguardSuccessReport()
            }

        }
    }

    /**
     * Finishes the connected look. The slide plays only if startConnectFirst has not already
     * played it. The start time is saved in VPNConfig so initView can resume the timer, and the
     * chronometer counts from now.
     */
    private fun startConnectSecond() {
        LogWelmeTecUtils.e("startConnectSecond")
        // Slide the switch to the connected side only once
        if (!isBackHome) {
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
        VPNConfig.setStartConnectionTime(System.currentTimeMillis())
        // Show the time elapsed since the base as HH:MM:SS
        binding.smartHomeVpnTime.setOnChronometerTickListener { chronometer ->
            val techTime = System.currentTimeMillis() - chronometer.base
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
        binding.smartHomeVpnTime.base = System.currentTimeMillis()

        binding.smartHomeVpnTime.start()
    }

    /**
     * Every disconnect stops the flow poll. The remaining steps run only while linkErrorDis is
     * true. Disconnect reports go out once per attempt. A node switch (isAutoConDownTime) only
     * zeroes the counters, because a new connection follows. Otherwise the timeout is cancelled,
     * the server types are reset to -1 and the in-progress flag is cleared.
     */
    override fun onDisconnect() {
        Logger.e(TAG + "onDisconnect()")
        this.upNodeConnected = false
        this.handlerFlow.removeCallbacks(runnableFlow)
        if (!this.linkErrorDis) {
            return
        }

        if (!this.linkVPNtimeoutdis){
            this.linkVPNtimeoutdis = true
            AppsflyerHelper.get().reportVPNDisConnectEvent("success", "", AppWelmeTecSettings.vipState!!, mCurrentSelectServer)
            AnalyticsHelper.get().reportVPNDisConEvent("success", "", AppWelmeTecSettings.vipState!!)
            ApiReportHelper.get().disVpnCon()
        }
        if (this.isAutoConDownTime) {
            binding.smartHomeVpnTime.stop()
            binding.smartHomeVpnTime.setText("00:00:00")
            binding.tvPing.text = "0" + " ms"
            binding.tvUpload.text = "0" + " Mb/s"
            binding.tvDowning.text = "0" + " Mb/s"

            return
        }

        if (this.connectTimeoutTimer != null) {
            this.connectTimeoutTimer!!.cancel()
        }
        AppWelmeTecSettings.serverType = -1
        AppWelmeTecSettings.serverFreeType = -1
        this.welmetecServerConnecting = false
        // When the timeout cancelled the attempt, its onFinish already reset the UI, so traffic
        // stop, switch enable and the idle animation are skipped.
        if (!this.vpnConnecCancel) {
            TrafficManager.stop()
            binding.vpnMain24hSwitchRedImg.isEnabled = true
            disConnectAnim()

            VPNConfig.removeStartConnectionTime()
        }
    }

    /**
     * Returns the switch, light, status text, timer and labels to the idle look.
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
        binding.smartHomeVpnTime.text = "00:00:00"
        binding.tvPing.text = "0 ms"
        binding.tvUpload.text = "0 Mb/s"
        binding.tvDowning.text = "0 Mb/s"
    }

    /**
     * Idle look used when the 30-second timeout fires. It also stops the loading dots, then sends
     * three failure reports whose reason is prefixed with "30s time out". The AppsFlyer report
     * sends a fixed "30" as its total duration.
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

        AnalyticsHelper.get().reportVPNConnectEvent(
            "failed", "30s time out " + AppWelmeTecSettings.convpnfailreason,
            (System.currentTimeMillis() - AppWelmeTecSettings.startcontime!!).toString() + "",
            (AppWelmeTecSettings.getnodetime!! - AppWelmeTecSettings.startcontime!!).toString() + "",
            (System.currentTimeMillis() - AppWelmeTecSettings.getnodetime!!).toString() + "",
            AppWelmeTecSettings.vipState!!
        )

        AppsflyerHelper.get().reportVPNConnectEvent(
            "failed", "30s time out " + AppWelmeTecSettings.convpnfailreason, "30",
            (AppWelmeTecSettings.getnodetime!! - AppWelmeTecSettings.startcontime!!).toString() + "",
            (System.currentTimeMillis() - AppWelmeTecSettings.getnodetime!!).toString() + "",
            AppWelmeTecSettings.vipState!!
        )

        ApiReportHelper.get().conVpnFail(
            "30s time out " + AppWelmeTecSettings.convpnfailreason,
            AppWelmeTecSettings.serverType.toString() + "",
            AppWelmeTecSettings.serverName,
            AppWelmeTecSettings.nodePort,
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


    /**
     * 888 is the node list result, 666 the manual connect permission and 999 the auto-connect
     * permission. For 888 the chosen node is saved and shown in every case. A reconnect follows
     * only when the new appNodeId differs from the current one and the VPN is active.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 888) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    linkVPNonFail = false
                    linkVPNtimeoutdis = false
                    mSelectServer = data.getSerializableExtra("server") as Server24hvpnCountryNodeModel?
                    mToPosition = data.getIntExtra("position", 0)
                    smoothMoveToPosition(binding.recyclerview, mToPosition)

                    LogWelmeTecUtils.e("点击的是第几个：" + mToPosition)
                    if (mCurrentSelectServer != null && mSelectServer != null) {
                        if (mCurrentSelectServer?.appNodeId.toString() != mSelectServer?.appNodeId.toString()) {
                            var isConn = WELMETECManager.isVPNActive()
                            // Switching nodes while connected: upNodeConnected and
                            // isAutoConDownTime are set before disconnecting, so the resulting
                            // onDisconnect keeps the connecting UI.
                            if (isConn) {
                                upNodeConnected = true
                                isAutoConDownTime = true
                                // The view model is told about the disconnect with the stored
                                // connection settings before WELMETECManager.disconnect() runs.
                                homeViewModel.disConnect(
                                    AppWelmeTecSettings.nick,
                                    AppWelmeTecSettings.convpnadress,
                                    AppWelmeTecSettings.convpnport,
                                    AppWelmeTecSettings.pw
                                )
                                AppWelmeTecSettings.disvpntype = "check_out_node_dis"
                                AppWelmeTecSettings.usercontype = "change_node_con"
                                WELMETECManager.disconnect()

                                // These checks use mCurrentSelectServer, which still holds the
                                // previous node at this point because updateSelectServerView runs
                                // only after this block. A non-VIP on a free node with flow left
                                // reconnects, a free node with no flow gets the run-out pages, and
                                // a premium node opens the pay page.
                                if (AppWelmeTecSettings.vipState != 1) {
                                    if (mCurrentSelectServer?.listType == 0) {
                                        if (AppWelmeTecSettings.userRemainFlow != 0) {
                                            binding.vpnMain24hSwitchRedImg.isEnabled = false
                                            vpnConnecting = true
                                            AppWelmeTecSettings.deviceGateway = GetIp.getHostIP(this)
                                            AppWelmeTecSettings.convpnfailreason = ""
                                            if (NetUtils.isNetworkConnected(this)) {
                                                startConnectFirst()
                                            }

                                            // Waits one second after the disconnect, then starts
                                            // node-info requests for the newly chosen node with
                                            // its counters zeroed.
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
                                        isAutoConDownTime = false
                                        val intent =
                                            Intent(application, VpnPay24HProductPage::class.java)
                                        intent.putExtra("referrer", "flow_run_out")
                                        startActivity(intent)
                                    }
                                } else {
                                    // VIP users reconnect to any chosen node through the same
                                    // one-second delay.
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
                                upNodeConnected = false
                            }
                        } else {
                            upNodeConnected = false
                        }
                    } else {
                        upNodeConnected = false
                    }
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
     * Makes the node current and stores its title as the server name. A null node only blanks the
     * country label. Either way the VIP UI is redrawn.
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
     * Returns null when the asset cannot be opened. BitmapFactory may also return null for data it
     * cannot decode.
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

    /**
     * Unregisters the receiver, the billing result listener, the connect and speed listeners, the
     * pending retry runnables and the timeout timer, so no callback reaches this page after it is
     * destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (recvier != null) {
            unregisterReceiver(recvier)
        }

        WelmeTecApplication.billingClient!!.setSubResultListener(null)

        WELMETECManager.removeConnectListener()
        TrafficManager.setListener(null)

        if (linkVpnHandler != null) {
            linkVpnHandler!!.removeCallbacks(vpnRunnable)
        }
        if (handler != null) {
            handler!!.removeCallbacks(runnable)
        }

        if (connectTimeoutTimer != null) {
            connectTimeoutTimer!!.cancel()
            connectTimeoutTimer = null
        }

    }

    /**
     * The show calls in this class pass 1 (connect-success guide), 2 (failure guide) and 3 (China
     * dialog) as their last argument. Codes 1 and 2 send a popup report and open the pay page for
     * non-VIP users. Code 1 reports 1 before the VIP check, code 2 reports 3 only inside it, and
     * code 3 only dismisses.
     */
    override fun onBtnClick(code: Int) {
        when (code) {
            1 -> {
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
        // Reuses the recharge dialog with the China texts and button code 3, so a tap only
        // dismisses it.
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
     * After a successful connect (isConStatus true): userReceiveState 0 opens the sign page. State
     * 1 with flow below the warning level opens the premium page; for example, 80 against 100.
     * Otherwise the first time flips newuser and opens the permission guide if any permission is
     * missing, and later times show the success dialog with the total flow. After a failure, the
     * failure dialog is shown.
     */
    private fun payDialogGuide(isConStatus: Boolean) {
        if (isConStatus) {
            if (AppWelmeTecSettings.userReceiveState != 0) {
                if (AppWelmeTecSettings.userReceiveState == 1 && AppWelmeTecSettings.userRemainFlow!! < AppWelmeTecSettings.warningFlow!!) {
                    val intent =
                        Intent(this@VpnHome24HPage, VpnFlowPremium24HPage::class.java)
                    startActivity(intent)
                } else {
                    if (!AppWelmeTecSettings.newuser) {
                        AppWelmeTecSettings.newuser = true
                        if (!Utils.appUsagePermissionCheck(this) ||
                            !Utils.commonROMPermissionCheck(this) ||
                            !Utils.isIgnoringBatteryOptimizations(this)
                        ) {

                            // Counts this showing and stamps its time, so the 24-hour and 5-show
                            // limits in setupView take it into account.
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
            if (AppWelmeTecSettings.vipState == 0) {
                AnalyticsHelper.get().reportEventShowPop("", 2)
            }
        }

    }


    /**
     * Reports the other app package that was clicked and then starts this page again.
     */
    override fun onLaunchApp(code: Int) {
        LogWelmeTecUtils.e("setClickNotiLaunchApp")

        ApiReportHelper.get().reportOtherAppClick(
            AppWelmeTecSettings.otherapppackagename
        )
        startActivity(Intent(this, VpnHome24HPage::class.java))

    }

    /**
     * Sends an email sign-out for the stored adid and shows the loading dialog. The view model
     * handles the result.
     */
    override fun onLogoutClick() {
        homeViewModel.emailSignOut(AppWelmeTecSettings.adid)
        loadingDialog!!.show(resources.getString(R.string.welmetec_loading))
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_24hvpn_main_page
    }

    /**
     * Shrinks the switch to 95% while it is pressed and restores it on release or cancel. The
     * listener returns false so the touch still reaches the click listener and onClick.
     */
    @SuppressLint("ClickableViewAccessibility")


    fun viewClickPressAnim(){
        binding.vpnMain24hSwitchRedImg.setOnTouchListener(object : View.OnTouchListener {
            @SuppressLint("ClickableViewAccessibility")
            override fun onTouch(
                v: View?,
                event: MotionEvent?
            ): Boolean {
                if (event!!.getAction() == MotionEvent.ACTION_DOWN ) {
                    //缩小
                    binding.vpnMain24hSwitchRedImg.setScaleX(0.95f)
                    binding.vpnMain24hSwitchRedImg.setScaleY(0.95f)
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    binding.vpnMain24hSwitchRedImg.setScaleX(1.0f)
                    binding.vpnMain24hSwitchRedImg.setScaleY(1.0f)
                }
                return false
            }
        })
    }

    /**
     * 滚动到指定position
     */
    internal fun smoothMoveToPosition(mRecyclerView: RecyclerView, position: Int) {
        val layoutManager: GalleryLayoutManager = mRecyclerView.getLayoutManager() as GalleryLayoutManager
        layoutManager.smoothScrollToPosition(mRecyclerView, null, position)
    }



    /**
     * Timeout for one connect attempt. Each tick keeps the switch disabled and the in-progress
     * flag set and stores the seconds left.
     */
    inner class ConnectTimeoutTimer //第一个参数表示总时间，第二个参数表示间隔时间。
        (millisInFuture: Long, countDownInterval: Long) :
        CountDownTimer(millisInFuture, countDownInterval) {
        override fun onTick(millisUntilFinished: Long) {
            binding.vpnMain24hSwitchRedImg.setEnabled(false)
            welmetecServerConnecting = true
            timeCon = (millisUntilFinished / 1000)
            LogWelmeTecUtils.e("倒计时===" + timeCon)
        }

        // On expiry: clear the switch-context flags, stop the ellipsis, record
        // "link_timeout_30_dis" and show the timeout toast. vpnConnecCancel is set before the
        // final disconnect, so the onDisconnect that follows skips its own idle reset.
        // cancelConnectAnim then resets the UI and reports, and free users get the failure guide
        // while VIPs get a toast.
        override fun onFinish() {
            conClickSwitchNode = false
            conSwitchNodeToCon = false
            conClodStartVipCon = false
            conAllClickSwitchNode = false
            binding.smartConingDot.visibility = View.GONE
            if (valueAnimator != null) {
                valueAnimator!!.cancel()
            }
            AppWelmeTecSettings.disvpntype = "link_timeout_30_dis"
            Toast.makeText(
                this@VpnHome24HPage,
                resources.getString(R.string.vpn_node_24h_connect_timeout),
                Toast.LENGTH_LONG
            ).show()
            vpnConnecCancel = true
            binding.vpnMain24hSwitchRedImg.setEnabled(true)
            cancelConnectAnim()
            welmetecServerConnecting = false
            when (AppWelmeTecSettings.vipState) {
                0 -> {
                    payDialogGuide(false)
                }
                1 -> {
                    Toast.makeText(
                        this@VpnHome24HPage,
                        resources.getString(R.string.vpn_vip_convpn_24h_fail),
                        Toast.LENGTH_LONG
                    ).show()
                }
            }

            WELMETECManager.disconnect()
        }


    }
}
