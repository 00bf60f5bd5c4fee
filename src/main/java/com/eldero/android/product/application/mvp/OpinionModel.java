/*
 * Sends feedback and fetches the feedback list over HTTP POST through xUtils. Both requests send
 * the same base fields: site id, client type "3", device UUID, app version and the stored user's
 * name, or an empty name when no user is stored. They also send a "uniquecode" timestamp and a
 * "tokenuuid" MD5 built from that timestamp, a fixed text and the UUID. Outcomes reach the caller
 * through OpinionConstract.RequestCallback: requestSuccessed gets a message or a list, and
 * requestFailed gets the server message or the server_error string. Cancellation calls neither.
 */
package com.eldero.android.product.application.mvp;

import com.fenghj.android.utilslibrary.UtilsInit;
import com.eldero.android.product.BuildConfig;
import com.eldero.android.product.R;
import com.eldero.android.product.base.user.mvp.UserInfoEntity;
import com.eldero.android.product.base.user.mvp.UserModel;
import com.eldero.android.product.config.BaseConfig;
import com.eldero.android.product.config.BaseRequestUrl;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.MD5;
import org.xutils.http.RequestParams;
import org.xutils.x;

class OpinionModel {

    //提交意见
    void requestUploadfeed(final String content, final String contact, final OpinionConstract.RequestCallback callback) {
        // Stays empty when no user is stored, and the empty value is still sent.
        String loginname = "";
        UserInfoEntity userInfoEntity = new UserModel().getUserInfo();
        if (userInfoEntity != null) {
            loginname = userInfoEntity.getName();
        }
        String requestUrl = BaseRequestUrl.getInstance().responseOpinion();
        RequestParams params = new RequestParams(requestUrl);
        params.addBodyParameter("siteid", BuildConfig.SITEID);
        params.addBodyParameter("clienttype", "3");
        params.addBodyParameter("uuid", BaseConfig.UUID);
        params.addBodyParameter("version", BuildConfig.VERSION_NAME);
        params.addBodyParameter("loginname", loginname);
        params.addBodyParameter("content", content);
        params.addBodyParameter("contact", contact);
        // A single Date feeds both fields, so they share one millisecond value. For a time of
        // 12345, uniquecode is "12345" and the token is the MD5 of "12345" followed by the fixed
        // text and the UUID.
        Date date = new Date();
        params.addBodyParameter("uniquecode", date.getTime() + "");
        params.addBodyParameter("tokenuuid", MD5.md5(date.getTime() + "318qwe" + BaseConfig.UUID));
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String successJson) {
                try {
                    JSONObject jsonObject = new JSONObject(successJson);
                    // Defaults to an empty string and is passed on whether the result is success
                    // or failure.
                    String message = jsonObject.optString("message", "");
                    // getString throws when "result" is absent, and the catch then reports the
                    // reply as a failure.
                    String result = jsonObject.getString("result");
                    // The comparison is on text. Android's getString turns a JSON boolean true
                    // into "true", so both true and "true" count as success.
                    if("true".equals(result)){
                        callback.requestSuccessed(message);
                    }else{
                        callback.requestFailed(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.requestFailed(UtilsInit.getContext().getString(R.string.server_error));
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // The Throwable is dropped, and the caller only gets the generic server_error
                // text.
                callback.requestFailed(UtilsInit.getContext().getString(R.string.server_error));
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });

    }

    //意见列表
    void requestList(String sendtime, final int type, final OpinionConstract.RequestCallback callback){
        String loginname = "";
        UserInfoEntity userInfoEntity = new UserModel().getUserInfo();
        if(userInfoEntity != null){
            loginname = userInfoEntity.getName();
        }
        // sendtime, type and loginname go into the URL and are also repeated in the body below.
        String requestUrl = BaseRequestUrl.getInstance().responseOpinionlist(sendtime, type, loginname);
        RequestParams params = new RequestParams(requestUrl);
        params.addBodyParameter("siteid", BuildConfig.SITEID);
        params.addBodyParameter("clienttype", "3");
        params.addBodyParameter("uuid", BaseConfig.UUID);
        params.addBodyParameter("version", BuildConfig.VERSION_NAME);
        params.addBodyParameter("loginname", loginname);
        params.addBodyParameter("sendtime", sendtime);
        params.addBodyParameter("type", type+"");
        // The "page" field carries BaseConfig.LIST_COUNT as text.
        params.addBodyParameter("page", BaseConfig.LIST_COUNT+"");
        Date date = new Date();
        params.addBodyParameter("uniquecode", date.getTime() + "");
        params.addBodyParameter("tokenuuid", MD5.md5(date.getTime() + "318qwe" + BaseConfig.UUID));
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String successJson) {
                // A reply that fails to parse gives null and is reported as a failure, not as an
                // empty or partial list.
                ArrayList<OpinionEntity> list = parserList(successJson);
                if (list == null) {
                    callback.requestFailed(UtilsInit.getContext().getString(R.string.server_error));
                } else {
                    callback.requestSuccessed(list);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                callback.requestFailed(UtilsInit.getContext().getString(R.string.server_error));
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Returns null on the first JSON error. If "infolist" is missing, optJSONArray returns null,
     * and the resulting NullPointerException is not caught by the JSONException handler.
     */
    private ArrayList<OpinionEntity> parserList(String jsonBack){
        // An "infolist" array with no entries produces this empty list, and the caller sees it as
        // a success, not null.
        ArrayList<OpinionEntity> list = new ArrayList<>();
        try{
            JSONObject jsonObject = new JSONObject(jsonBack);
            JSONArray jsonArray = jsonObject.optJSONArray("infolist");
            // Entries are read in array order, so the list keeps the server's order.
            for(int i = 0; i < jsonArray.length(); i++){
                OpinionEntity opinionEntity = new OpinionEntity();
                JSONObject itemJson = jsonArray.optJSONObject(i);
                // Each field uses getString, so an entry missing any of these keys fails the whole
                // list.
                opinionEntity.setIid(itemJson.getString("iid"));
                opinionEntity.setSiteid(itemJson.getString("siteid"));
                opinionEntity.setContent(itemJson.getString("content"));
                opinionEntity.setContact(itemJson.getString("contact"));
                opinionEntity.setCreatetime(itemJson.getString("createtime"));
                opinionEntity.setLoginname(itemJson.getString("loginname"));
                list.add(opinionEntity);
            }
        }catch (JSONException e) {
            e.printStackTrace();
            // Entries already parsed are dropped, and the caller gets null instead.
            return null;
        }
        return list;
    }
}
