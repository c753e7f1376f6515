/*
 * Wraps an IKEv2 VpnStateService behind the app's VPN client interface. Construction installs a
 * security provider and starts an asynchronous bind; until onServiceConnected runs, the service
 * field is null and connect, disconnect and stopForeground do nothing. Once bound, this object
 * registers for state changes, and stateChanged translates each service state into a call on the
 * app's listener.
 */
package org.strongswan.android.logic;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.android.support.SupportApplication;
import com.welmetec.base.Link24hvpnClient;
import com.welmetec.base.StateListener;
import com.welmetec.base.model.Server24hvpnCountryNodeModel;
import com.welmetec.base.settings.AppWelmeTecSettings;

import java.security.Security;

import org.strongswan.android.security.LocalCertificateKeyStoreProvider;

public class IKEV2Client implements Link24hvpnClient, ServiceConnection, VpnStateService.VpnStateListener {
    private VpnStateService service;
    private StateListener listener;


    public IKEV2Client() {
        // Adds the certificate key store provider to the JCA provider list before the bind, so it
        // is in place by the time the service is used.
        Security.addProvider(new LocalCertificateKeyStoreProvider());
        bindService(SupportApplication.getApplication());
    }

    @Override
    public void setStateListener(StateListener listener) {
        this.listener = listener;
    }

    @Override
    public void connect(Server24hvpnCountryNodeModel model) {
        // The host comes from the node, while the nick and password are read from app settings at
        // call time.
        connect(model.getHost(), AppWelmeTecSettings.INSTANCE.getNick(), AppWelmeTecSettings.INSTANCE.getPw());
    }

    private void bindService(Context context) {
        // BIND_AUTO_CREATE creates the service if it is not running; the result arrives later
        // through onServiceConnected on this object.
        context.bindService(new Intent(context, VpnStateService.class), this, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        try {
            // The cast works only for a binder from VpnStateService in the same process; any
            // exception is caught and the field keeps its previous value.
            this.service = ((VpnStateService.LocalBinder) service).getService();
            if (this.service != null) this.service.registerListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        this.service = null;
    }

    public void connect(String host, String nick, String pw) {
        if (service != null) service.connect(host, nick, pw);
    }

    @Override
    public void disconnect() {
        if (service != null) service.disconnect();
    }

    @Override
    public void stopForeground() {
        if (service != null) service.stopForegroundNotification();
    }

    @Override
    public void stateChanged() {
        if (service != null && listener != null) {
            VpnStateService.State state = service.getState();
            Log.e("ESA", "ikev2 state=" + state);
            switch (state) {
                case CONNECTED: {
                    if (listener != null) listener.onConnected();
                }
                break;
                case CONNECTING: {
                    if (listener != null) listener.onConnecting();
                }
                break;
                case DISCONNECTING:
                case DISABLED: {
                    if (listener != null) listener.onDisconnected();
                }
                break;
                case ERROR: {
                    // An error first tears the tunnel down, then reports failure; any state not
                    // listed above also counts as failure.
                    disconnect();
                    if (listener != null) listener.onFail();
                }
                break;
                default: {
                    if (listener != null) listener.onFail();
                }
                break;
            }
        }
    }
}
