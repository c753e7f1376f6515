/*
 * Builds the disConnect call, sending the remote account details held by the launcher; the Call is
 * returned without being executed.
 */
package com.welmetec.base.launcher

import com.alibaba.fastjson.JSONObject
import com.welmetec.base.http.core.Launcher
import com.welmetec.base.http.core.Machine
import com.welmetec.base.model.Blank24hvpnModel
import com.welmetec.base.net.VpnService24HBody
import com.welmetec.base.service.ServiceWelmeTecApi
import retrofit2.Call

class Disconnect24hVpnLauncher(
    val nickname: String?,
    val host: String?,
    val port: String?,
    val password: String?
) : Launcher<Blank24hvpnModel> {
    override fun onAction(machine: Machine): Call<Blank24hvpnModel> {
        val body = JSONObject()

        val api = machine.create(ServiceWelmeTecApi::class.java)

        // Property names differ from wire keys: nickname goes out as remote_account, while host,
        // port and password gain a remote_ prefix. Port is sent as a string.
        body["remote_account"] = nickname
        body["remote_host"] = host
        body["remote_port"] = port
        body["remote_password"] = password

        return api.disConnect(VpnService24HBody.create(body))
    }
}
