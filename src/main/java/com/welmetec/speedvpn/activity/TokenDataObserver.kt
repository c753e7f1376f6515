/*
 * Handles a login result that carries an access token. On success it saves the user's id, token,
 * VIP state and nickname in settings, then has the home page's view model load the server list,
 * the products and the FCM token, plus flow detail for free users. If the page flagged a re-login,
 * it resets the page's retry state and restarts the node-info retry. It then sends queued
 * behaviour data, always on the first success after a cold start and otherwise only when more than
 * 10 seconds have passed. On error it reports the failure and calls setAppManage.
 */
package com.welmetec.speedvpn.activity

import androidx.lifecycle.Observer
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.messaging.FirebaseMessaging
import com.welmetec.base.appsflyerutil.ApiReportHelper
import com.welmetec.base.http.Resource
import com.welmetec.base.model.Email24hvpnLoginModel
import com.welmetec.base.settings.AppWelmeTecSettings
import com.welmetec.base.utils.LogWelmeTecUtils
import com.welmetec.speedvpn.application.WelmeTecApplication
import com.welmetec.speedvpn.util.AnalyticsHelper

internal class TokenDataObserver(val homePage: VpnHome24HPage) :
    Observer<Resource<Email24hvpnLoginModel>?> {
    override fun onChanged(resource: Resource<Email24hvpnLoginModel>?) {
        // A null resource throws here. A result that is neither successful nor an error does
        // nothing.
        if (resource!!.isSuccessful) {
            if (resource.data?.accessToken != null) {
                AppWelmeTecSettings.userId = resource.data!!.userId
                AppWelmeTecSettings.accessToken = resource.data?.accessToken
                AppWelmeTecSettings.vipState = resource.data?.vipStatus
                AppWelmeTecSettings.nick = resource.data?.nickname
                //云端节点
                LogWelmeTecUtils.e("getCountryServiceList")
                homePage.homeViewModel.getCountryServiceList()
                homePage.homeViewModel.getPayProductList()
                // The token arrives through a listener that may run after the rest of this method.
                // A failed fetch is dropped without a retry.
                FirebaseMessaging.getInstance().getToken().addOnCompleteListener(OnCompleteListener<String> { task ->
                    if (!task.isSuccessful) {
                        return@OnCompleteListener
                    }
                    val token = task.result
                    homePage.homeViewModel.updateFcmToken(token)
                })

                if (AppWelmeTecSettings.vipState == 0) {
                    //判断是否免费用户
                    homePage.homeViewModel.flowDetail()
                }
                //重新登录后重试获取节点信息
                if (homePage.reLoginNewToken) {
                    // The flag is cleared first so the retry starts once per re-login. The
                    // counters are zeroed so the 5-second retry starts fresh. A null selected
                    // server or a null node field throws.
                    homePage.reLoginNewToken = false
                    homePage.successOneTime = false
                    homePage.retryTimes = 0
                    homePage.retry5sTime = 0
                    homePage.getNodeInfo5sRetry(
                        homePage.mCurrentSelectServer?.appNodeId!!,
                        homePage.mCurrentSelectServer?.smartType!!
                    )
                }
                // This gives whole seconds since the stored report time. For example, 25,000 ms
                // ago gives 25, which passes the check for more than 10 seconds below. A null
                // reporttime throws.
                homePage.reportTimeInterval =
                    (System.currentTimeMillis() - AppWelmeTecSettings.reporttime!!) / 1000
                val timeValue = homePage.reportTimeInterval
                val systatus = AppWelmeTecSettings.appcoldstart
                val datalistsize = AppWelmeTecSettings.datalist!!.size
                LogWelmeTecUtils.d("相差时间：$timeValue>>$systatus>>>$datalistsize")
                if (AppWelmeTecSettings.appcoldstart) {
                    // The cold-start flag is cleared, so only the first successful login after
                    // launch takes the unconditional path.
                    AppWelmeTecSettings.appcoldstart = false
                    //启动App时必须要上报
                    if (!homePage.isReportUserData && AppWelmeTecSettings.datalist!!.size > 0) {
                        // The stored entries are moved into reportList and deleted before the
                        // call, so they are not queued twice. isReportUserData blocks any later
                        // report from this observer until it is cleared somewhere else.
                        homePage.isReportUserData = true
                        homePage.reportList.addAll(AppWelmeTecSettings.datalist!!)
                        AppWelmeTecSettings.deleteDataList()
                        //上报接口
                        homePage.homeViewModel.userBehaviorDataReport(homePage.reportList)
                    }
                } else {
                    //超过10秒时间必须上报
                    if (!homePage.isReportUserData && AppWelmeTecSettings.datalist!!.size > 0 && homePage.reportTimeInterval > 10) {
                        homePage.isReportUserData = true
                        homePage.reportList.addAll(AppWelmeTecSettings.datalist!!)
                        AppWelmeTecSettings.deleteDataList()
                        //上报接口
                        homePage.homeViewModel.userBehaviorDataReport(homePage.reportList)
                    }
                }
                // This runs only on the token path, after the settings are updated, so the UI sees
                // the new vipState.
                homePage.vipOrNoVipUiStatus()
            }
        } else if (resource.isError) {
            // All three reporters receive the same "code>>message" text and endpoint path.
            ApiReportHelper.get().reportDomainFail(
                resource.code.toString() + ">>" + resource.message,
                "/api/v1/p3C/szVy"
            )

            WelmeTecApplication.setAppManage()

            AnalyticsHelper.get().reportApiFail(
                resource.code.toString() + ">>" + resource.message,
                "/api/v1/p3C/szVy"
            )
            ApiReportHelper.get().reportApiErrorFail(
                resource.code.toString() + ">>" + resource.message,
                "/api/v1/p3C/szVy",
                "start_page",
                "main_page"
            )
        }
    }
}
