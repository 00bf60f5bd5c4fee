package com.eldero.android.product.application.receiver;

import android.content.Context;

import com.eldero.android.platform.rxutils.RxBus;
import com.tencent.android.tpush.XGPushBaseReceiver;

/**
 * Push callbacks: the unregister result goes to SettingActivity on the "push" bus topic.
 */
public class PushReceiver extends XGPushBaseReceiver {

    @Override
    public void onUnregisterResult(Context context, int errorCode) {
        // Posts true only for errorCode 0; any other code posts false.
        RxBus.getInstace().post("push", errorCode == 0);
    }
}
