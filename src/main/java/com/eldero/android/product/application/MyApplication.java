/*
 * At process start, builds the shared xUtils database config, records the package name, turns
 * logging off, initialises the JS SDK, creates the external storage folders, and registers for XG
 * push when the stored setting allows it. PACKAGENAME must be set before initCachePath runs,
 * because every static path is built from it. Code that reads these static fields must therefore
 * run after onCreate. The push setting is rewritten with the result of registration, so a failed
 * registration turns registration off for later launches until something stores true again.
 */
package com.eldero.android.product.application;

import android.os.Environment;

import com.fenghj.android.utilslibrary.JLog;
import com.fenghj.android.utilslibrary.SPUtils;
import com.eldero.android.jssdklib.ElderoJSSDK;
import com.eldero.android.platform.base.BaseApplication;
import com.eldero.android.product.config.BaseConfig;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;

import java.io.File;

import org.xutils.DbManager;

public class MyApplication extends BaseApplication {
    /**
     * Null until onCreate has run. Database callers read this shared config from here.
     */
    public static DbManager.DaoConfig daoConfig;
    public static String PACKAGENAME;

    public static String SYSTEM_Reader_SDCARDPATH;

    public static String SYSTEM_OFFICE_SDCARDPATH; // 应用程序内部文件存放的路径

    public static String SYSTEM_ZIP; // zip包路径

    public static String OFFLINE_FILEDOWNLOAD;

    @Override
    public void onCreate() {
        super.onCreate();
        // DB_VERSION is the schema number; raising it is what triggers the upgrade path for an
        // existing database.
        daoConfig = new DbManager.DaoConfig()
                .setDbName(BaseConfig.DB_NAME).setDbVersion(BaseConfig.DB_VERSION).setAllowTransaction(true).setDbOpenListener(db -> {
                    // Write-ahead logging is switched on each time the database opens, so reads
                    // can run while a write is in progress.
                    db.getDatabase().enableWriteAheadLogging();
                });
        // Set before initCachePath, which builds every path from this value.
        PACKAGENAME = this.getPackageName();

        new JLog.Builder().setLogSwitch(false).setGlobalTag("fhj");
        ElderoJSSDK.initJSSDK(getApplicationContext(), "http://sdk-host.example/open/");

        initCachePath();
        // Defaults to true, so a fresh install tries to register for push.
        Boolean ispushopen = SPUtils.init().getBoolean("issetting_pushopen", true);
        // 通知
        if (ispushopen) {
            XGPushManager.registerPush(getApplicationContext(), new XGIOperateCallback() {
                @Override
                public void onSuccess(Object o, int i) {
                    JLog.v("===onSuccess===" + o.toString());
                    SPUtils.init().put("issetting_pushopen", true);

                }

                @Override
                public void onFail(Object o, int i, String s) {
                    JLog.v("===onFail===" + s);// 注册失败
                    // Storing false means the next onCreate skips registration.
                    SPUtils.init().put("issetting_pushopen", false);

                }
            });

        }
    }

    /**
     * Needs PACKAGENAME to be set. For package a.b, the paths are
     * <external>/Android/data/a.b/offline, its download/ and zip/ subfolders, and
     * <external>/Android/data/a.b/readerload/.
     */
    public static void initCachePath() {
        try {
            SYSTEM_OFFICE_SDCARDPATH = Environment.getExternalStorageDirectory() + "/Android/data/" + PACKAGENAME + "/offline";
            SYSTEM_Reader_SDCARDPATH = Environment.getExternalStorageDirectory() + "/Android/data/" + PACKAGENAME + "/readerload/";
        } catch (Exception e) {
            // If reading external storage fails, a fixed /mnt/sdcard root is used with the same
            // layout.
            e.printStackTrace();
            SYSTEM_OFFICE_SDCARDPATH = "/mnt/sdcard/Android/data/" + PACKAGENAME + "/offline";
            SYSTEM_Reader_SDCARDPATH = "/mnt/sdcard/Android/data/" + PACKAGENAME + "/readerload/";
        }
        OFFLINE_FILEDOWNLOAD = SYSTEM_OFFICE_SDCARDPATH + "/download/";
        SYSTEM_ZIP = SYSTEM_OFFICE_SDCARDPATH + "/zip/";

        // mkdirs also creates missing parent folders. Its result is ignored, so a failure leaves
        // the folder missing and raises no error.
        File downloadDir = new File(OFFLINE_FILEDOWNLOAD);
        if (!downloadDir.exists()) {
            downloadDir.mkdirs();
        }
        File zipDir = new File(SYSTEM_ZIP);
        if (!zipDir.exists()) {
            zipDir.mkdirs();
        }
        File readerDir = new File(SYSTEM_Reader_SDCARDPATH);
        if (!readerDir.exists()) {
            readerDir.mkdirs();
        }
    }
}
