package com.welmetec.speedvpn.util

import android.app.Activity
import android.text.TextUtils
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.welmetec.base.appsflyerutil.ApiReportHelper
import com.welmetec.base.settings.AppWelmeTecSettings
import com.welmetec.base.utils.LogWelmeTecUtils

/**
 * 远程配置的接口域名
 */
object FirebaseUtils {

    /**
     * Fetches remote config and stores the API host settings it holds (keys named as the
     * settings: domainname, domain_ip, switchtoip, ipwevpnaddress, ipwevpnaddressbak). A key
     * without a value leaves its setting as it is; a failed fetch changes nothing. The network
     * layer reads them when it is next set up.
     */
    @JvmStatic
    fun getFirebaseDomain(activity: Activity) {
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        remoteConfig.fetchAndActivate().addOnCompleteListener(activity) { task ->
            if (task.isSuccessful) {
                ApiReportHelper.get().firebaseResult("success", "domain", "")
                val domainname = remoteConfig.getString("domainname")
                val domainIp = remoteConfig.getString("domain_ip")
                val switchToIp = remoteConfig.getString("switchtoip")
                val ipAddress = remoteConfig.getString("ipwevpnaddress")
                val ipAddressBak = remoteConfig.getString("ipwevpnaddressbak")
                LogWelmeTecUtils.e("Fetch success domain>>>$domainname>>$domainIp>>$switchToIp>>$ipAddress>>$ipAddressBak")
                if (!TextUtils.isEmpty(domainname)) AppWelmeTecSettings.domainname = domainname
                if (!TextUtils.isEmpty(domainIp)) AppWelmeTecSettings.domain_ip = domainIp
                if (!TextUtils.isEmpty(switchToIp)) AppWelmeTecSettings.switchtoip = switchToIp.toBoolean()
                if (!TextUtils.isEmpty(ipAddress)) AppWelmeTecSettings.ipwevpnaddress = ipAddress
                if (!TextUtils.isEmpty(ipAddressBak)) AppWelmeTecSettings.ipwevpnaddressbak = ipAddressBak
            } else {
                ApiReportHelper.get().firebaseResult("failed", "domain", "" + task.exception)
            }
        }
    }
}
