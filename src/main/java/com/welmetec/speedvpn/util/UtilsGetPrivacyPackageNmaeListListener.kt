package com.welmetec.speedvpn.util

import android.app.Activity
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.welmetec.base.appsflyerutil.ApiReportHelper
import com.welmetec.base.utils.LogWelmeTecUtils
import org.json.JSONArray
import org.json.JSONException

internal class UtilsGetPrivacyPackageNmaeListListener(private val activity: Activity) :
    OnCompleteListener<Boolean?> {
    override fun onComplete(task: Task<Boolean?>) {
        if (task.isSuccessful) {
            LogWelmeTecUtils.e("Fetch success privacy>>>" + Utils.mFirebaseRemoteConfig?.getString("privacy_24h_list"))
            ApiReportHelper.get().firebaseResult("success", "privacy", "")
            try {
                // Malformed JSON is only printed, and jsonArrayPrivacy stays as it was.
                Utils.jsonArrayPrivacy = JSONArray(Utils.mFirebaseRemoteConfig?.getString("privacy_24h_list"))
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        } else {
            ApiReportHelper.get().firebaseResult("failed", "privacy", "" + task.exception)
        }
        // Runs on success and on failure, so the connected text always loads next.
        Utils.getConnectedVpnText(activity)
    }
}
