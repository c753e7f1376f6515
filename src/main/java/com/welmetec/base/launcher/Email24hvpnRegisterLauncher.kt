/*
 * Builds the userEmailRegister call from an email, password and adid, using the same keys as
 * Email24hvpnLoginLauncher but a different endpoint; the Call is returned without being executed.
 */
package com.welmetec.base.launcher

import com.alibaba.fastjson.JSONObject
import com.welmetec.base.http.core.Launcher
import com.welmetec.base.http.core.Machine
import com.welmetec.base.model.Email24hvpnRegisterModel
import com.welmetec.base.net.VpnService24HBody
import com.welmetec.base.service.ServiceWelmeTecApi
import retrofit2.Call

class Email24hvpnRegisterLauncher(
    val email: String?,
    val password: String?,
    val adid: String?
) : Launcher<Email24hvpnRegisterModel> {
    override fun onAction(machine: Machine): Call<Email24hvpnRegisterModel> {
        val body = JSONObject()
        val api = machine.create(ServiceWelmeTecApi::class.java)

        body["email"] = email
        body["password"] = password
        // adid is sent as open_user_id next to a constant open_oauth_plt of 2; a null adid is
        // stored as a null entry.
        body["open_user_id"] = adid
        body["open_oauth_plt"] = 2

        return api.userEmailRegister(VpnService24HBody.create(body))
    }
}
