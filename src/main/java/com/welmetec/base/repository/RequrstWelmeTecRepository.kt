/*
 * Exposes each backend call as a LiveData of Resource, so callers observe results instead of
 * handling network callbacks. Every method builds a new anonymous RemoteOnlyStrategy whose
 * fetchFromRemote gives NetWelmeTecManager.instance a launcher for that endpoint and a DataWatcher
 * wrapping the strategy's follower, then returns the strategy's asLiveData. Six methods dispatch
 * through request5Retry and the rest through request; apart from that, they differ only in
 * launcher, arguments and result type. The class keeps no fields, so the only shared state is the
 * single instance itself.
 */
package com.welmetec.base.repository

import androidx.lifecycle.LiveData
import com.welmetec.base.http.DataWatcher
import com.welmetec.base.http.Follower
import com.welmetec.base.http.RemoteOnlyStrategy
import com.welmetec.base.http.Resource
import com.welmetec.base.http.net.NetWelmeTecManager
import com.welmetec.base.launcher.Cancel24hvpnOrderLauncher
import com.welmetec.base.launcher.ConWg24hvpnSuccessLauncher
import com.welmetec.base.launcher.ConnectServer24hvpnNodeLauncher
import com.welmetec.base.launcher.Create24hvpnApiOrderLauncher
import com.welmetec.base.launcher.Disconnect24hVpnLauncher
import com.welmetec.base.launcher.Email24hvpnLoginLauncher
import com.welmetec.base.launcher.Email24hvpnRegisterLauncher
import com.welmetec.base.launcher.FcmTokenLauncher
import com.welmetec.base.launcher.FlowDetailLauncher
import com.welmetec.base.launcher.FlowReceiveLauncher
import com.welmetec.base.launcher.FlowRemainLauncher
import com.welmetec.base.launcher.Home24hvpnPageLauncher
import com.welmetec.base.launcher.Pay24hvpnProductLauncher
import com.welmetec.base.launcher.Pay24hvpnResultLauncher
import com.welmetec.base.launcher.Report24hvpnUserBehaviorLauncher
import com.welmetec.base.launcher.Select24hvpnProtocalListLauncher
import com.welmetec.base.launcher.Select24hvpnProtocalLauncher
import com.welmetec.base.launcher.Service24hvpnCountryLauncher
import com.welmetec.base.launcher.SignOut24hvpnEmailLauncher
import com.welmetec.base.launcher.UserInfo24hvpnLauncher
import com.welmetec.base.launcher.Address24hvpnInfoLauncher
import com.welmetec.base.model.Address
import com.welmetec.base.model.Blank24hvpnModel
import com.welmetec.base.model.Create24hvpnApiOrderModel
import com.welmetec.base.model.Email24hvpnLoginModel
import com.welmetec.base.model.Email24hvpnRegisterModel
import com.welmetec.base.model.FlowDetailListModel
import com.welmetec.base.model.FlowDetailModel
import com.welmetec.base.model.FlowRemainModel
import com.welmetec.base.model.Google24hvpnProductModel
import com.welmetec.base.model.Node24hvpnDataModel
import com.welmetec.base.model.Pay24hvpnDataModel
import com.welmetec.base.model.Protocol24hvpnModel
import com.welmetec.base.model.Report24hvpnUserBehaviorModel
import com.welmetec.base.model.Server24hvpnCountryNodeModel
import com.welmetec.base.model.User24hvpnInfoModel

/**
 * The private constructor means the instance held by the companion is the only one, and callers
 * reach it through instant.
 */
class RequrstWelmeTecRepository private constructor() {
    companion object {
        /**
         * SYNCHRONIZED lazy creation builds the repository under a lock on first access, so
         * concurrent first callers still get one shared object. Every later access returns that
         * same object.
         */
        val instant: RequrstWelmeTecRepository by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { RequrstWelmeTecRepository() }
    }


