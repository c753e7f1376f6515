// Stand-in for the OpenVPN engine's ConnectionStatus (a private fork of ics-openvpn), which cannot be
// had here: the engine is native code and a device-level VPN. Only the levels OPClient handles.
package de.blinkt.openvpn.core;

public enum ConnectionStatus {
    LEVEL_CONNECTED,
    LEVEL_CONNECTING_SERVER_REPLIED,
    LEVEL_NOTCONNECTED,
    LEVEL_AUTH_FAILED
}
