/*
 * Converts between yyyy-MM-dd date text and epoch milliseconds, and converts dp values to pixels.
 */
package com.welmetec.speedvpn.util;

import android.content.Context;
import android.util.TypedValue;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    public static String getTime(String user_time) {
        String re_time = null;
        // Parsing uses the default locale and time zone, so the result is local midnight in
        // milliseconds. A parse failure is printed and null is returned.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date d;
        try {
            d = sdf.parse(user_time);
            re_time = String.valueOf(d.getTime());

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return re_time;
    }


    public static String getDateToString(long time) {
        Date d = new Date(time);
        // Formatting uses the default time zone. The pattern is purely numeric.
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        return sf.format(d);
    }


    public static int dp2px(int value, Context context) {
        // The cast truncates: 100dp at density 2.625 is 262.5 and is returned as 262.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

}
