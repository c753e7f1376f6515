package com.android.support;

import android.app.ActivityManager;
import android.app.ActivityThread;
import android.app.Application;
import android.content.Context;

import com.android.support.activity.ActivityStack;

import java.util.List;

public class SupportApplication extends Application {

    private static Application application;

    /**
     * Final so startup order is fixed; subclasses hook in through onProcessCreate.
     */
    @Override
    public final void onCreate() {
        super.onCreate();
        // Set before onProcessCreate so Logger and getApplication work inside it.
        application = this;
        int pid = android.os.Process.myPid();
        String processName = getCurrentProcessName(pid);
        onProcessCreate(pid, processName);
        ActivityStack.getInstance().initialize(this);
    }

    public void onProcessCreate(int pid, String processName) {
        Logger.d("onProcessCreate" + " pid=" + pid + " processName=" + processName);
    }

    /**
     * Falls back to ActivityThread when called before onCreate; may still return null.
     */
    public static Application getApplication() {
        if (application == null) {
            try {
                application = ActivityThread.currentActivityThread().getApplication();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return application;
    }

    /**
     * Returns an empty string when the pid is not among the running processes.
     */
    public static String getCurrentProcessName(int pid) {
        ActivityManager activityManager = (ActivityManager) getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfos = activityManager.getRunningAppProcesses();
        if (runningAppProcessInfos != null) {
            for (final ActivityManager.RunningAppProcessInfo info : runningAppProcessInfos) {
                if (info.pid == pid) return info.processName;
            }
        }
        return "";
    }

    /**
     * The main process is named after the package.
     */
    public static boolean isMainProcess(String processName) {
        return getApplication().getPackageName().equals(processName);
    }

}
