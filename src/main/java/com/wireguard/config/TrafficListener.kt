/*
 * Receives formatted figures: receive speed, receive total, send speed, send total.
 */
package com.wireguard.config

interface TrafficListener {
    fun onSpeed(rx: String, trx: String, tx: String, ttx: String)
}
