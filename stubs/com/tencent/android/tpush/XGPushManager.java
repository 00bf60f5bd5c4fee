// Stands in for the push SDK's XGPushManager: no push service here; register reports a locally made token, unregister reports success to the app's receiver.
package com.tencent.android.tpush;

import android.content.Context;
import android.content.Intent;

import java.util.UUID;

public class XGPushManager {
    public static void registerPush(Context context, XGIOperateCallback callback) {
        callback.onSuccess(UUID.randomUUID().toString().replace("-", ""), 0);
    }

    public static void unregisterPush(Context context) {
        Intent intent = new Intent(XGPushBaseReceiver.ACTION_FEEDBACK);
        intent.setPackage(context.getPackageName());
        intent.putExtra("operation", "unregister");
        intent.putExtra("errorCode", 0);
        context.sendBroadcast(intent);
    }
}
