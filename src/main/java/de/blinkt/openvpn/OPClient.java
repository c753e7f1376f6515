/*
 * Bridges the app's VPN client interface to an OpenVPN service: commands go out as intents to
 * OpenVPNService, and status comes back through VpnStatus, which calls updateState. The
 * constructor registers this object with VpnStatus, so every instance receives updates from then
 * on. updateState records each status in settings and then posts a mapping of the status level to
 * the app's listener on the main thread.
 */
package de.blinkt.openvpn;

import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.android.support.SupportApplication;
import com.welmetec.base.Link24hvpnClient;
import com.welmetec.base.StateListener;
import com.welmetec.base.model.Server24hvpnCountryNodeModel;
import com.welmetec.base.settings.AppWelmeTecSettings;
import com.welmetec.base.utils.LogWelmeTecUtils;

import de.blinkt.openvpn.core.ConnectionStatus;
import de.blinkt.openvpn.core.OpenVPNService;
import de.blinkt.openvpn.core.PRNGFixes;
import de.blinkt.openvpn.core.VpnStatus;

public class OPClient implements Link24hvpnClient, VpnStatus.StateListener {
    private StateListener listener;
    private Handler mHandler;

    public OPClient() {
        // Runs once per instance, before this client is registered for status updates.
        PRNGFixes.apply();
        VpnStatus.addStateListener(this);
    }

    @Override
    public void setStateListener(StateListener listener) {
        this.listener = listener;
    }

    @Override
    public void connect(Server24hvpnCountryNodeModel model) {

        LogWelmeTecUtils.e("OPClient===connect===" + model.getChannelType() + "===" + model.getTitle() + "===" + model.getHost());
        Application application = SupportApplication.getApplication();
        Intent intent = new Intent(application, OpenVPNService.class);
        // No action is set, so the service receives a plain start request carrying the host under
        // the key "host".
        intent.putExtra("host", model.getHost());
        application.startService(intent);
    }

    @Override
    public void disconnect() {

        LogWelmeTecUtils.e("ESA===disconnect");
        Application application = SupportApplication.getApplication();
        Intent intent = new Intent(application, OpenVPNService.class);
        intent.setAction("de.blinkt.openvpn.DISCONNECT_VPN");
        application.startService(intent);
    }

    @Override
    public void stopForeground() {
        Application application = SupportApplication.getApplication();
        Intent intent = new Intent(application, OpenVPNService.class);
        intent.setAction("de.blinkt.openvpn.STOP_NOTIFICATION");
        application.startService(intent);
    }

    @Override
    public void updateState(String state, String logmessage, int localizedResId, ConnectionStatus level) {
        // Created lazily on the first status update and bound to the main looper, so listener
        // callbacks always run on the main thread, whatever thread reports the state.
        if (mHandler == null) mHandler = new Handler(Looper.getMainLooper());
        LogWelmeTecUtils.d("openvpn state=" + level + " state:" + state + " logmessage:" + logmessage);
        // Overwritten on every update, so the stored text holds only the most recent status, not
        // just failures.
        AppWelmeTecSettings.INSTANCE.setConvpnfailreason("openvpn level:" + level + " state:" + state + " logmessage:" + logmessage);
        // The listener field is read when the posted task runs, not when it is queued; levels
        // other than the four below are ignored.
        mHandler.post(() -> {
            switch (level) {
                case LEVEL_CONNECTED: {
                    if (listener != null) listener.onConnected();
                }
                break;
                case LEVEL_AUTH_FAILED: {
                    if (listener != null) listener.onFail();
                }
                break;
                case LEVEL_NOTCONNECTED: {
                    if (listener != null) listener.onDisconnected();
                }
                break;
                case LEVEL_CONNECTING_SERVER_REPLIED: {
                    if (listener != null) listener.onConnecting();
                }
                break;
            }
        });
    }
}
