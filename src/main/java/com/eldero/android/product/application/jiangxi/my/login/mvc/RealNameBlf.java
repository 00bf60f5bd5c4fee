/*
 * Posts real-name data with xUtils and reports each outcome as an empty Handler message. Both
 * public methods fill RequestParams and share post, which chooses the ok or fail code from the
 * reply. The caller learns only which code arrived, never the server's text.
 */
package com.eldero.android.product.application.jiangxi.my.login.mvc;

import android.content.Context;
import android.os.Handler;

import com.eldero.android.product.config.BaseRequestUrl;

import java.io.File;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Real-name verification: uploads one ID photo (111 ok / 112 failed) and submits name and ID
 * number (113 ok / 114 failed). Both replies are JSON whose "result" is true or "true" on success.
 */
public class RealNameBlf {

    private Context context;
    private Handler handler;

    public RealNameBlf(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    /**
     * @param type "1" front, "2" back, "3" hand-held
     */
    public void requestreal(File file, String userid, String type) {
        // The File is added as a body part next to the two text fields.
        RequestParams params = new RequestParams(BaseRequestUrl.getInstance().getuppicture());
        params.addBodyParameter("userid", userid);
        params.addBodyParameter("type", type);
        params.addBodyParameter("idcardimg", file);
        post(params, 111, 112);
    }

    public void requestrealname(String name, String idcard, String userid) {
        RequestParams params = new RequestParams(BaseRequestUrl.getInstance().getupshiming());
        params.addBodyParameter("name", name);
        params.addBodyParameter("idcard", idcard);
        params.addBodyParameter("userid", userid);
        post(params, 113, 114);
    }

    /**
     * okCode and failCode are final so the anonymous callback can read them.
     */
    private void post(RequestParams params, final int okCode, final int failCode) {
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                boolean ok = false;
                try {
                    // optBoolean accepts a JSON true or the string "true". A missing key gives
                    // false, and text that is not JSON throws, which leaves ok false.
                    ok = new JSONObject(result).optBoolean("result", false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Every successful HTTP reply sends exactly one message; e.g. {"result":false} on
                // a photo upload sends 112.
                handler.sendEmptyMessage(ok ? okCode : failCode);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Network or HTTP errors report failCode and drop the Throwable, so no detail
                // reaches the handler.
                handler.sendEmptyMessage(failCode);
            }

            // A cancelled request sends no message at all.
            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
}
