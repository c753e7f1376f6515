package org.strongswan.android.logic

import android.content.Context
import android.net.TrafficStats
import android.text.format.Formatter
import com.android.support.SupportApplication

/**
 * Baselines are device-wide counters read at construction, so the first speed call measures only
 * traffic since then.
 */
class Traffic {
    private var total_tx_bytes: Long = TrafficStats.getTotalTxBytes()
    private var total_rx_bytes: Long = TrafficStats.getTotalRxBytes()
    private var total_tx: Long = 0
    private var total_rx: Long = 0
    val totalTx: String
        get() = Formatter.formatFileSize(SupportApplication.getApplication() as Context, total_tx)

    val totalRx: String
        get() = Formatter.formatFileSize(SupportApplication.getApplication() as Context, total_rx)

    fun getRxSpeed(interval: Int): String {
        // Bytes since the previous call, integer-divided: 500000 bytes with interval 5 gives
        // 100000 per second.
        // One read serves both the delta and the new baseline, so no bytes fall between them.
        val totalBytes = TrafficStats.getTotalRxBytes()
        val trafficData = totalBytes - total_rx_bytes
        // Running sum of all deltas, reported by totalRx.
        total_rx += trafficData
        total_rx_bytes = totalBytes
        return Formatter.formatFileSize(SupportApplication.getApplication() as Context, trafficData / interval)
    }

    fun getTxSpeed(interval: Int): String {
        // One read serves both the delta and the new baseline, so no bytes fall between them.
        val totalBytes = TrafficStats.getTotalTxBytes()
        val trafficData = totalBytes - total_tx_bytes
        total_tx += trafficData
        total_tx_bytes = totalBytes
        return Formatter.formatFileSize(SupportApplication.getApplication() as Context, trafficData / interval)
    }


}
