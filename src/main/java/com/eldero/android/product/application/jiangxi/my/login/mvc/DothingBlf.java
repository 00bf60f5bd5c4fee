/*
 * Sends HTTP GET requests through xUtils for a user's item list and for payment details, and hands
 * each usable JSON body to ParserUser with the same handler and local database. Failures become
 * BaseConfig.REQUEST_FAIL messages on that handler, so the caller's handler must handle both the
 * parser's messages and that code. The constructor opens the xUtils database that the parser,
 * getUser and deleteUser all use.
 */
package com.eldero.android.product.application.jiangxi.my.login.mvc;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.product.base.user.mvp.UserInfoEntity;
import com.eldero.android.product.config.BaseConfig;
import com.eldero.android.product.config.BaseRequestUrl;

import java.util.List;

import org.xutils.DbManager;
import org.xutils.common.Callback;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class DothingBlf {
    private String loginpass;

    public static SharedPreferences sharedPreference;
    private String sharepre_logintype;
    private Context context;
    private Handler handler;
    public static boolean isLogin = false;
    /**
     * Codes used as Message.what values; requestdothing passes USER_GEREN to the parser as the
     * code to report with.
     */
    public static int USER_REGISTER = 111;
    public static int USER_LOGIN = 222;
    public static int USER_PHONECODE = 333;
    public static int USER_MAILCODE = 444;
    public static int USER_UPDATE = 555;
    public static int USER_GEREN = 160;
    public static int USER_FAREN = 161;
    public static int USER_SHIBAI = 162;
    public static int PIAOJU=520;
    private DbManager db;
    private DbManager.DaoConfig dbconfig;

    public DothingBlf(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        // Database name and version come from BaseConfig, transactions are allowed and no upgrade
        // listener is set.
        dbconfig = new DbManager.DaoConfig().setDbName(BaseConfig.DB_NAME).setDbVersion(BaseConfig.DB_VERSION).setAllowTransaction(true).setDbUpgradeListener(null);
        db = x.getDb(dbconfig);
    }

    public void requestdothing(final String idcard, String type) {
        String requestUrl = BaseRequestUrl.getInstance().getDothing(idcard, type);
        RequestParams params = new RequestParams(requestUrl);
        x.http().get(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String jsonDate) {
                // The list is parsed only if the body is non-empty and contains "errorCode"
                // nowhere, even inside a value; otherwise REQUEST_FAIL is sent with the "登录失败"
                // text.
                if (jsonDate != null && !"".equals(jsonDate) && !jsonDate.contains("errorCode")) {
                    ParserUser parserUser = new ParserUser(context, handler, db);
                    parserUser.parserdothing(jsonDate, USER_GEREN);

                } else {
                    Message message = new Message();
                    message.what = BaseConfig.REQUEST_FAIL;
                    message.obj = "登录失败";
                    handler.sendMessage(message);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // No obj is set, so the handler shows its own failure text.
                Message message = new Message();
                message.what = BaseConfig.REQUEST_FAIL;
                handler.sendMessage(message);
            }

            // A cancelled request sends no message, so a waiting screen gets no reply.
            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {

            }
        });

    }

    public void requestpay(final String receiveNumber) {
        String requestpayUrl = BaseRequestUrl.getInstance().getDothingPayUrl(receiveNumber);
        RequestParams params = new RequestParams(requestpayUrl);
        x.http().get(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String jsonDate) {
                // Unlike requestdothing, this path only checks for an empty body before parsing.
                if (jsonDate != null && !"".equals(jsonDate)) {
                    ParserUser parserUser = new ParserUser(context, handler, db);
                    parserUser.parserdothingpay(jsonDate);

                } else {
                    Message message = new Message();
                    message.what = BaseConfig.REQUEST_FAIL;
                    message.obj = "登录失败";
                    handler.sendMessage(message);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Message message = new Message();
                message.what = BaseConfig.REQUEST_FAIL;
                handler.sendMessage(message);

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });

    }


    public void deleteUser() {
        try {
            // An empty WhereBuilder gives no condition, so every UserInfoEntity row is removed;
            // errors are printed and swallowed.
            db.delete(UserInfoEntity.class, WhereBuilder.b());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public UserInfoEntity getUser() {
        // Returns the first stored row, or null when the table is empty or the query throws.
        UserInfoEntity userEntity = null;
        try {
            List<UserInfoEntity> list = db.selector(UserInfoEntity.class).findAll();
            if (list != null && list.size() != 0) {
                userEntity = list.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userEntity;
    }

}
