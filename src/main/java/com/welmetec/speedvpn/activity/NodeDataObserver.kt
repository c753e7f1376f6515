/*
 * Handles each emitted node-lookup result for the VPN home page, driving the connect flow on
 * success and the retry or fallback flow on error. On the first success it cancels the page's
 * pending retry callback, copies the node's credentials and address into the shared settings,
 * points the selected server at that node, starts a ping thread and, if no VPN is active, starts
 * linking with a timeout. On error it counts failures in the page's retry5sTime. At four or more
 * failures it resets the connect UI, then either reports the failure or handles the specific codes
 * 400112–400114, 700014, 810100 and 810101. While the failure count stays under four, it either
 * cancels the retry callback or schedules a new lookup, depending on the page's retryTimes.
 */
package com.welmetec.speedvpn.activity

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.Toast

import androidx.lifecycle.Observer

import com.appsflyer.AppsFlyerLib
import com.welmetec.base.WELMETECManager
import com.welmetec.base.appsflyerutil.ApiReportHelper
import com.welmetec.base.appsflyerutil.AppsflyerHelper
import com.welmetec.base.http.Resource
import com.welmetec.base.model.Node24hvpnDataModel
import com.welmetec.base.settings.AppWelmeTecSettings
import com.welmetec.base.utils.LogWelmeTecUtils
import com.welmetec.speedvpn.R
import com.welmetec.speedvpn.util.AnalyticsHelper

