/*
 * Handles the gallery RecyclerView settling on a server item and decides whether to snap back,
 * open a purchase page, switch the live VPN node, or only record the choice. It reads and writes
 * fields and views on callback.page and persisted values in AppWelmeTecSettings. On the paths that
 * do not return early, it stores selectserverid and selectserverposition last. When a tunnel is up
 * and a different node is picked, it disconnects and then either reconnects, with the node lookup
 * delayed one second by a CountDownTimer, or routes to a product, flow-premium or flow-sign page
 * based on vipState, listType, userRemainFlow and userReceiveState.
 */
package com.welmetec.speedvpn.activity

import android.content.Intent
import android.os.CountDownTimer
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.welmetec.base.WELMETECManager
import com.welmetec.base.appsflyerutil.ApiReportHelper
import com.welmetec.base.appsflyerutil.AppsflyerHelper
import com.welmetec.base.model.Server24hvpnCountryNodeModel
import com.welmetec.base.settings.AppWelmeTecSettings
import com.welmetec.base.utils.GetIp
import com.welmetec.base.utils.LogWelmeTecUtils
import com.welmetec.speedvpn.R
import com.welmetec.speedvpn.util.AnalyticsHelper
import com.welmetec.speedvpn.util.NetUtils
import github.hellocsl.layoutmanager.gallery.GalleryLayoutManager

/**
 * serverModels is indexed by the position the layout manager reports, so it must follow the
 * adapter's order; entries may be null.
 */
