/*
 * Declares the calls a VPN connection client offers: connect to a node, disconnect, stop
 * foreground, and register a state listener.
 */
package com.welmetec.base;

import com.welmetec.base.model.Server24hvpnCountryNodeModel;

public interface Link24hvpnClient {
    void disconnect();

    void stopForeground();

    void connect(Server24hvpnCountryNodeModel node);

    void setStateListener(StateListener listener);
}