/** 获取连接VPN节点信息 */
internal class NodeDataObserver(val page: VpnHome24HPage) :
    Observer<Resource<Node24hvpnDataModel>> {
    /**
     * Every field read and written here belongs to the page, so this observer must run on the
     * thread that owns the page's views and handler.
     */
    override fun onChanged(responseInfo: Resource<Node24hvpnDataModel>) {
        if (responseInfo.isSuccessful) {
            // A success cancels any pending delayed retry, so no further lookup is posted after a
            // node has arrived.
            if (page.handler != null && null != page.runnable) {
                page.handler!!.removeCallbacks(
                    page.runnable
                )
            }
            // successOneTime makes this a one-shot branch: later successful emissions only cancel
            // the callback and never reconnect or report again.
            if (!page.successOneTime) {
                page.successOneTime = true
                page.welmetecServerConnecting = true

                AppWelmeTecSettings.pw = responseInfo.data?.remotePassword
                AppWelmeTecSettings.freeTimes = responseInfo.data?.freeTrialCnt
                AppWelmeTecSettings.vipTime = responseInfo.data?.expiryTimeMillis
                AppWelmeTecSettings.vipState = responseInfo.data?.vipStatus
                AppWelmeTecSettings.wevpnpsk = responseInfo.data?.psk!!
                AppWelmeTecSettings.nodeaddress = responseInfo.data?.remoteHost!!
                AppWelmeTecSettings.nodePort = responseInfo.data?.remotePort!!
                AppWelmeTecSettings.waiaddress = responseInfo.data?.publicIp!!
                AppWelmeTecSettings.serverType = responseInfo.data?.channelType!!
                AppWelmeTecSettings.servertime = responseInfo.data?.servertime
                AppWelmeTecSettings.requesttime = responseInfo.data?.requesttime
                // The time of receiving the node is stored so that failure reports can compute
                // elapsed time against startcontime.
                AppWelmeTecSettings.getnodetime = System.currentTimeMillis()
                AppWelmeTecSettings.convpnadress = responseInfo.data?.remoteHost!!
                AppWelmeTecSettings.convpnport = responseInfo.data?.remotePort!!
                AppWelmeTecSettings.convpntype = responseInfo.data?.channelType!!
                AppWelmeTecSettings.opencontype = responseInfo.data?.protocol!!

                // The selected server takes the node's channel type, host and port before the ping
                // thread starts, so PingServerRunnable, which receives this observer, starts after
                // these fields are set.
                if (null != page.mCurrentSelectServer) {
                    page.mCurrentSelectServer!!.channelType =
                        responseInfo.data?.channelType!!
                    page.mCurrentSelectServer!!.host = responseInfo.data?.remoteHost!!
                    page.mCurrentSelectServer!!.port = responseInfo.data?.remotePort!!
                    Thread(PingServerRunnable(this)).start()
                }
                // An already active VPN is left alone. Otherwise the link flags and retry counter
                // are reset before linkVpnRetry, so a new attempt does not inherit a previous
                // attempt's state, and the connect timeout then starts.
                if (!WELMETECManager.isVPNActive()) {
                    AppWelmeTecSettings.serverName =
                        page.mCurrentSelectServer?.title
                    page.linkVpnThread = false
                    page.linkErrorDis = false
                    page.linkVpnRetryTimes = 0
                    page.linkVpnRetry()
                    page.startConnectTimeout()
                }

                page.vipOrNoVipUiStatus()

                // This caps the reported retry count at 4. For example, retryTimes 7 becomes 4
                // before reportApiSuccess runs.
                if (page.retryTimes >= 5) {
                    page.retryTimes = 4
                }
                ApiReportHelper.get().reportApiSuccess(
                    "api/v1/Pw9/8eNK",
                    "start_page",
                    "main_page",
                    page.retryTimes,
                    responseInfo.data!!.retryCount
                )
            }
        } else if (responseInfo.isError) {
            // Each error adds one to the consecutive-failure count. The error UI and reporting
            // only run from the fourth failure onward.
            page.retry5sTime++

            if (page.retry5sTime >= 4) {
                if (null != page.handler && null != page.runnable) {
                    page.handler!!.removeCallbacks(
                        page.runnable
                    )
                }
                // This restores the idle state: the switch is enabled again, the connecting flag
                // is cleared, the animations stop and the status text shows the not-connected
                // string.
                page.binding.vpnMain24hSwitchRedImg.isEnabled = true
                page.welmetecServerConnecting = false
                page.binding.smartConingDot.visibility = View.GONE
                page.valueAnimator?.cancel()
                page.cancelConnectAnim()
                page.binding.smartBottomVpnconState.text =
                    page.getString(R.string.vpn_connection_24g_status_no)
                page.binding.smartBottomVpnconState.textSize = 12f
                if (null != page.connectTimeoutTimer) {
                    page.connectTimeoutTimer!!.cancel()
                }


                // Any code outside these six is treated as a generic failure and reported. The six
                // listed codes each get their own handling below and are not reported.
                if (responseInfo.code != 400112 && responseInfo.code != 400113 && responseInfo.code != 400114
                    && responseInfo.code != 700014 && responseInfo.code != 810100 && responseInfo.code != 810101
                ) {
                    // getnodetime is refreshed here, so the elapsed values passed to the three
                    // reporters are this moment minus startcontime.
                    AppWelmeTecSettings.getnodetime = System.currentTimeMillis()
                    ApiReportHelper.get().reportApiFailHaveTimes(
                        "" + responseInfo.code + ">>" + responseInfo.message,
                        "api/v1/Pw9/8eNK",
                        "start_page",
                        "main_page",
                        page.retry5sTime
                    )
                    // The count is reset after reportApiFailHaveTimes has received it. Because it
                    // is now 0, the retry block further down can still schedule another lookup in
                    // the same call.
                    page.retry5sTime = 0

                    //上报appsflyer埋点
                    AppsflyerHelper.get()
                        .reportVPNConnectEvent(
                            "failed",
                            "api error" + responseInfo.code + ">>" + responseInfo.message,
                            "" + (AppWelmeTecSettings.getnodetime!! - AppWelmeTecSettings.startcontime!!),
                            "" + (AppWelmeTecSettings.getnodetime!! - AppWelmeTecSettings.startcontime!!),
                            "0",
                            AppWelmeTecSettings.vipState!!
                        )
                    // This sends the same failure event and elapsed values to a second analytics
                    // helper, and the call after it sends them to the API report helper.
                    AnalyticsHelper.get()
                        .reportVPNConnectEvent(
                            "failed",
                            "api error" + responseInfo.code + ">>" + responseInfo.message,
                            "" + (AppWelmeTecSettings.getnodetime!! - AppWelmeTecSettings.startcontime!!),
                            "" + (AppWelmeTecSettings.getnodetime!! - AppWelmeTecSettings.startcontime!!),
                            "0",
                            AppWelmeTecSettings.vipState!!
                        )
                    ApiReportHelper.get()
                        .conVpnFail(
                            "api error" + responseInfo.code + ">>" + responseInfo.message, "", AppWelmeTecSettings.serverName, "",
                            "", "" + page.mCurrentSelectServer?.appNodeId,
                            "" + (AppWelmeTecSettings.getnodetime!! - AppWelmeTecSettings.startcontime!!),
                            "" + (AppWelmeTecSettings.getnodetime!! - AppWelmeTecSettings.startcontime!!),
                            "0",
                            "0", 0L, page.linkVpnRetryTimes
                        )
                } else {
                    // For the special codes, retry5sTime stays at 4 or above, so neither retry
                    // block below runs and no further lookup is scheduled.
                    if (responseInfo.code == 810100) {
                        //无可用节点
                        if (null != page.loadingDialog) {
                            // The loading dialog is shown while the country server list is
                            // refetched. The refetch only happens when an access token is stored.
                            page.loadingDialog?.show(page.resources.getString(R.string.welmetec_loading))
                        }
                        if (!TextUtils.isEmpty(AppWelmeTecSettings.accessToken)) {
                            LogWelmeTecUtils.e("getCountryServiceList")
                            page.homeViewModel.getCountryServiceList()
                        }
                        Toast.makeText(
                            page.application,
                            page.resources.getString(R.string.vpn_server_24h_node_offline),
                            Toast.LENGTH_LONG
                        ).show()
                    } else if (responseInfo.code == 810101) {
                        Toast.makeText(
                            page.application,
                            page.resources.getString(R.string.vpn_server_24h_limmit_tip),
                            Toast.LENGTH_LONG
                        ).show()
                    } else if (responseInfo.code == 700014) {
                        page.startActivity(
                            Intent(
                                page.application,
                                VpnPay24HProductPage::class.java
                            )
                        )
                    } else {
                        // This branch handles codes 400112, 400113 and 400114. With no stored
                        // email, reLoginNewToken is set and a new token is requested with the adid
                        // and the AppsFlyer UID. Otherwise the email is cleared and the login page
                        // opens with referrer main_page.
                        if (TextUtils.isEmpty(AppWelmeTecSettings.email)) {
                            //新用户
                            page.reLoginNewToken = true
                            page.homeViewModel.getTokenInfo(
                                AppWelmeTecSettings.adid,
                                AppsFlyerLib.getInstance().getAppsFlyerUID(page)
                            )
                        } else {
                            //老用户重新登陆
                            AppWelmeTecSettings.email = ""
                            Toast.makeText(
                                page.application,
                                page.resources.getString(R.string.vpn_token_timeout_24h_tip),
                                Toast.LENGTH_LONG
                            ).show()
                            val intent =
                                Intent(page, VpnLogin24HPage::class.java).also {
                                    it.putExtra("referrer", "main_page")
                                }
                            page.startActivity(intent)
                        }
                    }
                }

            }

            // These two checks only act while failures stay under four. When retryTimes is exactly
            // 4, neither applies, and any pending callback is left as it is.
            if (page.retry5sTime < 4 && page.retryTimes > 4) {
                if (null != page.handler && null != page.runnable) {
                    page.handler!!.removeCallbacks(
                        page.runnable
                    )
                }
            }
            // For example, retry5sTime 1 and retryTimes 2 schedule a new lookup, while retryTimes
            // 5 only cancels the pending callback.
            if (page.retry5sTime < 4 && page.retryTimes < 4) {
                LogWelmeTecUtils.e("失败发送>>" + page.retry5sTime + ">>" + page.retryTimes)
                if (null != page.handler && null != page.runnable) {
                    page.handler!!.removeCallbacks(
                        page.runnable
                    )
                    // The new lookup reuses the page's last node id and smart type. It is only
                    // requested when both the handler and the runnable exist.
                    page.getNodeInfo5sRetry(
                        page.mAppNodeId,
                        page.mSmartType
                    )
                }
            }
        }
    }
}
