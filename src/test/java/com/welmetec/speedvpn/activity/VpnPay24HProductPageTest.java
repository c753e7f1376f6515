package com.welmetec.speedvpn.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.welmetec.base.model.Report24hvpnUserBehaviorModel;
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
     * user stays free. The order is for the product shown checked ("year") until a row is tapped.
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
        // with no tap, the order is for the product shown checked
        assertEquals("year", orderedSku());

        RecyclerView rows = page.findViewById(R.id.pay_ecycler_view);
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.re_root).performClick(); // "1 Week"
        pay.performClick();
        assertTrue("second order", AppStart.settleUntil(() -> ordersOf(userId).size() == 2
                && ordersOf(userId).get(1).id.equals(AppWelmeTecSettings.INSTANCE.getApiorderid()), 10000));
        assertEquals("week", orderedSku());
    }

    /** The product of the last order created, as the page's own order report names it. */
    private static String orderedSku() {
        List<Report24hvpnUserBehaviorModel> reports = AppWelmeTecSettings.INSTANCE.getDatalist();
        for (int i = reports.size() - 1; i >= 0; i--) {
            if ("create_order_result".equals(reports.get(i).getAction())) {
                return JsonParser.parseString(reports.get(i).getOp_status()).getAsJsonObject().get("sku").getAsString();
            }
        }
        return null;
    }

    private static List<BackendState.Order> ordersOf(String userId) {
        List<BackendState.Order> orders = BackendServer.state().orders();
        orders.removeIf(o -> !o.userId.equals(userId));
        return orders;
    }
}
