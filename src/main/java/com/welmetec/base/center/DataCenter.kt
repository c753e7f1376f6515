/*
 * Measures latency to servers, writing each result into the server's timeOut and the latest one
 * into settings. pingServers blocks its caller until a pool of at most six threads has pinged
 * every server in the list.
 */
package com.welmetec.base.center

import com.android.support.Logger
import com.welmetec.base.model.Server24hvpnCountryNodeModel
import com.welmetec.base.settings.AppWelmeTecSettings
import com.welmetec.base.utils.Ping
import java.util.concurrent.CountDownLatch
import kotlin.concurrent.thread

object DataCenter {

    const val TAG = "DataCenter"

    /**
     * 多线程（最多6个）ping线路列表
     */
    fun pingServers(servers: List<Server24hvpnCountryNodeModel>) {
        val lock = Any()
        // Shared cursor guarded by lock: each thread claims the next slot, so every server is
        // pinged once. For example, 10 servers get 6 threads claiming 0 to 9; each thread then
        // draws a value of 10 or more and stops.
        var index = -1
        val count = servers.size
        // Counts one per server. For an empty list the count is 0, no threads start, and await
        // returns at once.
        val countDown = CountDownLatch(count)
        val threadCount = if (count > 6) 6 else count
        for (l in 1..threadCount) {
            thread(name = "ping-$l") {
                while (true) {
                    val countIndex: Int
                    synchronized(lock) {
                        index++
                        countIndex = index
                    }
                    if (countIndex < count) {
                        val server = servers[countIndex]
                        pingServer(server)
                        countDown.countDown()
                        Logger.d(TAG, "count down latch count->${countDown.count}")
                    } else {
                        return@thread
                    }
                }
            }
        }
        countDown.await()
        Logger.d(TAG, "ping server over~ ")
    }

    /****
     * ping 单个线路
     */
    fun pingServer(s: Server24hvpnCountryNodeModel) {
        s.timeOut = Ping.ping(s.host).toInt()
        // Each ping overwrites this value, so it ends up holding whichever ping finished last, as
        // text.
        AppWelmeTecSettings.smartNodePing = "" + s.timeOut
        Logger.d(
            TAG, "ping server=${s.host} time=${s.timeOut} ms thread=${Thread.currentThread()}"
        )
    }
}
