/*
 * Builds the connectServerNode call from the node id, smart type and retry count given at
 * construction, returning the Call without executing it.
 */
package com.welmetec.base.launcher

import com.alibaba.fastjson.JSONObject
import com.welmetec.base.http.core.Launcher
import com.welmetec.base.http.core.Machine
import com.welmetec.base.model.Node24hvpnDataModel
import com.welmetec.base.net.VpnService24HBody
import com.welmetec.base.service.ServiceWelmeTecApi
import retrofit2.Call

class ConnectServer24hvpnNodeLauncher(
    val app_node_id: Int?,
    val smart_type: Int?,
    val retryTimes: Int?
) : Launcher<Node24hvpnDataModel> {
    override fun onAction(machine: Machine): Call<Node24hvpnDataModel> {
        val body = JSONObject()
        val api = machine.create(ServiceWelmeTecApi::class.java)

        body["app_node_id"] = app_node_id
        body["smart_type"] = smart_type
        // The wire key is retry_count, not the property name retryTimes; like the other two
        // values, a null is stored as a null entry.
        body["retry_count"] = retryTimes

        return api.connectServerNode(VpnService24HBody.create(body))
    }
}
