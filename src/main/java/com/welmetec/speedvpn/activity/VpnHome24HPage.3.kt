package com.welmetec.speedvpn.activity

import android.content.IntentFilter
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.appsflyer.AppsFlyerLib
import com.bumptech.glide.Glide
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import com.welmetec.base.WELMETECManager
import com.welmetec.base.appsflyerutil.ApiReportHelper
import com.welmetec.base.appsflyerutil.AppsflyerHelper
import com.welmetec.base.dialog.VpnGuide24HRechargeDialog
import com.welmetec.base.dialog.VpnLoading24HDialog
import com.welmetec.base.dialog.VpnLogOut24HEmailDialog
import com.welmetec.base.model.Report24hvpnUserBehaviorModel
import com.welmetec.base.model.Server24hvpnCountryNodeModel
import com.welmetec.base.net.TrafficListener
import com.welmetec.base.net.TrafficManager
import com.welmetec.base.settings.AppWelmeTecSettings
import com.welmetec.base.utils.DisconnectRecevier
import com.welmetec.base.utils.LogWelmeTecUtils
import com.welmetec.speedvpn.BuildConfig
import com.welmetec.speedvpn.R
import com.welmetec.speedvpn.base.Base24HActivity
import com.welmetec.speedvpn.databinding.Activity24hvpnMainPageBinding
import com.welmetec.speedvpn.util.AnalyticsHelper
import com.welmetec.speedvpn.util.GooglePlayHelper
import com.welmetec.speedvpn.util.Utils

