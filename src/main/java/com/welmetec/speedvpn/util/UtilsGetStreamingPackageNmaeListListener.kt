package com.welmetec.speedvpn.util

import android.app.Activity
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.welmetec.base.appsflyerutil.ApiReportHelper
import com.welmetec.base.utils.LogWelmeTecUtils
import org.json.JSONArray
import org.json.JSONException

internal class UtilsGetStreamingPackageNmaeListListener (private val activity: Activity) :
    OnCompleteListener<Boolean?> {
    override fun onComplete(task: Task<Boolean?>) {
        if (task.isSuccessful) {
            LogWelmeTecUtils.e("Fetch success streaming>>>" + Utils.mFirebaseRemoteConfig?.getString("streaming_24h_list"))
            ApiReportHelper.get().firebaseResult("success", "stream", "")
            try {
                // Malformed JSON is only printed, and jsonArrayStream keeps its earlier value.
                Utils.jsonArrayStream = JSONArray(Utils.mFirebaseRemoteConfig?.getString("streaming_24h_list"))
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        } else {
            ApiReportHelper.get().firebaseResult("failed", "stream", "" + task.exception)
        }
        // Runs whatever the fetch result was, so the browser list still loads next.
        Utils.getBrowserPackageNmaeList(activity)
    }
}
