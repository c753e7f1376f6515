package com.welmetec.speedvpn;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.welmetec.speedvpn.activity.VpnFirstGuideRechargePage;
import com.welmetec.speedvpn.application.WelmeTecApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void firstStartRunsTheApplicationAndTheLauncherOpensTheFirstGuide() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof WelmeTecApplication);
        assertNotNull(WelmeTecApplication.Companion.getBillingClient());

        Activity screen = AppStart.launch();

        assertTrue(screen.getClass().getName(), screen instanceof VpnFirstGuideRechargePage);
    }
}
