/*
 * Builds the createApiOrder call; the only parameter is pay_type, which is always 1 because this
 * launcher takes no arguments.
 */
package com.welmetec.base.launcher

import com.alibaba.fastjson.JSONObject
import com.welmetec.base.http.core.Launcher
import com.welmetec.base.http.core.Machine
import com.welmetec.base.model.Create24hvpnApiOrderModel
import com.welmetec.base.net.VpnService24HBody
import com.welmetec.base.service.ServiceWelmeTecApi
import retrofit2.Call

class Create24hvpnApiOrderLauncher : Launcher<Create24hvpnApiOrderModel> {
    override fun onAction(machine: Machine): Call<Create24hvpnApiOrderModel> {
        val body = JSONObject()

        // The service interface is obtained anew on every onAction call, from the Machine passed
        // in.
        val api = machine.create(ServiceWelmeTecApi::class.java)

        body["pay_type"] = 1

        return api.createApiOrder(VpnService24HBody.create(body))
    }
}
