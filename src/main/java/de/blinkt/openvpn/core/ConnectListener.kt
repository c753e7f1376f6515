/*
 * Callbacks for connect, disconnect, failure and byte count updates with their differences.
 */
package de.blinkt.openvpn.core

interface ConnectListener {
    fun onConnected()
    fun updateByteCount(inBytes: Long, outBytes: Long, diffIn: Long, diffOut: Long)
    fun onDisconnect()
    fun onFailed()
}
