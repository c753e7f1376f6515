/*
 * Pings the page's currently selected server via DataCenter; that server must be non-null.
 */
package com.welmetec.speedvpn.activity

import com.welmetec.base.center.DataCenter

internal class PingServerRunnable(private val observer: NodeDataObserver) :
    Runnable {
    override fun run() {
        DataCenter.pingServer(observer.page.mCurrentSelectServer!!)
    }
}
