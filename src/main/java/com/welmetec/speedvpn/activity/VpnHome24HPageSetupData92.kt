package com.welmetec.speedvpn.activity

import com.welmetec.base.center.DataCenter

internal class VpnHome24HPageSetupData92(private val setupData9: NodeDataObserver<*>) :
    Runnable {
    override fun run() {
        // The selected server is read when this runs, not when it was queued; null throws.
        DataCenter.pingServer(setupData9.page.mCurrentSelectServer!!)
    }
}
