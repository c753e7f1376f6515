/*
 * Connects screens to server requests and local database reads. Each request method asks
 * RequrstWelmeTecRepository.instant for a LiveData and attaches it with addSource to one public
 * MediatorLiveData field. Its observer copies every Resource the source emits into that field, so
 * a screen observes the field rather than the request itself. The fields are the only state and
 * live as long as the ViewModel, and a field receives values only after its request method has
 * run. Database reads bypass the fields and return the DAO's LiveData directly.
 */
package com.welmetec.base.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import com.welmetec.base.http.Resource
import com.welmetec.base.model.Address
import com.welmetec.base.model.Blank24hvpnModel
import com.welmetec.base.model.Create24hvpnApiOrderModel
import com.welmetec.base.model.Email24hvpnLoginModel
import com.welmetec.base.model.Email24hvpnRegisterModel
import com.welmetec.base.model.FlowCardModel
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
import com.welmetec.base.repository.RequrstWelmeTecRepository
import com.welmetec.base.room.Room
import com.welmetec.base.settings.AppWelmeTecSettings

/**
 * Exposes one MediatorLiveData per server request, each holding a Resource wrapper, plus
 * pass-through LiveData reads from the local Room database. Every request method follows the same
 * pattern: obtain a LiveData from RequrstWelmeTecRepository.instant and forward each emitted
 * Resource unchanged into the matching field.
 */
class VpnHome24HViewModel : ViewModel() {

    /**
     * getTokenInfo fills this field, and its payload type is Email24hvpnLoginModel. By contrast,
     * emailLoginData and emailRegisterData both carry Email24hvpnRegisterModel, so observers of
     * the two login paths read different model types.
     */
    val getTokenData = MediatorLiveData<Resource<Email24hvpnLoginModel>>()
    val getAddressData = MediatorLiveData<Resource<Address>>()

    val getPayProductData = MediatorLiveData<Resource<List<Google24hvpnProductModel>>>()
    val getPayResultData = MediatorLiveData<Resource<Pay24hvpnDataModel>>()
    /**
     * Several fields share Blank24hvpnModel as their payload: sign-out, disconnect, protocol
     * choice, order cancel, WireGuard success, behavior report and FCM token. Observers of these
     * fields rely mainly on the Resource wrapper to learn the outcome.
     */
    val emailSignOutData = MediatorLiveData<Resource<Blank24hvpnModel>>()
    val emailRegisterData = MediatorLiveData<Resource<Email24hvpnRegisterModel>>()
    val emailLoginData = MediatorLiveData<Resource<Email24hvpnRegisterModel>>()
    val userinfoData = MediatorLiveData<Resource<User24hvpnInfoModel>>()
    val disConnectData = MediatorLiveData<Resource<Blank24hvpnModel>>()
    val protocaleData = MediatorLiveData<Resource<List<Protocol24hvpnModel>>>()
    val selectProtocalData = MediatorLiveData<Resource<Blank24hvpnModel>>()
    val countryServiceData = MediatorLiveData<Resource<List<Server24hvpnCountryNodeModel>>>()
    val connectServiceNodeData = MediatorLiveData<Resource<Node24hvpnDataModel>>()
    val createApiOrderData = MediatorLiveData<Resource<Create24hvpnApiOrderModel>>()

    val cancelOrderData = MediatorLiveData<Resource<Blank24hvpnModel>>()
    val wgConSuccessData = MediatorLiveData<Resource<Blank24hvpnModel>>()

    val reportUserBehaviorData = MediatorLiveData<Resource<Blank24hvpnModel>>()

    /**
     * These three flow fields are filled by flowDetail, flowReceive and userFlowRemain. They are
     * separate from the Room-backed getFlowData, which returns FlowCardModel rows instead.
     */
    val flowDetailData = MediatorLiveData<Resource<FlowDetailListModel>>()
    val flowReceiveData = MediatorLiveData<Resource<FlowDetailModel>>()
    val userFlowRemainData = MediatorLiveData<Resource<FlowRemainModel>>()

    val fcmTokenData = MediatorLiveData<Resource<Blank24hvpnModel>>()

    /**
     * MediatorLiveData observes its sources only while this field has an active observer. The
     * repository's emissions therefore reach flowDetailData only once a screen is observing it.
     */
    fun flowDetail(){
        // Each call passes a new anonymous Observer. If the repository returns the same LiveData
        // instance on a second call, addSource throws IllegalArgumentException. If it returns a
        // fresh LiveData, that one is added as an extra source, and earlier sources stay attached
        // and can still write here.
        flowDetailData.addSource(RequrstWelmeTecRepository.instant.flowDetail(),object : Observer<Resource<FlowDetailListModel>>{
            override fun onChanged(resource: Resource<FlowDetailListModel>) {
                flowDetailData.value = resource
            }
        })
    }

