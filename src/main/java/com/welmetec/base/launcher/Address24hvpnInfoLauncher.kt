/*
 * Builds the getUserAddressInfo call of ServiceWelmeTecApi from an empty JSON body wrapped by
 * VpnService24HBody; the Call is returned without being executed.
 */
package com.welmetec.base.launcher

import com.alibaba.fastjson.JSONObject
import com.welmetec.base.http.core.Launcher
import com.welmetec.base.http.core.Machine
import com.welmetec.base.model.Address
import com.welmetec.base.net.VpnService24HBody
import com.welmetec.base.service.ServiceWelmeTecApi
import retrofit2.Call

class Address24hvpnInfoLauncher : Launcher<Address> {
    override fun onAction(machine: Machine): Call<Address> {
        val body = JSONObject()

        // The service interface comes from whichever Machine is passed in.
        val mApi = machine.create(ServiceWelmeTecApi::class.java)
        return mApi.getUserAddressInfo(VpnService24HBody.create(body))
    }
}
