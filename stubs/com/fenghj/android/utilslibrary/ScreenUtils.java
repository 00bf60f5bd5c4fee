// Stands in for the utils library's ScreenUtils: screen size from the display metrics.
package com.fenghj.android.utilslibrary;

public class ScreenUtils {
    public static int getScreenWidth() {
        return UtilsInit.getContext().getResources().getDisplayMetrics().widthPixels;
    }
}
