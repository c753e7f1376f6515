/*
 * Builds the request for the user's membership info. onAction wraps an empty JSONObject with
 * VpnService24HBody.create and returns the getUserAppInfo Call, which yields a
 * User24hvpnInfoModel.
 */
package com.welmetec.base.launcher

import com.alibaba.fastjson.JSONObject
import com.welmetec.base.http.core.Launcher
import com.welmetec.base.http.core.Machine
import com.welmetec.base.model.User24hvpnInfoModel
import com.welmetec.base.net.VpnService24HBody
import com.welmetec.base.service.ServiceWelmeTecApi
import retrofit2.Call

/**
 * 获取用户的会员信息
 */
class UserInfo24hvpnLauncher : Launcher<User24hvpnInfoModel> {

    override fun onAction(machine: Machine): Call<User24hvpnInfoModel> {
        val body = JSONObject()
        return machine.create(ServiceWelmeTecApi::class.java).getUserAppInfo(VpnService24HBody.create(body))
    }

}
