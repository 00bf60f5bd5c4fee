/*
 * Runs a settings screen: text-size choice, push-notification and data-saving toggles, cache size
 * and clearing, links to about and share screens, and logout. Toggle states and the size choice
 * are kept in SPUtils under fixed keys and read back in initView. Cache size and clearing run on
 * plain threads and report back through the handler built in initData, so that handler must exist
 * before initCacheSize runs. Turning push off unregisters and then waits for a "push" RxBus event
 * handled by onPushEvent. Turning it on registers with a callback that reports through MyHandle
 * messages 1 and 2.
 */
package com.eldero.android.product.application.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenghj.android.utilslibrary.SDCardUtils;
import com.fenghj.android.utilslibrary.SPUtils;
import com.fenghj.android.utilslibrary.StringUtils;
import com.fenghj.android.utilslibrary.ToastUtils;
import com.fenghj.android.utilslibrary.UtilsInit;
import com.eldero.android.platform.rxutils.RxBus;
import com.eldero.android.platform.rxutils.RxEventMsg;
import com.eldero.android.platform.utils.XImageUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.application.jiangxi.BaseActivitynobar;
import com.eldero.android.product.application.jiangxi.my.FileUtil;
import com.eldero.android.product.application.jiangxi.my.login.mvc.UserBlf;
import com.eldero.android.product.application.jiangxi.my.share.SCShareActivity;
import com.eldero.android.product.application.jiangxi.view.MyAlertDialog;
import com.eldero.android.product.base.user.mvp.UserInfoEntity;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;

import org.xutils.view.annotation.ViewInject;

public class SettingActivity extends BaseActivitynobar implements View.OnClickListener {

    @ViewInject(R.id.clear_cache_rl)
    private RelativeLayout clearRl;
    @ViewInject(R.id.cache_size_tv)
    private TextView sizeTv;
    @ViewInject(R.id.push_chooseimg)
    private ImageView push_bg;
    @ViewInject(R.id.saveflow_chooseimg)
    private ImageView saveflow_bg;
    @ViewInject(R.id.rl_sboutus)
    private RelativeLayout rl_sboutus;
    @ViewInject(R.id.rl_share)
    private RelativeLayout rl_share;
    @ViewInject(R.id.xiao)
    private TextView xiao;
    @ViewInject(R.id.zhong)
    private TextView zhong;
    @ViewInject(R.id.da)
    private TextView da;
    @ViewInject(R.id.loginout)
    private RelativeLayout loginout;
    @ViewInject(R.id.top_back_rl)
    private RelativeLayout top_back_rl;
    private ProgressDialog waitDialog;
    private UserInfoEntity userInfoEntity;
    private UserBlf userBlf;


    private Boolean issaveflowopen;

    private Boolean ispushopen;

    private ProgressDialog mwaitDialog;

    public Handler handler;
    private MyHandle mMyHandle;
    @Override
    protected int getContentViewId() {
        return R.layout.product_setting;
    }

    @Override
    protected void initView() {

        userBlf = new UserBlf(this,null);
        // When there is no stored user, the logout row is hidden; both flags below default to off
        // if they were never saved.
        userInfoEntity = userBlf.getUser();
        if(userInfoEntity==null){
            loginout.setVisibility(View.GONE);
        }
        mMyHandle = new MyHandle(this);
        ispushopen = SPUtils.init().getBoolean("issetting_pushopen", false);
        issaveflowopen = SPUtils.init().getBoolean("issetting_saveflowopen", false);
        push_bg.setImageResource(ispushopen ? R.drawable.checkbox_setting_on : R.drawable.checkbox_setting_off);
        saveflow_bg.setImageResource(issaveflowopen ? R.drawable.checkbox_setting_on : R.drawable.checkbox_setting_off);
        settingFontSize();
        xiao.setOnClickListener(this);
        zhong.setOnClickListener(this);
        da.setOnClickListener(this);
        push_bg.setOnClickListener(this);
        saveflow_bg.setOnClickListener(this);
        clearRl.setOnClickListener(this);
        rl_share.setOnClickListener(this);
        top_back_rl.setOnClickListener(this);
        rl_sboutus.setOnClickListener(this);
        loginout.setOnClickListener(this);
    }

    @Override
    protected void initData() {


        // compose(bindToLifecycle()) ties the subscription to the activity lifecycle, so
        // onPushEvent stops receiving events once that binding ends it.
        RxBus.getInstace().toObservable("push").compose(bindToLifecycle()).subscribe(this::onPushEvent);

        // Handler shared with the cache worker threads; what 1 carries the formatted size
        // string, 789 signals that the clear finished.
        handler = new Handler(){
            @Override
            public void handleMessage(Message message) {
                super.handleMessage(message);
                switch (message.what) {
                    case 1:
                        sizeTv.setText((String)message.obj);
                        break;
                    case 789:
                        // waitDialog was created in the clear-cache click before the worker thread
                        // started, so it exists by the time message 789 arrives.
                        waitDialog.dismiss();
                        Toast.makeText(SettingActivity.this, "缓存已清空", Toast.LENGTH_SHORT).show();
                        // Recomputes the size after clearing, which normally turns the label empty
                        // and makes later clear clicks skip the worker.
                        initCacheSize();
                        break;
                    default:
                        break;
                }

            }
        };
        // Runs after the handler assignment, because the worker thread posts its result to that
        // field.
        initCacheSize();

    }