    /**
     * Like every method below, each call creates a fresh strategy and LiveData, so two calls never
     * share a result or any state with each other.
     */
    fun flowDetail(
    ): LiveData<Resource<FlowDetailListModel>> {
        return object : RemoteOnlyStrategy<FlowDetailListModel>() {
            /**
             * DataWatcher wraps the follower that the strategy supplies, which is how the
             * manager's response is routed back into the LiveData returned from this method.
             */
            override fun fetchFromRemote(follower: Follower<FlowDetailListModel>) {
                NetWelmeTecManager.instance.request(FlowDetailLauncher(), DataWatcher(follower))
            }
        }.asLiveData()
    }


    /**
     * Uses the same request path as flowDetail, but through FlowReceiveLauncher, and yields a
     * single FlowDetailModel instead of the list model.
     */
    fun flowReceive(
    ): LiveData<Resource<FlowDetailModel>> {
        return object : RemoteOnlyStrategy<FlowDetailModel>() {
            override fun fetchFromRemote(follower: Follower<FlowDetailModel>) {
                NetWelmeTecManager.instance.request(FlowReceiveLauncher(), DataWatcher(follower))
            }
        }.asLiveData()
    }

    /**
     * Takes no arguments; it builds a FlowRemainLauncher and delivers its FlowRemainModel through
     * plain request.
     */
    fun userRemainFlow(
    ): LiveData<Resource<FlowRemainModel>> {
        return object : RemoteOnlyStrategy<FlowRemainModel>() {
            override fun fetchFromRemote(follower: Follower<FlowRemainModel>) {
                NetWelmeTecManager.instance.request(FlowRemainLauncher(), DataWatcher(follower))
            }
        }.asLiveData()
    }



    /**
     * The token may be null and is passed to FcmTokenLauncher unchanged, with no check here. The
     * Blank24hvpnModel result carries no payload, so observers can only read the Resource wrapper.
     */
    fun updateFcmToken(
        fcmToken: String?
    ): LiveData<Resource<Blank24hvpnModel>> {
        return object : RemoteOnlyStrategy<Blank24hvpnModel>() {
            override fun fetchFromRemote(follower: Follower<Blank24hvpnModel>) {
                NetWelmeTecManager.instance.request(FcmTokenLauncher(fcmToken), DataWatcher(follower))
            }
        }.asLiveData()
    }

    /**
     * The result type is Email24hvpnLoginModel even though the launcher is Home24hvpnPageLauncher.
     * adid must be non-null while appsflyeruid may be null, and this call goes through
     * request5Retry instead of plain request.
     */
    fun getWe007UserTokenInfo(
        adid: String,
        appsflyeruid: String?
    ): LiveData<Resource<Email24hvpnLoginModel>> {
        return object : RemoteOnlyStrategy<Email24hvpnLoginModel>() {
            override fun fetchFromRemote(follower: Follower<Email24hvpnLoginModel>) {
                NetWelmeTecManager.instance.request5Retry(
                    Home24hvpnPageLauncher(adid, appsflyeruid),
                    DataWatcher(follower)
                )
            }
        }.asLiveData()
    }

    /**
     * Takes no arguments and resolves to a single Address model through plain request.
     */
    fun getWe007UserAddressInfo(): LiveData<Resource<Address>> {
        return object : RemoteOnlyStrategy<Address>() {
            override fun fetchFromRemote(follower: Follower<Address>) {
                NetWelmeTecManager.instance.request(
                    Address24hvpnInfoLauncher(),
                    DataWatcher(follower)
                )
            }
        }.asLiveData()
    }

    /**
     * The result is a whole list, delivered as one Resource instead of one emission per product,
     * and the call uses request5Retry.
     */
    fun getPayWe007UserProductList(): LiveData<Resource<List<Google24hvpnProductModel>>> {
        return object : RemoteOnlyStrategy<List<Google24hvpnProductModel>>() {
            override fun fetchFromRemote(follower: Follower<List<Google24hvpnProductModel>>) {
                NetWelmeTecManager.instance.request5Retry(Pay24hvpnProductLauncher(), DataWatcher(follower))
            }
        }.asLiveData()
    }



