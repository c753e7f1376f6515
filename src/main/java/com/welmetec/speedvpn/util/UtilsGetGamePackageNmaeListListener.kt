package com.welmetec.speedvpn.util

import android.app.Activity
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.welmetec.base.appsflyerutil.ApiReportHelper
import com.welmetec.base.utils.LogWelmeTecUtils
import org.json.JSONArray
import org.json.JSONException

internal class UtilsGetGamePackageNmaeListListener(private val activity: Activity) :
    OnCompleteListener<Boolean?> {
    override fun onComplete(task: Task<Boolean?>) {
        if (task.isSuccessful) {
            LogWelmeTecUtils.e("Fetch success game>>>" + Utils.mFirebaseRemoteConfig?.getString("game_24h_list"))
            ApiReportHelper.get().firebaseResult("success", "game", "")
            try {
                // Reads the game_24h_list key. Bad JSON is only printed, and jsonArrayGame stays
                // unchanged.
                Utils.jsonArrayGame = JSONArray(Utils.mFirebaseRemoteConfig?.getString("game_24h_list"))
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        } else {
            ApiReportHelper.get().firebaseResult("failed", "game", "" + task.exception)
        }
        // Runs whatever the fetch result was, so the video list still loads.
        Utils.getVideoPackageNmaeList(activity)
    }
}
