/*
 * Collects two text fields and three identity photos for a verification request, then submits
 * them. A slot button sets flag and opens a bottom dialog that launches either the camera or the
 * gallery. The returned image lands in onActivityResult, which stores it in the matching file
 * field, shows a preview and starts its upload through realNameBlf. realNameBlf reports back
 * through handler by message code. flag and fileName are shared across these steps and survive
 * recreation through the saved-instance bundle, while the submit button sends the form only once
 * every field and photo slot is filled.
 */
package com.eldero.android.product.application.jiangxi.my.login.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.fenghj.android.utilslibrary.IntentUtils;
import com.fenghj.android.utilslibrary.SDCardUtils;
import com.fenghj.android.utilslibrary.ToastUtils;
import com.eldero.android.platform.widget.EditTextWithDelete;
import com.eldero.android.product.R;
import com.eldero.android.product.application.jiangxi.banshi.activity.BaseTranBarSwipeBackActivity;
import com.eldero.android.product.application.jiangxi.my.login.mvc.RealNameBlf;
import com.eldero.android.product.application.jiangxi.my.login.mvc.UserBlf;
import com.eldero.android.product.base.user.mvp.UserInfoEntity;
import com.eldero.android.product.application.jiangxi.my.FileUtil;
import com.jakewharton.rxbinding.view.RxView;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class RealNameActivity extends BaseTranBarSwipeBackActivity{

    private Button renzheng;
    private RelativeLayout top_back_rl;
    /**
     * Selects the photo slot: 0 maps to file1, zhengmian and upload tag "1", 1 to file2, fanmian
     * and "2", and 2 to file3, shouchi and "3". A button sets it before the dialog opens, and it
     * is read again when the picker result and the upload reply arrive.
     */
    private int flag=0;
    /**
     * Absolute path that the camera is told to write to. It is set just before the camera launches
     * and read back when request code 1 returns.
     */
    private String fileName;
    /**
     * Holds only the most recent progress dialog, because showWaitDialog replaces it on every
     * call, so the handler dismisses that one.
     */
    private ProgressDialog waitDialog;
    private ImageView zhengmian;
    private ImageView fanmian;
    private ImageView shouchi;
    /**
     * Each slot's file stays null until a photo for it arrives; the submit check reads these three
     * fields.
     */
    private File file1;
    private File file2;
    private File file3;
    private Button bt_zhengmian;
    private Button bt_fanmian;
    private Button bt_shouchi;
    private EditTextWithDelete user_login_account;
    private EditTextWithDelete user_login_password;
    private Handler handler;
    private UserBlf userBlf;
    private RealNameBlf realNameBlf;
    private UserInfoEntity userInfoEntity;
    /**
     * Starts empty and is overwritten in onCreate from the stored user, then reused for every
     * upload and the final submission.
     */
    private String userid ="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_name);
        if (savedInstanceState != null) {
            // The camera app may outlive this screen: its file and slot come back here.
            fileName = savedInstanceState.getString("fileName");
            flag = savedInstanceState.getInt("flag");
        }
        zhengmian = (ImageView) findViewById(R.id.zhengmian);
        fanmian = (ImageView) findViewById(R.id.fanmian);
        shouchi = (ImageView) findViewById(R.id.shouchi);
        top_back_rl = (RelativeLayout) findViewById(R.id.top_back_rl);
        bt_zhengmian = (Button) findViewById(R.id.bt_zhengmian);
        bt_fanmian = (Button) findViewById(R.id.bt_fanmian);
        bt_shouchi = (Button) findViewById(R.id.bt_shouchi);
        renzheng = (Button) findViewById(R.id.renzheng);
        user_login_account = (EditTextWithDelete) findViewById(R.id.user_login_account);
        user_login_password = (EditTextWithDelete) findViewById(R.id.user_login_password);
        // Built with a null handler and used here only to read the stored user once.
        userBlf = new UserBlf(this,null);
        userInfoEntity = userBlf.getUser();
        userid = userInfoEntity.getId();
        bt_zhengmian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flag=0;
                showDialog();
            }
        });
        bt_fanmian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flag=1;
                showDialog();
            }
        });
        bt_shouchi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flag=2;
                showDialog();
            }
        });
        renzheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order and the first failure shows its toast and stops. For
                // example, with both fields filled and file2 and file3 both null, only the
                // second-photo toast appears. A field holding only spaces is not equal to "" and
                // passes.
                if(user_login_account.getText().toString().equals("")){
                    Toast.makeText(RealNameActivity.this,"请输入您的真实姓名",Toast.LENGTH_SHORT).show();
                }else if(user_login_password.getText().toString().equals("")){
                    Toast.makeText(RealNameActivity.this,"请输入您的身份证号",Toast.LENGTH_SHORT).show();
                }else if(file1==null){
                    Toast.makeText(RealNameActivity.this,"请上传正面身份证",Toast.LENGTH_SHORT).show();
                }else if(file2==null){
                    Toast.makeText(RealNameActivity.this,"请上传反面身份证",Toast.LENGTH_SHORT).show();
                }else if(file3==null){
                    Toast.makeText(RealNameActivity.this,"请上传手持身份证",Toast.LENGTH_SHORT).show();
                }else{
                    // Sends the text of both fields, untrimmed, together with the stored user
                    // id.
                    realNameBlf.requestrealname(user_login_account.getText().toString(),user_login_password.getText().toString(),userid);
                }
            }
        });
        top_back_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // 111 and 112 close the upload progress dialog; 112 also empties the slot of the
                // failed upload, so submit asks for that photo again. 113 and 114 report the final
                // submission, and only 113 closes the screen.
                if (msg.what == 111) {
                    if (waitDialog != null) {
                        waitDialog.dismiss();
                    }
                    ToastUtils.showShort(R.string.uploadimage_success);
                } else if (msg.what == 112) {
                    if (waitDialog != null) {
                        waitDialog.dismiss();
                    }
                    // The slot that gets cleared is whichever one flag names when the failure
                    // message is handled.
                    if (flag == 0) {
                        file1 = null;
                    } else if (flag == 1) {
                        file2 = null;
                    } else if (flag == 2) {
                        file3 = null;
                    }
                    ToastUtils.showShort(R.string.uploadimage_error);
                } else if (msg.what == 113) {
                    ToastUtils.showShort("实名认证已提交");
                    finish();
                } else if (msg.what == 114) {
                    ToastUtils.showShort("实名认证提交失败");
                }
            }
        };
        // realNameBlf is built last so that it receives the non-null handler; all upload and
        // submission replies come back through that handler.
        realNameBlf = new RealNameBlf(this,handler);
    }

    /**
     * Builds a full-width bottom sheet with camera, album and cancel options; each option closes
     * the sheet before acting.
     */
    public void showDialog() {
        RxPermissions rxPermissions = new RxPermissions(this);
        final AlertDialog dlg = new AlertDialog.Builder(this).create();
        dlg.setCanceledOnTouchOutside(true);
        Window window = dlg.getWindow();
        // If the dialog has no window, nothing is shown and no option is wired.
        if(window != null){
            // AlertDialog installs its own layout while being shown, so the custom layout is set
            // afterwards to replace it.
            dlg.show();
            window.setContentView(R.layout.submit_choose_bottom_dialog);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager wm = getWindowManager();
            WindowManager.LayoutParams Params = window.getAttributes();
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            // Setting the width to the screen's pixel width with bottom gravity makes the sheet
            // span the screen along its lower edge.
            Params.width = dm.widthPixels;
            Params.gravity = Gravity.BOTTOM;
            window.setWindowAnimations(R.style.GeneralDialogAnimation);
            window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            window.setAttributes(Params);
            View takePhoto = window.findViewById(R.id.takephoto);
            // The clicks are bound to the activity lifecycle, so the subscription ends with the
            // screen. ensure asks for both permissions on each click and emits true only when all
            // of them are granted.
            RxView.clicks(takePhoto).compose(this.bindToLifecycle()).compose(rxPermissions.ensure( Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)).subscribe(aBoolean -> {
                dlg.dismiss();
                if (aBoolean) {
                    //调用系统相机
                    File imageFile = SDCardUtils.getCacheDirectory(Environment.DIRECTORY_PICTURES);
                    if (imageFile != null) {
                        // The path has the form <cache pictures dir>/<current millis>.jpg. If
                        // getCacheDirectory returns null, the camera is not launched and no
                        // message is shown.
                        fileName = imageFile.getAbsolutePath() + "/" + System.currentTimeMillis() + ".jpg";
                        Intent intent = IntentUtils.getCameraIntent(new File(fileName));
                        // Request code 1 means camera and 2 means gallery; onActivityResult
                        // branches on these two values.
                        startActivityForResult(intent, 1);
                    }
                } else {
                    ToastUtils.showShort("相机权限申请失败");
                }

            });

            View album = window.findViewById(R.id.album);
            // The gallery path asks only for storage permission, not for the camera.
            RxView.clicks(album).compose(this.bindToLifecycle()).compose(rxPermissions.ensure(Manifest.permission.WRITE_EXTERNAL_STORAGE)).subscribe(aBoolean -> {
                dlg.dismiss();
                if (aBoolean) {
                    Intent getImage = new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(getImage, 2);

                } else {
                    ToastUtils.showShort("您没有授权，请在设置中打开授权");
                }
            });

            View cancel = window.findViewById(R.id.cancle);
            cancel.setOnClickListener(view -> {
                dlg.dismiss();
            });
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read in onCreate, or a camera result after recreation
        // finds neither its file nor its slot.
        outState.putString("fileName", fileName);
        outState.putInt("flag", flag);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any exception while handling a result is printed and swallowed, so the screen stays
        // open.
        try {
            if (resultCode == RESULT_OK && requestCode == 2) {
                // 照片的原始资源地址
                Uri originalUri = data.getData();
                if (originalUri != null) {
                    // FileUtil turns the content Uri into a File before its existence is checked.
                    File file = FileUtil.changeTheUri2File(this, originalUri);
                    // A slot's file field is set only when the file exists, and emptied again when
                    // its upload fails. The submit check relies on a null field meaning the slot
                    // holds no uploaded photo.
                    if (file.exists()) {
                        if(flag==0){
                            file1 = file;
                            loadAvatar(file.getPath(), zhengmian);
                            realNameBlf.requestreal(file,userid,"1");
                        }else if(flag==1){
                            file2 = file;
                            loadAvatar(file.getPath(), fanmian);
                            realNameBlf.requestreal(file,userid,"2");
                        }else if(flag==2){
                            file3 = file;
                            loadAvatar(file.getPath(), shouchi);
                            realNameBlf.requestreal(file,userid,"3");
                        }
                        // In this branch the progress dialog appears after the upload call; the
                        // camera branch shows it before.
                        showWaitDialog();
                    }
                }
            } else if (resultCode == RESULT_OK && requestCode == 1) {
                // Relies on fileName having been set before the launch or restored from the
                // bundle. If the camera wrote nothing, exists() is false and the slot stays
                // unchanged.
                File file = new File(fileName);
                if (file.exists()) {
                    showWaitDialog();
                    if(flag==0){
                        file1 = file;
                        loadAvatar(file.getPath(), zhengmian);
                        realNameBlf.requestreal(file,userid,"1");
                    }else if(flag==1){
                        file2 = file;
                        loadAvatar(file.getPath(), fanmian);
                        realNameBlf.requestreal(file,userid,"2");
                    }else if(flag==2){
                        file3 = file;
                        loadAvatar(file.getPath(), shouchi);
                        realNameBlf.requestreal(file,userid,"3");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a local file as a center-cropped preview through the xUtils image loader, falling back
     * to the mine_user_avatar drawable if loading fails.
     */
    private void loadAvatar(String imageUrl, ImageView imageView) {
        ImageOptions avatarImageOptions = new ImageOptions.Builder()
                .setCircular(false)
                .setFailureDrawableId(R.drawable.mine_user_avatar)
                .setCrop(true)
                .setFadeIn(true)
                .setIgnoreGif(false)
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .build();
        x.image().bind(imageView, imageUrl, avatarImageOptions);
    }

    /**
     * Creates a new dialog on each call. Only outside touches are blocked from closing it, so it
     * otherwise stays until the handler dismisses it.
     */
    public void showWaitDialog() {
        waitDialog = new ProgressDialog(RealNameActivity.this);
        waitDialog.setMessage(getString(R.string.please_wait_uploadimage));
        waitDialog.setCanceledOnTouchOutside(false);
        waitDialog.show();
    }
}
