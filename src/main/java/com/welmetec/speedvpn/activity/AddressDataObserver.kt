/*
 * Watches the address request and saves the country from a successful result into the settings. A
 * failed request is reported with its code and message under a fixed path and page pair.
 */
package com.welmetec.speedvpn.activity

import androidx.lifecycle.Observer
import com.welmetec.base.appsflyerutil.ApiReportHelper
import com.welmetec.base.http.Resource
import com.welmetec.base.model.Address
import com.welmetec.base.settings.AppWelmeTecSettings

internal object AddressDataObserver : Observer<Resource<Address?>?> {
    /**
     * The saved country changes only when a non-null country arrives; errors keep the old value.
     */
    override fun onChanged(resource: Resource<Address?>?) {
        // A null resource throws here. A result that is neither successful nor an error changes
        // nothing.
        if (resource!!.isSuccessful) {
            if (resource.data != null && resource.data?.country != null) {
                AppWelmeTecSettings.country = (
                    resource.data?.country
                )
            }
        } else if (resource.isError) {
            ApiReportHelper.get().reportApiErrorFail(
                resource.code.toString() + ">>" + resource.message,
                "api/v1/7U3v/rE7dC", "start_page", "main_page"
            )
        }
    }
}
