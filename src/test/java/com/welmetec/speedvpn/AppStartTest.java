/*
 * Starts the app under Robolectric and checks what a first start does. The manifest's Application
 * class is created together with its billing client, the launcher ends on the first guide page,
 * and an install keeps its device id and device account across starts. Before each test, and at
 * each start it simulates, AppWelmeTecSettingsTest.restartProcess reopens the stores so settings
 * are read again from storage. startProcess then calls the Application's onProcessCreate. Accounts
 * are matched on the backend through the stored access token.
 */
package com.welmetec.speedvpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.welmetec.base.settings.AppWelmeTecSettings;
import com.welmetec.base.settings.AppWelmeTecSettingsTest;
import com.welmetec.speedvpn.activity.VpnFirstGuideRechargePage;
import com.welmetec.speedvpn.application.WelmeTecApplication;
import com.welmetec.stub.server.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private static final AppWelmeTecSettings SETTINGS = AppWelmeTecSettings.INSTANCE;

    /** The stores MMKVHelper keeps open belong to the first test's app; open this test's. */
    @Before
    public void openThisTestsStores() throws Exception {
        // Without this, the settings would still use stores opened for an earlier test's
        // Application.
        AppWelmeTecSettingsTest.restartProcess();
    }

    @Test
    public void firstStartRunsTheApplicationAndTheLauncherOpensTheFirstGuide() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof WelmeTecApplication);
        assertNotNull(WelmeTecApplication.Companion.getBillingClient());

        Activity screen = AppStart.launch();

        assertTrue(screen.getClass().getName(), screen instanceof VpnFirstGuideRechargePage);
    }

    /** The device account the launcher's first guide gets for this install's id. */
    private static String startAndGetTheDeviceAccount() throws Exception {
        AppStart.launch();
        // The first guide stores the device token some time after launch. This waits up to 10 s
        // for it to be non-empty, and the backend then maps the token to its user id.
        assertTrue(AppStart.settleUntil(() -> !SETTINGS.getAccessToken().isEmpty(), 10_000));
        return BackendServer.state().token(SETTINGS.getAccessToken()).userId;
    }

    /** A new process of the app: settings read from its stores again, then the Application's start. */
    private static void startProcess(WelmeTecApplication app) throws Exception {
        AppWelmeTecSettingsTest.restartProcess();
        // The pid and package name make this call behave like the start of the app's main process.
        app.onProcessCreate(android.os.Process.myPid(), app.getPackageName());
    }

    @Test
    public void eachInstallGetsItsOwnDeviceIdAndAccountAndKeepsThemAcrossStarts() throws Exception {
        WelmeTecApplication app = (WelmeTecApplication) RuntimeEnvironment.getApplication();
        startProcess(app);
        // The id is read after the start, which fills it in when the stores are empty.
        String firstId = SETTINGS.getAdid();
        String firstAccount = startAndGetTheDeviceAccount();
        assertFalse(firstId.isEmpty());
        // The token the first guide received belongs to the backend's device user for this id.
        assertEquals(firstAccount, BackendServer.state().deviceUser(firstId).id);

        startProcess(app); // a second start of the same install
        assertEquals(firstId, SETTINGS.getAdid());
        assertEquals(firstAccount, BackendServer.state().deviceUser(SETTINGS.getAdid()).id);

        // another install: its settings start empty
        for (String store : new String[]{"smart_device_data", "smart_user_data"}) app.deleteSharedPreferences(store);
        // Deleting both stores above makes this start behave like a new install, so it must create
        // a new id and a new account.
        startProcess(app);
        assertNotEquals(firstId, SETTINGS.getAdid());
        assertNotEquals(firstAccount, startAndGetTheDeviceAccount());
    }
}
