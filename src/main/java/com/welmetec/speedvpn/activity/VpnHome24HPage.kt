package com.welmetec.speedvpn.activity

import android.animation.ValueAnimator
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import com.welmetec.base.WELMETECManager
import com.welmetec.base.dialog.VpnGuide24HRechargeDialog
import com.welmetec.base.dialog.VpnLoading24HDialog
import com.welmetec.base.dialog.VpnLogOut24HEmailDialog
import com.welmetec.base.model.FlowCardModel
import com.welmetec.base.model.Report24hvpnUserBehaviorModel
import com.welmetec.base.model.Server24hvpnCountryNodeModel
import com.welmetec.base.settings.AppWelmeTecSettings
import com.welmetec.base.utils.DisconnectRecevier
import com.welmetec.base.utils.LogWelmeTecUtils
import com.welmetec.base.viewmodel.VpnHome24HViewModel
import com.welmetec.speedvpn.application.WelmeTecApplication
import com.welmetec.speedvpn.base.Base24HActivity
import com.welmetec.speedvpn.databinding.Activity24hvpnMainPageBinding
import com.welmetec.speedvpn.util.FirebaseUtils
import com.welmetec.speedvpn.util.GooglePlayHelper
import com.welmetec.speedvpn.util.SuspendwindowService
import com.welmetec.speedvpn.util.Utils

class VpnHome24HPage : Base24HActivity<Activity24hvpnMainPageBinding>(), WELMETECManager.ConnectListener,
        VpnGuide24HRechargeDialog.OnBtnClickListener, VpnLogOut24HEmailDialog.OnLogOutListener, View.OnClickListener, GooglePlayHelper.ClickNotiLaunchApp {

    companion object CREATOR : Parcelable.Creator<VpnHome24HPage> {
        override fun createFromParcel(parcel: Parcel): VpnHome24HPage {
            return VpnHome24HPage(parcel)
        }

        override fun newArray(size: Int): Array<VpnHome24HPage?> {
            return arrayOfNulls(size)
        }
    }

    private val TAG = "VpnHome24HPage"
    private val NOTIFICATION_BUTTON1_CLICK = "notification_button1_click"
    private val NOTIFICATION_BUTTON2_CLICK = "notification_button2_click"

    private val NOTIFICATION = "notification"
    private val NOTIFICATION_CLICK = "notification_click"
    /**
     * Calls linkVpnRetry() at run time, so it sees the state current at that moment.
     */
    private var vpnRunnable: Runnable = Runnable {
        linkVpnRetry()
    }

    @JvmField
    internal var vpnConnecting: Boolean = false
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
    internal var mCurrentSelectServer: Server24hvpnCountryNodeModel? = null
    internal var mSelectServer: Server24hvpnCountryNodeModel? = null
    //未优化中 被开启链接vpn
    internal var linkVPNonFail = false
    //单集群故障
    internal var linkVPNtimeoutdis = false//timeout错误弹框指示
    private var timeCon = 0L
    @JvmField
    internal var reportTimeInterval: Long = 0
    internal var isReportUserData = false
    internal var upNodeConnected = false
    /**
     * 是否坐成功的
     */
    internal var successOneTime = false
    private var recvier: DisconnectRecevier? = null
    //当前选择的node的postion更新
    @JvmField
    internal var selectPosition = 0
    private var mToPosition = 0
    private var guideUserRechargeDialog: VpnGuide24HRechargeDialog? = null
    private var logOutSmartEmailDialog: VpnLogOut24HEmailDialog? = null
    private var isBackHome = false
    internal var countCold = 0
    /**
     * 未到倒计时搜索+1
     */
    private var conSwitchNodeToCon = false
    /**
     * 未到倒计时点击+1
     */
    private var conClickSwitchNode = false
    /**
     * 未到倒计时点击vip条+1
     */
    private var conClodStartVipCon = false
    @JvmField
    internal var retry5sTime = 0
    @JvmField
    internal var retryTimes = 0
    private var conAllClickSwitchNode = false
    //错误页面对象
    private var errorTipText: TextView? = null
    private var errorImg: ImageView? = null
    private var btnTryAgain: TextView? = null
    /**
     * 整个app打点自增，不被置空
     */
    internal var reportList: MutableList<Report24hvpnUserBehaviorModel> = mutableListOf()
    private var showPermissonTime: Long = 0
    internal var loadingDialog: VpnLoading24HDialog? = null
    internal var myCount: MyCount? = null
    /**
     * Every frame is three characters long, so cycling through them keeps the text length
     * constant.
     */
    private val scoreText = arrayOf("   ", ".  ", ".. ", "...")
    private val flowCardModelList: List<FlowCardModel> = mutableListOf()
    /**
     * Handler() binds to the looper of the constructing thread, which for an activity is the main
     * thread.
     */
    private val handlerFlow = Handler()
    private val runnableFlow = Runnable {
        rotationFlow()
    }
    private var serversModelList: List<Server24hvpnCountryNodeModel>? = null
    /**
     * 断网恢复后，连接失败，重试失败自动重连
     */
    internal var linkErrorDis = true
    private var handler: Handler? = null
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
     * mAppNodeId and mSmartType are read when the runnable runs, not when it is posted, so it uses
     * the latest values.
     */
    private val runnable = Runnable {
        getNodeInfo5sRetry(mAppNodeId, mSmartType)
    }
    internal var mAppNodeId = 0
    internal var mSmartType = 0

    var valueAnimator: ValueAnimator? = null

    /**
     * Lazy, so the ViewModel is only created on first access, after the activity exists.
     */
    private val homeViewModel: VpnHome24HViewModel by lazy {
        ViewModelProviders.of(this)[VpnHome24HViewModel::class.java]
    }

    override fun setupView(savedInstanceState: Bundle?) {
        initView()

        FirebaseUtils.getFirebaseDomain(this)
        Utils.startSelectOther(this)

        // The safe call skips registration when there is no billing client.
        WelmeTecApplication.getBillingClient()?.setClickNotiLaunchApp(::onLaunchApp)
        // 启动服务
        startService(Intent(this, SuspendwindowService::class.java))

        // Hours since the guide was last shown, truncated. For example, 90,000,000 ms / 3,600,000
        // gives 25. permisshowtime must already be set, because !! throws on null.
        showPermissonTime = (System.currentTimeMillis() - AppWelmeTecSettings.permisshowtime!!) / (1000 * 60 * 60)

        // A null vipState, or any value other than 0, takes this branch and checks only the
        // battery whitelist. A vipState of exactly 0 takes the else branch.
        if (AppWelmeTecSettings.vipState == null || AppWelmeTecSettings.vipState != 0) {
            //检测是否开启了电池白名单
            val isWhiteListing = Utils.isIgnoringBatteryOptimizations(this)
            // Because the hours are truncated, "> 24" needs at least 25 full hours since the last
            // showing.
            if (!isWhiteListing && showPermissonTime > 24) {
                // Caps the guide at five showings. The counter moves 0→5 and is never reset here,
                // so after the fifth showing neither branch opens the guide again.
                if (AppWelmeTecSettings.permiscount!! < 5) {
                    // The timestamp is reset before launching, so the next 24-hour window is
                    // measured from this showing.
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
}
