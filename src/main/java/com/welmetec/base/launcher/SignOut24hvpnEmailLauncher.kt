/*
 * Builds the request that signs out of email login. onAction sends adid as open_user_id together
 * with a fixed open_oauth_plt and returns the emailLogOut Call.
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
 * 退出邮箱登录
 */
class SignOut24hvpnEmailLauncher (
    val adid: String?
) : Launcher<Blank24hvpnModel> {

    override fun onAction(machine: Machine): Call<Blank24hvpnModel> {
        val body = JSONObject()
        body["open_user_id"] = adid
        // The value is always 2, whatever adid holds.
        body["open_oauth_plt"] = 2
        return machine.create(ServiceWelmeTecApi::class.java).emailLogOut(VpnService24HBody.create(body))
    }
}
