/*
 * Builds the cancelOrder call from the order id, sku and payment order id the launcher was
 * constructed with, returning the Call without executing it.
 */
package com.welmetec.base.launcher

import com.alibaba.fastjson.JSONObject
import com.welmetec.base.http.core.Launcher
import com.welmetec.base.http.core.Machine
import com.welmetec.base.model.Blank24hvpnModel
import com.welmetec.base.net.VpnService24HBody
import com.welmetec.base.service.ServiceWelmeTecApi
import retrofit2.Call

class Cancel24hvpnOrderLauncher(
    val order_id: String?,
    val sku: String?,
    val pay_order_id: String?
) : Launcher<Blank24hvpnModel> {
    override fun onAction(machine: Machine): Call<Blank24hvpnModel> {
        val body = JSONObject()

        val api = machine.create(ServiceWelmeTecApi::class.java)

        // Null arguments are put into the map as null entries rather than skipped; each key
        // matches its constructor parameter name.
        body["order_id"] = order_id
        body["sku"] = sku
        body["pay_order_id"] = pay_order_id

        return api.cancelOrder(VpnService24HBody.create(body))
    }
}