    /**
     * All five arguments go to Pay24hvpnResultLauncher in declaration order. Because purchase is
     * typed Any, this method places no constraint on it and leaves its handling to the launcher.
     */
    fun getPayWe007UserResultInfo(
       type:String,
       code: Int,
        purchase :Any,
        orderId:String,
        userId:String,
    ): LiveData<Resource<Pay24hvpnDataModel>> {
        return object : RemoteOnlyStrategy<Pay24hvpnDataModel>() {
            override fun fetchFromRemote(follower: Follower<Pay24hvpnDataModel>) {
                NetWelmeTecManager.instance.request(Pay24hvpnResultLauncher(type,code,purchase,orderId,userId), DataWatcher(follower))
            }
        }.asLiveData()
    }

    /**
     * Email, password and adid are all non-null here and are handed to the launcher as given, with
     * no validation in this method, through request5Retry.
     */
    fun emailWe007Register(
        email: String,
        password: String,
        adid: String
    ): LiveData<Resource<Email24hvpnRegisterModel>> {
        return object : RemoteOnlyStrategy<Email24hvpnRegisterModel>() {
            override fun fetchFromRemote(follower: Follower<Email24hvpnRegisterModel>) {
                NetWelmeTecManager.instance.request5Retry(
                    Email24hvpnRegisterLauncher(email, password, adid),
                    DataWatcher(follower)
                )
            }
        }.asLiveData()
    }



    /**
     * The login result is typed with the same Email24hvpnRegisterModel as registration. Unlike
     * registration, adid may be null here.
     */
    fun emailWe007Login(
        email: String,
        password: String,
        adid:String?
    ): LiveData<Resource<Email24hvpnRegisterModel>> {
        return object : RemoteOnlyStrategy<Email24hvpnRegisterModel>() {
            override fun fetchFromRemote(follower: Follower<Email24hvpnRegisterModel>) {
                NetWelmeTecManager.instance.request5Retry(
                    Email24hvpnLoginLauncher(email, password, adid),
                    DataWatcher(follower)
                )
            }
        }.asLiveData()
    }


    /**
     * adid may be null, and the sign-out reply is a Blank24hvpnModel sent through plain request.
     */
    fun emailWe007SignOut(adid: String?): LiveData<Resource<Blank24hvpnModel>> {
        return object : RemoteOnlyStrategy<Blank24hvpnModel>() {
            override fun fetchFromRemote(follower: Follower<Blank24hvpnModel>) {
                NetWelmeTecManager.instance.request(SignOut24hvpnEmailLauncher(adid), DataWatcher(follower))
            }
        }.asLiveData()
    }


    /**
     * Takes no arguments and fetches the user info model through request5Retry.
     */
    fun userWe007Info(): LiveData<Resource<User24hvpnInfoModel>> {
        return object : RemoteOnlyStrategy<User24hvpnInfoModel>() {
            override fun fetchFromRemote(follower: Follower<User24hvpnInfoModel>) {
                NetWelmeTecManager.instance.request5Retry(UserInfo24hvpnLauncher(), DataWatcher(follower))
            }
        }.asLiveData()
    }


    /**
     * All four values are nullable strings, port included, and go to Disconnect24hVpnLauncher as
     * received.
     */
    fun disConnect(
        nickname: String?,
        host: String?,
        port: String?,
        password: String?
    ): LiveData<Resource<Blank24hvpnModel>> {
        return object : RemoteOnlyStrategy<Blank24hvpnModel>() {
            override fun fetchFromRemote(follower: Follower<Blank24hvpnModel>) {
                NetWelmeTecManager.instance.request(
                    Disconnect24hVpnLauncher(nickname, host, port, password),
                    DataWatcher(follower)
                )
            }
        }.asLiveData()
    }

    /**
     * Returns the whole protocol list as one Resource. selectProtocal sends a chosen id
     * separately, and nothing in this class ties the two calls together.
     */
    fun getProtocalList(): LiveData<Resource<List<Protocol24hvpnModel>>> {
        return object : RemoteOnlyStrategy<List<Protocol24hvpnModel>>() {
            override fun fetchFromRemote(follower: Follower<List<Protocol24hvpnModel>>) {
                NetWelmeTecManager.instance.request(Select24hvpnProtocalListLauncher(), DataWatcher(follower))
            }
        }.asLiveData()
    }


