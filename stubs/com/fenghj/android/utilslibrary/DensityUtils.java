// Stands in for the utils library's DensityUtils: dp to px with the screen density.
package com.fenghj.android.utilslibrary;

public class DensityUtils {
    public static int dp2px(float dp) {
        return (int) (dp * UtilsInit.getContext().getResources().getDisplayMetrics().density + 0.5f);
    }
}
