package com.welmetec.speedvpn.util

import android.app.Activity
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.welmetec.base.appsflyerutil.ApiReportHelper
import org.json.JSONArray
import org.json.JSONException

internal class UtilsGetBrowserPackageNmaeListListener(private val activity: Activity) :
    OnCompleteListener<Boolean?> {
    override fun onComplete(task: Task<Boolean?>) {
        if (task.isSuccessful) {
            ApiReportHelper.get().firebaseResult("success", "browser", "")
            try {
                // Malformed JSON is only printed, and jsonArrayBrowser keeps its earlier value.
                Utils.jsonArrayBrowser = JSONArray(Utils.mFirebaseRemoteConfig?.getString("browser_24h_list"))
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        // Runs on success and on failure, so the privacy list still loads when this fetch fails.
        Utils.getPrivacyPackageNmaeList(activity)
    }
}
