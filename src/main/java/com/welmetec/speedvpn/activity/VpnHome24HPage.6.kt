package com.welmetec.speedvpn.activity

import android.animation.ValueAnimator
import android.content.Intent
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.Toast
import com.android.support.Logger
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.welmetec.base.WELMETECManager
import com.welmetec.base.appsflyerutil.ApiReportHelper
import com.welmetec.base.appsflyerutil.AppsflyerHelper
import com.welmetec.base.dialog.VpnGuide24HRechargeDialog
import com.welmetec.base.dialog.VpnLogOut24HEmailDialog
import com.welmetec.base.model.Server24hvpnCountryNodeModel
import com.welmetec.base.settings.AppWelmeTecSettings
import com.welmetec.base.utils.GetIp
import com.welmetec.base.utils.LogWelmeTecUtils
import com.welmetec.speedvpn.R
import com.welmetec.speedvpn.base.Base24HActivity
import com.welmetec.speedvpn.databinding.Activity24hvpnMainPageBinding
import com.welmetec.speedvpn.util.AnalyticsHelper
import com.welmetec.speedvpn.util.GooglePlayHelper
import com.welmetec.speedvpn.util.NetUtils
import java.io.File

class VpnHome24HPage : Base24HActivity<Activity24hvpnMainPageBinding>(),
    WELMETECManager.ConnectListener, View.OnClickListener,
    VpnGuide24HRechargeDialog.OnBtnClickListener, VpnLogOut24HEmailDialog.OnLogOutListener,
    GooglePlayHelper.ClickNotiLaunchApp {


    private val TAG = ""
    private var isBackHome = false

    private var mCurrentSelectServer: Server24hvpnCountryNodeModel? = null

    private var myCount: MyCount? = null
    private var isAutoConDownTime = false

    /**
     * vpn 服务器是否正在连接 型号
     */
    private var welmetecServerConnecting = false

    /**
     * smart 动画效果
     */
    private var valueAnimator: ValueAnimator? = null

    /**
     * 文字动画
     */
    private val scoreText = arrayOf(".", "..", "...", " ")

    private var vpnConnecting = false
    private var linkVPNonFail = false
    private var linkVPNtimeoutdis = false
    private var successOneTime = false
    private var retry5sTime = 0
    private var retryTimes = 0

    private fun autoStartConVPN() {
        // Tags this attempt as automatic; the click path stores "user_click_con" instead.
        AppWelmeTecSettings.usercontype = "auto_con"
        linkVPNonFail = false
        linkVPNtimeoutdis = false
        // The switch stays disabled for the whole attempt so taps cannot start a second
        // connection; startConnectFirst disables it again.
        binding.vpnMain24hSwitchRedImg.isEnabled = false
        vpnConnecting = true
        AppWelmeTecSettings.setDeviceGateway(GetIp.getHostIP(this))

        // Only the automatic path clears the previous failure reason before a new attempt.
        AppWelmeTecSettings.setConvpnfailreason("")
        successOneTime = false
        retryTimes = 0
        retry5sTime = 0
        // Both the selected server and its appNodeId and smartType must be non-null here, or the
        // !! throws. The retry counters are reset just above so this attempt starts counting from
        // zero.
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
        // A VIP state of exactly 1 connects straight away, whatever the node's listType; a null
        // state falls through to the free or paid checks.
        if (AppWelmeTecSettings.getVipState() != null && AppWelmeTecSettings.getVipState() == 1) {
            binding.vpnMain24hSwitchRedImg.isEnabled = false
            //点击时触发
            vpnConnecting = true
            AppWelmeTecSettings.setDeviceGateway(GetIp.getHostIP(this))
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
            // Only listType 0 counts as a free node; null or any other value opens the purchase
            // page instead of connecting.
            if (mCurrentSelectServer?.listType != null && mCurrentSelectServer?.listType == 0) {
                //免费vpn
                if (AppWelmeTecSettings.getUserRemainFlow() == null || AppWelmeTecSettings.getUserRemainFlow() != 0 //流量大于0
                ) {
                    binding.vpnMain24hSwitchRedImg.isEnabled = false
                    //点击时触发
                    vpnConnecting = true
                    AppWelmeTecSettings.setDeviceGateway(GetIp.getHostIP(this))
                    successOneTime = false
                    retryTimes = 0
                    retry5sTime = 0
                    getNodeInfo5sRetry(
                        mCurrentSelectServer!!.appNodeId!!, mCurrentSelectServer!!.smartType!!
                    )
                    isAutoConDownTime = false
                    startConnectFirst()
                } else {
                    // With flow at 0, a null or non-zero receive state means the free allowance is
                    // gone, so the user gets the run-out toast and the premium page; only state 0
                    // leads to the sign page.
                    if (AppWelmeTecSettings.getUserReceiveState() == null || AppWelmeTecSettings.getUserReceiveState() != 0) {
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
                        // The sign page is opened only when it is not already on top, so repeated
                        // taps don't stack copies of it.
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
     * Set from the connect listener as well as from startConnectFirst, so the flag holds whichever
     * happens first.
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
        // Arabic gets its own translate animation, matching the Arabic arrow animation in
        // playArrowAnim.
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
                // Decoding completes in a callback, so the view is shown and the video set only
                // once parsing has finished; stepToFrame(0, true) starts playback from frame 0. On
                // error the view is left unchanged.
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

    internal fun downtime60() {
        LogWelmeTecUtils.e(TAG + "===连接中 30秒超时 取消链接")
        // The countdown runs for 30 * 1000 = 30000 ms with a 1000 ms step.
        myCount = MyCount((30 * 1000).toLong(), 1000)
        myCount!!.start()
    }

}
