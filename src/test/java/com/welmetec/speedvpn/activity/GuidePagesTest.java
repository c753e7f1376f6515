package com.welmetec.speedvpn.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.welmetec.base.settings.AppWelmeTecSettings;
import com.welmetec.speedvpn.AppStart;
import com.welmetec.speedvpn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The launcher's routes to the guide paywalls and home, and the guides' ways home. */
@RunWith(RobolectricTestRunner.class)
public class GuidePagesTest {

    private static final long HOUR = 60 * 60 * 1000L;

    @Test
    public void firstLaunchOpensTheFirstGuideWhoseSkipOnTheLastPageGoesHome() throws Exception {
        AppWelmeTecSettings.INSTANCE.setFirstLaunch(false); // as after install (settings outlive a test here)
        Activity guide = AppStart.launch();
        assertTrue(guide.getClass().getName(), guide instanceof VpnFirstGuideRechargePage);
        View skip = guide.findViewById(R.id.tv_basic);
        assertEquals(View.GONE, skip.getVisibility());

        ((ViewPager) guide.findViewById(R.id.viewpager)).setCurrentItem(3);
        assertEquals(View.VISIBLE, skip.getVisibility());
        skip.performClick();

        assertTrue(guide.isFinishing());
        Activity home = AppStart.follow(guide);
        assertTrue(home.getClass().getName(), home instanceof VpnHome24HPage);
    }

    /** A free user who first connected over a day ago gets the second guide on a cold start. */
    @Test
    public void laterColdLaunchOfAFreeUserWhoConnectedADayAgoOpensTheSecondGuide() throws Exception {
        Activity screen = launchAsReturningUser(25 * HOUR);
        assertTrue(screen.getClass().getName(), screen instanceof VpnSecondGuidePage);
        assertEquals(1, (int) AppWelmeTecSettings.INSTANCE.getShowguidepagecount());
        assertFalse(AppWelmeTecSettings.INSTANCE.getFirstEnterGuide());
    }

    @Test
    public void laterLaunchWithinADayOfTheFirstConnectionGoesHome() throws Exception {
        Activity screen = launchAsReturningUser(2 * HOUR);
        assertTrue(screen.getClass().getName(), screen instanceof VpnHome24HPage);
    }

    /** SmartGuideRechargePage: nothing opens it, but started it shows and its close goes home. */
    @Test
    public void smartGuideOpensWhenStartedAndItsCloseGoesHome() throws Exception {
        AppStart.pointApp();
        Activity smart = AppStart.start(new Intent(RuntimeEnvironment.getApplication(), SmartGuideRechargePage.class));
        View close = smart.findViewById(R.id.smart_guide_close);
        assertTrue(close.isShown());

        close.performClick();

        assertTrue(smart.isFinishing());
        assertTrue(AppStart.follow(smart) instanceof VpnHome24HPage);
    }

    /** A failed token request on the first guide switches to the backup address and closes a purchase tap's spinner. */
    @Test
    public void aFailedTokenRequestOnTheFirstGuideSwitchesToTheBackupAddressAndClosesTheSpinner() throws Exception {
        AppStart.pointApp();
        String backup = AppWelmeTecSettings.INSTANCE.getIpwevpnaddressbak();
        AppWelmeTecSettings.INSTANCE.setAccessToken("");
        EmailAccountPagesTest.cutTheNetwork();
        Activity guide = AppStart.start(new Intent(RuntimeEnvironment.getApplication(), VpnFirstGuideRechargePage.class));
        assertTrue(AppStart.settleUntil(() -> backup.equals(AppWelmeTecSettings.INSTANCE.getIpwevpnaddress()), 10000));

        EmailAccountPagesTest.cutTheNetwork();
        guide.findViewById(R.id.bug_vip_btn).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(AppStart.settleUntil(() -> !ShadowDialog.getLatestDialog().isShowing(), 10000));
        assertEquals(backup, AppWelmeTecSettings.INSTANCE.getIpwevpnaddress());
    }

    /** The settings a device has after an earlier run in which the user connected once. */
    private static Activity launchAsReturningUser(long sinceFirstConnection) throws Exception {
        AppWelmeTecSettings.INSTANCE.setFirstLaunch(true);
        AppWelmeTecSettings.INSTANCE.setFirstConvpnSuccess(true);
        AppWelmeTecSettings.INSTANCE.setFirstEnterGuide(true);
        AppWelmeTecSettings.INSTANCE.setFirstConvpnSuccessTime(System.currentTimeMillis() - sinceFirstConnection);
        return AppStart.launch();
    }
}