internal class ServerSelectedListener(private val callback: ServerListObserver, private val serverModels: List<Server24hvpnCountryNodeModel?>) : GalleryLayoutManager.OnItemSelectedListener {
    override fun onItemSelected(recyclerView: RecyclerView, view: View, position: Int) {
        // selectPosition is updated before any early return, so the page tracks the visible item
        // even when the selection is then rejected.
        callback.page.selectPosition = position
        // Requires a previously saved position; the !! throws if none was stored.
        val selectserverposition = AppWelmeTecSettings.selectserverposition!!
        LogWelmeTecUtils.e("Selected::" + position + "》》》上次选择的position：" + selectserverposition)
        // isAutoCon is a one-shot flag: the first selection after the page sets it is ignored and
        // the flag is cleared, so only later selections are acted on.
        if (callback.page.isAutoCon) {
            callback.page.isAutoCon = false
            return
        }
        // Nothing beyond this point runs unless nodeConnecting() returns true.
        if (!callback.page.nodeConnecting()) {
            return
        }
        val vipState = AppWelmeTecSettings.vipState
        // For vipState 0, picking a listType 1 node snaps the gallery back to the saved position
        // instead of accepting it.
        if (vipState == 0) {
            val listType = serverModels[position]!!.listType
            if (listType == 1) {
                callback.page.smoothMoveToPosition(callback.page.binding.recyclerview, AppWelmeTecSettings.selectserverposition!!)
                callback.page.updateSelectServerView(serverModels[position]!!)
                val koldstart = AppWelmeTecSettings.coldstartapp
                LogWelmeTecUtils.e("冷启动状态" + koldstart + "Selected::" + position + "》》》上次选择的position：" + AppWelmeTecSettings.selectserverposition!!)
                // countCold counts these attempts. Starting from 0 with coldstartapp true, the
                // first and second attempts open no page, and the second clears coldstartapp, so
                // the product page first opens on the third attempt.
                callback.page.countCold = callback.page.countCold + 1
                if (!AppWelmeTecSettings.coldstartapp) {
                    val intent = Intent(callback.page.application, VpnPay24HProductPage::class.java)
                    intent.putExtra("referrer", "pay_node")
                    callback.page.startActivity(intent)
                }
                if (AppWelmeTecSettings.coldstartapp && callback.page.countCold >= 2) {
                    AppWelmeTecSettings.coldstartapp = false
                }
                return
            }
        }
        // Without an active VPN, only the display and stored selection change (see the else
        // branch).
        if (WELMETECManager.isVPNActive()) {
            callback.page.linkVPNonFail = false
            callback.page.linkVPNtimeoutdis = false
            callback.page.mSelectServer = serverModels[position]
            // A switch needs both nodes known and their appNodeId string forms to differ.
            // Reselecting the connected node leaves upNodeConnected false.
            if (callback.page.mCurrentSelectServer != null && callback.page.mSelectServer != null && callback.page.mCurrentSelectServer!!.appNodeId.toString() != callback.page.mSelectServer!!.appNodeId.toString()) {
                if (WELMETECManager.isVPNActive()) {
                    callback.page.upNodeConnected = true
                    callback.page.conSwitchNodeToCon = true
                    callback.page.isAutoConDownTime = true
                    // The server-side disconnect report goes out first, and the disconnect labels
                    // are set before WELMETECManager.disconnect() runs.
                    callback.page.homeViewModel.disConnect(AppWelmeTecSettings.nick, AppWelmeTecSettings.convpnadress, AppWelmeTecSettings.convpnport, AppWelmeTecSettings.pw)
                    AppWelmeTecSettings.disvpntype = "check_out_node_dis"
                    AppWelmeTecSettings.usercontype = "change_node_con"
                    WELMETECManager.disconnect()
                    // The branches are checked in this order: VIP reconnect, non-zero or null
                    // listType to the product page, remaining flow to reconnect, receive state to
                    // the premium page, and otherwise the sign page.
                    if (AppWelmeTecSettings.vipState != null && AppWelmeTecSettings.vipState == 1) {
                        callback.page.binding.vpnMain24hSwitchRedImg.isEnabled = false
                        callback.page.vpnConnecting = true
                        AppWelmeTecSettings.deviceGateway = GetIp.getHostIP(callback.page)
                        if (NetUtils.isNetworkConnected(callback.page)) callback.page.startConnectFirst()
                        // The timer ticks at about 500 ms and finishes after 1000 ms. onFinish
                        // reads mSelectServer at that moment, so its !! throws if the field or its
                        // appNodeId or smartType is null by then.
                        object : CountDownTimer(1000, 500) {
                            override fun onTick(millisUntilFinished: Long) {
                                LogWelmeTecUtils.e("间隔1s>>$millisUntilFinished")
                            }

                            override fun onFinish() {
                                callback.page.successOneTime = false
                                callback.page.retryTimes = 0
                                callback.page.retry5sTime = 0
                                callback.page.getNodeInfo5sRetry((if (callback.page.mSelectServer != null) callback.page.mSelectServer!!.appNodeId else null)!!, (if (callback.page.mSelectServer != null) callback.page.mSelectServer!!.smartType else null)!!)
                            }
                        }.start()
                    } else if (callback.page.mSelectServer == null || callback.page.mSelectServer!!.listType == null || callback.page.mSelectServer!!.listType != 0) {
                        // No reconnect follows on this path, so the auto-connect countdown flag is
                        // cleared.
                        callback.page.isAutoConDownTime = false
                        val intent = Intent(callback.page.application, VpnPay24HProductPage::class.java)
                        intent.putExtra("referrer", "flow_run_out")
                        callback.page.startActivity(intent)
                    } else if (AppWelmeTecSettings.userRemainFlow == null || AppWelmeTecSettings.userRemainFlow != 0) {
                        callback.page.binding.vpnMain24hSwitchRedImg.isEnabled = false
                        callback.page.vpnConnecting = true
                        AppWelmeTecSettings.deviceGateway = GetIp.getHostIP(callback.page)
                        // Only this reconnect path clears the stored failure reason before
                        // connecting.
                        AppWelmeTecSettings.convpnfailreason = ""
                        if (NetUtils.isNetworkConnected(callback.page)) callback.page.startConnectFirst()
                        object : CountDownTimer(1000, 500) {
                            override fun onTick(millisUntilFinished: Long) {
                                LogWelmeTecUtils.e("间隔1s>>$millisUntilFinished")
                            }

                            override fun onFinish() {
                                callback.page.successOneTime = false
                                callback.page.retryTimes = 0
                                callback.page.retry5sTime = 0
                                callback.page.getNodeInfo5sRetry((if (callback.page.mSelectServer != null) callback.page.mSelectServer!!.appNodeId else null)!!, (if (callback.page.mSelectServer != null) callback.page.mSelectServer!!.smartType else null)!!)
                            }
                        }.start()
                    } else if (AppWelmeTecSettings.userReceiveState == null || AppWelmeTecSettings.userReceiveState != 0) {
                        Toast.makeText(callback.page, callback.page.resources.getString(R.string.vpn_free_run_out_24h), Toast.LENGTH_LONG).show()
                        //流量用尽
                        ApiReportHelper.get().reportEventFlowRunOut()
                        AnalyticsHelper.get().reportEventFlowRunOut()
                        AppsflyerHelper.get().reportEventFlowRunOut()
                        val intent = Intent(callback.page.application, VpnFlowPremium24HPage::class.java)
                        callback.page.startActivity(intent)
                    } else if (!NetUtils.isActivityTop(VpnFlowSign24HPage::class.java, callback.page)) {
                        val intent = Intent(callback.page.application, VpnFlowSign24HPage::class.java)
                        callback.page.startActivity(intent)
                    }
                } else {
                    callback.page.upNodeConnected = false
                }
            } else {
                callback.page.upNodeConnected = false
            }
            // Runs whether or not a switch happened, so the stored id and position always follow
            // an accepted selection while the VPN is active.
            AppWelmeTecSettings.selectserverid = if (callback.page.mSelectServer != null) callback.page.mSelectServer!!.appNodeId else null
            callback.page.updateSelectServerView(callback.page.mSelectServer)
            AppWelmeTecSettings.selectserverposition = position
        } else {
            // With no active VPN, the item is shown and persisted directly; the ?. stores a null
            // id for a null entry.
            callback.page.updateSelectServerView(serverModels[position])
            AppWelmeTecSettings.selectserverposition = position
            AppWelmeTecSettings.selectserverid = serverModels[position]?.appNodeId
        }
    }
}
