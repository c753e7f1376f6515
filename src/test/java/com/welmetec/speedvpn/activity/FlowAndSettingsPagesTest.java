/*
 * Opens the daily free data, protocol setting and permission guide pages directly by intent. It
 * checks what they show and what the backend records for the user. newDevice gives each test its
 * own device account by setting a random adid and fetching a token through the repository, so
 * flow, protocol and VIP changes land on a user no other test has touched. VIP is set on the
 * backend with AppStart.markUserPaid while the local settings hold the opposite value, so the
 * tests show that the page takes the server's answer. The permission test changes Robolectric's
 * AppOpsManager, Settings and PowerManager shadows to grant one permission at a time.
 */
package com.welmetec.speedvpn.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.os.Process;
import android.provider.Settings;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.welmetec.base.http.Resource;
import com.welmetec.base.model.Email24hvpnLoginModel;
import com.welmetec.base.repository.RequrstWelmeTecRepository;
import com.welmetec.base.settings.AppWelmeTecSettings;
import com.welmetec.speedvpn.AppStart;
import com.welmetec.speedvpn.R;
import com.welmetec.speedvpn.util.SlideButton;
import com.welmetec.stub.server.BackendServer;
import com.welmetec.stub.server.BackendState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.util.UUID;

/** Jobs 12 (daily free data), 13 (protocol and auto-connect) and 14 (permission guide). */
@RunWith(RobolectricTestRunner.class)
public class FlowAndSettingsPagesTest {
    private final AppWelmeTecSettings settings = AppWelmeTecSettings.INSTANCE;
    private final Context app = RuntimeEnvironment.getApplication();

    /** A fresh device account (so tests share no server state), its token stored as home stores it. */
    public static BackendState.User newDevice() throws InterruptedException {
        // The app is pointed at the backend before the repository makes its request.
        AppStart.pointApp();
        AppWelmeTecSettings.INSTANCE.setAdid(UUID.randomUUID().toString());
        LiveData<Resource<Email24hvpnLoginModel>> token = RequrstWelmeTecRepository.Companion.getInstant()
                .getWe007UserTokenInfo(AppWelmeTecSettings.INSTANCE.getAdid(), null);
        // Waits up to 15 s for a successful Resource. On timeout the assertion fails before
        // getData is read.
        assertTrue(AppStart.settleUntil(() -> token.getValue() != null && token.getValue().isSuccessful(), 15000));
        AppWelmeTecSettings.INSTANCE.setAccessToken(token.getValue().getData().getAccessToken());
        // Returns the backend's own User object, so the tests read the server's current flow,
        // signed flag and protocol from it after each click.
        return BackendServer.state().deviceUser(AppWelmeTecSettings.INSTANCE.getAdid());
    }

    @Test
    public void claimingTodaysFreeDataAddsItOnTheServerAndMarksTheCardClaimed() throws Exception {
        BackendState.User user = newDevice();
        Activity page = AppStart.start(new Intent(app, VpnFlowSign24HPage.class));
        RecyclerView cards = page.findViewById(R.id.vpn_flow_sign_recycle_24h);
        // The card list fills only after the server answers, so the first card can't be read
        // before this.
        assertTrue(AppStart.settleUntil(() -> cards.getChildCount() > 0, 15000));
        TextView claim = cards.getChildAt(0).findViewById(R.id.vpn_claim_btn_24h);
        assertEquals(page.getString(R.string.vpn_flow_claim_24h), claim.getText().toString());
        // Claiming adds 200 on the server, so 0 before means 200 after.
        long before = user.flow;

        cards.getChildAt(0).performClick();

        assertTrue(AppStart.settleUntil(() -> "✓".equals(claim.getText().toString()), 15000));
        assertTrue(user.signed);
        assertEquals(before + 200, user.flow);
        // The page also stores the claimed state locally as 1.
        assertEquals(1, (int) settings.getUserReceiveState());
    }

