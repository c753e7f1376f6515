package com.welmetec.base.appsflyerutil;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.welmetec.base.settings.AppWelmeTecSettings;
import com.welmetec.speedvpn.AppStart;
import com.welmetec.speedvpn.activity.FlowAndSettingsPagesTest;
import com.welmetec.speedvpn.activity.VpnHome24HPage;
import com.welmetec.stub.server.BackendServer;
import com.welmetec.stub.server.BackendState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Job 16: behaviour events queued in the settings are uploaded by the home page. */
@RunWith(RobolectricTestRunner.class)
public class ApiReportHelperTest {

    @Test
    public void queuedReportsReachTheServerWhenTheHomePageUploadsThem() throws Exception {
        BackendState.User user = FlowAndSettingsPagesTest.newDevice();
        ApiReportHelper.get().reportEventGuidePageSign();
        ApiReportHelper.get().reportEventClickReceiveBtn();

        AppStart.start(new Intent(RuntimeEnvironment.getApplication(), VpnHome24HPage.class));

        assertTrue(AppStart.settleUntil(() -> actions(user).contains("click_receive_flow_btn"), 15000));
        assertTrue(actions(user).contains("click_splash_premium_signin"));
        assertTrue(AppWelmeTecSettings.INSTANCE.getReporttime() > 0);
    }

    private static List<String> actions(BackendState.User user) {
        List<String> actions = new ArrayList<>();
        for (JsonObject event : BackendServer.state().reports()) {
            if (user.id.equals(event.get("user_id").getAsString())) actions.add(event.get("action").getAsString());
        }
        return actions;
    }
}
