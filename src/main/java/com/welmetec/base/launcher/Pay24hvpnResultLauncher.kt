/*
 * Builds the request that reports a payment result. onAction copies the five constructor values
 * into a fastjson JSONObject under snake_case keys and wraps it with VpnService24HBody.create. It
 * returns the Retrofit Call from getUserGPPayResult, which sends nothing until the caller executes
 * or enqueues it.
 */
package com.welmetec.base.launcher

import com.alibaba.fastjson.JSONObject
import com.welmetec.base.http.core.Launcher
import com.welmetec.base.http.core.Machine
import com.welmetec.base.model.Pay24hvpnDataModel
import com.welmetec.base.net.VpnService24HBody
import com.welmetec.base.service.ServiceWelmeTecApi
import retrofit2.Call

/**
 * 上报支付结果
 */
class Pay24hvpnResultLauncher (
    val type: String?,
    val code: Int,
    val purchase: Any,
    val orderId: String,
    val userId: String,
) : Launcher<Pay24hvpnDataModel> {

    override fun onAction(machine: Machine): Call<Pay24hvpnDataModel> {
        val body = JSONObject()
        body["type"] = type
        body["code"] = code
        body["purchase"] = purchase
        body["order_id"] = orderId
        body["user_id"] = userId
        return machine.create(ServiceWelmeTecApi::class.java).getUserGPPayResult(VpnService24HBody.create(body))
    }
}