    @Test
    public void choosingAProtocolIsStoredOnTheServer() throws Exception {
        BackendState.User user = newDevice();
        Activity page = AppStart.start(new Intent(app, VpnProtocalSetting24HPage.class));
        TextView name = page.findViewById(R.id.setting_24hvpn_protocol_name);
        // The picker shows the server's list once it is stored (Room); until then a single default row.
        assertTrue(AppStart.settleUntil(() -> {
            page.findViewById(R.id.setting_24hvpn_check_protocol).performClick();
            return protocolRows().getAdapter().getItemCount() == 4;
        }, 15000));
        assertEquals("Auto", name.getText().toString());
        // The adapter can hold four items before four rows are laid out as children.
        assertTrue(AppStart.settleUntil(() -> protocolRows().getChildCount() == 4, 5000));

        // The third row is expected to store protocol 1 on the backend, show WireGuard as its name
        // and close the dialog.
        protocolRows().getChildAt(2).performClick();

        assertTrue(AppStart.settleUntil(() -> user.protocol == 1, 15000));
        assertEquals("WireGuard", name.getText().toString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    private static RecyclerView protocolRows() {
        // The dialog's layout belongs to the base module, so its id comes from that module's R
        // class.
        return ShadowDialog.getLatestDialog().findViewById(com.welmetec.base.R.id.select_dialog_protocol_recycler);
    }

    @Test
    public void aFreeUserCannotTurnOnAutoConnectAndIsOfferedTheProducts() throws Exception {
        newDevice();
        // Local settings claim VIP with auto-connect on. Opening the page must reset both from the
        // server's free answer.
        settings.setVipState(1); // stored from an earlier VIP time, auto-connect on; the server now says free
        settings.setSwtichauto(true);
        Activity page = AppStart.start(new Intent(app, VpnProtocalSetting24HPage.class));
        assertTrue(AppStart.settleUntil(() -> settings.getVipState() == 0, 15000));
        SlideButton autoConnect = page.findViewById(R.id.setting_24hvpn_protocal_swtich);
        assertFalse(settings.getSwtichauto());
        assertFalse(autoConnect.isChecked());

        // For a free user the switch stays off and the product offer dialog opens.
        autoConnect.performClick();

        assertFalse(autoConnect.isChecked());
        assertFalse(settings.getSwtichauto());
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        offer.findViewById(com.welmetec.base.R.id.vpn_recharge_24h_dialog_btn).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VpnPay24HProductPage.class.getName(), next.getComponent().getClassName());
        // The offer's button opens the product page with a referrer naming where the user came
        // from.
        assertEquals("free_click_auto_switch", next.getStringExtra("referrer"));
    }

    @Test
    public void aVipUserTurnsOnAutoConnect() throws Exception {
        // The backend says VIP while the local state says free. The page must refresh the state to
        // 1 before the switch turns on.
        AppStart.markUserPaid(newDevice().id, 30);
        settings.setVipState(0);
        settings.setSwtichauto(false);
        Activity page = AppStart.start(new Intent(app, VpnProtocalSetting24HPage.class));
        assertTrue(AppStart.settleUntil(() -> settings.getVipState() == 1, 15000));
        SlideButton autoConnect = page.findViewById(R.id.setting_24hvpn_protocal_swtich);

        autoConnect.performClick();

        assertTrue(autoConnect.isChecked());
        assertTrue(settings.getSwtichauto());
    }

    @Test
    public void permissionGuideAsksForTheFirstMissingPermissionAndMovesOnWhenGranted() throws Exception {
        AppStart.pointApp();
        settings.setVipState(0);
        AppOpsManager appOps = app.getSystemService(AppOpsManager.class);
        String pkg = app.getPackageName();
        // Usage access is set as not granted, so it is the first permission the guide asks for.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), pkg, AppOpsManager.MODE_IGNORED);
        Activity page = AppStart.start(new Intent(app, VpnPermissionGuidld24HPage.class));
        ShadowActivity shadow = shadowOf(page);
        TextView button = page.findViewById(R.id.permission_24hvpn_btn);

        button.performClick();
        // Each click asks for the first permission still missing. Granting it moves the next click
        // on to overlay (1001) and then battery (1003).
        assertRequest(shadow, Settings.ACTION_USAGE_ACCESS_SETTINGS, 1002);
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), pkg, AppOpsManager.MODE_ALLOWED);
        button.performClick();
        assertRequest(shadow, Settings.ACTION_MANAGE_OVERLAY_PERMISSION, 1001);
        ShadowSettings.setCanDrawOverlays(true);
        button.performClick();
        Intent battery = assertRequest(shadow, Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, 1003);
        shadowOf(app.getSystemService(PowerManager.class)).setIgnoringBatteryOptimizations(pkg, true);
        // Delivers the battery result so that the page checks again, finds every permission
        // granted and turns the button into done.
        shadow.receiveResult(battery, Activity.RESULT_OK, null);
        assertEquals(page.getString(R.string.vpn_done_24h_permission_btn), button.getText().toString());
        button.performClick();
        assertTrue(page.isFinishing());
    }

    /**
     * Takes the next activity started for a result and fails unless its action and request code
     * match. The intent is returned so a result can be delivered for it.
     */
    private static Intent assertRequest(ShadowActivity shadow, String action, int requestCode) {
        ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
        assertEquals(action, request.intent.getAction());
        assertEquals(requestCode, request.requestCode);
        return request.intent;
    }
}