    /**
     * Handles the result of turning push off; content is cast to Boolean, so the event must carry
     * one. On success the off state is saved and the icon updated. On failure ispushopen stays
     * true and only a toast is shown.
     */
    final void onPushEvent(RxEventMsg rxEventMsg) {

        if (waitDialog != null){
            waitDialog.dismiss();
        }

        boolean success = (Boolean)rxEventMsg.content;
        if (success){

            ispushopen = false;
            SPUtils.init().put("issetting_pushopen", false);
            push_bg.setImageResource(ispushopen ? R.drawable.checkbox_setting_on : R.drawable.checkbox_setting_off);
            ToastUtils.showShort(R.string.setting_pushinfo_close);
        }else {
            ToastUtils.showShort(R.string.setting_pushinfo_close_error);
        }

    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.top_back_rl:
                finish();
                break;
            case R.id.clear_cache_rl://清除缓存
                // The label is empty only when initCacheSize found a size of exactly zero, so in
                // that case the clear toast shows without starting any work.
                if (StringUtils.isEmpty(sizeTv.getText().toString())) {
                    Toast.makeText(SettingActivity.this, "缓存已清空", Toast.LENGTH_SHORT).show();
                } else {
                    waitDialog = new ProgressDialog(this);
                    waitDialog.setMessage("清空缓存中...");
                    waitDialog.show();
                    qingkonghuancunClick();
                }
                break;
            case R.id.xiao:
                // The three size views store 2, 1 and 0 under font_pos; settingFontSize then
                // restyles all three from the stored value.
                SPUtils.init().put("font_pos", 2);
                settingFontSize();
                break;
            case R.id.zhong:
                SPUtils.init().put("font_pos", 1);
                settingFontSize();
                break;
            case R.id.da:
                SPUtils.init().put("font_pos", 0);
                settingFontSize();
                break;
            case R.id.push_chooseimg:
                pushClick();
                break;
            case R.id.saveflow_chooseimg:
                saveflowClick();
                break;
            case R.id.rl_sboutus:
                AboutUsActivity.intent(this);
                break;
            case R.id.rl_share:
                Intent shareIntent = new Intent(this, SCShareActivity.class);
                startActivity(shareIntent);
                break;
            case R.id.loginout:
                // The logout confirmation gets userBlf so the dialog can act on the stored user.
                MyAlertDialog.showLoginOutAlertDialog(this, "提示", "确定要退出登录？", "取消", "确定", userBlf);
                break;

        }
    }

    /**
     * Runs on a worker thread, so the wait dialog can show; deletion of the cache directory and
     * image cache completes before the done message is posted.
     */
    private void qingkonghuancunClick(){
        new Thread(){
            @Override
            public void run() {
                final File dir = SDCardUtils.getCacheDirectory("");
                FileUtil.delFile(dir.getAbsolutePath());
                XImageUtils.clearCache();
                Message message = new Message();
                message.what = 789;
                handler.sendMessage(message);
            }
        }.start();
    }

    private void settingFontSize(){
        // With no saved value, 1 is used, which highlights zhong. The matching view gets the
        // selected background and white text, and the others get the normal background and theme
        // color.
        int selectPos = SPUtils.init().getInt("font_pos", 1);
        xiao.setBackgroundResource(selectPos == 2 ? R.drawable.product_center_btn_bg_select : R.drawable.product_center_btn_bg);
        zhong.setBackgroundResource(selectPos == 1 ? R.drawable.product_center_btn_bg_select : R.drawable.product_center_btn_bg);
        da.setBackgroundResource(selectPos == 0 ? R.drawable.product_center_btn_bg_select : R.drawable.product_center_btn_bg);
        xiao.setTextColor(selectPos == 2 ? ContextCompat.getColor(this,R.color.white) : ContextCompat.getColor(this,R.color.app_theme_color));
        zhong.setTextColor(selectPos == 1 ? ContextCompat.getColor(this,R.color.white) : ContextCompat.getColor(this,R.color.app_theme_color));
        da.setTextColor(selectPos == 0 ? ContextCompat.getColor(this,R.color.white) : ContextCompat.getColor(this,R.color.app_theme_color));
    }

    /**
     * ispushopen decides the direction, and the flag changes only once the push call reports back,
     * not at click time. Either dialog is shown only while the window has focus, so the later
     * dismiss calls have to null-check.
     */
    public void pushClick() {
        if (ispushopen) {
            if (this.hasWindowFocus()) {
                waitDialog = new ProgressDialog(this);
                waitDialog.setMessage(getString(R.string.please_wait));
                waitDialog.setCanceledOnTouchOutside(false);
                waitDialog.show();
            }
            // No callback is passed here; completion is expected as the "push" RxBus event
            // subscribed in initData.
            XGPushManager.unregisterPush(UtilsInit.getContext());


        }else {
            if (this.hasWindowFocus()) {
                // The turn-on path uses mwaitDialog, which the static MyHandle reaches through its
                // weak reference to the activity.
                mwaitDialog = new ProgressDialog(SettingActivity.this);
                mwaitDialog.setMessage(getString(R.string.please_wait));
                mwaitDialog.setCanceledOnTouchOutside(false);
                mwaitDialog.show();
            }
            XGPushManager.registerPush(UtilsInit.getContext(), new XGIOperateCallback() {
                @Override
                public void onSuccess(Object o, int i) {
                    // UI work is handed to mMyHandle rather than done here; only the flag and the
                    // stored setting change in this callback.
                    ispushopen = true;
                    SPUtils.init().put("issetting_pushopen", true);
                    mMyHandle.sendEmptyMessage(1);
                }

                @Override
                public void onFail(Object o, int i, String s) {
                    // The off state is not written to SPUtils here, so the stored value stays as
                    // it was.
                    ispushopen = false;
                    ToastUtils.showShort(R.string.setting_pushinfo_open_fail);
                    mMyHandle.sendEmptyMessage(2);

                }
            });

        }
    }

    /**
     * Unlike push, this toggle is local: the flag, icon and toast change at once and the new value
     * is persisted at the end in both branches.
     */
    public void saveflowClick() {
        if (issaveflowopen) {
            saveflow_bg.setImageResource(R.drawable.checkbox_setting_off);
            issaveflowopen = false;
            ToastUtils.showShort(R.string.setting_nopictures_close);
        } else {
            saveflow_bg.setImageResource(R.drawable.checkbox_setting_on);
            issaveflowopen = true;
            ToastUtils.showShort(R.string.setting_nopictures_open);
        }
        SPUtils.init().put("issetting_saveflowopen", issaveflowopen);
    }

    @Override
    public void setPresenter() {

    }

    /**
     * Holds the activity only through a WeakReference, so queued messages do not keep it
     * reachable. Message 1 reports a successful push registration and 2 a failed one.
     */
    private static class MyHandle extends Handler {
        private WeakReference<SettingActivity> mActivity;
        private MyHandle(SettingActivity activity){
            mActivity = new WeakReference<>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1){
                if (mActivity.get().mwaitDialog != null){
                    mActivity.get().mwaitDialog.dismiss();
                }
                // The icon follows the stored flag even when the window had no focus and no
                // dialog was shown.
                mActivity.get().push_bg.setImageResource(R.drawable.checkbox_setting_on);
                ToastUtils.showShort(R.string.setting_pushinfo_open);
            }else if (msg.what == 2){
                if (mActivity.get().mwaitDialog != null){
                    mActivity.get().mwaitDialog.dismiss();
                }
            }
        }
    }


    /**
     * Computes the cache directory size on a worker thread and posts the label text as message 1.
     * Creating a missing directory makes the size come out as 0 rather than failing later.
     */
    public void initCacheSize(){
        new Thread(){
            @Override
            public void run() {
                String value="";
                DecimalFormat df = new DecimalFormat("#,##0.00");
                File dir = SDCardUtils.getCacheDirectory("");
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                double fsize = getDirSize(dir);
                // A size of 1 MB or more is shown in MB, and below that in KB. For example, 2.5
                // gives "2.50MB", 0.25 gives "256.00KB" and 1234.5 gives "1,234.50MB". Exactly 0
                // leaves the value empty, which the clear click reads as an already empty cache.
                if (fsize>=1){
                    value=df.format(fsize)+ "MB";
                }else if(fsize!=0){
                    value=df.format(1024*fsize)+ "KB";
                }

                Message message = new Message();
                message.obj= value;
                message.what = 1;
                handler.sendMessage(message);

            }
        }.start();

    }


    /**
     * Sums sizes recursively in megabytes, with each file contributing bytes / 1024 / 1024. For
     * example, 1,572,864 bytes give 1.5. A path that does not exist contributes 0.0.
     */
    public static double getDirSize(File file) {
        if (file.exists()) {
            if (file.isDirectory()) {
                File[] children = file.listFiles();
                double size = 0;
                for (File f : children)
                    size += getDirSize(f);
                return size;
            } else {// 如果是文件则直接返回其大小,以“兆”为单位
                return (double) file.length() / 1024 / 1024;
            }
        } else {
            return 0.0;
        }
    }

}
