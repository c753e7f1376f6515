/*
 * Handles taps on the server carousel built by ServerListObserver, which passes the home page and
 * the same list the adapter shows, so a tap position indexes serverModels directly. Unsubscribed
 * taps on list type 1 nodes go to the purchase page. With the VPN off, a tap only records the
 * selection. With the VPN on and a different node tapped, it disconnects and then reconnects after
 * a one second delay, opens a purchase page, or opens a flow page, depending on vipState, listType
 * and remaining flow. All coordination goes through mutable fields on the page and
 * AppWelmeTecSettings.
 */
package com.welmetec.speedvpn.activity

import android.content.Intent
import android.os.CountDownTimer
import android.view.View
import android.widget.Toast

import com.welmetec.base.WELMETECManager
import com.welmetec.base.appsflyerutil.ApiReportHelper
import com.welmetec.base.appsflyerutil.AppsflyerHelper
import com.welmetec.base.model.Server24hvpnCountryNodeModel
import com.welmetec.base.settings.AppWelmeTecSettings
import com.welmetec.base.utils.GetIp
import com.welmetec.base.utils.LogWelmeTecUtils
import com.welmetec.speedvpn.R
import com.welmetec.speedvpn.adapter.DemoAdapter
import com.welmetec.speedvpn.util.AnalyticsHelper
import com.welmetec.speedvpn.util.NetUtils

internal class ServerItemClickListener(private val observer: ServerListObserver, private val serverModels : List<Server24hvpnCountryNodeModel>) : DemoAdapter.OnItemClickListener {

