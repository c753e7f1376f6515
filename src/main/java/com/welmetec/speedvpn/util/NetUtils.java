/*
 * Static helpers that check connectivity, find the index of the first digit in a string, and test
 * whether a given Activity class is on top of the most recent task.
 */
package com.welmetec.speedvpn.util;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NetUtils {

    /**
     * 判断网络是否连接
     *
     * @return true/false
     */

    public static boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            // Any active network counts as connected; its own connected state is not checked. A
            // null context gives false.
            if (mNetworkInfo != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * 找出字符串中第一次出现数字的位置
     */
    public static int findFirstIndexNumberOfStr(String content) {
        //对文本内容进行正则判断
        Pattern pattern = Pattern.compile("[0-9]");//匹配数字
        // Matches ASCII digits only. For example, "abc12" gives 3, and a string with no digits
        // gives -1.
        Matcher matcher = pattern.matcher(content);
        if (matcher.find()) {
            return matcher.start();
        }
        return -1;
    }

    public static boolean isActivityTop(Class cls, Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the first task returned is inspected, and fully qualified class names are compared.
        return am.getRunningTasks(1).get(0).topActivity
                .getClassName().equals(cls.getName());
    }
}
