/*
 * Builds the request that selects a protocol. onAction sends protocol_id as the only body field,
 * wrapped by VpnService24HBody.create, and returns the unexecuted Call from selectProtocal.
 */
package com.welmetec.base.launcher

import com.alibaba.fastjson.JSONObject
import com.welmetec.base.http.core.Launcher
import com.welmetec.base.http.core.Machine
import com.welmetec.base.model.Blank24hvpnModel
import com.welmetec.base.net.VpnService24HBody
import com.welmetec.base.service.ServiceWelmeTecApi
import retrofit2.Call

/**
 * 选择协议
 */
class Select24hvpnProtocalLauncher (
    val protocol_id: Int?
) : Launcher<Blank24hvpnModel> {

    override fun onAction(machine: Machine): Call<Blank24hvpnModel> {
        val body = JSONObject()
        // The key keeps the property's snake_case name; a null protocol_id is stored unchanged.
        body["protocol_id"] = protocol_id
        return machine.create(ServiceWelmeTecApi::class.java).selectProtocal(VpnService24HBody.create(body))
    }
}
