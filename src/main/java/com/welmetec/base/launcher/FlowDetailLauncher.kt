/*
 * Builds the flowDetail call with an empty JSON body, typed to return a FlowDetailListModel; the
 * launcher holds no state, so one instance can be reused.
 */
package com.welmetec.base.launcher

import com.alibaba.fastjson.JSONObject
import com.welmetec.base.http.core.Launcher
import com.welmetec.base.http.core.Machine
import com.welmetec.base.model.FlowDetailListModel
import com.welmetec.base.net.VpnService24HBody
import com.welmetec.base.service.ServiceWelmeTecApi
import retrofit2.Call

class FlowDetailLauncher : Launcher<FlowDetailListModel> {
    override fun onAction(machine: Machine): Call<FlowDetailListModel> {
        val body = JSONObject()

        val api = machine.create(ServiceWelmeTecApi::class.java)

        return api.flowDetail(VpnService24HBody.create(body))
    }
}
