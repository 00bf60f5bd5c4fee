package com.eldero.android.jssdklib;

import android.content.Context;

/**
 * Keeps the application context and the base URL of the open-platform SDK for the web pages.
 */
public class ElderoJSSDK {

    public static Context context;
    public static String baseUrl;

    /**
     * Both fields stay null until this runs; a later call replaces both.
     */
    public static void initJSSDK(Context ctx, String url) {
        context = ctx;
        baseUrl = url;
    }
}
