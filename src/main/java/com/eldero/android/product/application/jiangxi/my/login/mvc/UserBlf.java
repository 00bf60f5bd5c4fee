/*
 * Handles user login and access to the locally stored user. The constructor opens the xUtils
 * database named in BaseConfig. Each login call encrypts the credentials, posts them over xUtils
 * HTTP and hands a usable response body to a new ParserUser that shares this instance's Context,
 * Handler and DbManager. Network errors and rejected bodies reach the same Handler as
 * REQUEST_FAIL. Each login call writes loginpass, and the async callback reads it later, so a
 * second login on the same instance before the first reply arrives changes the password that the
 * first reply stores.
 */
package com.eldero.android.product.application.jiangxi.my.login.mvc;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.product.application.jiangxi.unit.AESUtil;
import com.eldero.android.product.base.user.mvp.UserInfoEntity;
import com.eldero.android.product.config.BaseConfig;
import com.eldero.android.product.config.BaseRequestUrl;

import java.util.List;

import org.xutils.DbManager;
import org.xutils.common.Callback;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.x;

/**
 * 登录相关业务
 *
 */
public class UserBlf {
    public static boolean isLogin = false;// 是否登录
    public static int USER_REGISTER = 111;// 用户注册
    public static int USER_LOGIN = 222;// 用户登录
    public static int USER_PHONECODE = 333;// 用户手机验证码
    public static int USER_MAILCODE = 444;// 用户邮箱验证码
    public static int USER_UPDATE = 555;// 用户修改密码
    /**
     * Used as the success code of a personal login; USER_FAREN is the success code of a unit
     * login.
     */
    public static int USER_GEREN = 160;// 用户登录类型：个人
    public static int USER_FAREN = 161;// 用户登录类型：法人
    /**
     * Sent by ParserUser when the server rejects a login.
     */
    public static int USER_SHIBAI = 162;// 用户登录失败
    public static int PIAOJU = 520;// 票据

    private Context context;
    private Handler handler;
    /**
     * Plain password from the latest login call, kept for the async callback to pass to
     * ParserUser.
     */
    private String loginpass;
    /**
     * Static and reassigned by each getUserInfo call on any instance.
     */
    public static SharedPreferences sharedPreference;
    private DbManager db;
    private DbManager.DaoConfig daoConfig;
    private String sharepre_logintype;
    public UserBlf(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        daoConfig = new DbManager.DaoConfig()// 配置数据库
                .setDbName(BaseConfig.DB_NAME)// 数据库名
                .setDbVersion(BaseConfig.DB_VERSION)// 数据库版本号
                .setAllowTransaction(true)// 开启事务
                .setDbUpgradeListener(null);// 设置数据库更新监听
        // This DbManager is passed to every ParserUser this class creates, so parsing and lookups
        // use the same database.
        db = x.getDb(daoConfig);
    }

    /**
     * 获取当前登录的用户信息
     *
     * @return UserInfoEntity
     */
    public UserInfoEntity getUserInfo() {
        // login_type defaults to "4" when it has never been stored.
        sharedPreference = context.getSharedPreferences("config_info", Context.MODE_PRIVATE);
        sharepre_logintype = sharedPreference.getString("login_type", "4");
        UserInfoEntity userInfoEntity = null;
        try {
            // The stored login_type selects the row. "1" matches type "1", "2" matches type 0, and
            // "3" matches any of types 2 through 5. "4" or any other value returns null.
            if ("1".equals(sharepre_logintype)) {
                userInfoEntity = db.selector(UserInfoEntity.class).where("type", "=", sharepre_logintype).findFirst();
            } else if ("2".equals(sharepre_logintype)) {
                userInfoEntity = db.selector(UserInfoEntity.class).where("type", "=", 0).findFirst();
            } else if ("3".equals(sharepre_logintype)) {
                userInfoEntity = db.selector(UserInfoEntity.class).where("type", "in", new int[]{2,3,4,5}).findFirst();
            } else if ("4".equals(sharepre_logintype)) {
            }

        } catch (DbException e) {
            e.printStackTrace();
        }
        // Null is also returned when no row matches or the query throws.
        return userInfoEntity;
    }

    /**
     * 存储用户信息
     */
    public void saveUserInfo(UserInfoEntity userInfoEntity) {
        try {
            // Saves without clearing existing rows, unlike the login parsers.
            db.save(userInfoEntity);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 个人登录
     *
     * @param loginname
     * @param password
     */
    public void requestLoginPerson(String loginname, String password, final String type) {
        loginpass = password;
        String strPass = "";
        try {
            // If encryption throws, the request is still sent, with an empty password.
            strPass = AESUtil.Encrypt(loginpass, BaseConfig.KEY);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The type chooses the URL and is also passed to ParserUser, where it selects the set of
        // fields to read.
        String requestUrl = BaseRequestUrl.getInstance().getLoginPersonUrl(type);
        org.xutils.http.RequestParams params = new org.xutils.http.RequestParams(requestUrl);
        params.addBodyParameter("loginpassword", strPass);
        params.addBodyParameter("loginname", loginname);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String jsonDate) {
                // A null or empty body, or any body containing "errorCode", is rejected without
                // parsing.
                if (jsonDate != null && !"".equals(jsonDate) && !jsonDate.contains("errorCode")) {
                    ParserUser parserUser = new ParserUser(context, handler, db);
                    parserUser.parserLogin(jsonDate, loginpass, UserBlf.USER_GEREN, type);
                }else {
                    Message message = new Message();
                    message.what = BaseConfig.REQUEST_FAIL;
                    message.obj ="登录失败";
                    handler.sendMessage(message);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Transport errors send REQUEST_FAIL with no obj, unlike the rejected-body case
                // above.
                Message message = new Message();
                message.what = BaseConfig.REQUEST_FAIL;
                handler.sendMessage(message);
            }

            // A cancelled request sends nothing, so the Handler gets no reply.
            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * 法人登录
     *
     * @param loginname
     * @param password
     */
    public void requestLoginFR(String loginname, String password) {
        loginpass = password;
        String strPass = "";
        String strName = "";
        // Name and password share one try block, so if the name fails to encrypt, the password
        // also stays empty.
        try {
            strName = AESUtil.Encrypt(loginname, BaseConfig.KEY);
            strPass = AESUtil.Encrypt(loginpass, BaseConfig.KEY);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String requestUrl = BaseRequestUrl.getInstance().getLoginFrUrl();
        org.xutils.http.RequestParams params = new org.xutils.http.RequestParams(requestUrl);
        params.addBodyParameter("password", strPass);
        params.addBodyParameter("loginname", strName);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String jsonDate) {
                if (jsonDate != null && !"".equals(jsonDate) && !jsonDate.contains("errorCode")) {
                    // 成功

                    ParserUser parserUser = new ParserUser(context, handler, db);
                    // The body is still encrypted here; parserLoginFR decrypts it.
                    parserUser.parserLoginFR(jsonDate, loginpass, UserBlf.USER_FAREN);

                } else {
                    Message message = new Message();
                    message.what = BaseConfig.REQUEST_FAIL;
                    message.obj ="登录失败";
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
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * 注销用户
     *
     */
    public void deleteUser() {

        try {
            // With no conditions the delete applies to every stored user, whatever its type.
            db.delete(UserInfoEntity.class, WhereBuilder.b());
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * 获取当前登录的用户信息
     *
     * @return UserInfoEntity
     */
    public UserInfoEntity getUser() {
        UserInfoEntity userEntity = null;
        try {
            // Unlike getUserInfo, this ignores login_type. It returns the first row of any type,
            // or null when the table is empty or the query throws.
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
