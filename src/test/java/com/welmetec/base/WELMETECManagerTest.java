package com.welmetec.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;

import com.welmetec.base.model.Server24hvpnCountryNodeModel;
import com.welmetec.base.settings.AppWelmeTecSettings;
import com.welmetec.speedvpn.AppStart;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.strongswan.android.logic.VpnStateService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Job 5: the three engines (0 OpenVPN, 1 WireGuard, 2 IKEv2) as WELMETECManager drives them. */
@RunWith(RobolectricTestRunner.class)
public class WELMETECManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> events = new ArrayList<>();
    /** The running services, one instance per class, as Android keeps them. */
    private final Map<String, ServiceController<? extends Service>> running = new HashMap<>();

    @Before
    public void setUp() {
        // The IKEv2 client binds its service once, when the app's start loads it; the host creates
        // that service and answers with its binder (robolectric.bindRealServices).
        shadowOf(Looper.getMainLooper()).idle();
        WELMETECManager.INSTANCE.addConnectListener(new WELMETECManager.ConnectListener() {
            @Override public void onConnected() { record("connected"); }
            @Override public void onConnecting() { record("connecting"); }
            @Override public void onDisconnect() { record("disconnected"); }
            @Override public void onFailed() { record("failed"); }
        });
        host();
    }

    /** Consecutive repeats count once (IKEv2 reports disconnecting, then disabled). */
    private void record(String event) {
        if (events.isEmpty() || !events.get(events.size() - 1).equals(event)) events.add(event);
    }

    /** Plays Android's part: runs each service the app starts, until the results have arrived. */
    @SuppressWarnings("unchecked")
    private void host() {
        try {
            boolean started = true;
            while (started) {
                AppStart.settle(300);
                started = false;
                Intent next;
                while ((next = shadowOf(app).getNextStartedService()) != null) {
                    String cls = next.getComponent().getClassName();
                    if (cls.equals(VpnStateService.class.getName())) continue; // bound, not started
                    ServiceController<? extends Service> service = running.get(cls);
                    if (service == null) {
                        service = Robolectric.buildService((Class<? extends Service>) Class.forName(cls), next).create();
                        running.put(cls, service);
                    }
                    service.withIntent(next).startCommand(0, 1);
                    started = true;
                }
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static Server24hvpnCountryNodeModel node(int channelType, String host) {
        return new Server24hvpnCountryNodeModel(1, 1, "us", "United States", "New York", false, 1, 0,
                "free", true, channelType, "443", host, 10);
    }

    @Test
    public void eachEngineConnectsAndDisconnects() {
        for (int type = 0; type <= 2; type++) {
            events.clear();
            WELMETECManager.INSTANCE.connect(node(type, "127.0.0.1"));
            host();
            assertTrue("type " + type, WELMETECManager.INSTANCE.isVPNActive());
            WELMETECManager.INSTANCE.disconnect();
            host();
            assertEquals("type " + type, Arrays.asList("connecting", "connected", "disconnected"), events);
            assertFalse(WELMETECManager.INSTANCE.isVPNActive());
        }
    }

    @Test
    public void aNodeThatCannotBeReachedFails() {
        for (int type = 0; type <= 2; type++) {
            events.clear();
            WELMETECManager.INSTANCE.connect(node(type, ""));
            host();
            assertEquals("type " + type, "failed", events.isEmpty() ? events : events.get(events.size() - 1));
            assertFalse(WELMETECManager.INSTANCE.isVPNActive());
        }
    }

    @Test
    public void theNotificationsStopButtonDisconnects() throws Exception {
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        AppWelmeTecSettings.INSTANCE.setConvpntype(1); // as the node answer sets it
        WELMETECManager.INSTANCE.connect(node(1, "127.0.0.1"));
        host();
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        shown.get(0).actions[0].actionIntent.send(); // "Disconnect", handled by DisconnectRecevier
        host();
        assertEquals(Arrays.asList("connecting", "connected", "disconnected"), events);
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
    }
}
