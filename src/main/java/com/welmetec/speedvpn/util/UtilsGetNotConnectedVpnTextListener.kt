package com.welmetec.speedvpn.util

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.welmetec.base.appsflyerutil.ApiReportHelper
import com.welmetec.base.utils.LogWelmeTecUtils
import org.json.JSONArray
import org.json.JSONException

/**
 * Last link of the fetch chain. It starts no further loader after storing the not-connected list.
 */
internal object UtilsGetNotConnectedVpnTextListener : OnCompleteListener<Boolean?> {
    override fun onComplete(task: Task<Boolean?>) {
        if (task.isSuccessful) {
            ApiReportHelper.get().firebaseResult("success", "notconnected", "")
            LogWelmeTecUtils.e("Fetch success not connected>>>" + Utils.mFirebaseRemoteConfig?.getString("notconnect_24h_list"))
            try {
                // Bad JSON is only printed, and jsonArrayNotConnect keeps its previous value.
                Utils.jsonArrayNotConnect =
                    JSONArray(Utils.mFirebaseRemoteConfig?.getString("notconnect_24h_list"))
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        } else {
            ApiReportHelper.get()
                .firebaseResult("failed", "notconnected", "" + task.exception)
        }
    }
}