    /**
     * protocol_id may be null and is forwarded unchanged. The reply carries no data beyond the
     * Resource wrapper.
     */
    fun selectProtocal(protocol_id: Int?): LiveData<Resource<Blank24hvpnModel>> {
        return object : RemoteOnlyStrategy<Blank24hvpnModel>() {
            override fun fetchFromRemote(follower: Follower<Blank24hvpnModel>) {
                NetWelmeTecManager.instance.request(Select24hvpnProtocalLauncher(protocol_id), DataWatcher(follower))
            }
        }.asLiveData()
    }
    /**
     * The country and node list is fetched through request5Retry and delivered as a single List in
     * one Resource.
     */
    fun getCountryServiceList(): LiveData<Resource<List<Server24hvpnCountryNodeModel>>> {
        return object : RemoteOnlyStrategy<List<Server24hvpnCountryNodeModel>>() {
            override fun fetchFromRemote(follower: Follower<List<Server24hvpnCountryNodeModel>>) {
                NetWelmeTecManager.instance.request5Retry(Service24hvpnCountryLauncher(), DataWatcher(follower))
            }
        }.asLiveData()
    }

    /**
     * retryTimes is only passed into the launcher as request data, while the call itself uses
     * plain request, not request5Retry. For example, connectServerNode(3, 1, 2) builds
     * ConnectServer24hvpnNodeLauncher(3, 1, 2) and sends it once through request.
     */
    fun connectServerNode(app_node_id: Int,smart_type:Int,retryTimes:Int): LiveData<Resource<Node24hvpnDataModel>> {
        return object : RemoteOnlyStrategy<Node24hvpnDataModel>() {
            override fun fetchFromRemote(follower: Follower<Node24hvpnDataModel>) {
                NetWelmeTecManager.instance.request(
                    ConnectServer24hvpnNodeLauncher(app_node_id,smart_type,retryTimes),
                    DataWatcher(follower)
                )
            }
        }.asLiveData()
    }


    /**
     * No order details are passed in, so the launcher alone decides the request's content.
     */
    fun createApiOrder(): LiveData<Resource<Create24hvpnApiOrderModel>> {
        return object : RemoteOnlyStrategy<Create24hvpnApiOrderModel>() {
            override fun fetchFromRemote(follower: Follower<Create24hvpnApiOrderModel>) {
                NetWelmeTecManager.instance.request(Create24hvpnApiOrderLauncher(), DataWatcher(follower))
            }
        }.asLiveData()
    }

    /**
     * All three identifiers are nullable and are handed to Cancel24hvpnOrderLauncher in the order
     * order_id, sku, pay_order_id.
     */
    fun cancelOrder( order_id:String?,sku:String?,pay_order_id:String?): LiveData<Resource<Blank24hvpnModel>> {
        return object : RemoteOnlyStrategy<Blank24hvpnModel>() {
            override fun fetchFromRemote(follower: Follower<Blank24hvpnModel>) {
                NetWelmeTecManager.instance.request(
                    Cancel24hvpnOrderLauncher(order_id,sku,pay_order_id),
                    DataWatcher(follower)
                )
            }
        }.asLiveData()
    }

    /**
     * Takes no arguments and sends ConWg24hvpnSuccessLauncher, returning only a Blank24hvpnModel.
     */
    fun wireguardConSuccess(): LiveData<Resource<Blank24hvpnModel>> {
        return object : RemoteOnlyStrategy<Blank24hvpnModel>() {
            override fun fetchFromRemote(follower: Follower<Blank24hvpnModel>) {
                NetWelmeTecManager.instance.request(
                    ConWg24hvpnSuccessLauncher(),
                    DataWatcher(follower)
                )
            }
        }.asLiveData()
    }


    /**
     * The list goes to the launcher as given; an empty list is not filtered out here, so it still
     * produces a request.
     */
    fun reportUserBehaviorDataEvent(dataList: List<Report24hvpnUserBehaviorModel>): LiveData<Resource<Blank24hvpnModel>> {
        return object : RemoteOnlyStrategy<Blank24hvpnModel>() {
            override fun fetchFromRemote(follower: Follower<Blank24hvpnModel>) {
                NetWelmeTecManager.instance.request(Report24hvpnUserBehaviorLauncher(dataList), DataWatcher(follower))
            }
        }.asLiveData()
    }

}
