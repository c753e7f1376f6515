/*
 * Handles the end of a remote config fetch. On success it logs and reports the video_24h_list
 * value, then parses it into Utils.jsonArrayVideo; on failure it reports the task's exception.
 * Either way it then calls Utils.getStreamingPackageNmaeList.
 */
package com.welmetec.speedvpn.util

import android.app.Activity
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.welmetec.base.appsflyerutil.ApiReportHelper
import com.welmetec.base.utils.LogWelmeTecUtils
import org.json.JSONArray
import org.json.JSONException

internal
class VideoPackageListListener(private val activity: Activity) : OnCompleteListener<Boolean> {


    override fun onComplete(task: Task<Boolean>) {
        if (task.isSuccessful) {
            LogWelmeTecUtils.e("Fetch success video>>>" + Utils.mFirebaseRemoteConfig?.getString("video_24h_list"))
            ApiReportHelper.get().firebaseResult("success", "video", "")

            // A JSONException is only printed, so Utils.jsonArrayVideo keeps its earlier value.
            try {
                Utils.jsonArrayVideo =
                    JSONArray(Utils.mFirebaseRemoteConfig?.getString("video_24h_list"))

            } catch (e: JSONException) {
                e.printStackTrace()
            }
        } else {
            ApiReportHelper.get().firebaseResult(
                "failed", "video", task.exception.toString() + ""
            )

        }
        Utils.getStreamingPackageNmaeList(activity)
    }
}
