package com.welmetec.speedvpn.util

/**
 * Throws if Utils.mContext is still null when this runs.
 */
internal object ForegroundAppCheckRunnable : Runnable {
    override fun run() {
        Utils.getShowDialogApp(Utils.mContext!!)
    }
}