class VpnHome24HPage : Base24HActivity<Activity24hvpnMainPageBinding>(), WELMETECManager.ConnectListener,VpnGuide24HRechargeDialog.OnBtnClickListener, VpnLogOut24HEmailDialog.OnLogOutListener ,View.OnClickListener,
    GooglePlayHelper.ClickNotiLaunchApp {
    var loadingDialog: VpnLoading24HDialog? = null
    private val TAG = this@VpnHome24HPage.javaClass.simpleName
    private val NOTIFICATION_BUTTON1_CLICK = BuildConfig.APPLICATION_ID + ".NOTIFICATION_STOP_VPN"
    private val NOTIFICATION_BUTTON2_CLICK =
        BuildConfig.APPLICATION_ID + ".NOTIFICATION_CONTINUE_VPN"
    private val NOTIFICATION = BuildConfig.APPLICATION_ID + ".NOTIFICATION"
    private val NOTIFICATION_CLICK = BuildConfig.APPLICATION_ID + ".NOTIFICATION_CLICK"
    private var serversModelList: List<Server24hvpnCountryNodeModel>? = null
    var mCurrentSelectServer: Server24hvpnCountryNodeModel? = null
    private lateinit var recvier: DisconnectRecevier
    lateinit var reportList: MutableList<Report24hvpnUserBehaviorModel>
    var welmetecServerConnecting = false
    var reportTimeInterval: Long = 0
    var isReportUserData: Boolean = false
    private fun loadServers() {
        getHomeViewModel().loadFastServerList().observe(this, LoadServersObserver(this))
    }
    private fun initNodeTitle(server: Server24hvpnCountryNodeModel?) {
        LogWelmeTecUtils.e("点击>>>Selected::$server")
        binding.smartHomeBottomCounyrtName.text = server?.title
        // A null or empty subtitle hides the node-name view entirely, instead of showing a blank
        // line.
        if (TextUtils.isEmpty(server?.subtitle)) {
            binding.smartHomeBottomNodeName.visibility = View.GONE
        } else {
            binding.smartHomeBottomNodeName.visibility = View.VISIBLE
            binding.smartHomeBottomNodeName.text = server?.subtitle
        }
        // A bundled asset flag named after the country code is preferred. The remote image is used
        // only when no such asset exists.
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

    override fun onResume() {
        super.onResume()
        getHomeViewModel().getAddressInfo()
        if (!TextUtils.isEmpty(AppWelmeTecSettings.action)) {
            linkToPage(true)
        }
        if (!TextUtils.isEmpty(AppWelmeTecSettings.accessToken)) {
            getHomeViewModel().userInfo()
            // Flow details are fetched only for vipState 0.
            if (AppWelmeTecSettings.vipState != null && AppWelmeTecSettings.vipState == 0) {
                getHomeViewModel().flowDetail()
            }
            val mFirebaseMessaging = FirebaseMessaging.getInstance()
            mFirebaseMessaging.token.addOnCompleteListener(object : OnCompleteListener<String> {
                override fun onComplete(task: Task<String>) {
                    if (task.isSuccessful) {
                        LogWelmeTecUtils.e("fcm token" + task.result)
                        getHomeViewModel().updateFcmToken(task.result)
                    }
                }
            })
        } else {
            // Without an access token, a token is requested using the stored adid and the
            // AppsFlyer UID.
            getHomeViewModel().getTokenInfo(
                AppWelmeTecSettings.adid,
                AppsFlyerLib.getInstance().getAppsFlyerUID(this)
            )
        }
        AppWelmeTecSettings.openhometime = System.currentTimeMillis()

        LogWelmeTecUtils.e(TAG + "===onResume()====" + AppWelmeTecSettings.selectserverid)
        Utils.getGmailPackageNmaeList(this)
        // The connecting flag is reset on every resume, so a connect attempt left unfinished does
        // not block a new one.
        welmetecServerConnecting = false
        vipOrNoVipUiStatus()
        // Each push flag is cleared after its event is reported, so a later resume does not count
        // it again.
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
        if (mCurrentSelectServer == null) {
            val mNormalLiveData: LiveData<Server24hvpnCountryNodeModel>? =
                getHomeViewModel().getSelectServer(AppWelmeTecSettings.selectserverid!!)
            if (mNormalLiveData != null) {
                mNormalLiveData?.observe(this, object : Observer<Server24hvpnCountryNodeModel?> {
                    override fun onChanged(t: Server24hvpnCountryNodeModel?) {
                        if (t != null) {
                            // The LiveData may emit again after a server has been picked
                            // elsewhere. This check stops a later emission from overwriting that
                            // choice or auto-connecting again.
                            if (mCurrentSelectServer==null){
                                LogWelmeTecUtils.e("节点状态>>>>" + t)
                                updateSelectServerView(t)
                                // Auto-connect happens only for vipState 1 while no VPN is active.
                                if (AppWelmeTecSettings.vipState != null && AppWelmeTecSettings.vipState == 1 && !WELMETECManager.isVPNActive()) {
                                    LogWelmeTecUtils.e("自动连接>>>>$t")
                                    autoLinkVpn()
                                }
                            }
                        } else {
                            // If the stored id matches no server, this falls back to the first
                            // server of the fast list.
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
            // The switch to a faster server applies only to a VIP who is not connected, whose
            // current server has listType 0, and while vipshowfaster is still set.
            if (AppWelmeTecSettings.vipState != null && AppWelmeTecSettings.vipState == 1 && !WELMETECManager.isVPNActive() && AppWelmeTecSettings.vipshowfaster) {
                if (mCurrentSelectServer?.listType != null && mCurrentSelectServer?.listType == 0) {
                    getHomeViewModel().loadFastServerList()
                        .observe(this, object : Observer<List<Server24hvpnCountryNodeModel>> {
                            override fun onChanged(t: List<Server24hvpnCountryNodeModel>?) {
                                // Clearing vipshowfaster makes this switch happen at most once,
                                // even if the list emits again. A null list throws at `t!!`.
                                if (!t!!.isEmpty() && AppWelmeTecSettings.vipshowfaster) {
                                    AppWelmeTecSettings.vipshowfaster = false
                                    // The first server with listType 1 and smartType 2 is chosen.
                                    // If none matches, mCurrentSelectServer keeps its previous
                                    // value, and that value is saved below.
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
        // This is the gap since the last report, in whole seconds. reporttime must already be set,
        // or the `!!` throws here.
        reportTimeInterval = (currentTime - AppWelmeTecSettings.reporttime!!) / 1000
        LogWelmeTecUtils.d("相差时间：" + reportTimeInterval + ">>" + AppWelmeTecSettings.appcoldstart)
        // On a cold start with a token, the queued behavior data is sent at once, whatever the
        // interval. The cold-start flag is cleared first, so this branch runs once per launch.
        if (AppWelmeTecSettings.appcoldstart && !TextUtils.isEmpty(AppWelmeTecSettings.accessToken)) {
            AppWelmeTecSettings.appcoldstart = false
            // isReportUserData keeps a second resume from sending the same batch again while one
            // is already in flight.
            if (!isReportUserData) {
                if (AppWelmeTecSettings.datalist!!.size > 0) {
                    isReportUserData = true
                    // The queue is copied before deleteDataList(). Calling it first would send an
                    // empty batch and lose the stored events.
                    reportList.addAll(AppWelmeTecSettings.datalist!!)
                    AppWelmeTecSettings.deleteDataList()
                    getHomeViewModel().userBehaviorDataReport(reportList)
                }
            }
        } else {
            if (!isReportUserData) {
                // Warm resumes report only when the last report is more than 10 s old and a token
                // exists.
                if (AppWelmeTecSettings.datalist!!.size > 0 && reportTimeInterval > 10 && !TextUtils.isEmpty(
                        AppWelmeTecSettings.accessToken
                    )
                ) {
                    isReportUserData = true
                    reportList.addAll(AppWelmeTecSettings.datalist!!)
                    AppWelmeTecSettings.deleteDataList()
                    // The push-click events go out ahead of the behavior batch. The flag is
                    // cleared so they are sent once.
                    if (AppWelmeTecSettings.apipushclick) {
                        AppsflyerHelper.get().reportEvent("click_local_push")
                        ApiReportHelper.get().pusHClick()
                        AppWelmeTecSettings.apipushclick = false
                        Thread.sleep(1000)
                        getHomeViewModel().userBehaviorDataReport(reportList)
                    } else {
                        getHomeViewModel().userBehaviorDataReport(reportList)
                    }
                }
            }
        }
        TrafficManager.setListener(object : TrafficListener {
            override fun onSpeed(download: Long, downloadStr: String, upload: Long, uploadStr: String) {
                // Both speeds use whole-number division and show three units. A value must be
                // strictly above 1024 to move up a unit, so 1024 shows as "1024 B/s" and 1500000
                // shows as 1464 KB, which becomes "1 MB/s".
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
                // These strings are read back from the labels just set, so the stored values
                // always match what the screen shows.
                AppWelmeTecSettings.download = binding.tvDowning.text.toString()
                AppWelmeTecSettings.upload = binding.tvUpload.text.toString()
            }
        })
        // The receiver listens for the four notification actions, each prefixed with the
        // application id so they are unique to this app.
        val intentFilter = IntentFilter()
        intentFilter.addAction(NOTIFICATION_BUTTON1_CLICK)
        intentFilter.addAction(NOTIFICATION_BUTTON2_CLICK)
        intentFilter.addAction(NOTIFICATION)
        intentFilter.addAction(NOTIFICATION_CLICK)
        registerReceiver(recvier, intentFilter)
    }

    private fun updateSelectServer() {
        LogWelmeTecUtils.e(TAG + "节点状态===")
        getHomeViewModel().loadFastServerList().observe(this, object : Observer<List<Server24hvpnCountryNodeModel>> {
                override fun onChanged(t: List<Server24hvpnCountryNodeModel>?) {
                    if (t != null && !t.isEmpty()) {
                        loadingDialog?.dismiss()
                        serversModelList = t
                        LogWelmeTecUtils.e("节点状态>>>>" + serversModelList?.get(0))
                        // An existing selection is never replaced. Without one, the first server
                        // in the list becomes the default.
                        if (mCurrentSelectServer == null) {
                            updateSelectServerView(t[0])
                            mCurrentSelectServer = serversModelList?.get(0)
                            if (AppWelmeTecSettings.vipState != null && AppWelmeTecSettings.vipState == 1 && !WELMETECManager.isVPNActive()) {
                                autoLinkVpn()
                            }
                        }
                    } else {
                        // An empty list while logged in shows the loading dialog and requests the
                        // country list. The dialog is dismissed once a non-empty list arrives.
                        if (!TextUtils.isEmpty(AppWelmeTecSettings.accessToken)) {
                            loadingDialog?.let {
                                it?.show(
                                    this@VpnHome24HPage.resources.getString(
                                        R.string.welmetec_loading
                                    )
                                )
                            }
                            getHomeViewModel().getCountryServiceList()
                        }
                    }
                }
            })
    }
}
