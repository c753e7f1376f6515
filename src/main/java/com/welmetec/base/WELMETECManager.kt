/*
 * Routes VPN connect and disconnect requests to one of three engine clients, each created by
 * reflection from a class name keyed by channel type 0, 1 or 2 and cached in an ArrayMap. Every
 * loaded client gets the same inner StateListener. That listener forwards engine callbacks to the
 * one registered ConnectListener and records a state code that isVPNActive reads. connect
 * remembers the server so that disconnect can later find its client by channel type. connectAuth
 * and autoConnectAuth ask for system VPN consent from the top activity.
 */
package com.welmetec.base

import android.net.VpnService
import android.util.ArrayMap
import android.util.Log
import com.android.support.Logger
import com.android.support.activity.ActivityStack
import com.welmetec.base.model.Server24hvpnCountryNodeModel
import com.welmetec.base.settings.AppWelmeTecSettings
import com.welmetec.base.utils.LogWelmeTecUtils
import java.net.NetworkInterface
import java.util.Collections

/**
 * 所有VPN的代理类
 */
object WELMETECManager : StateListener() {

    /**
     * Set by connect and never cleared here, so disconnect always targets the client of the last
     * server passed to connect.
     */
    private var mConnectedServer: Server24hvpnCountryNodeModel? = null

    interface ConnectListener {
        fun onConnected()

        fun onConnecting()

        fun onDisconnect()

        fun onFailed()
    }

    private var mConnectListener: ConnectListener? = null

    /** 初始化插件 */
    fun init() {
        // Creates and caches all three engines ahead of the first connect; a type whose class
        // cannot be loaded simply stays absent from clients.
        loadClient(2)
        loadClient(1)
        loadClient(0)
    }

    @Synchronized
    fun connect(server: Server24hvpnCountryNodeModel) {
        // With a null channelType or an unknown type, no client connects, but the server is still
        // stored below.
        server.channelType?.let { type ->
            loadClient(type)?.connect(server)
        }
        mConnectedServer = server
    }

    /**
     * 连接授权
     */
    fun connectAuth(): Boolean {
        return ActivityStack.instance.currentActivity?.let {
            // prepare returns an Intent while user consent is still needed and null once granted.
            // After launching the consent screen, the result is false; with no current activity,
            // it is also false.
            val intent = VpnService.prepare(it)
            if (intent != null) {
                it.startActivityForResult(intent, 666)
                false
            } else {
                true
            }
        } ?: false
    }

    /**
     * 自动连接授权
     */
    fun autoConnectAuth(): Boolean {
        return ActivityStack.instance.currentActivity?.let {
            val intent = VpnService.prepare(it)
            if (intent != null) {
                // Uses request code 999 instead of the 666 in connectAuth, so the activity's
                // result handler can tell the two requests apart.
                it.startActivityForResult(intent, 999)
                false
            } else {
                true
            }
        } ?: false
    }

    /**
     * 移除通知
     */
    fun removeNotification() {
        LogWelmeTecUtils.e(
            "DisconnectRecevier====removeNotification》》》》$mConnectedServer>>>>${
                AppWelmeTecSettings.convpntype
            }"
        )
        // Picks the client by the type saved in settings, not by mConnectedServer; if that type
        // was never loaded, nothing happens.
        clients[AppWelmeTecSettings.convpntype]?.stopForeground()
    }

    @Synchronized
    fun disconnect() {
        // Does nothing until connect has run at least once.
        mConnectedServer?.let { server ->
            clients[server.channelType]?.disconnect()
        }
    }

    /**
     * 连接监听器，暂时只支持一个横向监听
     */
    fun addConnectListener(listener: ConnectListener) {
        // Replaces any earlier listener rather than adding to it.
        mConnectListener = listener
    }

    fun removeConnectListener() {
        mConnectListener = null
    }

    /**
     * 判断是否vpn连接中
     */
    fun isVPNActive(): Boolean {
        // The reported connected state; the engines here make no tun/ppp0 interface for
        // isDeviceVPNActive to find.
        return (state == 0)
    }

    /**
     * 0 connected, 1 disconnected, -1 failed, 2 connecting; it starts at 1, so isVPNActive is
     * false before any callback.
     */
    private var state = 1
    /**
     * One instance is shared by every client, so whichever engine reported last decides state.
     */
    private val mStateListener = object : StateListener() {
        override fun onConnected() {
            mConnectListener?.onConnected()
            state = 0
        }

        override fun onDisconnected() {
            mConnectListener?.onDisconnect()
            state = 1
        }

        override fun onFail() {
            mConnectListener?.onFailed()
            state = -1
        }

        override fun onConnecting() {
            mConnectListener?.onConnecting()
            state = 2
        }

    }

    /**
     * openvpn检测
     */
    fun isDeviceVPNActive(): Boolean {
        try {
            val niList = NetworkInterface.getNetworkInterfaces()
            if (niList != null) {
                for (intf in Collections.list(niList)) {
                    // Interfaces that are down or have no addresses cannot be carrying a tunnel,
                    // so they are skipped.
                    if (!intf.isUp || intf.interfaceAddresses.size == 0) {
                        continue
                    }
                    Log.d("TUN", "tun -> " + intf.name)
                    val intfName = intf.name
                    // Matches by name prefix; for example, tun0 gives true and wlan0 does not.
                    if (intfName != null && (intfName.startsWith("tun") || intfName.startsWith("ppp0"))) {
                        return true
                    }
                }
            }
        } catch (e: Throwable) {
            // Any error while listing interfaces ends the scan, and the method then reports false.
            LogWelmeTecUtils.e("VPNManager api request exception!!!", e)
            e.printStackTrace()

        }
        return false
    }

    /**
     * Maps channel type to client. Only successful loads are stored, so a failed type is attempted
     * again on each later call.
     */
    private val clients = ArrayMap<Int, Link24hvpnClient?>()

    /**
     * 0:openvpn
     * 1:wire
     * 2:ipsec
     */
    private fun loadClient(type: Int): Link24hvpnClient? {
        Logger.e("VPNManager==loadClient==connect===$type")
        clients[type]?.let { return it }
        val clientClazz = when (type) {
            1 -> "com.wireguard.WGClient"
            2 -> "org.strongswan.android.logic.IKEV2Client"
            0 -> "de.blinkt.openvpn.OPClient"
            else -> null
        }
        if (clientClazz == null) {
            return null
        }
        var client: Link24hvpnClient? = null
        try {
            // Needs a public no-argument constructor. A class that is not a Link24hvpnClient
            // yields null through as? and is not cached.
            client = Class.forName(clientClazz).newInstance() as? Link24hvpnClient
            if (client != null) {
                client.setStateListener(mStateListener)
                clients[type] = client
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return client
    }

}
