/*
 * Completion listener for a token task: a failed task is dropped without logging, and a successful
 * result is logged and then passed to listener.homePage.homeViewModel.updateFcmToken.
 */
package com.welmetec.speedvpn.activity

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.welmetec.base.utils.LogWelmeTecUtils

internal class FcmTokenListener(private val listener: TokenDataObserver) : OnCompleteListener<String> {
    override fun onComplete(task: Task<String>) {
        if (!task.isSuccessful) {
            return
        }
        LogWelmeTecUtils.e("fcm token" + task.result)
        listener.homePage.homeViewModel.updateFcmToken(task.result)
    }
}
