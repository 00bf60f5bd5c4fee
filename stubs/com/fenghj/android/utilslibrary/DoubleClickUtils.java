// Stands in for the utils library's DoubleClickUtils: tells a click that follows the last accepted one too soon.
package com.fenghj.android.utilslibrary;

import android.os.SystemClock;

public class DoubleClickUtils {
    private static long lastClickTime;
    private static boolean clicked;

    public static boolean isDoubleClick() {
        return isDoubleClick(500);
    }

    public static boolean isDoubleClick(int intervalMillis) {
        long now = SystemClock.elapsedRealtime();
        if (clicked && now - lastClickTime < intervalMillis) {
            return true;
        }
        clicked = true;
        lastClickTime = now;
        return false;
    }
}
