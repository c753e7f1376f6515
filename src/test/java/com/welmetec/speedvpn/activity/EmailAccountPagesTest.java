/*
 * Drives the register, sign-in and More pages through their real views against BackendServer. It
 * checks both what the app stores in its settings and what the backend records. Each test starts
 * from the device token that the launcher's first guide fetches in @Before. page opens one page
 * with a referrer extra. submit fills EditTexts in the order of a field array and clicks a button.
 * settleUntil waits for the page to finish, a toast to appear or the settings to change. Emails
 * include System.nanoTime, so each test creates accounts that no earlier run made. The last test
 * cuts the network in the middle of a call by pointing the app at a closed local port once the
 * backend has counted the request.
 */
package com.welmetec.speedvpn.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.welmetec.base.settings.AppWelmeTecSettings;
import com.welmetec.speedvpn.AppStart;
import com.welmetec.speedvpn.R;
import com.welmetec.speedvpn.application.WelmeTecApplication;
import com.welmetec.stub.server.BackendServer;
import com.welmetec.stub.server.BackendState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.function.LongSupplier;

/** Jobs 6-8: register, sign in and sign out by email through the real pages and the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class EmailAccountPagesTest {
    private final AppWelmeTecSettings settings = AppWelmeTecSettings.INSTANCE;

    /** The device token comes first, as on a first start: the first guide fetches it. */
    @Before
    public void deviceToken() throws Exception {
        AppStart.launch();
        // Waits up to 10 s, because the token arrives from the backend's threads through the main
        // looper.
        assertTrue("no device token", AppStart.settleUntil(() -> !TextUtils.isEmpty(settings.getAccessToken()), 10000));
    }

    private static Activity page(Class<? extends Activity> type) throws Exception {
        // Every page here is opened with the same referrer extra that the side bar would pass.
        return AppStart.start(new Intent(RuntimeEnvironment.getApplication(), type).putExtra("referrer", "side_bar"));
    }

    /**
     * Fields and texts are paired by index. texts must have at least as many entries as fields,
     * and any extra texts are ignored.
     */
    static void submit(Activity page, int button, int[] fields, String... texts) {
        for (int i = 0; i < fields.length; i++) ((EditText) page.findViewById(fields[i])).setText(texts[i]);
        page.findViewById(button).performClick();
    }

    /**
     * Order matters: email, password, repeated password, matching the rows of the cases table
     * below.
     */
    static final int[] REGISTER = {R.id.register_24hvpn_email, R.id.register_24hvpn_password, R.id.register_ed_24hvpn_password};
    static final int[] LOGIN = {R.id.login_24hvpn_email, R.id.login_24hvpn_password};

    /**
     * Returns the current text of a TextView on the page.
     */
    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /**
     * Compares the text of the latest toast with the string resource. It returns false after 10 s
     * if no toast or a different toast is showing.
     */
    private static boolean toast(Activity page, int message) throws InterruptedException {
        return AppStart.settleUntil(() -> page.getString(message).equals(ShadowToast.getTextOfLatestToast()), 10000);
    }

    private Activity registered(String email, String password) throws Exception {
        Activity register = page(VpnRegister24HPage.class);
        submit(register, R.id.register_24hvpn_btn, REGISTER, email, password, password);
        // A finishing register page is taken as a successful registration.
        assertTrue("register did not finish", AppStart.settleUntil(register::isFinishing, 10000));
        return register;
    }

    @Test
    public void registerThenSignInWithTheSameEmailAndPasswordIsSignedIn() throws Exception {
        String email = "reg" + System.nanoTime() + "@mail.test";
        registered(email, "secret12");
        BackendState server = BackendServer.state();
        BackendState.User account = server.userByEmail(email);
        String registerToken = settings.getAccessToken();
        // After registering, the stored token belongs to the new account and not to the device
        // account.
        assertEquals(account.id, server.token(registerToken).userId);
        assertEquals(email, settings.getEmail());
        assertEquals(account.id, settings.getUserId());
        // A newly registered account is stored as not VIP.
        assertEquals(Integer.valueOf(0), settings.getVipState());

        // The backend sets the account to VIP with an expiry 30 days ahead. Sign-in has to bring
        // both values back into the settings.
        AppStart.markUserPaid(account.id, 30); // what sign-in must now bring back
        Activity login = page(VpnLogin24HPage.class);
        submit(login, R.id.btn_24hvpn_signin, LOGIN, email, "secret12");
        assertTrue("login did not finish", AppStart.settleUntil(login::isFinishing, 10000));

        // Sign-in replaces the token given at registration.
        assertNotEquals(registerToken, settings.getAccessToken());
        assertEquals(account.id, server.token(settings.getAccessToken()).userId);
        assertEquals(email, settings.getEmail());
        assertEquals(Integer.valueOf(1), settings.getVipState());
        // The expiry in milliseconds that the backend holds is stored unchanged as the VIP time.
        assertEquals(Long.valueOf(account.vipExpire), settings.getVipTime());
        assertTrue(settings.getVipshowfaster());
    }

    @Test
    public void fieldChecksWrongPasswordAndExistingEmailGiveTheirMessages() throws Exception {
        String email = "chk" + System.nanoTime() + "@mail.test";
        Activity register = page(VpnRegister24HPage.class);
        // Each row pairs with the tip at the same index in tips. Three bad email values give the
        // email tip, a five-character password gives the least-six tip, and a different repeat
        // gives the mismatch tip.
        String[][] cases = {{"", "secret12", "secret12"}, {"not-an-email", "secret12", "secret12"},
                {"abcdefghijklmnopqrstuvwxyz0123456789", "secret12", "secret12"},
                {email, "12345", "12345"}, {email, "secret12", "secret13"}};
        int[] tips = {R.string.vpn_email_address_24h_email, R.string.vpn_email_address_24h_email,
                R.string.vpn_email_address_24h_email,
                R.string.vpn_password_24h_least_six, R.string.vpn_two_password_24h_different};
        for (int i = 0; i < cases.length; i++) {
            submit(register, R.id.register_24hvpn_btn, REGISTER, cases[i]);
            // The tip is read right after the click, with no settling, so these checks show the
            // field validation answers at once.
            assertEquals(register.getString(tips[i]), text(register, R.id.register_24hvpn_error_tip));
        }
        AppStart.settle(200);
        // After the looper has run for 200 ms, no account exists for the email, which shows that
        // no rejected form was sent.
        assertNull("a failed field check reached the server", BackendServer.state().userByEmail(email));

        registered(email, "secret12");
        Activity again = page(VpnRegister24HPage.class);
        submit(again, R.id.register_24hvpn_btn, REGISTER, email, "other123", "other123");
        // A second register with the same email shows the exists toast, and the page stays open.
        assertTrue(toast(again, R.string.vpn_register_24h_email_exists));
        assertFalse(again.isFinishing());

        Activity login = page(VpnLogin24HPage.class);
        submit(login, R.id.btn_24hvpn_signin, LOGIN, "", "secret12");
        assertEquals(login.getString(R.string.vpn_email_address_24h_email), text(login, R.id.login_error_24hvpn_tip));
        submit(login, R.id.btn_24hvpn_signin, LOGIN, email, "12345");
        assertEquals(login.getString(R.string.vpn_password_24h_least_six), text(login, R.id.login_error_24hvpn_tip));
        // Saved so the end of the test can show that failed sign-ins leave the current token
        // unchanged.
        String token = settings.getAccessToken();
        submit(login, R.id.btn_24hvpn_signin, LOGIN, email, "wrong-password");
        assertTrue(toast(login, R.string.vpn_email_24h_pw_error));
        submit(login, R.id.btn_24hvpn_signin, LOGIN, "nobody" + System.nanoTime() + "@mail.test", "secret12");
        // The message for an unregistered email is matched as literal text, not as a resource.
        assertTrue(AppStart.settleUntil(() -> "this email is not registered".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertFalse(login.isFinishing());
        assertEquals(token, settings.getAccessToken());
    }

    @Test
    public void signOutFromTheMorePageSignsOutOnTheServerAndReturnsToTheDeviceAccount() throws Exception {
        String email = "out" + System.nanoTime() + "@mail.test";
        registered(email, "secret12");
        String emailToken = settings.getAccessToken();
        Activity more = page(VpnMore24HPage.class);
        assertEquals(email, text(more, R.id.vpn_more_24h_email));

        more.findViewById(R.id.vpn_more_24h_logout).performClick();
        // Clicking logout opens a confirmation dialog. Its text is the non-VIP logout tip, and its
        // logout button does the sign-out.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(more.getString(R.string.vpn_novipuser_24h_logout_tip), ((TextView) dialog.findViewById(R.id.vpn_24h_dialog_context)).getText().toString());
        dialog.findViewById(R.id.vpn_24h_btn_logout).performClick();
        // Signing out fetches a device token again, so the wait ends only on a token that is
        // non-empty and differs from the email account's token.
        assertTrue("no new device token", AppStart.settleUntil(() -> !TextUtils.isEmpty(settings.getAccessToken())
                && !emailToken.equals(settings.getAccessToken()), 10000));

        BackendState server = BackendServer.state();
        List<JsonObject> signOuts = server.signOuts();
        // The newest sign-out request the backend recorded carries this email.
        assertEquals(email, signOuts.get(signOuts.size() - 1).get("email").getAsString());
        assertTrue(server.token(emailToken).revoked);
        // The new token belongs to the device account for this install's id.
        assertEquals(server.deviceUser(settings.getAdid()).id, server.token(settings.getAccessToken()).userId);
        assertEquals("", settings.getEmail());
        assertFalse(dialog.isShowing());
        // The More page goes back to its signed-out state: sign-in text in place of the email,
        // login visible and logout gone.
        assertEquals(more.getString(R.string.vpn_guide_recharge_24h_sign_btn), text(more, R.id.vpn_more_24h_email));
        assertEquals(View.VISIBLE, more.findViewById(R.id.vpn_more_24h_login).getVisibility());
        assertEquals(View.GONE, more.findViewById(R.id.vpn_more_24h_logout).getVisibility());
    }

    /** Points the app at a closed port of this machine, so that its next requests fail to connect. */
    static void cutTheNetwork() {
        AppWelmeTecSettings.INSTANCE.setIpwevpnaddress("127.0.0.1:1");
        // The address is a setting. setAppManage rebuilds the network layer so that later requests
        // use it.
        WelmeTecApplication.Companion.setAppManage();
    }

    /** Submits, waits until the server has had the call, then cuts the network before the page reads the answer. */
    private static void cutTheNetworkOnceTheServerHas(String call, Runnable submit) throws InterruptedException {
        // Counts the recorded requests whose "call" field equals the name. The count is taken
        // again on each poll.
        LongSupplier calls = () -> BackendServer.state().requests().stream().filter(r -> call.equals(r.get("call").getAsString())).count();
        long before = calls.getAsLong();
        submit.run();
        long end = System.currentTimeMillis() + 10000;
        while (calls.getAsLong() == before && System.currentTimeMillis() < end) Thread.sleep(20);
        cutTheNetwork();
    }

    /** The server answers 400113/400114; the page's token request then fails: the spinner closes with the network message. */
    @Test
    public void aTokenRequestThatFailsAfterTheTokenExpiredEndsSignInAndRegisterWithTheNetworkMessage() throws Exception {
        String email = "exp" + System.nanoTime() + "@mail.test";
        // The backend now treats the current token as expired for the next call.
        BackendServer.state().expireToken(settings.getAccessToken());
        Activity login = page(VpnLogin24HPage.class);
        cutTheNetworkOnceTheServerHas("userEmailLogin", () -> submit(login, R.id.btn_24hvpn_signin, LOGIN, email, "secret12"));
        // The failed token request closes the progress dialog and shows the network toast.
        assertTrue(toast(login, R.string.vpn_network_24h_error_try_again));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Points the app back at the backend after the cut.
        AppStart.pointApp(); // the token was cleared on 400113, so the register call gets 400114
        // Clears the earlier network toast so that it can't satisfy the register check.
        ShadowToast.reset();
        Activity register = page(VpnRegister24HPage.class);
        cutTheNetworkOnceTheServerHas("userEmailRegister", () -> submit(register, R.id.register_24hvpn_btn, REGISTER, email, "secret12", "secret12"));
        assertTrue(toast(register, R.string.vpn_network_24h_error_try_again));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The register call did not create the account.
        assertNull(BackendServer.state().userByEmail(email));
    }
}
