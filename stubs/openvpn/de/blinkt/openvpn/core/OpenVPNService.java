// Stand-in for the OpenVPN engine's service (a private fork of ics-openvpn), which cannot be had here:
// the engine is native code and a device-level VPN. It tunnels nothing. A connect intent (extra
// "host") reports connecting, then connected once the host resolves (with the ongoing notification),
// or auth-failed when it is empty or cannot be resolved. DISCONNECT_VPN reports not-connected and
// stops; STOP_NOTIFICATION removes the notification. Under Robolectric the test creates the service
// and calls onStartCommand itself.
package de.blinkt.openvpn.core;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.VpnService;
import android.os.Handler;
import android.os.Looper;

import java.net.InetAddress;
import java.util.concurrent.atomic.AtomicInteger;

public class OpenVPNService extends VpnService {
    public static final String DISCONNECT_VPN = "de.blinkt.openvpn.DISCONNECT_VPN";
    public static final String STOP_NOTIFICATION = "de.blinkt.openvpn.STOP_NOTIFICATION";
    private static final int NOTIFICATION_ID = 1194;

    /** Counts connects and disconnects, so the result of a superseded connect is dropped. */
    private static final AtomicInteger session = new AtomicInteger();

    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent == null ? null : intent.getAction();
        if (DISCONNECT_VPN.equals(action)) {
            session.incrementAndGet();
            stopForeground(STOP_FOREGROUND_REMOVE);
            VpnStatus.updateStateString("NOPROCESS", "No process running.", ConnectionStatus.LEVEL_NOTCONNECTED);
            stopSelf();
        } else if (STOP_NOTIFICATION.equals(action)) {
            stopForeground(STOP_FOREGROUND_REMOVE);
        } else if (intent != null) {
            connect(intent.getStringExtra("host"));
        }
        return START_NOT_STICKY;
    }

    private void connect(final String host) {
        final int id = session.incrementAndGet();
        VpnStatus.updateStateString("AUTH", "Connecting to " + host, ConnectionStatus.LEVEL_CONNECTING_SERVER_REPLIED);
        new Thread(() -> {
            boolean resolved = false;
            try {
                resolved = host != null && !host.isEmpty() && InetAddress.getByName(host) != null;
            } catch (Exception e) {
                e.printStackTrace();
            }
            final boolean ok = resolved;
            handler.post(() -> {
                if (id != session.get()) {
                    return;
                }
                if (ok) {
                    startForeground(NOTIFICATION_ID, buildNotification("Connected to " + host));
                    VpnStatus.updateStateString("CONNECTED", "Connected to " + host, ConnectionStatus.LEVEL_CONNECTED);
                } else {
                    VpnStatus.updateStateString("AUTH_FAILED", "Cannot resolve " + host, ConnectionStatus.LEVEL_AUTH_FAILED);
                }
            });
        }, "openvpn-connect").start();
    }

    /** The ongoing notification; its buttons broadcast the app's stop/continue actions. */
    private Notification buildNotification(String text) {
        NotificationManager nm = getSystemService(NotificationManager.class);
        nm.createNotificationChannel(new NotificationChannel("openvpn", "VPN", NotificationManager.IMPORTANCE_LOW));
        return new Notification.Builder(this, "openvpn")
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