    override fun onItemClick(view: View?, position: Int) {
        // The saved position is read before any check, so a null selectserverposition throws even
        // for ignored clicks.
        val selectPosition = AppWelmeTecSettings.selectserverposition!!
        LogWelmeTecUtils.e("点击>>>Selected::${position}》》》上次选择的position：${selectPosition}")
        // The click is dropped when page.nodeClickConnecting() returns false.
        if (!observer.page.nodeClickConnecting()) {
            return
        }
        //判断是否订阅
        if (AppWelmeTecSettings.vipState == 0 && serverModels[position]!!.listType == 1) {
            // The carousel snaps back to the saved position, so the selection does not change when
            // the user is sent to purchase.
            observer.page.smoothMoveToPosition(observer.page.binding.recyclerview, AppWelmeTecSettings.selectserverposition!!)
            val intent = Intent(observer.page.application, VpnPay24HProductPage::class.java)
            intent.putExtra("referrer","pay_node")
            observer.page.startActivity(intent)
        }else{
            if(WELMETECManager.isVPNActive()){
                // mSelectServer is set before the comparison below and is read again by the timer
                // and by the selection update at the end.
                observer.page.linkVPNonFail = false
                observer.page.linkVPNtimeoutdis = false
                observer.page.mSelectServer = serverModels[position]
                if(observer.page.mCurrentSelectServer!=null && observer.page.mSelectServer!=null){
                    // Ids are compared as strings, so two null appNodeIds both become "null" and
                    // count as the same node, which skips switching.
                    if((observer.page.mCurrentSelectServer?.appNodeId).toString()!=(observer.page.mSelectServer?.appNodeId).toString() && WELMETECManager.isVPNActive()){
                        observer.page.upNodeConnected = true
                        observer.page.conClickSwitchNode = true
                        observer.page.isAutoConDownTime = true
                        observer.page.homeViewModel.disConnect(
                            AppWelmeTecSettings.nick,
                            AppWelmeTecSettings.convpnadress,
                            AppWelmeTecSettings.convpnport,
                            AppWelmeTecSettings.pw
                        )
                        AppWelmeTecSettings.disvpntype = "check_out_node_dis"
                        AppWelmeTecSettings.usercontype = "change_node_con"
                        // The server is told about the disconnect and the reason fields are set
                        // before the local tunnel is dropped; every branch below starts from a
                        // disconnected VPN.
                        WELMETECManager.disconnect()
                        // A subscriber reconnects at once: the switch is disabled while
                        // connecting, and startConnectFirst runs only if the network is up.
                        if(AppWelmeTecSettings.vipState == 1){
                            observer.page.binding.vpnMain24hSwitchRedImg.isEnabled = false
                            observer.page.vpnConnecting = true
                            AppWelmeTecSettings.deviceGateway = GetIp.getHostIP(observer.page)
                            if(NetUtils.isNetworkConnected(observer.page)){
                                observer.page.startConnectFirst()
                            }
                            // The ticks, about every 500 ms, only log. After one second the retry
                            // counters are reset and node info is fetched for mSelectServer; a
                            // null appNodeId or smartType throws there.
                            object : CountDownTimer(1000L, 500L) {
                                override fun onTick(millisUntilFinished: Long) {
                                    LogWelmeTecUtils.e("间隔1s>>${millisUntilFinished}")
                                }

                                override fun onFinish() {
                                    observer.page.successOneTime = false
                                    observer.page.retryTimes = 0
                                    observer.page.retry5sTime = 0
                                    observer.page.getNodeInfo5sRetry(observer.page.mSelectServer?.appNodeId!!, observer.page.mSelectServer?.smartType!!)
                                }
                            }.start()
                        }else if(observer.page.mSelectServer?.listType != 0){
                            // Non-free node without subscription: open the purchase page
                            observer.page.isAutoConDownTime = false
                            val intent = Intent(observer.page.application, VpnPay24HProductPage::class.java)
                            intent.putExtra("referrer","flow_run_out")
                            observer.page.startActivity(intent)
                        }else if(AppWelmeTecSettings.userRemainFlow != 0){
                            observer.page.binding.vpnMain24hSwitchRedImg.isEnabled = false
                            observer.page.vpnConnecting = true
                            AppWelmeTecSettings.deviceGateway = GetIp.getHostIP(observer.page)
                            AppWelmeTecSettings.convpnfailreason = ""
                            if(NetUtils.isNetworkConnected(observer.page)){
                                observer.page.startConnectFirst()
                            }
                            object : CountDownTimer(1000L, 500L) {
                                override fun onTick(millisUntilFinished: Long) {
                                    LogWelmeTecUtils.e("间隔1s>>${millisUntilFinished}")
                                }

                                override fun onFinish() {
                                    observer.page.successOneTime = false
                                    observer.page.retryTimes = 0
                                    observer.page.retry5sTime = 0
                                    observer.page.getNodeInfo5sRetry(observer.page.mSelectServer?.appNodeId!!, observer.page.mSelectServer?.smartType!!)
                                }
                            }.start()
                        }else{
                            // No flow is left. A non-zero userReceiveState shows the run-out
                            // toast, reports the event to three analytics helpers and opens the
                            // premium page. Otherwise the sign page opens unless it is already on
                            // top.
                            if(AppWelmeTecSettings.userReceiveState != 0){
                                Toast.makeText(observer.page, observer.page.resources.getString(
                                        R.string.vpn_free_run_out_24h), Toast.LENGTH_LONG).show()
                                ApiReportHelper.get().reportEventFlowRunOut()
                                AnalyticsHelper.get().reportEventFlowRunOut()
                                AppsflyerHelper.get().reportEventFlowRunOut()
                                val intent = Intent(observer.page.application, VpnFlowPremium24HPage::class.java)
                                observer.page.startActivity(intent)
                            }else{
                                if(!NetUtils.isActivityTop(VpnFlowSign24HPage::class.java,observer.page)){
                                    val intent = Intent(observer.page.application, VpnFlowSign24HPage::class.java)
                                    observer.page.startActivity(intent)
                                }
                            }

                        }
                    }else{
                        // The same node was tapped again, so there is no switch and the connection
                        // stays as it is.
                        observer.page.upNodeConnected = false
                    }
                }else{
                    observer.page.upNodeConnected = false
                }
                // Runs after every connected branch, including the ones that opened a purchase or
                // flow page, so the tapped node is saved as selected either way.
                AppWelmeTecSettings.selectserverid = observer.page.mSelectServer?.appNodeId
                observer.page.updateSelectServerView(observer.page.mSelectServer)
                AppWelmeTecSettings.selectserverposition = position
                observer.page.smoothMoveToPosition(observer.page.binding.recyclerview, AppWelmeTecSettings.selectserverposition!!)
            } else {
                //未连接——》点击切换
                observer.page.updateSelectServerView(serverModels[position])
                AppWelmeTecSettings.selectserverposition = position
                AppWelmeTecSettings.selectserverid = serverModels[position]?.appNodeId
                observer.page.smoothMoveToPosition(observer.page.binding.recyclerview, AppWelmeTecSettings.selectserverposition!!)
            }
        }

    }
}
