package com.welmetec.speedvpn.util

import android.app.Activity
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.welmetec.base.appsflyerutil.ApiReportHelper
import com.welmetec.base.utils.LogWelmeTecUtils
import org.json.JSONArray
import org.json.JSONException

internal class UtilsGetConnectedVpnTextListener(private val activity: Activity) :
    OnCompleteListener<Boolean?> {
    override fun onComplete(task: Task<Boolean?>) {
        if (task.isSuccessful) {
            LogWelmeTecUtils.e("Fetch success connected>>>" + Utils.mFirebaseRemoteConfig?.getString("connected_24h_list"))
            ApiReportHelper.get().firebaseResult("success", "connected", "")
            try {
                // Invalid JSON is only printed, and jsonArrayConnected keeps whatever value it
                // held before.
                Utils.jsonArrayConnected =
                    JSONArray(Utils.mFirebaseRemoteConfig?.getString("connected_24h_list"))
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        } else {
            ApiReportHelper.get()
                .firebaseResult("failed", "connected", "" + task.exception)
        }
        // Runs after success or failure, so loading the not-connected text always follows this
        // step.
        Utils.getNotConnectedVpnText(activity)
    }
}
