/*
 * Exercises the home screen, its server carousel, the server list page and the connect flow
 * against the stub backend, whose state the tests read and change through BackendState. setUp
 * resets the shared settings and the Room server table to those of a new device and gives the app
 * a running task with home on top. openHome reaches home the way a first launch does, through the
 * first guide. Connecting goes through clickConnect, which answers the consent request, and
 * runEngines, which creates and starts each engine service the app asked for. Every screen built
 * through open is destroyed in tearDown.
 */
package com.welmetec.speedvpn.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.welmetec.base.WELMETECManager;
import com.welmetec.base.room.Room;
import com.welmetec.base.settings.AppWelmeTecSettings;
import com.welmetec.speedvpn.AppStart;
import com.welmetec.speedvpn.R;
import com.welmetec.stub.server.BackendServer;
import com.welmetec.stub.server.BackendState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/** The home screen and the server list: jobs 3, 4, 5, 12 (free data) and 17 (token expiry). */
@RunWith(RobolectricTestRunner.class)
public class VpnHome24HPageTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Live state of the stub backend. Changes such as setCountry or setNodeOnline persist past a
     * test, which is why tests that make them restore them in finally blocks.
     */
    private final BackendState server = BackendServer.state();

    @Before
    public void setUp() {
        // Points the app at the local stub backend before any screen is built.
        AppStart.pointApp();
        // Each test is a new device with no account and no cached servers.
        AppWelmeTecSettings.INSTANCE.setAdid(UUID.randomUUID().toString());
        // An empty token forces a fresh token request, and VIP state 0 makes the user free.
        AppWelmeTecSettings.INSTANCE.setAccessToken("");
        AppWelmeTecSettings.INSTANCE.setVipState(0);
        AppWelmeTecSettings.INSTANCE.setSelectserverid(-100); // the getter's "never chosen"
        AppWelmeTecSettings.INSTANCE.setSelectserverposition(0);
        // Emptying the cached servers means the carousel shows only what this test's list fetch
        // writes.
        Room.Companion.getDb().getServerDao().deleteAll();
        // Android's part: the app's task, with home on top
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        // One task whose top activity is home; the app reads this through ActivityManager.
        task.topActivity = new ComponentName(app, VpnHome24HPage.class);
        shadowOf(app.getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(task));
    }

    /** The screens a test opened; closed after it, so none still observes the shared Room. */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    /**
     * Set by openHome; tests pause and resume it so that home reads state again.
     */
    private ActivityController<VpnHome24HPage> controller;

    @After
    public void tearDown() {
        for (ActivityController<?> screen : opened) screen.pause().stop().destroy();
    }

    /**
     * setup() takes the screen through create, start and resume; registering it in opened ensures
     * tearDown ends it.
     */
    private <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        opened.add(screen);
        return screen;
    }

    /**
     * As on a first launch: the first guide gets the device's token, Back leaves it for home.
     * (Home opened with no token races: its address call fails for the missing token and may
     * clear the token its own token call has just stored.)
     */
    private VpnHome24HPage openHome() throws Exception {
        Activity guide = open(VpnFirstGuideRechargePage.class, new Intent(app, VpnFirstGuideRechargePage.class)).get();
        // Settled time, up to 10 s, until the guide's token call has stored a token.
        assertTrue(AppStart.settleUntil(() -> !AppWelmeTecSettings.INSTANCE.getAccessToken().isEmpty(), 10_000));
        // Empties the started-activity queue, so the next entry is the one that Back starts.
        drainStartedActivities();
        guide.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Home is built from the very intent the guide started on Back.
        controller = open(VpnHome24HPage.class, shadowOf(app).getNextStartedActivity());
        VpnHome24HPage home = controller.get();
        // A non-empty country name at the bottom is the sign that a server has been selected.
        assertTrue("a server is selected", AppStart.settleUntil(
                () -> home.getBinding().smartHomeBottomCounyrtName.getText().length() > 0, 10_000));
        AppStart.settle(1000); // the other start-up answers (the list may come twice and rebuild the carousel)
        return home;
    }

    private String text(int id) {
        return app.getString(id);
    }

    /** Plays Android's part for the VPN engines: runs each engine service the app started. */
    @SuppressWarnings("unchecked")
    private void runEngines() throws Exception {
        Intent next;
        // Drains the started-service queue, so each engine start is run only once even if
        // runEngines is called again.
        while ((next = shadowOf(app).getNextStartedService()) != null) {
            String cls = next.getComponent().getClassName();
            if (cls.startsWith("com.welmetec.")) continue; // the app's own floating window
            // The service class comes from the intent's component name. It is created and then
            // given one start command with flags 0 and start id 1. The cast is unchecked because
            // Class.forName returns Class<?>.
            Robolectric.buildService((Class<? extends Service>) Class.forName(cls), next).create().startCommand(0, 1);
        }
    }

    @Test
    public void homeShowsTheDeviceAccountAndTheServersFromTheBackend() throws Exception {
        VpnHome24HPage home = openHome();

        String token = AppWelmeTecSettings.INSTANCE.getAccessToken();
        // The backend must have created a user for this device's adid, and the stored token must
        // belong to it.
        BackendState.User user = server.deviceUser(AppWelmeTecSettings.INSTANCE.getAdid());
        assertNotNull(user);
        assertEquals(user.id, server.token(token).userId);
        // the carousel shows what the server list wrote to Room
        assertEquals(6, home.getBinding().recyclerview.getAdapter().getItemCount());
        assertEquals("Smart Location", home.getBinding().smartHomeBottomCounyrtName.getText().toString());
        // free: the premium button and the free-data banner
        assertEquals(text(R.string.vpn_flow_premium_24h), home.getBinding().smartHomeRightVip.getText().toString());
        assertEquals(View.VISIBLE, home.getBinding().vpnHomeFreeFlow24h.getVisibility());

        // the server makes the user VIP; the next visit shows it
        AppStart.markUserPaid(user.id, 30);
        // Resuming makes home fetch the user again. The wait lasts until the free-data banner is
        // gone, since the answer arrives asynchronously.
        controller.pause().resume();
        assertTrue(AppStart.settleUntil(() -> home.getBinding().vpnHomeFreeFlow24h.getVisibility() == View.GONE, 10_000));
        // A VIP sees the expiry-date prefix in place of the premium button text.
        assertTrue(home.getBinding().smartHomeRightVip.getText().toString().startsWith(text(R.string.vpn_home_24h_vip_date)));
    }

    @Test
    public void aPushActionOpensItsPageAndStartUpSendsThePushTokenAndGetsTheCountry() throws Exception {
        // a push opens the launcher with its action (job 12); home's start-up reports (job 16)
        AppWelmeTecSettings.INSTANCE.setCountry("");
        // The welcome page receives the push action before home opens, as a launcher started by a
        // push would.
        open(VpnWelcome24HPage.class, new Intent(app, VpnWelcome24HPage.class).putExtra("action", "show_flow_premium"));
        openHome();

        boolean premiumPage = false;
        Intent next;
        // Scans every started activity; |= keeps the flag true once the premium page has been seen
        // among them.
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            premiumPage |= VpnFlowPremium24HPage.class.getName().equals(next.getComponent().getClassName());
        }
        assertTrue(premiumPage);
        // The stored action is cleared once it has been acted on.
        assertEquals("", AppWelmeTecSettings.INSTANCE.getAction());
        BackendState.User user = server.deviceUser(AppWelmeTecSettings.INSTANCE.getAdid());
        assertTrue(AppStart.settleUntil(() -> user.pushToken != null && !user.pushToken.isEmpty(), 10_000));
        // The stub answers this country for the loopback addresses the tests use.
        assertEquals("United States", AppWelmeTecSettings.INSTANCE.getCountry());
    }

    @Test
    public void anAddressInChinaShowsTheRegionDialogAndConnectsNothing() throws Exception {
        VpnHome24HPage home;
        // Loopback addresses now resolve to China. The finally block restores United States so
        // later tests do not inherit it.
        server.setCountry("127.", "China");
        try {
            home = openHome();
            assertTrue(AppStart.settleUntil(() -> "China".equals(AppWelmeTecSettings.INSTANCE.getCountry()), 10_000));
        } finally {
            server.setCountry("127.", "United States");
        }
        home.getBinding().vpnMain24hSwitchRedImg.performClick();
        AppStart.settle(300);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(AppStart.visibleTexts(dialog.getWindow().getDecorView()).contains(text(R.string.vpn_china_24h_dialog_title)));
        ShadowActivity.IntentForResult started;
        // No request made for a result may carry 666, the consent request clickConnect expects.
        while ((started = shadowOf(home).getNextStartedActivityForResult()) != null) {
            assertNotEquals("no VPN consent asked", 666, started.requestCode);
        }
        assertFalse(engineStarted());
    }

    /** Clicks the switch and answers the VPN consent dialog (666) with yes. */
    private void clickConnect(VpnHome24HPage home) {
        home.getBinding().vpnMain24hSwitchRedImg.performClick();
        // The first request made for a result must be the consent request. Delivering RESULT_OK to
        // it acts as the user agreeing.
        ShadowActivity.IntentForResult consent = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(666, consent.requestCode);
        shadowOf(home).receiveResult(consent.intent, Activity.RESULT_OK, null);
    }

    private boolean engineStarted() {
        // Any started service whose class is in the de.blinkt package counts as an engine start;
        // the app's own com.welmetec services do not.
        return shadowOf(app).getAllStartedServices().stream().anyMatch(i -> i.getComponent().getClassName().startsWith("de.blinkt"));
    }

    /** Connects to the selected free server, which the server gives an OpenVPN node. */
    private void connect(VpnHome24HPage home) throws Exception {
        clickConnect(home);
        // The engine service is started only after the backend has given a node.
        assertTrue("node given", AppStart.settleUntil(this::engineStarted, 10_000));
        runEngines();
        assertTrue("connected", AppStart.settleUntil(WELMETECManager.INSTANCE::isVPNActive, 10_000));
        // A short settle lets the screen show the connected state before the caller checks it.
        AppStart.settle(100);
    }

    @Test
    public void theSwitchConnectsAndDisconnectsAndTellsTheServer() throws Exception {
        VpnHome24HPage home = openHome();
        // Kept so that the backend's sessions can be matched to this user.
        String userId = AppWelmeTecSettings.INSTANCE.getUserId();

        connect(home);
        assertEquals(text(R.string.vpn_connection_24h_status_success), home.getBinding().smartBottomVpnconState.getText().toString());
        assertTrue(home.getBinding().vpnMain24hSwitchRedImg.isEnabled());
        assertTrue(server.sessions().stream().anyMatch(s -> s.userId.equals(userId) && s.isOpen()));

        // A second tap disconnects. runEngines then runs the stop request the app sent to the
        // engine.
        home.getBinding().vpnMain24hSwitchRedImg.performClick();
        runEngines();
        // Waits for both the engine to be down and the switch to be usable again.
        assertTrue("disconnected", AppStart.settleUntil(() -> !WELMETECManager.INSTANCE.isVPNActive()
                && home.getBinding().vpnMain24hSwitchRedImg.isEnabled(), 10_000));
        assertEquals(text(R.string.vpn_connection_24g_status_no), home.getBinding().smartBottomVpnconState.getText().toString());
        assertTrue("server told", AppStart.settleUntil(() -> server.sessions().stream()
                .noneMatch(s -> s.userId.equals(userId) && s.isOpen()), 10_000));
    }

    @Test
    public void aFreeUserIsDisconnectedWhenTheFreeDataRunsOut() throws Exception {
        VpnHome24HPage home = openHome();
        // The stub starts a new free user with 500 MB, shown in the banner.
        assertTrue(AppStart.settleUntil(() -> "Free 500 MB >".equals(home.getBinding().vpnHomeFreeFlow24h.getText().toString()), 10_000));
        connect(home);

        // The backend now reports no data left for this user.
        server.setFlow(AppWelmeTecSettings.INSTANCE.getUserId(), 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60)); // the remaining data is polled each minute
        assertTrue(AppStart.settleUntil(() -> text(R.string.vpn_free_run_out_24h).equals(ShadowToast.getTextOfLatestToast()), 10_000));
        runEngines();
        assertTrue(AppStart.settleUntil(() -> !WELMETECManager.INSTANCE.isVPNActive(), 10_000));
        // The recorded reason for the disconnect is the data running out.
        assertEquals("flow_run_out", AppWelmeTecSettings.INSTANCE.getDisvpntype());
        assertEquals("Free 0 MB >", home.getBinding().vpnHomeFreeFlow24h.getText().toString());
    }

    @Test
    public void aConnectWithABadTokenSendsAnEmailUserToSignInAndRenewsADeviceToken() throws Exception {
        VpnHome24HPage home = openHome();
        // An email in the settings makes the app treat the user as an email account.
        AppWelmeTecSettings.INSTANCE.setEmail("someone@example.com");
        // Only the backend forgets the token; the app still holds it.
        server.expireToken(AppWelmeTecSettings.INSTANCE.getAccessToken());
        drainStartedActivities();
        clickConnect(home); // 400113, then 400114 once the token is dropped
        // Dropping the email from the settings marks that the app handled the expired token.
        assertTrue(AppStart.settleUntil(() -> AppWelmeTecSettings.INSTANCE.getEmail().isEmpty(), 10_000));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(VpnLogin24HPage.class.getName(), next.getComponent().getClassName());
        // The sign-in page is opened with the referrer main_page.
        assertEquals("main_page", next.getStringExtra("referrer"));
        assertFalse(engineStarted());

        clickConnect(home); // no email: a new device token, then the node
        assertTrue(AppStart.settleUntil(this::engineStarted, 10_000));
        // The renewed token belongs to this device's user, not to an email account.
        assertEquals(server.deviceUser(AppWelmeTecSettings.INSTANCE.getAdid()).id,
                server.token(AppWelmeTecSettings.INSTANCE.getAccessToken()).userId);
    }

    @Test
    public void anEmailUserWhoseTokenExpiredOnConnectSignsInAgainOnThePageTheAppOpens() throws Exception {
        VpnHome24HPage home = openHome();
        // nanoTime makes the address unique, so it never clashes with accounts already in the
        // shared stub.
        String email = "exp" + System.nanoTime() + "@mail.test";
        Activity register = open(VpnRegister24HPage.class, new Intent(app, VpnRegister24HPage.class).putExtra("referrer", "side_bar")).get();
        // Registers through the register page's form with matching password fields; the page
        // finishes on success.
        EmailAccountPagesTest.submit(register, R.id.register_24hvpn_btn, EmailAccountPagesTest.REGISTER, email, "secret12", "secret12");
        assertTrue(AppStart.settleUntil(register::isFinishing, 10_000));
        String account = server.userByEmail(email).id;
        server.expireToken(AppWelmeTecSettings.INSTANCE.getAccessToken());
        drainStartedActivities();
        clickConnect(home); // 400113: the token is dropped and the email user sent to sign in
        assertTrue(AppStart.settleUntil(() -> AppWelmeTecSettings.INSTANCE.getEmail().isEmpty(), 10_000));
        // The sign-in page is built from the intent the app started.
        VpnLogin24HPage login = open(VpnLogin24HPage.class, shadowOf(app).getNextStartedActivity()).get();

        // with no token: a new device token, then the login again
        EmailAccountPagesTest.submit(login, R.id.btn_24hvpn_signin, EmailAccountPagesTest.LOGIN, email, "wrong-password");
        // The wrong password shows the password-error toast. Meanwhile a device token has been
        // fetched, so the token belongs to the device user.
        assertTrue(AppStart.settleUntil(() -> text(R.string.vpn_email_24h_pw_error).equals(ShadowToast.getTextOfLatestToast()), 10_000));
        assertEquals(server.deviceUser(AppWelmeTecSettings.INSTANCE.getAdid()).id,
                server.token(AppWelmeTecSettings.INSTANCE.getAccessToken()).userId);
        // A failed sign-in keeps the page open for another try.
        assertFalse(login.isFinishing());

        EmailAccountPagesTest.submit(login, R.id.btn_24hvpn_signin, EmailAccountPagesTest.LOGIN, email, "secret12");
        assertTrue(AppStart.settleUntil(login::isFinishing, 10_000));
        assertEquals(email, AppWelmeTecSettings.INSTANCE.getEmail());
        // After a correct sign-in the token belongs to the registered account again, and the email
        // is stored.
        assertEquals(account, server.token(AppWelmeTecSettings.INSTANCE.getAccessToken()).userId);
        // Signing in does not resume the interrupted connect.
        assertFalse(engineStarted());
    }

    /**
     * The empty loop body consumes started intents until the queue returns null.
     */
    private void drainStartedActivities() {
        while (shadowOf(app).getNextStartedActivity() != null) ;
    }

    private static View row(RecyclerView list, int position) {
        // Scrolls by the first child's width and height up to 20 times until the row at that
        // position is bound. Scrolling along both axes serves the horizontal carousel and the
        // vertical list alike.
        for (int i = 0; list.findViewHolderForAdapterPosition(position) == null && i < 20; i++) {
            list.scrollBy(list.getChildAt(0).getWidth(), list.getChildAt(0).getHeight());
        }
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void aFreeUserTappingAPremiumServerInTheCarouselIsSentToTheProducts() throws Exception {
        VpnHome24HPage home = openHome();
        drainStartedActivities();

        row(home.getBinding().recyclerview, 3).performClick(); // "Premium Fastest"
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // the carousel glides back

        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(VpnPay24HProductPage.class.getName(), next.getComponent().getClassName());
        // A premium server tapped by a free user opens the products page with referrer pay_node,
        // and the selection stays on Smart Location.
        assertEquals("pay_node", next.getStringExtra("referrer"));
        assertEquals("Smart Location", home.getBinding().smartHomeBottomCounyrtName.getText().toString());
    }

    @Test
    public void theServerListShowsFreeAndPremiumGroupsAndReturnsTheChosenServer() throws Exception {
        VpnHome24HPage home = openHome();
        home.getBinding().vpnSelectNode24h.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        // The server list is opened for result 888.
        assertEquals(888, pick.requestCode);
        VpnNodeList24HPage list = open(VpnNodeList24HPage.class, pick.intent).get();
        AppStart.settle(300);
        RecyclerView rows = list.getBinding().recyclerView;
        // Six rows. The premium label shows on row 3 but not on row 4, so it marks the first
        // premium row rather than every one.
        assertEquals(6, rows.getAdapter().getItemCount());
        assertTrue(AppStart.visibleTexts(row(rows, 0)).contains(text(R.string.vpn_server_free_24h)));
        assertTrue(AppStart.visibleTexts(row(rows, 3)).contains(text(R.string.vpn_server_premium_24h)));
        assertFalse(AppStart.visibleTexts(row(rows, 4)).contains(text(R.string.vpn_server_premium_24h)));

        drainStartedActivities();
        row(rows, 3).performClick(); // premium, free user: the products page over the list
        assertEquals(VpnPay24HProductPage.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The products page opens over the list, which stays open.
        assertFalse(list.isFinishing());

        row(rows, 1).performClick(); // "Germany", free
        assertTrue(list.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        // The list's result is passed to home by hand, because the two activities were built
        // separately.
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        AppStart.settle(100);
        assertEquals("Germany", home.getBinding().smartHomeBottomCounyrtName.getText().toString());
        // 1002 is the stub's id for Germany.
        assertEquals(1002, (int) AppWelmeTecSettings.INSTANCE.getSelectserverid());
    }

    @Test
    public void whenNoNodeIsOnlineTheConnectFailsAndTheListIsFetchedAgain() throws Exception {
        VpnHome24HPage home = openHome();
        // The stub's free node hosts. The try/finally takes them offline and then brings them
        // back, so other tests find them online.
        String[] free = {"127.0.0.11", "127.0.0.12", "127.0.0.13", "127.0.0.14"};
        try {
            for (String host : free) server.setNodeOnline(host, false);
            clickConnect(home);
            // With no free node online the connect ends with the offline toast.
            assertTrue(AppStart.settleUntil(() -> text(R.string.vpn_server_24h_node_offline).equals(ShadowToast.getTextOfLatestToast()), 10_000));
        } finally {
            for (String host : free) server.setNodeOnline(host, true);
        }
        assertEquals(text(R.string.vpn_connection_24g_status_no), home.getBinding().smartBottomVpnconState.getText().toString());
        // After the failure the switch is usable again and no VPN is up.
        assertTrue(home.getBinding().vpnMain24hSwitchRedImg.isEnabled());
        assertFalse(WELMETECManager.INSTANCE.isVPNActive());
        // the list fetched again holds only servers with a node online: the premium ones
        assertTrue(AppStart.settleUntil(() -> home.getBinding().recyclerview.getAdapter().getItemCount() == 3, 10_000));
    }

    @Test
    public void aConnectTheEngineNeverAnswersTimesOutAfter30Seconds() throws Exception {
        VpnHome24HPage home = openHome();
        clickConnect(home);
        assertTrue("node given", AppStart.settleUntil(this::engineStarted, 10_000));
        // While the engine is silent, the screen shows the connecting state.
        assertEquals(text(R.string.vpn_connection_24h_status_ing), home.getBinding().smartBottomVpnconState.getText().toString());

        // 31 s of main-looper time passes the 30 s connect limit.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));

        // The timeout shows its toast, resets the status text and re-enables the switch.
        assertEquals(text(R.string.vpn_node_24h_connect_timeout), ShadowToast.getTextOfLatestToast());
        assertEquals(text(R.string.vpn_connection_24g_status_no), home.getBinding().smartBottomVpnconState.getText().toString());
        assertTrue(home.getBinding().vpnMain24hSwitchRedImg.isEnabled());
        Dialog failure = ShadowDialog.getLatestDialog(); // free user: the upsell after a failure
        assertTrue(failure.isShowing());
        assertTrue(AppStart.visibleTexts(failure.getWindow().getDecorView()).contains(text(R.string.vpn_guide_24h_fail_title)));
    }
}
