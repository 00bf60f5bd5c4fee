// Stands in for the utils library's ToastUtils: short Toasts on the application context.
package com.fenghj.android.utilslibrary;

import android.widget.Toast;

public class ToastUtils {
    public static void showShort(CharSequence text) {
        Toast.makeText(UtilsInit.getContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void showShort(int resId) {
        Toast.makeText(UtilsInit.getContext(), resId, Toast.LENGTH_SHORT).show();
    }
}
