package com.welmetec.speedvpn;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welmetec.base.AppWelmeTecEnv;
import com.welmetec.speedvpn.application.WelmeTecApplication;
import com.welmetec.stub.server.PointApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The start: Robolectric plays Android's part. It creates the manifest's Application, points the app
 * at the backend stand-in, opens the launcher activity and follows the screens it opens, then prints
 * the visible texts of the screen it reaches and saves a screenshot as target/start.png. Service binds
 * are real (robolectric.bindRealServices in the pom), so the IKEv2 client's start-up bind gets
 * VpnStateService's own binder.
 * Run: mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Activity screen = launch();
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        for (String text : visibleTexts(screen.getWindow().getDecorView())) System.out.println("  " + text);
        View root = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    /** Points the app at the backend stand-in (a setting) and builds its network layer again. */
    public static void pointApp() {
        Application app = RuntimeEnvironment.getApplication();
        AppWelmeTecEnv.INSTANCE.setDEVELOP(true);
        PointApp.pointApp(app);
        WelmeTecApplication.Companion.setAppManage();
    }

    /** The backend stand-in's store check answers unpaid; only test code makes a user paid, for the given days. */
    public static void markUserPaid(String userId, int days) {
        com.welmetec.stub.server.BackendState state = com.welmetec.stub.server.BackendServer.state();
        synchronized (state) {
            com.welmetec.stub.server.BackendState.User user = state.user(userId);
            user.vip = 1;
            user.vipExpire = System.currentTimeMillis() + days * 86_400_000L;
        }
    }

    /** Starts the launcher activity as Android does and follows the screens it opens. */
    public static Activity launch() throws Exception {
        pointApp();
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return follow(start(intent));
    }

    public static Activity start(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        settle(1500);
        return activity;
    }

    /** Opens each screen that the current one starts, until one stays. */
    public static Activity follow(Activity activity) throws Exception {
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent() == null) continue;
            activity = start(next);
        }
        return activity;
    }

    /** Runs the main looper for a while, so answers from the server's threads arrive. */
    public static void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for at most the given time; returns whether it held. */
    public static boolean settleUntil(java.util.function.BooleanSupplier condition, long maxMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + maxMillis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
            Thread.sleep(20);
        }
        return condition.getAsBoolean();
    }

    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) return texts;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) texts.addAll(visibleTexts(group.getChildAt(i)));
        }
        return texts;
    }
}
