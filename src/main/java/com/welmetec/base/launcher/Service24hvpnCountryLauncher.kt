/*
 * Builds the request for the server country list. onAction wraps an empty JSONObject with
 * VpnService24HBody.create and returns the serviceCountryList Call, which yields a list of
 * Server24hvpnCountryNodeModel.
 */
package com.welmetec.base.launcher

import com.alibaba.fastjson.JSONObject
import com.welmetec.base.http.core.Launcher
import com.welmetec.base.http.core.Machine
import com.welmetec.base.model.Server24hvpnCountryNodeModel
import com.welmetec.base.net.VpnService24HBody
import com.welmetec.base.service.ServiceWelmeTecApi
import retrofit2.Call

/**
 * 获取服务器国家列表
 */
class Service24hvpnCountryLauncher : Launcher<List<Server24hvpnCountryNodeModel>> {

    override fun onAction(machine: Machine): Call<List<Server24hvpnCountryNodeModel>> {
        // No fields are set here; the request carries no parameters of its own.
        val body = JSONObject()
        return machine.create(ServiceWelmeTecApi::class.java).serviceCountryList(VpnService24HBody.create(body))
    }
}
