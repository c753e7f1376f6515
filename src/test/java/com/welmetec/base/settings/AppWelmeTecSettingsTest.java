package com.welmetec.base.settings;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.welmetec.base.model.Report24hvpnUserBehaviorModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Map;

/** The settings the jobs keep (jobs 1, 3, 4, 5, 7, 13, 16) survive a restart of the app's process. */
@RunWith(RobolectricTestRunner.class)
public class AppWelmeTecSettingsTest {
    private static final AppWelmeTecSettings SETTINGS = AppWelmeTecSettings.INSTANCE;

    /** What a new process has: no open stores, no in-memory report queue, then MMKV set up again. */
    public static void restartProcess() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ReflectionHelpers.setStaticField(Class.forName("android.app.ContextImpl"), "sSharedPrefsCache", null);
        MMKVHelper helper = MMKVHelper.Companion.getInstance();
        ReflectionHelpers.setField(helper, "mmkv", null);
        ((Map<?, ?>) ReflectionHelpers.getField(helper, "mmkvMap")).clear();
        SETTINGS.setDatalist(new ArrayList<>());
        helper.init(app);
    }

    /** The stores MMKVHelper keeps open belong to the first test's app; open this test's. */
    @Before
    public void openThisTestsStores() throws Exception {
        restartProcess();
    }

    @Test
    public void valuesOfEachTypeAndStoreSurviveARestart() throws Exception {
        SETTINGS.setAccessToken("token-1");          // user store, String
        SETTINGS.setVipState(1);                     // user store, Int
        SETTINGS.setVipTime(1_700_000_000_000L);     // user store, Long
        SETTINGS.setEmail("a@b.example");
        SETTINGS.setSelectserverid(42);
        SETTINGS.setConvpntype(2);
        SETTINGS.setFirstEnterGuide(false);          // device store, Boolean (unset reads true)
        SETTINGS.setSwtichauto(true);
        SETTINGS.setAdid("adid-1");                  // device store, String

        restartProcess();

        assertEquals("token-1", SETTINGS.getAccessToken());
        assertEquals(Integer.valueOf(1), SETTINGS.getVipState());
        assertEquals(Long.valueOf(1_700_000_000_000L), SETTINGS.getVipTime());
        assertEquals("a@b.example", SETTINGS.getEmail());
        assertEquals(Integer.valueOf(42), SETTINGS.getSelectserverid());
        assertEquals(Integer.valueOf(2), SETTINGS.getConvpntype());
        assertEquals(false, SETTINGS.getFirstEnterGuide());
        assertEquals(true, SETTINGS.getSwtichauto());
        assertEquals("adid-1", SETTINGS.getAdid());
    }

    @Test
    public void theReportQueueSurvivesARestartUntilItIsSent() throws Exception {
        SETTINGS.deleteDataList();
        SETTINGS.setDataList(new Report24hvpnUserBehaviorModel("home", "", "before_restart", 1L));

        restartProcess();
        SETTINGS.setDataList(new Report24hvpnUserBehaviorModel("home", "", "after_restart", 2L));
        assertEquals(2, SETTINGS.getDatalist().size());
        assertEquals("before_restart", SETTINGS.getDatalist().get(0).getAction());

        SETTINGS.deleteDataList(); // sent: the queue is empty, also after the next restart
        restartProcess();
        assertEquals(0, SETTINGS.getDataList().size());
    }
}
