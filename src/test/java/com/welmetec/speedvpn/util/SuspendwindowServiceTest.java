/*
 * Checks the floating window a service shows over a listed app that comes to the front. The test
 * writes a remote config file, grants usage-stats and overlay access, and starts
 * SuspendwindowService before VpnHome24HPage, which loads the config. It then feeds foreground
 * events through the shadow UsageStatsManager and finds the window among the shadow
 * WindowManager's views. A tap should open the home page and remove the window, and destroying the
 * service should remove a window that is still showing.
 */
package com.welmetec.speedvpn.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.welmetec.speedvpn.AppStart;
import com.welmetec.speedvpn.R;
import com.welmetec.speedvpn.activity.FlowAndSettingsPagesTest;
import com.welmetec.speedvpn.activity.VpnHome24HPage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

/** Job 15: the floating window over a listed app (remote config), started as the home page starts it. */
@RunWith(RobolectricTestRunner.class)
public class SuspendwindowServiceTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void aListedAppInFrontGetsTheVpnStateOverItAndATapOpensTheApp() throws Exception {
        // The file holds the listed packages and the not-connected texts, and the stub
        // FirebaseRemoteConfig reads it.
        File config = dir.newFile("remote-config.json");
        Files.write(config.toPath(), ("{\"game_24h_list\": [\"com.example.game\", \"com.example.racing\"],"
                + " \"notconnect_24h_list\": [\"Game unprotected: tap to connect\", \"v\", \"s\", \"b\", \"p\"]}")
                .getBytes(StandardCharsets.UTF_8));
        // Without this property the stub's fetchAndActivate fails, so it is set before anything
        // starts a fetch.
        System.setProperty("remote.config.file", config.getPath());
        Application app = RuntimeEnvironment.getApplication();
        // Allowing GET_USAGE_STATS for this app lets UsageStatsManager's foreground events be
        // read.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        ShadowSettings.setCanDrawOverlays(true);
        FlowAndSettingsPagesTest.newDevice();
        ServiceController<SuspendwindowService> service = Robolectric.buildService(SuspendwindowService.class).create().startCommand(0, 1);
        AppStart.start(new Intent(app, VpnHome24HPage.class));
        // A non-null array shows that the home page has fetched the config and handed it to Utils.
        assertTrue(AppStart.settleUntil(() -> Utils.INSTANCE.getJsonArrayNotConnect() != null, 10000));

        long inFront = System.currentTimeMillis();
        shadowOf(app.getSystemService(UsageStatsManager.class)).addEvent("com.example.game",
                inFront, UsageEvents.Event.MOVE_TO_FOREGROUND);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the next foreground check

        View window = floatingWindow(app);
        assertEquals("Game unprotected: tap to connect", ((TextView) window.findViewById(R.id.tv_toast)).getText().toString());
        while (shadowOf(app).getNextStartedActivity() != null) ;
        window.performClick();
        AppStart.settle(100);
        assertEquals(VpnHome24HPage.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The tap also takes the window off the screen.
        assertFalse(windows(app).contains(window));

        // Adding one millisecond makes this event later than the first, so the racing app is the
        // newest one in front.
        shadowOf(app.getSystemService(UsageStatsManager.class)).addEvent("com.example.racing",
                inFront + 1, UsageEvents.Event.MOVE_TO_FOREGROUND); // another listed app comes to the front
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        View again = floatingWindow(app);
        // Destroying the service removes the window that is showing.
        service.destroy(); // the service stops while the window shows
        assertFalse(windows(app).contains(again));
    }

    private static List<View> windows(Application app) {
        return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(WindowManager.class))).getViews();
    }

    /**
     * The floating window is recognised by its tv_toast view, and the test fails when no window
     * has one.
     */
    private static View floatingWindow(Application app) {
        for (View view : windows(app)) if (view.findViewById(R.id.tv_toast) != null) return view;
        throw new AssertionError("no floating window");
    }
}
