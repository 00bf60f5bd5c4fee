// Stands in for the utils library's TimeUtils: relative time text for a past moment.
package com.fenghj.android.utilslibrary;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
    /** "N分钟前" within the hour, "N小时前" within the day, else "昨天", "前天" or "yyyy-MM-dd". */
    public static String formatDate1(long millis) {
        long minutes = (System.currentTimeMillis() - millis) / 60000;
        if (minutes < 1) {
            return "1分钟前";
        }
        if (minutes < 60) {
            return minutes + "分钟前";
        }
        if (minutes < 24 * 60) {
            return minutes / 60 + "小时前";
        }
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(millis);
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        long daysBefore = (today.getTimeInMillis() - millis + 24L * 3600000 - 1) / (24L * 3600000);
        if (daysBefore == 1) {
            return "昨天";
        }
        if (daysBefore == 2) {
            return "前天";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(millis));
    }
}
