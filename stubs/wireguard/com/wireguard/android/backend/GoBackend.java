// Stand-in for the WireGuard engine's GoBackend (a private fork of wireguard-android), which cannot be
// had here: the engine is native code (wg-go) and a device-level VPN. It tunnels nothing. Its
// VpnService takes action "start" (extra "address"): connecting, then connected once the address
// resolves (with the ongoing notification), or failed when it is empty or cannot be resolved;
// "stop": disconnected, and the service stops; "STOP_NOTIFICATION": the notification goes. The
// static listener gets every state on the main thread. Under Robolectric the test creates the
// service and calls onStartCommand itself.
package com.wireguard.android.backend;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.welmetec.base.StateListener;

import java.net.InetAddress;
import java.util.concurrent.atomic.AtomicInteger;

public final class GoBackend {
    public static StateListener listener;

    /** Counts starts and stops, so the result of a superseded start is dropped. */
    private static final AtomicInteger session = new AtomicInteger();

    private GoBackend() {
    }

    public static class VpnService extends android.net.VpnService {
        private static final int NOTIFICATION_ID = 51820;
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            String action = intent == null ? null : intent.getAction();
            if ("start".equals(action)) {
                start(intent.getStringExtra("address"));
            } else if ("stop".equals(action)) {
                session.incrementAndGet();
                stopForeground(STOP_FOREGROUND_REMOVE);
                report(2);
                stopSelf();
            } else if ("STOP_NOTIFICATION".equals(action)) {
                stopForeground(STOP_FOREGROUND_REMOVE);
            }
            return START_NOT_STICKY;
        }

        private void start(final String address) {
            final int id = session.incrementAndGet();
            report(0);
            new Thread(() -> {
                boolean resolved = false;
                try {
                    resolved = address != null && !address.isEmpty() && InetAddress.getByName(address) != null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final boolean ok = resolved;
                handler.post(() -> {
                    if (id != session.get()) {
                        return;
                    }
                    if (ok) {
                        startForeground(NOTIFICATION_ID, buildNotification("Connected to " + address));
                    }
                    report(ok ? 1 : 3);
                });
            }, "wireguard-start").start();
        }

        /** 0 connecting, 1 connected, 2 disconnected, 3 failed; delivered on the main thread. */
        private void report(final int state) {
            handler.post(() -> {
                StateListener l = listener;
                if (l == null) {
                    return;
                }
                switch (state) {
                    case 0: l.onConnecting(); break;
                    case 1: l.onConnected(); break;
                    case 2: l.onDisconnected(); break;
                    default: l.onFail(); break;
                }
            });
        }

        /** The ongoing notification; its buttons broadcast the app's stop/continue actions. */
        private Notification buildNotification(String text) {
            NotificationManager nm = getSystemService(NotificationManager.class);
            nm.createNotificationChannel(new NotificationChannel("wireguard", "VPN", NotificationManager.IMPORTANCE_LOW));
            return new Notification.Builder(this, "wireguard")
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
}
