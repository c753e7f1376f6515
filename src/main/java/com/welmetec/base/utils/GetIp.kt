package com.welmetec.base.utils

import android.content.Context
import java.net.Inet4Address
import java.net.NetworkInterface
import java.util.Collections

object GetIp {

    /**
     * The device's own IPv4 address on the first interface that is up and not loopback, or null
     * when there is none.
     */
    @JvmStatic
    fun getHostIP(context: Context): String? {
        try {
            val interfaces = NetworkInterface.getNetworkInterfaces() ?: return null
            for (intf in Collections.list(interfaces)) {
                if (!intf.isUp || intf.isLoopback) {
                    continue
                }
                for (address in Collections.list(intf.inetAddresses)) {
                    if (address is Inet4Address && !address.isLoopbackAddress) {
                        return address.hostAddress
                    }
                }
            }
        } catch (e: Exception) {
            LogWelmeTecUtils.e("GetIp===getHostIP failed", e)
        }
        return null
    }
}
