package com.eldero.android.jssdklib.intent;

import android.content.Context;

/**
 * The search page: a WebviewActivity started on its own.
 */
public class WebviewCountActivity extends WebviewActivity {

    /**
     * Same extras as WebviewActivity, but this class is started instead.
     */
    public static void intentActivity(Context context, String url, String title, String a, String b) {
        context.startActivity(buildIntent(context, WebviewCountActivity.class, url, title, a, b));
    }
}
