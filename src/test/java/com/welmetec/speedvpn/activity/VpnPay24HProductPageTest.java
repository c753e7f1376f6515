package com.welmetec.speedvpn.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.welmetec.base.settings.AppWelmeTecSettings;
import com.welmetec.speedvpn.AppStart;
import com.welmetec.speedvpn.R;
import com.welmetec.stub.server.BackendServer;
import com.welmetec.stub.server.BackendState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VpnPay24HProductPageTest {

    /**
     * Products come from the server; buying creates an order there, then billing (no store here)
     * fails to give the product's details: the page shows the failure, the order stays open and the
     * user stays free.
     */
    @Test
    public void buyingCreatesAnOrderThenBillingFailsAndTheUserStaysFree() throws Exception {
        AppStart.launch(); // the first guide fetches the device's token
        assertTrue(AppStart.settleUntil(() -> !TextUtils.isEmpty(AppWelmeTecSettings.INSTANCE.getAccessToken()), 10000));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VpnPay24HProductPage.class).putExtra("referrer", "test");
        Activity page = AppStart.start(intent);
        View pay = page.findViewById(R.id.btn_24hvpn_pay);
        assertTrue("products shown", AppStart.settleUntil(pay::isShown, 10000));

        int toasts = ShadowToast.shownToastCount();
        pay.performClick();

        String userId = AppWelmeTecSettings.INSTANCE.getUserId();
        assertTrue("order created", AppStart.settleUntil(() -> !ordersOf(userId).isEmpty(), 10000));
        BackendState.Order order = ordersOf(userId).get(0);
        assertEquals(order.id, AppWelmeTecSettings.INSTANCE.getApiorderid());
        // the billing library's message for the failed product query
        assertTrue("failure shown", AppStart.settleUntil(() -> ShadowToast.shownToastCount() > toasts, 10000));
        assertFalse(TextUtils.isEmpty(ShadowToast.getTextOfLatestToast()));
        assertFalse("loading closed", ShadowDialog.getLatestDialog().isShowing());
        assertEquals("created", order.status);
        assertEquals(0, (int) AppWelmeTecSettings.INSTANCE.getVipState());
        assertEquals(0, BackendServer.state().user(userId).vip);
        assertFalse(page.isFinishing());
    }

    private static List<BackendState.Order> ordersOf(String userId) {
        List<BackendState.Order> orders = BackendServer.state().orders();
        orders.removeIf(o -> !o.userId.equals(userId));
        return orders;
    }
}
