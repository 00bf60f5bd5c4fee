package com.eldero.android.platform.utils;

import android.os.Handler;

/**
 * Location request for the given handler; no location service is present, so start() sends nothing.
 */
public class GetLocationUtil {

    /**
     * start() does nothing, so the handler passed in never receives a message.
     */
    public LocClient mLocClient = new LocClient();
    private Handler handler;

    public GetLocationUtil(Handler handler) {
        this.handler = handler;
    }

    public static class LocClient {

        public void start() {
        }
    }
}
