package com.welmetec.base.utils

import java.net.InetAddress

object Ping {
    private const val TIMEOUT_MS = 3000

    /**
     * Round-trip time to the host in milliseconds, or -1 when the host is empty, cannot be
     * resolved or does not answer within the time-out. Blocks; call it off the main thread.
     */
    @JvmStatic
    fun ping(host: String?): Long {
        if (host.isNullOrEmpty()) {
            return -1
        }
        return try {
            val address = InetAddress.getByName(host)
            val start = System.nanoTime()
            if (address.isReachable(TIMEOUT_MS)) {
                (System.nanoTime() - start) / 1_000_000
            } else {
                -1
            }
        } catch (e: Exception) {
            LogWelmeTecUtils.e("Ping===$host failed", e)
            -1
        }
    }
}
