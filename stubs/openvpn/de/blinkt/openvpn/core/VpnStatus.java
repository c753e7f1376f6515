// Stand-in for the OpenVPN engine's VpnStatus (a private fork of ics-openvpn), which cannot be had
// here: the engine is native code and a device-level VPN. It hands the state changes that
// OpenVPNService reports to every registered listener, on the reporting thread.
package de.blinkt.openvpn.core;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class VpnStatus {

    public interface StateListener {
        void updateState(String state, String logmessage, int localizedResId, ConnectionStatus level);
    }

    private static final List<StateListener> stateListener = new CopyOnWriteArrayList<>();

    public static void addStateListener(StateListener sl) {
        if (!stateListener.contains(sl)) {
            stateListener.add(sl);
        }
    }

    static void updateStateString(String state, String msg, ConnectionStatus level) {
        for (StateListener sl : stateListener) {
            sl.updateState(state, msg, 0, level);
        }
    }
}
