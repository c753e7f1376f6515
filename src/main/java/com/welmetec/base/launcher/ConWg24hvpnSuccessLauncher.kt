/*
 * Builds the wireguardConSuccess call with an empty JSON body; the launcher holds no state, so no
 * parameters are sent, and the Call is returned without being executed.
 */
package com.welmetec.base.launcher

import com.alibaba.fastjson.JSONObject
import com.welmetec.base.http.core.Launcher
import com.welmetec.base.http.core.Machine
import com.welmetec.base.model.Blank24hvpnModel
import com.welmetec.base.net.VpnService24HBody
import com.welmetec.base.service.ServiceWelmeTecApi
import retrofit2.Call

class ConWg24hvpnSuccessLauncher : Launcher<Blank24hvpnModel> {
    override fun onAction(machine: Machine): Call<Blank24hvpnModel> {
        val body = JSONObject()

        val mApi = machine.create(ServiceWelmeTecApi::class.java)
        return mApi.wireguardConSuccess(VpnService24HBody.create(body))
    }
}
