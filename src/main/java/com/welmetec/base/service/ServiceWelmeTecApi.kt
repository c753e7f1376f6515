/*
 * Retrofit builds an implementation of this interface through OkHttpMachine.create. Each method
 * returns an unsent Call, which the caller passes to request or requestSync. The response body is
 * mapped to the declared type by the converter for the chosen ConvertType. With JSON, Gson fills
 * the model classes, and List types expect a JSON array.
 */
package com.welmetec.base.service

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
import com.welmetec.base.model.Server24hvpnCountryNodeModel
import com.welmetec.base.model.User24hvpnInfoModel
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The API. Every call is a POST of a JSON body (see VpnService24HBody), which ShieldInterceptor
 * encrypts; the path is relative to the configured host.
 */
interface ServiceWelmeTecApi {

    /**
     * Each returned Call can be sent only once; clone it to send the same request again.
     */
    @POST("api/v1/flowDetail")
    fun flowDetail(@Body body: RequestBody): Call<FlowDetailListModel>

    @POST("api/v1/flowReceive")
    fun flowReceive(@Body body: RequestBody): Call<FlowDetailModel>

    @POST("api/v1/useRemainFlow")
    fun useRemainFlow(@Body body: RequestBody): Call<FlowRemainModel>

    @POST("api/v1/updateFcm")
    fun updateFcm(@Body body: RequestBody): Call<Blank24hvpnModel>

    @POST("api/v1/getAouthTokenInfo")
    fun getAouthTokenInfo(@Body body: RequestBody): Call<Email24hvpnLoginModel>

    @POST("api/v1/getUserAddressInfo")
    fun getUserAddressInfo(@Body body: RequestBody): Call<Address>

    /**
     * Returns the same element type that ServerDao.insertProduct takes, so a fetched list can be
     * written to the product table.
     */
    @POST("api/v1/getGPPayProductInfo")
    fun getGPPayProductInfo(@Body body: RequestBody): Call<List<Google24hvpnProductModel>>

    @POST("api/v1/getUserGPPayResult")
    fun getUserGPPayResult(@Body body: RequestBody): Call<Pay24hvpnDataModel>

    @POST("api/v1/userEmailRegister")
    fun userEmailRegister(@Body body: RequestBody): Call<Email24hvpnRegisterModel>

    @POST("api/v1/userEmailLogin")
    fun userEmailLogin(@Body body: RequestBody): Call<Email24hvpnRegisterModel>

    @POST("api/v1/emailLogOut")
    fun emailLogOut(@Body body: RequestBody): Call<Blank24hvpnModel>

    @POST("api/v1/getUserAppInfo")
    fun getUserAppInfo(@Body body: RequestBody): Call<User24hvpnInfoModel>

    @POST("api/v1/disConnect")
    fun disConnect(@Body body: RequestBody): Call<Blank24hvpnModel>

    /**
     * Returns the element type that ServerDao.insertProtocolList stores in serverprotocol.
     */
    @POST("api/v1/protocalList")
    fun protocalList(@Body body: RequestBody): Call<List<Protocol24hvpnModel>>

    @POST("api/v1/selectProtocal")
    fun selectProtocal(@Body body: RequestBody): Call<Blank24hvpnModel>

    /**
     * Returns the element type that ServerDao.insert stores in servercountry.
     */
    @POST("api/v1/serviceCountryList")
    fun serviceCountryList(@Body body: RequestBody): Call<List<Server24hvpnCountryNodeModel>>

    @POST("api/v1/connectServerNode")
    fun connectServerNode(@Body body: RequestBody): Call<Node24hvpnDataModel>

    @POST("api/v1/createApiOrder")
    fun createApiOrder(@Body body: RequestBody): Call<Create24hvpnApiOrderModel>

    @POST("api/v1/cancelOrder")
    fun cancelOrder(@Body body: RequestBody): Call<Blank24hvpnModel>

    @POST("api/v1/wireguardConSuccess")
    fun wireguardConSuccess(@Body body: RequestBody): Call<Blank24hvpnModel>

    /**
     * Calls that return Blank24hvpnModel still need a converter for that type; without one,
     * invoking the method throws IllegalArgumentException.
     */
    @POST("api/v1/reportUserBehavior")
    fun reportUserBehavior(@Body body: RequestBody): Call<Blank24hvpnModel>
}
