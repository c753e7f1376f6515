package com.welmetec.speedvpn.application

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.android.support.SupportApplication
import com.welmetec.base.AppWelmeTecEnv
import com.welmetec.base.WELMETECManager
import com.welmetec.base.appsflyerutil.ApiReportHelper
import com.welmetec.base.appsflyerutil.AppsflyerHelper
import com.welmetec.base.http.VpnApp24HManager
import com.welmetec.base.settings.AppWelmeTecSettings
import com.welmetec.base.utils.DeviceUtil
import com.welmetec.speedvpn.util.GooglePlayHelper

/**
 * The app's Application: sets up the settings and the network layer, the VPN manager, the billing
 * helper and the report helpers when the process starts.
 */
class WelmeTecApplication : SupportApplication() {

    override fun onProcessCreate(pid: Int, processName: String?) {
        super.onProcessCreate(pid, processName)
        setAppManage()
        // the device's id, made once (getDeviceId gives a new value on each call) and kept from then on
        if (AppWelmeTecSettings.adid.isEmpty()) AppWelmeTecSettings.adid = DeviceUtil.getDeviceId()
        // a process start is a cold start (the launcher's guide rule, home's first report, VIP auto-connect)
        AppWelmeTecSettings.appcoldstart = true
        AppWelmeTecSettings.appAutoColdStart = true
        WELMETECManager.init()
        AppsflyerHelper.get().init(this)
        ApiReportHelper.get().init(this)
        billingClient = GooglePlayHelper()
    }

    companion object {
        var billingClient: GooglePlayHelper? = null

        @JvmStatic
        fun getApplication(): Context = SupportApplication.getApplication()

        /** Builds the network layer again from the settings, e.g. after the configured domain changed. */
        fun setAppManage() {
            VpnApp24HManager.getInstance().init(SupportApplication.getApplication(), AppWelmeTecEnv.DEVELOP, AppWelmeTecEnv.OPEN_LOG)
        }

        /** Opens the app's page in the store, for rating. */
        fun toGooglePlay() {
            val context = getApplication()
            try {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.packageName))
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
