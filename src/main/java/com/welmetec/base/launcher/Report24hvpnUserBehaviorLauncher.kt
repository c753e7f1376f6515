/*
 * Builds the request that uploads user behavior events. onAction puts the whole event list under
 * the single key "data" and wraps the object with VpnService24HBody.create. It returns an
 * unexecuted Retrofit Call from reportUserBehavior, typed to Blank24hvpnModel.
 */
package com.welmetec.base.launcher

import com.alibaba.fastjson.JSONObject
import com.welmetec.base.http.core.Launcher
import com.welmetec.base.http.core.Machine
import com.welmetec.base.model.Blank24hvpnModel
import com.welmetec.base.model.Report24hvpnUserBehaviorModel
import com.welmetec.base.net.VpnService24HBody
import com.welmetec.base.service.ServiceWelmeTecApi
import retrofit2.Call

/**
 * 上传events事件
 */
class Report24hvpnUserBehaviorLauncher (
    val dataList: List<Report24hvpnUserBehaviorModel>?
) : Launcher<Blank24hvpnModel> {

    override fun onAction(machine: Machine): Call<Blank24hvpnModel> {
        val body = JSONObject()
        // dataList may be null; it is stored under "data" as is, with no check.
        body["data"] = dataList
        return machine.create(ServiceWelmeTecApi::class.java).reportUserBehavior(VpnService24HBody.create(body))
    }
}