    fun flowReceive(){
        flowReceiveData.addSource(RequrstWelmeTecRepository.instant.flowReceive(),object : Observer<Resource<FlowDetailModel>>{
            override fun onChanged(resource: Resource<FlowDetailModel>) {
                flowReceiveData.value = resource
            }
        })
    }

    /**
     * The repository method is named userRemainFlow while this method is userFlowRemain. Search
     * for both names when tracing this request.
     */
    fun userFlowRemain(){
        userFlowRemainData.addSource(RequrstWelmeTecRepository.instant.userRemainFlow(),object : Observer<Resource<FlowRemainModel>>{
            override fun onChanged(resource: Resource<FlowRemainModel>) {
                userFlowRemainData.value = resource
            }
        })
    }

    /**
     * fcmToken may be null and is forwarded unchecked, so the repository decides how a missing
     * token is handled.
     */
    fun updateFcmToken(fcmToken: String?){
        fcmTokenData.addSource(RequrstWelmeTecRepository.instant.updateFcmToken(fcmToken),object : Observer<Resource<Blank24hvpnModel>>{
            override fun onChanged(resource: Resource<Blank24hvpnModel>) {
                fcmTokenData.value = resource
            }
        })
    }

    /**
     * adid must be non-null, while appsflyeruid may be null. Both are passed through as given.
     */
    fun getTokenInfo(adid: String,appsflyeruid: String?){
        getTokenData.addSource(RequrstWelmeTecRepository.instant.getWe007UserTokenInfo(adid,appsflyeruid), object : Observer<Resource<Email24hvpnLoginModel>>{
            override fun onChanged(resource: Resource<Email24hvpnLoginModel>) {
                getTokenData.value = resource
            }
        })
    }

    fun getAddressInfo(){
        getAddressData.addSource(RequrstWelmeTecRepository.instant.getWe007UserAddressInfo(), object : Observer<Resource<Address>>{
            override fun onChanged(resource: Resource<Address>) {
                getAddressData.value = resource
            }
        })
    }

    fun getPayProductList(){
        getPayProductData.addSource(RequrstWelmeTecRepository.instant.getPayWe007UserProductList(),object : Observer<Resource<List<Google24hvpnProductModel>>>{
            override fun onChanged(resource: Resource<List<Google24hvpnProductModel>>) {
                getPayProductData.value = resource
            }
        })
    }

    /**
     * No request is made here. Whatever the DAO returns is handed back, and nothing is cached, so
     * each call yields the DAO's LiveData for that query.
     */
    fun getFlowData(): LiveData<List<FlowCardModel>> = Room.db.serverDao.getFlowData()
    fun loadFastProductList(): LiveData<List<Google24hvpnProductModel>> = Room.db.serverDao.faseProductList()

    /**
     * The id selects one Server24hvpnCountryNodeModel row. The returned LiveData type is non-null,
     * but the row's existence depends on what the DAO query finds.
     */
    fun getSelectServer(id: Int):  LiveData<Server24hvpnCountryNodeModel> = Room.db.serverDao.getServer(id)

    fun loadFastServerList():  LiveData<List<Server24hvpnCountryNodeModel>> = Room.db.serverDao.loadFastServerList()


    fun loadProtocolList():  LiveData<List<Protocol24hvpnModel>> = Room.db.serverDao.getProtocolList()


    /**
     * purchase is typed Any and is forwarded without inspection, along with type, code and
     * orderId.
     */
    fun getPayResultInfo(type: String, code: Int,purchase: Any,orderId: String){
        // AppWelmeTecSettings.userId is read when this call is made. If it changes afterwards, this
        // request keeps the earlier value.
        getPayResultData.addSource(RequrstWelmeTecRepository.instant.getPayWe007UserResultInfo(type,code,purchase,orderId,AppWelmeTecSettings.userId),object : Observer<Resource<Pay24hvpnDataModel>>{
            override fun onChanged(resource: Resource<Pay24hvpnDataModel>) {
                getPayResultData.value = resource
            }
        })
    }

    /**
     * Credentials are forwarded without any checks here. Empty strings would reach the repository
     * unchanged.
     */
    fun emailRegister(email: String,password: String,adid: String){
        emailRegisterData.addSource(RequrstWelmeTecRepository.instant.emailWe007Register(email,password,adid), object : Observer<Resource<Email24hvpnRegisterModel>>{
            override fun onChanged(resource: Resource<Email24hvpnRegisterModel>) {
                emailRegisterData.value = resource
            }
        })
    }

    /**
     * The result lands in emailLoginData, whose model type matches emailRegisterData, not
     * getTokenData.
     */
    fun emailLogin(email: String,password: String,adid: String){
        emailLoginData.addSource(RequrstWelmeTecRepository.instant.emailWe007Login(email,password,adid), object : Observer<Resource<Email24hvpnRegisterModel>>{
            override fun onChanged(resource: Resource<Email24hvpnRegisterModel>) {
                emailLoginData.value = resource
            }
        })
    }

