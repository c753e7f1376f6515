/*
 * Builds the updateFcm call carrying the token given at construction under the key fcm_token; a
 * null token is stored as a null entry rather than left out.
 */
package com.welmetec.base.launcher

import com.alibaba.fastjson.JSONObject
import com.welmetec.base.http.core.Launcher
import com.welmetec.base.http.core.Machine
import com.welmetec.base.model.Blank24hvpnModel
import com.welmetec.base.net.VpnService24HBody
import com.welmetec.base.service.ServiceWelmeTecApi
import retrofit2.Call

class FcmTokenLauncher(
    val fcmToken: String?
) : Launcher<Blank24hvpnModel> {
    override fun onAction(machine: Machine): Call<Blank24hvpnModel> {
        val body = JSONObject()

        val api = machine.create(ServiceWelmeTecApi::class.java)

        body["fcm_token"] = fcmToken

        return api.updateFcm(VpnService24HBody.create(body))
    }
}
