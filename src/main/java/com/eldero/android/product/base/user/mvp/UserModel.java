package com.eldero.android.product.base.user.mvp;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenghj.android.utilslibrary.UtilsInit;
import com.eldero.android.product.application.MyApplication;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.x;

/**
 * The stored logged-in user: the first row of the user table, or null when nobody is logged in.
 */
public class UserModel {

    private DbManager mDbManager;

    public UserModel() {
        mDbManager = x.getDb(MyApplication.daoConfig);
    }

    /**
     * Returns null both when no row is stored and when the query throws. Callers cannot tell the
     * two apart and should treat both as logged out.
     */
    public UserInfoEntity getUserInfo() {
        UserInfoEntity userInfoEntity = null;
        try {
            userInfoEntity = mDbManager.selector(UserInfoEntity.class).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return userInfoEntity;
    }

    /**
     * Deletes the stored user and blanks the "user_info" keys, as the logout dialog does.
     */
    public void loginout(String type) {
        try {
            // An empty WhereBuilder matches every row, so all stored users are removed, not only
            // the first.
            mDbManager.delete(UserInfoEntity.class, WhereBuilder.b());
        } catch (DbException e) {
            e.printStackTrace();
        }
        SharedPreferences sharedPreferences = UtilsInit.getContext().getSharedPreferences("user_info", Context.MODE_PRIVATE);
        // commit writes synchronously, so the blanked keys are saved before loginout returns.
        sharedPreferences.edit().putString("userinfo", "").putString("userinfo_username", "").commit();
    }
}
