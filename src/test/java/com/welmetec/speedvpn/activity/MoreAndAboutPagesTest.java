/*
 * Drives the More, About and in-app web pages under Robolectric and checks what each shows and
 * which page each tap starts. Before each test, the app is pointed at the local stub backend.
 * Settings live in the shared AppWelmeTecSettings singleton and outlive a test, so each test
 * writes the values it depends on before it builds a page. Started pages are read from the shadow
 * application's queue of started intents through next(). The web page checks cover its load, its
 * error and try-again panels, and its no-network panel.
 */
package com.welmetec.speedvpn.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;

import com.welmetec.base.settings.AppWelmeTecSettings;
import com.welmetec.speedvpn.AppStart;
import com.welmetec.speedvpn.R;
import com.welmetec.speedvpn.util.TimeUtils;
import com.welmetec.stub.server.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.Map;

/** Jobs 9 and 10: the More page, the About page and the in-app web page. */
@RunWith(RobolectricTestRunner.class)
public class MoreAndAboutPagesTest {
    /**
     * The same singleton the pages read, so values written here are what a page shows once it is
     * created or resumed.
     */
    private final AppWelmeTecSettings settings = AppWelmeTecSettings.INSTANCE;
    /**
     * Gives access to the queue of activities started by any page of the application.
     */
    private final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());

    @Before
    public void pointApp() {
        AppStart.pointApp();
    }

    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /**
     * Returns the next started intent that names a component, discarding any with no component on
     * the way, or null once the queue is empty. Each call consumes what it returns, so two calls
     * in a row see two different starts.
     */
    private Intent next() {
        Intent next = app.getNextStartedActivity();
        while (next != null && next.getComponent() == null) next = app.getNextStartedActivity();
        return next;
    }

    @Test
    public void moreShowsAccountAndVipFromSettingsAndQuickVersionTapsSetTheEgg() throws Exception {
        // Resets to a signed-out free user with the flag off, since earlier tests may have left
        // other values.
        settings.setEmail("");
        settings.setVipState(0);
        settings.setEaster24hvpnegg(false);
        // setup() runs create, start and resume, so the page has read the settings above once.
        ActivityController<VpnMore24HPage> controller = Robolectric.buildActivity(VpnMore24HPage.class).setup();
        Activity more = controller.get();
        assertEquals(more.getString(R.string.vpn_guide_recharge_24h_sign_btn), text(more, R.id.vpn_more_24h_email));
        assertEquals(View.GONE, more.findViewById(R.id.vpn_more_24h_logout).getVisibility());
        assertEquals(more.getString(R.string.vpn_more_24h_premium_info), text(more, R.id.vpn_more_24h_vip_date));
        // For a signed-out user the email row leads to registration, and the referrer extra
        // records that the tap came from the side bar.
        more.findViewById(R.id.vpn_more_24h_email).performClick();
        Intent register = next();
        assertEquals(VpnRegister24HPage.class.getName(), register.getComponent().getClassName());
        assertEquals("side_bar", register.getStringExtra("referrer"));
        more.findViewById(R.id.vpn_more_24h_vip_lin).performClick();
        assertEquals(VpnPay24HProductPage.class.getName(), next().getComponent().getClassName());

        // Thirty days ahead: 30 × 86,400,000 ms = 2,592,000,000 ms, which fits only because the L
        // literal makes the product long.
        long expiry = System.currentTimeMillis() + 30L * 86_400_000L;
        settings.setEmail("member@mail.test");
        settings.setVipState(1);
        settings.setVipTime(expiry);
        // Pausing and resuming the same instance makes the page read the changed settings again.
        controller.pause().resume();
        assertEquals("member@mail.test", text(more, R.id.vpn_more_24h_email));
        assertEquals(View.VISIBLE, more.findViewById(R.id.vpn_more_24h_logout).getVisibility());
        assertEquals(View.VISIBLE, more.findViewById(R.id.vpn_more_24h_vip).getVisibility());
        assertEquals(more.getString(R.string.vpn_side_bar_24h_vip_date) + TimeUtils.getDateToString(expiry), text(more, R.id.vpn_more_24h_vip_date));
        more.findViewById(R.id.vpn_more_24h_vip_lin).performClick();
        more.findViewById(R.id.vpn_more_24h_email).performClick();
        // For a VIP neither the VIP row nor the email row starts a page; instead a toast names the
        // user as VIP.
        assertNull("a VIP member opened another page", next());
        assertEquals(more.getString(R.string.vpn_vip_24h_user), ShadowToast.getTextOfLatestToast());

        // the first tap starts the count; five quick taps after it set the flag
        for (int i = 0; i < 6; i++) more.findViewById(R.id.vpn_more_24h_version_lin).performClick();
        assertTrue(settings.getEaster24hvpnegg());
    }

    @Test
    public void aboutOpensLocalWebPagesWhichShowNoNetworkAndTryAgainPanels() throws Exception {
        Activity about = AppStart.start(new Intent(RuntimeEnvironment.getApplication(), VpnAbout24HPage.class));
        // Base URL of the local stub server, from which every About page is expected to load.
        String base = BackendServer.start().baseUrl();
        // These three arrays are read together by index: row i should open title i and page file
        // i.
        int[] rows = {R.id.about_24hvpn_help, R.id.about_24hvpn_terms, R.id.about_24hvpn_privacy};
        int[] titles = {R.string.vpn_side_bar_24h_help, R.string.vpn_side_bar_24h_terms_service, R.string.vpn_side_bar_24h_privacy_policy};
        String[] pages = {"help.html", "terms.html", "policy.html"};
        Intent help = null;
        for (int i = 0; i < rows.length; i++) {
            about.findViewById(rows[i]).performClick();
            Intent intent = next();
            assertEquals(VpnWebView24HPage.class.getName(), intent.getComponent().getClassName());
            // Built from the captured intent, so the extras the About row put there decide the
            // title and the URL.
            Activity web = Robolectric.buildActivity(VpnWebView24HPage.class, intent).setup().get();
            assertEquals(about.getString(titles[i]), text(web, R.id.webview_24hvpn_title));
            String loaded = shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl();
            assertEquals(base + pages[i], loaded);
            assertEquals("127.0.0.1", Uri.parse(loaded).getHost());
            // Keeps the help intent so the error and offline cases below can reopen the same page.
            if (i == 0) help = intent;
        }

        Activity web = Robolectric.buildActivity(VpnWebView24HPage.class, help).setup().get();
        WebView view = web.findViewById(R.id.web_view);
        // With a null request the error counts against the whole page, so the view is hidden and
        // the try-again panel shown.
        shadowOf(view).getWebViewClient().onReceivedError(view, null, null);
        assertEquals(View.VISIBLE, web.findViewById(R.id.include_try_again).getVisibility());
        assertEquals(View.GONE, view.getVisibility());
        shadowOf(view).performSuccessfulPageLoadClientCallbacks(); // the next load succeeds
        // The try-again tap reloads; settling 100 ms lets the page swap the panel back for the
        // view.
        web.findViewById(R.id.try_24hvpn_again).performClick();
        AppStart.settle(100);
        assertEquals(View.GONE, web.findViewById(R.id.include_try_again).getVisibility());
        assertEquals(View.VISIBLE, view.getVisibility());
        // A sub-resource request: isForMainFrame returning false is what lets the page keep
        // showing after this error.
        WebResourceRequest image = new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(base + "missing.png"); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
        shadowOf(view).getWebViewClient().onReceivedError(view, image, null); // only an image of the page failed
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals(View.GONE, web.findViewById(R.id.include_try_again).getVisibility());

        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network makes the next web page start in its offline state.
        shadowOf(network).setActiveNetworkInfo(null);
        // A fresh instance from the help intent shows the no-network panel, hides the view, loads
        // no URL and stays open.
        Activity offline = Robolectric.buildActivity(VpnWebView24HPage.class, help).setup().get();
        assertEquals(View.VISIBLE, offline.findViewById(R.id.include_nowork).getVisibility());
        assertEquals(View.GONE, offline.findViewById(R.id.web_view).getVisibility());
        assertNull(shadowOf((WebView) offline.findViewById(R.id.web_view)).getLastLoadedUrl());
        assertFalse(offline.isFinishing());
    }
}
