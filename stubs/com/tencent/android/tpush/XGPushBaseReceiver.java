// Stands in for the push SDK's XGPushBaseReceiver: hands the unregister result broadcast on to onUnregisterResult.
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class XGPushBaseReceiver extends BroadcastReceiver {
    static final String ACTION_FEEDBACK = "com.tencent.android.tpush.action.FEEDBACK";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ACTION_FEEDBACK.equals(intent.getAction()) && "unregister".equals(intent.getStringExtra("operation"))) {
            onUnregisterResult(context, intent.getIntExtra("errorCode", 0));
        }
    }

    public abstract void onUnregisterResult(Context context, int errorCode);
}
