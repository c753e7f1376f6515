/*
 * Builds the getGPPayProductInfo call with an empty body; unlike the other launchers, its result
 * type is a List of Google24hvpnProductModel rather than a single model.
 */
package com.welmetec.base.launcher

import com.alibaba.fastjson.JSONObject
import com.welmetec.base.http.core.Launcher
import com.welmetec.base.http.core.Machine
import com.welmetec.base.model.Google24hvpnProductModel
import com.welmetec.base.net.VpnService24HBody
import com.welmetec.base.service.ServiceWelmeTecApi
import retrofit2.Call

class Pay24hvpnProductLauncher : Launcher<List<Google24hvpnProductModel>> {
    override fun onAction(machine: Machine): Call<List<Google24hvpnProductModel>> {
        val body = JSONObject()

        val api = machine.create(ServiceWelmeTecApi::class.java)

        return api.getGPPayProductInfo(VpnService24HBody.create(body))
    }
}
