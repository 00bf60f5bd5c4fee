// Stands in for Cordova's LOG: logs over android.util.Log.
package org.apache.cordova;

import android.util.Log;

public class LOG {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
