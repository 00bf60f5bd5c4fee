// Stands in for the utils library's UtilsInit: keeps the application context for the other utils.
package com.fenghj.android.utilslibrary;

import android.content.Context;

public class UtilsInit {
    private static Context context;

    public static void init(Context c) {
        context = c.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
