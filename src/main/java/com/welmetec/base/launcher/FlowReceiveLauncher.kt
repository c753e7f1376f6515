/*
 * Builds the flowReceive call with an empty body and returns the Call without executing it; each
 * onAction creates a fresh body and service interface.
 */
package com.welmetec.base.launcher

import com.alibaba.fastjson.JSONObject
import com.welmetec.base.http.core.Launcher
import com.welmetec.base.http.core.Machine
import com.welmetec.base.model.FlowDetailModel
import com.welmetec.base.net.VpnService24HBody
import com.welmetec.base.service.ServiceWelmeTecApi
import retrofit2.Call

class FlowReceiveLauncher : Launcher<FlowDetailModel> {
    override fun onAction(machine: Machine): Call<FlowDetailModel> {
        val body = JSONObject()

        val api = machine.create(ServiceWelmeTecApi::class.java)

        return api.flowReceive(VpnService24HBody.create(body))
    }
}
