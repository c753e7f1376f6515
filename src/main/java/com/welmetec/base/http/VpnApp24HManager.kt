/*
 * Process-wide singleton that bootstraps the base layer. init stores the application and flags,
 * fills AppWelmeTecSettings with device and version details, and configures NetWelmeTecManager
 * with an OkHttpMachine. It then relays token-invalid codes from RemoteManager into its own
 * tokenInvalid LiveData.
 */
package com.welmetec.base.http

import android.app.Activity
import android.app.Application
import android.os.Build
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import com.welmetec.base.center.VpnConfig24H
import com.welmetec.base.http.core.Configuration
import com.welmetec.base.http.core.ConvertType
import com.welmetec.base.http.core.ShieldInterceptor
import com.welmetec.base.http.net.NetWelmeTecManager
import com.welmetec.base.settings.AppWelmeTecSettings
import com.welmetec.base.settings.MMKVHelper
import com.welmetec.base.utils.AppUtils
import com.welmetec.base.utils.Constants
import com.welmetec.base.utils.DeviceUtil
import com.welmetec.base.utils.GetIp

class VpnApp24HManager private constructor() {

    private lateinit var application: Application

    private var isDevelop = false
    private var openLog = false

    // 所有 Activity 的集合
    val activityList = ArrayList<Activity>()

    // token 失效通知
    val tokenInvalid = MediatorLiveData<Int>()


    /**
     * Settings run first so MMKV is initialized before later steps read AppWelmeTecSettings.
     */
    fun init(application: Application, isDevelop: Boolean, openLog: Boolean) {
        this.application = application
        this.isDevelop = isDevelop
        this.openLog = openLog

        // Each call to init repeats all three steps, so a second call rebuilds the network setup
        // and adds a second forwarding observer.
        setupAppSettings()
        setupNetwork()
        setupLiveData()
    }

    private fun setupAppSettings() {
        // 初始化 MMKV 框架
        MMKVHelper.getInstance().init(this.application)
        // 获取系统信息
        AppWelmeTecSettings.osName = DeviceUtil.osName
        AppWelmeTecSettings.brand = DeviceUtil.brand
        AppWelmeTecSettings.deviceModel = DeviceUtil.model
        // Example: a systemVersion of 13 on SDK 33 gives "Android 13 API 33".
        AppWelmeTecSettings.systemVersion = "Android " + DeviceUtil.systemVersion + " API " + Build.VERSION.SDK_INT
        AppWelmeTecSettings.deviceGateway = GetIp.getHostIP(this.application)
        val versionInfo = AppUtils.getVersionInfo(this.application)
        AppWelmeTecSettings.versionCode = versionInfo.code
        AppWelmeTecSettings.versionName = versionInfo.name
    }

    private fun setupNetwork() {
        // When switchtoip is set, both hosts use the stored ipwevpnaddress, with http for develop
        // and https for produce. Otherwise fixed hosts are used.
        if (AppWelmeTecSettings.switchtoip) {
            NetWelmeTecManager.instance
                .set(OkHttpMachine())
                .init(
                    Configuration.build()
                        .setConnectTimeout(20)
                        .setReadTimeout(20)
                        .setWriteTimeout(20)
                        .setConvertType(ConvertType.JSON)
                        .setDevelop(isDevelop)
                        .setOpenLog(openLog)
                        .setDevelopHost("http://" + AppWelmeTecSettings.ipwevpnaddress)
                        .setProduceHost("https://" + AppWelmeTecSettings.ipwevpnaddress)
                        .create()
                )
        } else {
            // PRODUCE_DOMAIN must be non-null here, or the !! throws NullPointerException during
            // init.
            NetWelmeTecManager.instance
                .set(OkHttpMachine())
                .init(
                    Configuration.build()
                        .setConnectTimeout(20)
                        .setReadTimeout(20)
                        .setWriteTimeout(20)
                        .setConvertType(ConvertType.JSON)
                        .setDevelop(isDevelop)
                        .setOpenLog(openLog)
                        .setDevelopHost("https://api-test.service.example")
                        .setProduceHost(VpnConfig24H.PRODUCE_DOMAIN!!)
                        .create()
                )
        }

        // This runs after both branches, so the interceptor is added whichever host was chosen.
        NetWelmeTecManager.instance.addInterceptor(ShieldInterceptor(application, Constants.getPublicKey(), openLog))
    }

    private fun setupLiveData() {
        // observeForever has no lifecycle owner, so the relay lasts for the whole process.
        // LiveData requires this call on the main thread, so init must run there. postValue hands
        // the value to the main thread, and if several posts arrive before it runs, only the last
        // value is delivered.
        RemoteManager.getInstance().tokenInvalid.observeForever(object : Observer<Int> {
            override fun onChanged(integer: Int?) {
                tokenInvalid.postValue(integer)
            }
        })
    }

    /**
     * The holder object is initialized on the first getInstance call, and JVM class initialization
     * creates exactly one instance.
     */
    private object SingletonHolder {
        private val holder = VpnApp24HManager()
        fun getHolder() = holder
    }

    companion object {
        fun getInstance() = VpnApp24HManager.SingletonHolder.getHolder()
    }
}
