/*
 * Presenter for the user profile screen. It reads the locally stored user and passes it to the
 * view, and it signs out by calling UserModel and then deleting all subscriptions through
 * SubscribeModel. It also uploads a new avatar: the image file is re-encoded in place, posted with
 * the site and login ids through xUtils, and on a successful reply the returned head URL is
 * written into the matching UserInfoEntity row and shown. The DbManager from the application's
 * daoConfig is opened once and reused for that update.
 */
package com.eldero.android.product.application.mvp;

import android.graphics.Bitmap;

import com.fenghj.android.utilslibrary.BitmapUtils;
import com.fenghj.android.utilslibrary.JLog;
import com.fenghj.android.utilslibrary.ToastUtils;
import com.eldero.android.platform.base.BasePresenterImp;
import com.eldero.android.product.BuildConfig;
import com.eldero.android.product.application.MyApplication;
import com.eldero.android.product.base.subscribe.mvp.SubscribeModel;
import com.eldero.android.product.base.user.mvp.UserInfoEntity;
import com.eldero.android.product.base.user.mvp.UserModel;
import com.eldero.android.product.config.BaseRequestUrl;

import java.io.File;

import org.json.JSONObject;
import org.xutils.DbManager;
import org.xutils.common.Callback;
import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class MinePresenter extends BasePresenterImp<MineConstract.View> implements MineConstract.Presenter {

    private UserModel mUserModel;
    private SubscribeModel mSubscribeModel;

    private DbManager mDbManager;

    public MinePresenter() {
        mDbManager = x.getDb(MyApplication.daoConfig);
        mUserModel = new UserModel();
        mSubscribeModel = new SubscribeModel();
    }

    @Override
    public void queryUserInfo() {
        // When no user is stored, the view is left unchanged rather than cleared.
        UserInfoEntity userInfoEntity = mUserModel.getUserInfo();
        if (userInfoEntity != null) {
            view.setUserInfo(userInfoEntity);
        }
    }

    @Override
    public void loginout(String type) {
        // The model sign-out runs first, and the local subscription records are removed after it.
        mUserModel.loginout(type);
        mSubscribeModel.deleteAll();
    }

    @Override
    public void uploadHeadpic(final String loginid, File headFile) {
        // A null or missing file makes the upload return quietly: no request is sent and the view
        // is not told.
        if (headFile == null || !headFile.exists()) {
            return;
        }
        // The bitmap read with the bounds 360 and 720 is saved back over headFile as JPEG before
        // the request is built, so the posted file is whatever that save wrote.
        Bitmap bitmap = BitmapUtils.getBitmap(headFile.getPath(), 360, 720);
        BitmapUtils.save(bitmap, headFile, Bitmap.CompressFormat.JPEG);
        RequestParams params = new RequestParams(BaseRequestUrl.getInstance().uploadHeadpic());
        params.addBodyParameter("siteid", BuildConfig.SITEID);
        params.addBodyParameter("loginid", loginid);
        params.addBodyParameter("headpic", headFile);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                JLog.v("==onSuccess==" + result);
                // An empty reply is ignored without a toast or a view update.
                if (result == null || "".equals(result)) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // A missing or non-boolean "result" counts as false. The toast then shows the
                    // server's "message", or "上传失败" when it has none.
                    boolean rst = jsonObject.optBoolean("result", false);
                    if (rst) {
                        String headurl = jsonObject.optString("headurl", "");
                        WhereBuilder b = WhereBuilder.b();
                        // Only the headurl column is updated, in rows whose userid equals the
                        // loginid that was uploaded. A missing "headurl" stores and shows an empty
                        // string.
                        b.and("userid","=",loginid);
                        KeyValue headurlValue = new KeyValue("headurl", headurl);
                        mDbManager.update(UserInfoEntity.class, b, headurlValue);
                        view.showAvatar(headurl);
                    } else {
                        String message = jsonObject.optString("message", "上传失败");
                        ToastUtils.showShort(message);
                    }
                } catch (Exception e) {
                    // JSON and database errors are only printed, so the user gets no feedback.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Network failures are only logged; the view is not notified.
                JLog.v("==onError==" + ex);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
}
