/*
 * Builds the getAouthTokenInfo call, whose body depends on whether an adid was supplied.
 */
package com.welmetec.base.launcher

import com.alibaba.fastjson.JSONObject
import com.welmetec.base.http.core.Launcher
import com.welmetec.base.http.core.Machine
import com.welmetec.base.model.Email24hvpnLoginModel
import com.welmetec.base.net.VpnService24HBody
import com.welmetec.base.service.ServiceWelmeTecApi
import retrofit2.Call

class Home24hvpnPageLauncher(
    private val adid: String?,
    private val appsflyeruid: String?
) : Launcher<Email24hvpnLoginModel> {
    override fun onAction(machine: Machine): Call<Email24hvpnLoginModel> {
        val body = JSONObject()

        // With a null adid the body stays empty, so appsflyeruid is dropped even if it is set.
        // With a non-null adid all three keys are written: open_oauth_plt is 2, and appsflyer_uid
        // may be null.
        adid?.let {
            body["open_user_id"] = it
            body["open_oauth_plt"] = 2
            body["appsflyer_uid"] = appsflyeruid
        }

        val api = machine.create(ServiceWelmeTecApi::class.java)

        return api.getAouthTokenInfo(VpnService24HBody.create(body))
    }
}
