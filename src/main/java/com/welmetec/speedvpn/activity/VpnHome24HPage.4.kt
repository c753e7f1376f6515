package com.welmetec.speedvpn.activity

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.appsflyer.AppsFlyerLib
import com.welmetec.base.WELMETECManager
import com.welmetec.base.appsflyerutil.ApiReportHelper
import com.welmetec.base.appsflyerutil.AppsflyerHelper
import com.welmetec.base.dialog.VpnGuide24HRechargeDialog
import com.welmetec.base.dialog.VpnLoading24HDialog
import com.welmetec.base.dialog.VpnLogOut24HEmailDialog
import com.welmetec.base.model.FlowCardModel
import com.welmetec.base.model.Report24hvpnUserBehaviorModel
import com.welmetec.base.room.Room
import com.welmetec.base.settings.AppWelmeTecSettings
import com.welmetec.base.utils.LogWelmeTecUtils
import com.welmetec.speedvpn.R
import com.welmetec.speedvpn.application.WelmeTecApplication
import com.welmetec.speedvpn.base.Base24HActivity
import com.welmetec.speedvpn.databinding.Activity24hvpnMainPageBinding
import com.welmetec.speedvpn.util.AnalyticsHelper
import com.welmetec.speedvpn.util.GooglePlayHelper
import com.welmetec.speedvpn.util.NetUtils

/**
 * Home screen that observes each home view-model stream and mirrors the results into
 * AppWelmeTecSettings, the Room cache and the flow banner.
 */
