package com.welmetec.base.net

import android.net.TrafficStats
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.format.Formatter
import com.android.support.SupportApplication
import com.welmetec.base.WELMETECManager

/**
 * Reports the device's download and upload speed once a second on the main thread, from the
 * TrafficStats totals, while the VPN is active.
 */
object TrafficManager {
    private const val PERIOD_MS = 1000L
    private val handler by lazy {
        Handler(Looper.getMainLooper())
    }
    private var listener: TrafficListener? = null
    private var lastRx = 0L
    private var lastTx = 0L
    private var lastTime = 0L

    fun setListener(listener: TrafficListener?) {
        this.listener = listener
    }

    /** Starts from the current totals with a first report of zero; a running loop is replaced. */
    fun start() {
        handler.removeCallbacksAndMessages(null)
        lastRx = TrafficStats.getTotalRxBytes()
        lastTx = TrafficStats.getTotalTxBytes()
        lastTime = SystemClock.elapsedRealtime()
        report(0, 0)
        handler.postDelayed(object : Runnable {
            override fun run() {
                // The loop ends once the VPN is inactive; only start() resumes it.
                if (WELMETECManager.isVPNActive()) {
                    val rx = TrafficStats.getTotalRxBytes()
                    val tx = TrafficStats.getTotalTxBytes()
                    val now = SystemClock.elapsedRealtime()
                    val elapsed = (now - lastTime).coerceAtLeast(1)
                    report((rx - lastRx).coerceAtLeast(0) * 1000 / elapsed, (tx - lastTx).coerceAtLeast(0) * 1000 / elapsed)
                    lastRx = rx
                    lastTx = tx
                    lastTime = now
                    handler.postDelayed(this, PERIOD_MS)
                }
            }
        }, PERIOD_MS)
    }

    fun stop() {
        handler.removeCallbacksAndMessages(null)
    }

    private fun report(download: Long, upload: Long) {
        val context = SupportApplication.getApplication()
        listener?.onSpeed(
            download, Formatter.formatFileSize(context, download) + "/s",
            upload, Formatter.formatFileSize(context, upload) + "/s"
        )
    }
}
