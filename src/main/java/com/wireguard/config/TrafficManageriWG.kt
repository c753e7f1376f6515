/*
 * Pushes traffic speed and totals to listener on the main thread. start reports at once from a
 * fresh Traffic, so those figures are near zero. It reports again after five seconds, then every
 * second while WELMETECManager.isVPNActive() holds. Once that check fails, nothing more is posted
 * until start runs again; stop drops any pending report.
 */
package com.wireguard.config

import android.os.Handler
import android.os.Looper
import com.welmetec.base.WELMETECManager

object TrafficManageriWG {
    private val handler by lazy {
        Handler(Looper.getMainLooper())
    }
    private const val interval = 5
    var listener: TrafficListener? = null
    fun start() {
        // Drops any loop left by an earlier start, so two never run at once.
        handler.removeCallbacksAndMessages(null)
        val traffic = Traffic()
        listener?.onSpeed(
            traffic.getRxSpeed(interval),
            traffic.totalRx,
            traffic.getTxSpeed(interval),
            traffic.totalTx
        )
        handler.postDelayed(object : Runnable {
            // Seconds since the last report: interval before the first run, then 1.
            var seconds = interval
            override fun run() {
                if(WELMETECManager.isVPNActive()) {
                    listener?.onSpeed(
                        traffic.getRxSpeed(seconds),
                        traffic.totalRx,
                        traffic.getTxSpeed(seconds),
                        traffic.totalTx
                    )
                    seconds = 1
                    handler.postDelayed(this, 1000)
                }
            }

        }, 5000)
    }



    fun stop() {
        handler.removeCallbacksAndMessages(null)
    }
}
