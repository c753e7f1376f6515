// Stand-in for strongSwan's VpnStateService (a private fork of the strongSwan Android app), which
// cannot be had here: the IKEv2 engine is native code and a device-level VPN. It tunnels nothing.
// connect() reports CONNECTING, then CONNECTED once the host resolves (with the ongoing
// notification), or ERROR when it is empty or cannot be resolved; disconnect() reports DISCONNECTING
// (when a connection was up or coming up) and DISABLED; stopForegroundNotification() removes the
// notification. Listeners are told on the thread that changes the state: the caller's for
// connect/disconnect, the main thread for the connect result. A bound service: under Robolectric the
// host binds it for real (robolectric.bindRealServices, set in the pom).
package org.strongswan.android.logic;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.net.InetAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class VpnStateService extends Service {
    private static final int NOTIFICATION_ID = 500;

    public enum State {
        DISABLED,
        CONNECTING,
        CONNECTED,
        DISCONNECTING,
        ERROR
    }

    public interface VpnStateListener {
        void stateChanged();
    }

    public class LocalBinder extends Binder {
        public VpnStateService getService() {
            return VpnStateService.this;
        }
    }

    private final IBinder mBinder = new LocalBinder();
    private final List<VpnStateListener> mListeners = new CopyOnWriteArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private volatile State mState = State.DISABLED;
    /** Counts connects and disconnects, so the result of a superseded connect is dropped. */
    private volatile int mSession;

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    public void registerListener(VpnStateListener listener) {
        mListeners.add(listener);
    }

    public State getState() {
        return mState;
    }

    public void connect(final String host, String user, String password) {
        final int id = ++mSession;
        setState(State.CONNECTING);
        new Thread(() -> {
            boolean resolved = false;
            try {
                resolved = host != null && !host.isEmpty() && InetAddress.getByName(host) != null;
            } catch (Exception e) {
                e.printStackTrace();
            }
            final boolean ok = resolved;
            mHandler.post(() -> {
                if (id != mSession) {
                    return;
                }
                if (ok) {
                    startForeground(NOTIFICATION_ID, buildNotification("Connected to " + host));
                }
                setState(ok ? State.CONNECTED : State.ERROR);
            });
        }, "ikev2-connect").start();
    }

    public void disconnect() {
        mSession++;
        stopForeground(STOP_FOREGROUND_REMOVE);
        if (mState == State.CONNECTED || mState == State.CONNECTING) {
            setState(State.DISCONNECTING);
        }
        setState(State.DISABLED);
    }

    public void stopForegroundNotification() {
        stopForeground(STOP_FOREGROUND_REMOVE);
    }

    private void setState(State state) {
        mState = state;
        for (VpnStateListener listener : mListeners) {
            listener.stateChanged();
        }
    }

    /** The ongoing notification; its buttons broadcast the app's stop/continue actions. */
    private Notification buildNotification(String text) {
        NotificationManager nm = getSystemService(NotificationManager.class);
        nm.createNotificationChannel(new NotificationChannel("ikev2", "VPN", NotificationManager.IMPORTANCE_LOW));
        return new Notification.Builder(this, "ikev2")
                .setSmallIcon(android.R.drawable.ic_lock_lock)
                .setContentTitle("VPN")
                .setContentText(text)
                .setOngoing(true)
                .setContentIntent(broadcast(".NOTIFICATION_CLICK"))
                .addAction(new Notification.Action.Builder(null, "Disconnect", broadcast(".NOTIFICATION_STOP_VPN")).build())
                .addAction(new Notification.Action.Builder(null, "Continue", broadcast(".NOTIFICATION_CONTINUE_VPN")).build())
                .build();
    }

    private PendingIntent broadcast(String action) {
        Intent intent = new Intent(getPackageName() + action).setPackage(getPackageName());
        return PendingIntent.getBroadcast(this, action.hashCode(), intent, PendingIntent.FLAG_IMMUTABLE);
    }
}
