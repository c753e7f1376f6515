/*
 * Builds the request for the protocol list. onAction passes an empty JSONObject through
 * VpnService24HBody.create and returns the protocalList Call, which yields a list of
 * Protocol24hvpnModel.
 */
package com.welmetec.base.launcher

import com.alibaba.fastjson.JSONObject
import com.welmetec.base.http.core.Launcher
import com.welmetec.base.http.core.Machine
import com.welmetec.base.model.Protocol24hvpnModel
import com.welmetec.base.net.VpnService24HBody
import com.welmetec.base.service.ServiceWelmeTecApi
import retrofit2.Call

/**
 * 获取协议列表
 */
class Select24hvpnProtocalListLauncher : Launcher<List<Protocol24hvpnModel>> {

    override fun onAction(machine: Machine): Call<List<Protocol24hvpnModel>> {
        // No fields are set, so the body object stays empty.
        val body = JSONObject()
        return machine.create(ServiceWelmeTecApi::class.java).protocalList(VpnService24HBody.create(body))
    }
}
