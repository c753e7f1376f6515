/*
 * Stateless observer that reports each error Resource to ApiReportHelper, joining code and message
 * with ">>" and adding a fixed API path and two page names; non-error results are ignored.
 */
package com.welmetec.speedvpn.activity

import androidx.lifecycle.Observer

import com.welmetec.base.appsflyerutil.ApiReportHelper
import com.welmetec.base.http.Resource
import com.welmetec.base.model.Blank24hvpnModel

internal object ResourceErrorObserver : Observer<Resource<Blank24hvpnModel>> {

    override fun onChanged(it: Resource<Blank24hvpnModel>) {
        if(it.isError){
            ApiReportHelper.get().reportApiErrorFail(it.code.toString()+">>"+it.message, "api/v1/TaSAQ/Wbkc", "start_page", "main_page")
        }
    }
}
