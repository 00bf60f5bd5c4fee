package com.eldero.android.platform.base;

import android.app.Application;

import com.fenghj.android.utilslibrary.UtilsInit;

import org.xutils.x;

/**
 * Sets up xUtils and the utils library before the application's own onCreate body runs.
 */
public class BaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // x.getDb, x.http, x.image and x.view used elsewhere need this init first.
        x.Ext.init(this);
        UtilsInit.init(this);
    }
}
