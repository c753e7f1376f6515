package com.welmetec.base.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.android.support.SupportApplication

object NetUtils {

    /**
     * The active network's kind: "wifi", "mobile", "ethernet", "other", or "none" when there is no
     * active network. A null context (the report helpers before init) falls back to the app.
     */
    @JvmStatic
    fun getNetworkState(context: Context?): String {
        val ctx = context ?: SupportApplication.getApplication()
        val cm = ctx.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val caps = cm.getNetworkCapabilities(cm.activeNetwork) ?: return "none"
        return when {
            caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "wifi"
            caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "mobile"
            caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "ethernet"
            else -> "other"
        }
    }
}
