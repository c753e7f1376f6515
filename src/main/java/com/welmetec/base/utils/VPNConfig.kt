/*
 * Keeps VPN settings and connection statistics as keyed entries in the Profile named config.
 * Setters return the Boolean from Profile.put. Getters pass a default for each key: server id 0,
 * auto-select and show-pp true, counters 0, timestamps -1. updateConnectedTime stores the current
 * clock, and getConnectedTime later turns that into elapsed hh:mm:ss, so the stamp has to be
 * written when a connection begins.
 */
package com.welmetec.base.utils

import com.android.support.compat.Profile

object VPNConfig {

    private const val SECOND = 1000
    private const val MINUTE = 60 * SECOND
    private const val HOUR = 60 * MINUTE

    /**
     * Built lazily, so Profile.get runs only on the first read or write of any setting.
     */
    private val profile: Profile by lazy {
        Profile.get("config")
    }

    fun setSelectServer(id: Int): Boolean {
        return profile.put("current_selected_server_id", id)
    }

    fun getSelectServer(): Int? {
        return profile.getInt("current_selected_server_id", 0)
    }

    fun setDisallowProxyApps(apps: MutableSet<String>): Boolean {
        return profile.put("disallow_app", apps)
    }

    fun getDisallowProxyApps(): MutableSet<String> {
        return profile.getStringSet("disallow_app", HashSet<String>())
    }

    fun setAutoSelect(auto: Boolean): Boolean {
        return profile.put("auto_select", auto)
    }

    fun isAutoSelect(): Boolean {
        return profile.getBoolean("auto_select", true)
    }

    fun updateConnectedTime(): Boolean {
        return profile.put("connected_time", System.currentTimeMillis())
    }

    fun getConnectedTime(): String {
        val cTime = profile.getLong("connected_time", -1)
        // A stored value of -1 or 0 skips the calculation and returns 00:00:00.
        if (cTime > 0) {
            var time = System.currentTimeMillis() - cTime
            val h = time / HOUR
            // Example: 3,725,000 ms elapsed gives h=1 with 125,000 left, then m=2 with 5,000 left,
            // then s=5, so the result is 01:02:05.
            if(h > 0L) {
                time %= HOUR
            }
            val m = time / MINUTE
            if(m > 0L) {
                time %= MINUTE
            }
            val s = time/SECOND

            // Hours are not wrapped at 24, so 25 hours prints as 25.
            return String.format("%02d:%02d:%02d", h, m, s)
        }
        return "00:00:00"
    }

    fun recordConnectedCount(): Boolean {
        // Reads the stored count and writes it back plus one, so the first call stores 1.
        return profile.put("connected_count", getConnectedCount() + 1)
    }

    fun recordConnectedFailCount(): Boolean {
        return profile.put("connected_fail_count", getConnectedFailCount() + 1)
    }

    fun getConnectedCount(): Int {
        return profile.getInt("connected_count", 0)
    }

    fun getConnectedFailCount(): Int {
        return profile.getInt("connected_fail_count", 0)
    }

    fun setStartConnectionTime(time: Long): Boolean {
        return profile.put("start_connection_time", time)
    }

    fun getStartConnectionTime(): Long {
        return profile.getLong("start_connection_time", -1)
    }

    fun removeStartConnectionTime() {
        profile.remove("start_connection_time")
    }

    fun isShowPP(): Boolean {
        return profile.getBoolean("is_show_pp", true)
    }

    fun showPPSuccess(): Boolean {
        return profile.put("is_show_pp", false)
    }
}
