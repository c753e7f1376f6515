package com.welmetec.base.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.welmetec.base.WELMETECManager

/**
 * Handles the buttons of the VPN notification; the actions carry the application id as prefix.
 * Stop disconnects and removes the notification, continue keeps the VPN and removes the
 * notification, a click on the notification opens the app.
 */
class DisconnectRecevier : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action ?: return
        LogWelmeTecUtils.e("DisconnectRecevier===$action")
        when (action) {
            context.packageName + ".NOTIFICATION_STOP_VPN" -> {
                WELMETECManager.disconnect()
                WELMETECManager.removeNotification()
            }
            context.packageName + ".NOTIFICATION_CONTINUE_VPN" -> WELMETECManager.removeNotification()
            context.packageName + ".NOTIFICATION_CLICK" -> {
                AppUtils.getLaunchIntent(true)?.let { context.startActivity(it) }
            }
        }
    }
}
