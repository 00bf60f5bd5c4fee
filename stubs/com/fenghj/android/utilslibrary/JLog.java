// Stands in for the utils library's JLog: switchable logging over android.util.Log.
package com.fenghj.android.utilslibrary;

import android.util.Log;

public class JLog {
    private static boolean logSwitch = true;
    private static String globalTag = "JLog";

    public static class Builder {
        public Builder setLogSwitch(boolean on) {
            logSwitch = on;
            return this;
        }

        public Builder setGlobalTag(String tag) {
            globalTag = tag;
            return this;
        }
    }

    public static void v(String msg) {
        if (logSwitch) {
            Log.v(globalTag, msg);
        }
    }
}