    /**
     * A null adid is allowed and forwarded as is.
     */
    fun emailSignOut(adid: String?){
        emailSignOutData.addSource(RequrstWelmeTecRepository.instant.emailWe007SignOut(adid), object : Observer<Resource<Blank24hvpnModel>>{
            override fun onChanged(resource: Resource<Blank24hvpnModel>) {
               emailSignOutData.value = resource
            }
        })
    }

    fun userInfo(){
        userinfoData.addSource(RequrstWelmeTecRepository.instant.userWe007Info(), object : Observer<Resource<User24hvpnInfoModel>>{
            override fun onChanged(resource: Resource<User24hvpnInfoModel>) {
                userinfoData.value = resource
            }
        })
    }

    /**
     * All four connection values are nullable strings and are passed on untouched. The port is a
     * String rather than a number at this layer.
     */
    fun disConnect(nickname: String?,host: String?,port: String?,password: String?){
        disConnectData.addSource(RequrstWelmeTecRepository.instant.disConnect(nickname,host,port,password),object : Observer<Resource<Blank24hvpnModel>>{
            override fun onChanged(resource: Resource<Blank24hvpnModel>) {
                disConnectData.value = resource
            }
        })
    }

    fun protocalList(){
        protocaleData.addSource(RequrstWelmeTecRepository.instant.getProtocalList(),object : Observer<Resource<List<Protocol24hvpnModel>>>{
            override fun onChanged(resource: Resource<List<Protocol24hvpnModel>>) {
               protocaleData.value = resource
            }
        })
    }

    /**
     * protocol_id is forwarded as an Int. This class does not check it against the list from
     * protocalList or loadProtocolList.
     */
    fun selectProtocal(protocol_id: Int){
        selectProtocalData.addSource(RequrstWelmeTecRepository.instant.selectProtocal(protocol_id),object : Observer<Resource<Blank24hvpnModel>>{
            override fun onChanged(resource: Resource<Blank24hvpnModel>) {
                selectProtocalData.value = resource
            }
        })
    }

    /**
     * The server list arrives here as a Resource. A separate locally stored list is read through
     * loadFastServerList, and the two are not merged in this class.
     */
    fun getCountryServiceList(){
        countryServiceData.addSource(RequrstWelmeTecRepository.instant.getCountryServiceList(),object : Observer<Resource<List<Server24hvpnCountryNodeModel>>>{
            override fun onChanged(resource: Resource<List<Server24hvpnCountryNodeModel>>) {
                countryServiceData.value = resource
            }
        })
    }

    /**
     * retryTimes is only forwarded to the repository. This method does not loop or retry, so the
     * caller supplies the attempt count on each call.
     */
    fun connectServiceNode(app_node_id: Int,smart_type: Int,retryTimes: Int){
        connectServiceNodeData.addSource(RequrstWelmeTecRepository.instant.connectServerNode(app_node_id,smart_type,retryTimes),object : Observer<Resource<Node24hvpnDataModel>>{
            override fun onChanged(resource: Resource<Node24hvpnDataModel>) {
                connectServiceNodeData.value = resource
            }
        })
    }

    fun createApiOrder(){
        createApiOrderData.addSource(RequrstWelmeTecRepository.instant.createApiOrder(),object : Observer<Resource<Create24hvpnApiOrderModel>>{
            override fun onChanged(resource: Resource<Create24hvpnApiOrderModel>) {
                createApiOrderData.value = resource
            }
        })
    }

    /**
     * Any of the three identifiers may be null, and they are forwarded in the order order_id, sku,
     * pay_order_id.
     */
    fun cancelOrder(order_id: String?,sku: String?,pay_order_id: String?){
        cancelOrderData.addSource(RequrstWelmeTecRepository.instant.cancelOrder(order_id,sku,pay_order_id),object : Observer<Resource<Blank24hvpnModel>>{
            override fun onChanged(resource: Resource<Blank24hvpnModel>) {
                cancelOrderData.value = resource
            }
        })
    }

    /**
     * The method takes no arguments, so everything the request needs comes from inside the
     * repository.
     */
    fun wireguardSuccessReport(){
        wgConSuccessData.addSource(RequrstWelmeTecRepository.instant.wireguardConSuccess(),object : Observer<Resource<Blank24hvpnModel>>{
            override fun onChanged(resource: Resource<Blank24hvpnModel>) {
                wgConSuccessData.value = resource
            }
        })
    }

    /**
     * dataList is forwarded even when empty, with no size check here. Every call adds another
     * source to reportUserBehaviorData, as described for flowDetail.
     */
    fun userBehaviorDataReport(dataList: List<Report24hvpnUserBehaviorModel>){
        reportUserBehaviorData.addSource(RequrstWelmeTecRepository.instant.reportUserBehaviorDataEvent(dataList),object : Observer<Resource<Blank24hvpnModel>>{
            override fun onChanged(resource: Resource<Blank24hvpnModel>) {
                reportUserBehaviorData.value = resource
            }
        })
    }
}