class VpnHome24HPage : Base24HActivity<Activity24hvpnMainPageBinding>(), WELMETECManager.ConnectListener,
    VpnGuide24HRechargeDialog.OnBtnClickListener, VpnLogOut24HEmailDialog.OnLogOutListener, View.OnClickListener,
    GooglePlayHelper.ClickNotiLaunchApp {

    private var guideUserRechargeDialog: VpnGuide24HRechargeDialog? = null


    /**
     * 是否自动连接
     */
    var isAutoCon = false

    private var conClodStartVipCon = false


    private var errorImg: ImageView? = null
    private var errorTipText: TextView? = null
    private var btnTryAgain: TextView? = null

    var loadingDialog: VpnLoading24HDialog? = null


    /**
     * 上报用户行为的缓存
     */
    lateinit var reportList: MutableList<Report24hvpnUserBehaviorModel>
    private val flowCardModelList = mutableListOf<FlowCardModel>()
    var isReportUserData = false


    /**
     * Runs the cold-start auto connect at most once, because every path clears appAutoColdStart.
     * It connects only when auto connect is switched on, vipState is exactly 1 and
     * WELMETECManager.autoConnectAuth() allows it.
     */
    private fun autoLinkVpn() {
        LogWelmeTecUtils.d("自动连接：getAppColdStart==${AppWelmeTecSettings.appAutoColdStart}==getAutoVpn==${AppWelmeTecSettings.swtichauto}")
        if (AppWelmeTecSettings.appAutoColdStart) {
            if (AppWelmeTecSettings.swtichauto) {
                AppWelmeTecSettings.appAutoColdStart = false
                val isVipUser = AppWelmeTecSettings.vipState
                if (isVipUser != null && isVipUser == 1) {
                    if (WELMETECManager.autoConnectAuth()) {
                        isAutoCon = true
                        conClodStartVipCon = true
                        autoStartConVPN()
                    }
                }
            } else {
                AppWelmeTecSettings.appAutoColdStart = false
                return
            }
        } else {
            AppWelmeTecSettings.appAutoColdStart = false
            return
        }
    }




    override fun setupData() {

        /**
         * 检测网络状态.
         */
        if (!NetUtils.isNetworkConnected(this)) {
            Toast.makeText(this, resources.getString(R.string.vpn_no_24h_network), Toast.LENGTH_LONG).show()
        }


        getHomeViewModel().getFlowDetailData().observe(this) {

            if (it.isSuccessful && it != null) {
                flowCardModelList.clear()
                // Builds cardnum cards in order. signFlowList must hold at least cardnum entries,
                // and cardnum must be non-null, or this loop throws.
                for (i in 0..<it.data!!.cardnum!!) {
                    var cardFlow: FlowCardModel
                    // Only card 0 carries sign, initflow and signflow. Its state is false when
                    // sign is 1 and true for any other sign value, including null.
                    if (i == 0) {
                        if (it.data!!.sign != null && it.data!!.sign == 1) {
                            cardFlow = FlowCardModel()
                            cardFlow.state = false
                            cardFlow.flownum = "${it.data!!.signFlowList[i]}MB"
                            cardFlow.cardtime = getString(R.string.vpn_flow_today_24h)
                            cardFlow.cardId = i
                            cardFlow.sign = it.data!!.sign
                            cardFlow.initflow = it.data!!.initflow
                            cardFlow.signflow = it.data!!.signflow!!
                        } else {
                            cardFlow = FlowCardModel()
                            cardFlow.state = true
                            cardFlow.sign = it.data!!.sign
                            cardFlow.initflow = it.data!!.initflow
                            cardFlow.signflow = it.data!!.signflow!!
                            cardFlow.cardId = i
                            cardFlow.flownum = "${it.data!!.signFlowList[i]}MB"
                            cardFlow.cardtime = getString(R.string.vpn_flow_today_24h)
                        }
                    } else {
                        cardFlow = FlowCardModel()
                        cardFlow.state = false
                        cardFlow.cardId = i
                        cardFlow.flownum = "${it.data!!.signFlowList[i]}MB"
                        cardFlow.cardtime = getString(R.string.vpn_flow_today_24h)
                    }
                    // The list was just cleared, so index i always equals the current size and
                    // this appends in order.
                    flowCardModelList.add(i, cardFlow)
                }

                // The flow cards are deleted before the insert, so the table holds only the latest
                // response.
                Room.getDb().getServerDao().deleteFlow()
                Room.getDb().getServerDao().insertFlow(flowCardModelList)

                //本地存储
                AppWelmeTecSettings.userFlow = it.data!!.flow

                AppWelmeTecSettings.userReceiveState = it.data!!.sign

                // Total is initflow plus signflow, for example 500 and 200 give "700MB". Both must
                // be non-null.
                AppWelmeTecSettings.userTotalFlow = "${it.data!!.initflow!! + it.data!!.signflow!!}MB"
                AppWelmeTecSettings.userRemainFlow = it.data!!.flow

                AppWelmeTecSettings.warningFlow = it.data!!.warningflow


                binding.vpnHomeFreeFlow24h.setText(resources.getString(R.string.vpn_flow_main_free_24h) + AppWelmeTecSettings.userFlow + " MB" + " >")
                freeFlowText()
                //免费流量用完且非VIP时断开连接
                if (WELMETECManager.isVPNActive()) {
                    if (it.data!!.flow != null && it.data!!.flow == 0) {
                        if (AppWelmeTecSettings.vipState != null && AppWelmeTecSettings.vipState == 0) {
                            WELMETECManager.disconnect()
                        }
                    }
                }
            }
        }

        getHomeViewModel().getUserFlowRemainData().observe(this) {
            if (it.isSuccessful && it.data != null) {
                // A non-zero flow below warningFlow opens an upsell page. Receive state 0 opens
                // the sign page, and any other state opens the premium page unless
                // flowPremiumClose is set.
                if (it.data!!.flow == null || it.data!!.flow != 0) {
                    if (it.data!!.flow!! < AppWelmeTecSettings.warningFlow!!) {
                        if (AppWelmeTecSettings.userReceiveState == null || AppWelmeTecSettings.userReceiveState != 0) {
                            if (!AppWelmeTecSettings.flowPremiumClose) {
                                // Skips the launch when the page is already on top, so repeated
                                // updates do not stack copies of it.
                                if (!NetUtils.isActivityTop(
                                        VpnFlowPremium24HPage::class.java,
                                        application
                                    )
                                ) {
                                    startActivity(Intent(application, VpnFlowPremium24HPage::class.java))
                                }
                            }
                        } else {
                            if (!NetUtils.isActivityTop(VpnFlowSign24HPage::class.java, application)) {
                                startActivity(Intent(application, VpnFlowSign24HPage::class.java))
                            }
                        }

                    }

                } else {
                    // Zero flow stops the queued flow runnable before disconnecting, so no further
                    // flow checks are scheduled after the run-out.
                    getHandlerFlow().removeCallbacks(getRunnableFlow())
                    WELMETECManager.disconnect()
                    // Marks why the VPN went down so later code can tell a run-out from a user
                    // disconnect.
                    AppWelmeTecSettings.disvpntype = "flow_run_out"
                    Toast.makeText(application, resources.getString(R.string.vpn_free_run_out_24h), Toast.LENGTH_LONG)
                        .show()
                    if (AppWelmeTecSettings.userReceiveState == null || AppWelmeTecSettings.userReceiveState != 0) {
                        guideUserRechargeDialog!!.dismiss()
                        if (!AppWelmeTecSettings.flowPremiumClose) {
                            if (!NetUtils.isActivityTop(VpnFlowPremium24HPage::class.java, application)) {
                                startActivity(Intent(application, VpnFlowPremium24HPage::class.java))
                            }
                        }
                    } else {
                        guideUserRechargeDialog!!.dismiss()
                        if (!NetUtils.isActivityTop(VpnFlowSign24HPage::class.java, application)) {
                            startActivity(Intent(application, VpnFlowSign24HPage::class.java))
                        }

                    }
                    // The run-out event goes to all three reporters: the API, the analytics helper
                    // and AppsFlyer.
                    ApiReportHelper.get().reportEventFlowRunOut()
                    AnalyticsHelper.get().reportEventFlowRunOut()
                    AppsflyerHelper.get().reportEventFlowRunOut()
                }

                // This runs after both branches, so the stored and displayed flow track the latest
                // value even when it is 0.
                AppWelmeTecSettings.userFlow = it.data!!.flow
                AppWelmeTecSettings.userRemainFlow = it.data!!.flow
                binding.vpnHomeFreeFlow24h.setText(resources.getString(R.string.vpn_flow_main_free_24h) + AppWelmeTecSettings.userFlow + " MB" + " >")
                freeFlowText()
            }
        }

        getHomeViewModel().getGetTokenData().observe(this, GetTokenObserver(this))


        getHomeViewModel().getCountryServiceData().observe(this) {
            if (it.isSuccessful) {
                loadingDialog?.dismiss()
                // An empty list shows the empty state with no retry button. The node table is left
                // as it was.
                if (it.data != null && it.data!!.size == 0) {
                    errorImg?.setImageResource(R.drawable.empty_data_24hvpn_img)
                    errorTipText?.text = resources.getString(R.string.vpn_data_24h_empty)
                    btnTryAgain?.visibility = View.GONE
                } else {
                    // Marks the first free node (listType 0) and the first premium node (listType
                    // 1) as group headers and blanks the rest. For example, types [0,0,1,1] give
                    // headers at indexes 0 and 2. Other listType values are left untouched.
                    var freeisGroupName = false
                    var vipisGroupName = false
                    val listServiceCountryNode = it.data!!
                    for (i in 0..<listServiceCountryNode.size) {
                        if (listServiceCountryNode[i].listType == 0) {
                            if (!freeisGroupName) {
                                listServiceCountryNode[i].groupname = resources.getString(R.string.vpn_server_free_24h)
                                listServiceCountryNode[i].groupShow = true
                                freeisGroupName = true
                            } else {
                                listServiceCountryNode[i].groupname = ""
                                listServiceCountryNode[i].groupShow = false
                            }
                        }
                        if (listServiceCountryNode[i].listType == 1) {
                            if (!vipisGroupName) {
                                listServiceCountryNode[i].groupname =
                                    resources.getString(R.string.vpn_server_premium_24h)
                                listServiceCountryNode[i].groupShow = true
                                vipisGroupName = true
                            } else {
                                listServiceCountryNode[i].groupname = ""
                                listServiceCountryNode[i].groupShow = false
                            }
                        }
                    }
                    //更新节点数据
                    Room.getDb().getServerDao().deleteAll()
                    Room.getDb().getServerDao().insert(listServiceCountryNode)
                }
            } else if (it.isError) {
                // Codes 400113 and 400114 are handled as an expired token. With no stored email a
                // new token is requested silently. Otherwise the email is cleared and the login
                // page opens with referrer "main_page".
                if (it.code == 400113 || it.code == 400114) {
                    if (TextUtils.isEmpty(AppWelmeTecSettings.email)) {
                        getHomeViewModel().getTokenInfo(
                            AppWelmeTecSettings.adid,
                            AppsFlyerLib.getInstance().getAppsFlyerUID(this)
                        )
                    } else {
                        AppWelmeTecSettings.email = ""
                        Toast.makeText(
                            application,
                            resources.getString(R.string.vpn_token_timeout_24h_tip),
                            Toast.LENGTH_LONG
                        ).show()
                        val intent = Intent(this, VpnLogin24HPage::class.java)
                        intent.putExtra("referrer", "main_page")
                        startActivity(intent)
                    }
                } else {
                    // The retry button is shown only when a network is available. Without one,
                    // retry is hidden and the no-network image is shown.
                    if (!NetUtils.isNetworkConnected(this)) {
                        errorImg?.setImageResource(R.drawable.no_network_24hvpn_img)
                        errorTipText?.text = resources.getString(R.string.vpn_no_24h_network)
                        btnTryAgain?.visibility = View.GONE
                    } else {
                        errorImg?.setImageResource(R.drawable.try_again_24hvpn_img)
                        errorTipText?.text = resources.getString(R.string.vpn_network_24h_error_try_again)
                        btnTryAgain?.visibility = View.VISIBLE
                    }

                    Toast.makeText(
                        application,
                        resources.getString(R.string.vpn_network_24h_error_try_again),
                        Toast.LENGTH_LONG
                    ).show()
                    ApiReportHelper.get().reportApiErrorFail(
                        "${it.code}" + ">>" + "${it.message}",
                        "api/v1/FAPbP/gExFX",
                        "start_page",
                        "main_page"
                    )
                }
                // The loading dialog is dismissed on every error path, including token expiry.
                loadingDialog?.dismiss()
            }

        }

        getHomeViewModel().getGetPayProductData().observe(this) {
            if (it.isSuccessful) {
                loadingDialog?.dismiss()
                // Each product with a non-empty discount overwrites the stored discount, so the
                // last such product wins. danwei is blanked and point is copied from costPrice
                // before the products are cached.
                if (it.data != null && it.data!!.size != 0) {
                    for (i in 0..<it.data!!.size) {
                        if (!TextUtils.isEmpty(it.data!![i].discount))
                            AppWelmeTecSettings.discount = it.data!![i].discount
                        it.data!![i].danwei = ""
                        it.data!![i].point = it.data!![i].costPrice
                    }
                    // Products are deleted before the insert, so the table holds only this
                    // response.
                    Room.getDb().getServerDao().deleteAllProduct()
                    Room.getDb().getServerDao().insertProduct(it.data!!)

                }
            } else if (it.isError) {
                loadingDialog?.dismiss()
                ApiReportHelper.get().reportApiErrorFail(
                    "${it.code}" + ">>" + "${it.message}",
                    "/api/v1/5S5/A4AE",
                    "start_page",
                    "main_page"
                )

            }

        }


        getHomeViewModel().getGetAddressData().observe(this, GetAddressObserver)


        // On success the cached behaviour reports are dropped and reporttime is stamped. On
        // failure the batch is appended to datalist for a later attempt, and it is not kept if
        // datalist is null. isReportUserData is reset either way so the next report can start.
        getHomeViewModel().getReportUserBehaviorData().observe(this) {
            if (it.isSuccessful) {
                reportList.clear()
                AppWelmeTecSettings.reporttime = System.currentTimeMillis()
                isReportUserData = false
            } else if (it.isError) {
                isReportUserData = false
                AppWelmeTecSettings.datalist?.addAll(reportList)
                ApiReportHelper.get().reportApiError(it.code.toString() + ">>" + it.message)
                ApiReportHelper.get().reportApiErrorFail("" + it.code + ">>" + it.message, "api/v1/D6z/6qJ", "start_page", "main_page")
            }
        }

        // vipState and vipTime are written before vipOrNoVipUiStatus() so the UI reads the new
        // values. userId must be present or this throws.
        getHomeViewModel().getUserinfoData().observe(this) {
            if (it.isSuccessful) {
                AppWelmeTecSettings.vipState = it.data?.vipStatus
                AppWelmeTecSettings.vipTime = it.data?.expiryTimeMillis
                AppWelmeTecSettings.userId = it.data?.userId!!
                vipOrNoVipUiStatus()
            } else if (it.isError) {
                if (it.code == 400113 || it.code == 400114) {
                    if (TextUtils.isEmpty(AppWelmeTecSettings.email)) {
                        getHomeViewModel().getTokenInfo(
                            AppWelmeTecSettings.adid,
                            AppsFlyerLib.getInstance().getAppsFlyerUID(this)
                        )
                    } else {
                        AppWelmeTecSettings.email = ""
                        Toast.makeText(
                            application,
                            resources.getString(R.string.vpn_token_timeout_24h_tip),
                            Toast.LENGTH_LONG
                        ).show()
                        val intent = Intent(this, VpnLogin24HPage::class.java)
                        intent.putExtra("referrer", "main_page")
                        startActivity(intent)
                    }
                } else {
                    ApiReportHelper.get().reportDomainFail(
                        "${it.code}" + ">>" + "${it.message}", "api/v1/3Sz/zH6w6"
                    )

                    WelmeTecApplication.setAppManage()

                    ApiReportHelper.get().reportApiErrorFail(
                        it.code.toString() + ">>" + it.message,
                        "api/v1/3Sz/zH6w6",
                        "start_page",
                        "main_page"
                    )

                }


            }


        }
        getHomeViewModel().getConnectServiceNodeData().observe(this) {
            if (it.isSuccessful) {


                // observeConnect is set first because saveServerData below sends it after the
                // protocol settings are stored.
                observeConnect = it.data!!

                // Recommended, first-interaction and start-time connects count as start-connect
                // events. History connects, automatic or back-server, count as the AfStartCon
                // event. When major is set, the analytics helper sends the V2 event for both.
                if (AppWelmeTecSettings.autoRecommend ||
                    AppWelmeTecSettings.initInteraction ||
                    AppWelmeTecSettings.startConnectTime
                ) {

                    if (AppWelmeTecSettings.major) {
                        AnalyticsHelper.get().reportEventAfStartConV2()

                    } else {
                        AnalyticsHelper.get().reportEventStartConnect()
                    }
                    AppsflyerHelper.get().reportEventStartConnect()
                    ApiReportHelper.get().reportEventStartConnect()

                } else {
                    if (AppWelmeTecSettings.autoHistory || AppWelmeTecSettings.backServerHis) {

                        if (AppWelmeTecSettings.major) {
                            AnalyticsHelper.get().reportEventAfStartConV2()
                        } else {
                            AnalyticsHelper.get().reportEventAfStartCon()
                        }
                        AppsflyerHelper.get().reportEventAfStartCon()
                        ApiReportHelper.get().reportEventAfStartCon()
                    }
                }


                if (it.data != null) {
                    AppWelmeTecSettings.serviceNodeInfoData = it.data!!
                    WELMETECManager.setServiceNodeWelmeTecModel(it.data!!)
                }
                // These settings apply only to the "ikcp" protocol. Other protocols keep the
                // previous nodeMultiple and nodeIps.
                if (it.data!!.node_protocol.equals("ikcp")) {

                    // A missing or 0 node_multiple falls back to 3.
                    if (it.data!!.node_multiple != null && it.data!!.node_multiple != 0) {
                        AppWelmeTecSettings.nodeMultiple = it.data!!.node_multiple
                    } else {
                        AppWelmeTecSettings.nodeMultiple = 3
                    }

                    // node_ip is used only when its first group has a first entry that is non-null
                    // and non-zero. Otherwise nodeIps is stored instead.
                    if (it.data!!.node_ip != null && it.data!!.node_ip!!.size > 0
                        && it.data!!.node_ip!![0] != null && it.data!!.node_ip!![0]!!.size > 0
                        && it.data!!.node_ip!![0]!![0] != null && it.data!!.node_ip!![0]!![0] != 0
                    ) {
                        AppWelmeTecSettings.nodeIps = it.data!!.node_ip!!
                    } else {
                        AppWelmeTecSettings.nodeIps = it.data!!.nodeIps
                    }
                }

                WELMETECManager.saveServerData(observeConnect)
                ApiReportHelper.get()
                    .reportApiSuccess(ApiReportHelper.PATH_CONNECT, "start_page", "main_page", 1, 1)


            } else if (it.isError) {
                if (it.code == 400113 || it.code == 400114) {
                    if (TextUtils.isEmpty(AppWelmeTecSettings.email)) {
                        getHomeViewModel().getTokenInfo(
                            AppWelmeTecSettings.adid,
                            AppsFlyerLib.getInstance().getAppsFlyerUID(this)
                        )
                    } else {
                        AppWelmeTecSettings.email = ""
                        Toast.makeText(
                            application,
                            resources.getString(R.string.vpn_token_timeout_24h_tip),
                            Toast.LENGTH_LONG
                        ).show()
                        val intent = Intent(this, VpnLogin24HPage::class.java)
                        intent.putExtra("referrer", "main_page")
                        startActivity(intent)
                    }


                } else {

                    // Picks the source id for the no-server report in priority order: recommend,
                    // then auto history, then back-server history, then none.
                    if (AppWelmeTecSettings.autoRecommend || AppWelmeTecSettings.initInteraction || AppWelmeTecSettings.startConnectTime) {
                        ApiReportHelper.get()
                            .reportEventAfNotServer(it.message, ApiReportHelper.autoRecommendId)
                    } else if (AppWelmeTecSettings.autoHistory || AppWelmeTecSettings.autoHistId) {

                        ApiReportHelper.get()
                            .reportEventAfNotServer(it.message, ApiReportHelper.AUTOHISTID)
                    } else if (AppWelmeTecSettings.backServerHisId) {
                        ApiReportHelper.get()
                            .reportEventAfNotServer(it.message, ApiReportHelper.BACK_SERVER_HISID)
                    } else {
                        ApiReportHelper.get().reportEventAfNotServer(
                            it.message,
                            null
                        )
                    }

                    ApiReportHelper.get()
                        .reportApiErrorFail(it.code.toString() + ">>" + it.message, ApiReportHelper.PATH_CONNECT, "start_page", "main_page")

                    // The analytics no-server event is sent only for recommended connects, while
                    // the API report above is sent for every source.
                    if (AppWelmeTecSettings.autoRecommend) {
                        AnalyticsHelper.get().reportEventNotServer()
                    }

                }

            }


        }



        getHomeViewModel().getDisConnectData().observe(this) {
            if (it.isSuccessful) {

                ApiReportHelper.get()
                    .reportApiSuccess("api/V2/PokJ/HUGD/NmBV", "start_page", "main_page", 1, 1)
            } else if (it.isError) {
                // Token expiry is handled the same way as for the node list and the connect
                // request.
                if (it.code == 400113 || it.code == 400114) {
                    if (TextUtils.isEmpty(AppWelmeTecSettings.email)) {
                        getHomeViewModel().getTokenInfo(
                            AppWelmeTecSettings.adid,
                            AppsFlyerLib.getInstance().getAppsFlyerUID(this)
                        )
                    } else {
                        AppWelmeTecSettings.email = ""
                        Toast.makeText(
                            application,
                            resources.getString(R.string.vpn_token_timeout_24h_tip),
                            Toast.LENGTH_LONG
                        ).show()
                        val intent = Intent(this, VpnLogin24HPage::class.java)
                        intent.putExtra("referrer", "main_page")
                        startActivity(intent)
                    }


                } else {
                    ApiReportHelper.get().reportApiErrorFail(
                        it.code.toString() + ">>" + it.message,
                        "api/v1/3D_np/mRvFp",
                        "start_page",
                        "main_page"
                    )

                }

            }
        }



        getHomeViewModel().getWgConSuccessData().observe(this, WgConSuccessObserver)
    }



}
