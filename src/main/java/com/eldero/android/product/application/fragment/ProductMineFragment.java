/*
 * Renders the user's profile page and routes taps on its rows to other screens. initView sizes the
 * header and reads the stored user through UserBlf, and onResume repeats that read. The header
 * therefore switches between a login prompt and the user's name and verification text each time
 * the screen returns. The shared userInfoEntity field decides in onClick whether protected entries
 * open or send the user to log in, and it supplies the login id for avatar uploads. An avatar
 * change goes from showDialog to a camera or gallery result in onActivityResult, then to
 * presenter.uploadHeadpic, with showAvatar closing the wait dialog. External service entries pass
 * through a confirm dialog before a web view is launched.
 */
package com.eldero.android.product.application.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenghj.android.utilslibrary.IntentUtils;
import com.fenghj.android.utilslibrary.SDCardUtils;
import com.fenghj.android.utilslibrary.SPUtils;
import com.fenghj.android.utilslibrary.ToastUtils;
import com.eldero.android.jssdklib.intent.WebviewActivity;
import com.eldero.android.platform.base.BaseFragment;
import com.eldero.android.product.R;
import com.eldero.android.product.application.activity.JxMyWebview;
import com.eldero.android.product.application.activity.OpinionActivity;
import com.eldero.android.product.application.activity.SettingActivity;
import com.eldero.android.product.application.jiangxi.my.login.activity.JxUserLoginActivity;
import com.eldero.android.product.application.jiangxi.my.login.activity.MyCenterActivity;
import com.eldero.android.product.application.jiangxi.my.login.activity.MydothingActivity;
import com.eldero.android.product.application.jiangxi.my.login.mvc.UserBlf;
import com.eldero.android.product.application.mvp.MineConstract;
import com.eldero.android.product.application.mvp.MinePresenter;
import com.eldero.android.product.base.message.activity.MessageActivity;
import com.eldero.android.product.base.offlineDownLoad.activity.OfflineMyList;
import com.eldero.android.product.base.user.mvp.UserInfoEntity;
import com.eldero.android.product.base.user.mvp.UserPresenter;
import com.eldero.android.product.application.jiangxi.my.FileUtil;
import com.jakewharton.rxbinding.view.RxView;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;

import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Serves as the MineConstract.View for the MinePresenter made in setPresenter, and as the single
 * click listener for every row registered in initView.
 */
public class ProductMineFragment extends BaseFragment<MineConstract.Presenter> implements MineConstract.View, View.OnClickListener {
    @ViewInject(R.id.user_avatar_rl)
    private RelativeLayout userRl;
    @ViewInject(R.id.user_avatar_linear)
    private LinearLayout avatarLinear;
    @ViewInject(R.id.user_avatar_linear1)
    private LinearLayout avatarLinear1;
    @ViewInject(R.id.mine_subscribe_tv)
    private TextView subscribeRl;
    @ViewInject(R.id.mine_myfavor_tv)
    private LinearLayout myfavorRl;


    @ViewInject(R.id.mine_offlinedownload_tv)
    private TextView offlineRl;


    @ViewInject(R.id.rl_my_gongjijin)
    private RelativeLayout rl_my_gongjijin;
    @ViewInject(R.id.rl_my_nashui)
    private RelativeLayout rl_my_nashui;
    @ViewInject(R.id.rl_my_shebao)
    private RelativeLayout rl_my_shebao;

    /**
     * Stored user read through UserBlf. Null means nobody is logged in; onClick checks this to
     * gate entries, and onActivityResult takes the upload login id from it.
     */
    private UserInfoEntity userInfoEntity;

    @ViewInject(R.id.mine_message_tv)
    private RelativeLayout messageRl;
    @ViewInject(R.id.mine_feedback_tv)
    private RelativeLayout feedbackRl;//意见反馈

    @ViewInject(R.id.mine_setting_tv)
    private ImageView settingRl;//设置

    @ViewInject(R.id.rl_shimig1)
    private RelativeLayout rl_shimig1;//认证
    @ViewInject(R.id.shiming2)
    private RelativeLayout shiming2;//实名认证


    @ViewInject(R.id.home_right_user_name1)
    private TextView user_name1;

    @ViewInject(R.id.shimin_zhifu1)
    private TextView shimin_zhifu1;//判断实名认证

    /**
     * Holds only the entity delivered through setUserInfo, kept apart from userInfoEntity.
     */
    private UserInfoEntity mUserInfoEntity;
    /**
     * Confirm dialog for external pages. Each showExternalPageDialog call replaces it, and its
     * button handlers dismiss whichever dialog the field holds when clicked.
     */
    private AlertDialog dlg;//弹框

    @ViewInject(R.id.banjian)
    private LinearLayout banjian;
    @ViewInject(R.id.xinjian)
    private LinearLayout xinjian;
    /**
     * Absolute path picked for the camera output in showDialog. It is kept in a field because the
     * photo comes back in a later onActivityResult call with request code 1.
     */
    private String fileName;
    /**
     * Read from shared preferences in initData, defaulting to "1" when nothing is saved under
     * "login_type".
     */
    private String logintype;//登录后的类型

    @ViewInject(R.id.home_right_user_name)
    private TextView user_name;

    /**
     * Created in initView and reused by onResume, so onResume depends on initView having run
     * first.
     */
    private UserBlf userBlf;
    /**
     * Created by showWaitDialog only when the activity has window focus, so it may be null; every
     * dismiss of it checks for null first.
     */
    private ProgressDialog waitDialog;//上传头像提示

    @Override
    protected int getContentViewId() {
        return R.layout.product_mine_fragment;
    }


    /**
     * Width in pixels from the resources' display metrics, used by initView to size the header.
     */
    public static int getScreenW(Context aty) {
        return aty.getResources().getDisplayMetrics().widthPixels;
    }


    @Override
    protected void initView() {
        // The header is a third of the screen width and fills its parent across. On a 1080-pixel
        // screen that is 360 pixels; integer division drops any remainder, so 1081 also gives 360.
        int height = getScreenW(getActivity()) / 3;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, height);
        userRl.setLayoutParams(layoutParams);

        // Kept in a field so onResume can read the stored user again through the same object.
        userBlf = new UserBlf(getActivity(), null);
        userInfoEntity = userBlf.getUser();

        if (userInfoEntity != null) {
            avatarLinear.setVisibility(View.GONE);
            avatarLinear1.setVisibility(View.VISIBLE);
            // A name that is empty or the literal text "null" falls back to the login id, so the
            // header shows neither a blank nor the word null.
            if ((userInfoEntity.getName().equals("")) || userInfoEntity.getName().equals("null")) {
                user_name1.setText(userInfoEntity.getLoginid());
            } else {
                user_name1.setText(userInfoEntity.getName());
            }
            // Shows the entity's getSfsmrz value as stored, with no mapping.
            shimin_zhifu1.setText(userInfoEntity.getSfsmrz());
        } else {
            avatarLinear.setVisibility(View.VISIBLE);
            avatarLinear1.setVisibility(View.GONE);
        }


        // All rows share this fragment as their listener and onClick tells them apart by view id,
        // so a new row needs both a registration here and a case there.
        avatarLinear.setOnClickListener(this);
        subscribeRl.setOnClickListener(this);
        myfavorRl.setOnClickListener(this);
        messageRl.setOnClickListener(this);
        offlineRl.setOnClickListener(this);
        feedbackRl.setOnClickListener(this);
        settingRl.setOnClickListener(this);
        banjian.setOnClickListener(this);
        xinjian.setOnClickListener(this);

        rl_shimig1.setOnClickListener(this);
        shiming2.setOnClickListener(this);

        rl_my_gongjijin.setOnClickListener(this);
        rl_my_nashui.setOnClickListener(this);
        rl_my_shebao.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Queries user info once on first load; onResume repeats the query only after a login.
        presenter.queryUserInfo();
        logintype = SPUtils.init().getString("login_type", "1");
    }

    @Override
    public void setPresenter() {
        presenter = new MinePresenter();
    }

    @Override
    public void onResume() {
        super.onResume();
        // UserPresenter.doLogin is a static flag shared across screens. Clearing it before the
        // query makes one login trigger one refresh, even if onResume runs again.
        if (UserPresenter.doLogin) {
            UserPresenter.doLogin = false;
            presenter.queryUserInfo();
        }

        // Reading the stored user on every resume lets a login or logout done in another activity
        // show up on return.
        userInfoEntity = userBlf.getUser();
        if (userInfoEntity != null) {
            avatarLinear.setVisibility(View.GONE);
            avatarLinear1.setVisibility(View.VISIBLE);
            if ((userInfoEntity.getName().equals("")) || userInfoEntity.getName().equals("null")) {
                user_name1.setText(userInfoEntity.getLoginid());
            } else {
                user_name1.setText(userInfoEntity.getName());
            }

            shimin_zhifu1.setText(userInfoEntity.getSfsmrz());
        } else {
            avatarLinear.setVisibility(View.VISIBLE);
            // Only this logged-out branch sets the prompt text; initView leaves whatever the
            // layout holds.
            user_name.setText("立即登录");
            avatarLinear1.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both the avatar row and the two verification rows act without checking
            // userInfoEntity; the rows further down do check it.
            case R.id.user_avatar_linear://立即登录
                intentLogin();
                break;
            case R.id.shiming2:
                startActivity(new Intent(getActivity(), MyCenterActivity.class));
                break;
            case R.id.rl_shimig1:
                startActivity(new Intent(getActivity(), MyCenterActivity.class));
                break;
            case R.id.mine_setting_tv://设置
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            case R.id.banjian://网上办件查询
                // Gated entries use userInfoEntity as refreshed by the last onResume. When it is
                // null, they open the login screen instead.
                if (userInfoEntity != null) {
                    startActivity(new Intent(getActivity(), MydothingActivity.class));
                } else {
                    intentLogin();
                }
                break;
            case R.id.xinjian://咨询投诉
                if (userInfoEntity != null) {
                    WebviewActivity.intentActivity(getActivity(),
                            "http://www.jxzwfww.gov.cn/jxzwfw/resources/jxzw/app/consult/view/jx_zxts_list.html",
                            "咨询投诉", "0", "0");
                } else {
                    intentLogin();
                }
                break;
            case R.id.mine_message_tv:
                startActivity(new Intent(getActivity(), MessageActivity.class));
                break;
            case R.id.mine_myfavor_tv://我的收藏
                if (userInfoEntity != null) {
                    // The favourites page gets the login id appended as the username query value.
                    WebviewActivity.intentActivity(getActivity(),
                            "http://www.jxzwfww.gov.cn/jxzwfw/resources/jxzw/app/workguide/view/collectList.html?username=" + userInfoEntity.getLoginid(),
                            "我的收藏", "0", "0");
                } else {
                    intentLogin();
                }
                break;


            // External service entries don't start at once. Each builds an intent for JxMyWebview
            // with "cordovawebviewtitle" and "webviewurl" extras and hands it to
            // showExternalPageDialog, which launches it only if the user confirms.
            case R.id.rl_my_gongjijin:
                Intent fundIntent = new Intent();
                fundIntent.setClass(getActivity(), JxMyWebview.class);
                fundIntent.putExtra("cordovawebviewtitle", "公积金查询");
                fundIntent.putExtra("webviewurl", "http://wt.jxgjj.gov.cn:4231/wt-web/login");
                showExternalPageDialog(fundIntent);
                break;

            case R.id.rl_my_shebao:
                Intent appointmentIntent = new Intent();
                appointmentIntent.setClass(getActivity(), JxMyWebview.class);
                appointmentIntent.putExtra("cordovawebviewtitle", "预约诊疗");
                appointmentIntent.putExtra("webviewurl", "http://yyzl.jxhfpc.gov.cn/YYZL/Account/ServiceSpecification");
                showExternalPageDialog(appointmentIntent);
                break;
            case R.id.rl_my_nashui:

                Intent insuranceIntent = new Intent();
                insuranceIntent.setClass(getActivity(), JxMyWebview.class);
                insuranceIntent.putExtra("cordovawebviewtitle", "社会保险网上服务厅");
                insuranceIntent.putExtra("webviewurl", "http://203.0.113.10:18001/");
                showExternalPageDialog(insuranceIntent);
                break;


            case R.id.mine_offlinedownload_tv://我的离线下载
                startActivity(new Intent(getActivity(), OfflineMyList.class));
                break;
            case R.id.mine_feedback_tv://意见反馈
                startActivity(new Intent(getActivity(), OpinionActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Opens the login screen without asking for a result. The page refreshes through onResume when
     * the fragment is shown again.
     */
    private void intentLogin() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), JxUserLoginActivity.class);
        startActivity(intent);

    }

    @Override
    public void setUserInfo(UserInfoEntity mUserInfoEntity) {
        // Writes the entity's name straight into the header, without the empty or "null" fallback
        // that initView and onResume apply.
        this.mUserInfoEntity = mUserInfoEntity;
        user_name1.setText(mUserInfoEntity.getName());
    }

    @Override
    public void showAvatar(String headurl) {
        // Runs after a successful upload. headurl isn't used here; the method only closes the wait
        // dialog, if any, and shows a success toast.
        if (waitDialog != null) waitDialog.dismiss();
        ToastUtils.showShort(R.string.uploadhead_success);
    }


    /**
     * Binds the image through xUtils as a circular, center-cropped picture that fades in, and
     * shows the default avatar drawable if loading fails.
     */
    private void loadAvatar(String imageUrl, ImageView imageView) {
        ImageOptions avatarImageOptions = new ImageOptions.Builder()
                .setCircular(true).setFailureDrawableId(R.drawable.mine_user_avatar)
                .setCrop(true).setFadeIn(true).setIgnoreGif(false)
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP).build();
        x.image().bind(imageView, imageUrl, avatarImageOptions);
    }

    /**
     * Builds a local dialog, separate from the dlg field used by showExternalPageDialog, offering
     * camera, album or cancel for a new avatar.
     */
    public void showDialog() {
        RxPermissions rxPermissions = new RxPermissions(getActivity());
        AlertDialog dlg = new AlertDialog.Builder(getActivity()).create();
        dlg.setCanceledOnTouchOutside(true);
        Window window = dlg.getWindow();
        if (window != null) {
            // The dialog is shown before setContentView, because AlertDialog builds its own
            // content when first shown and would otherwise replace the custom layout.
            dlg.show();
            window.setContentView(R.layout.submit_choose_bottom_dialog);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager windowManager = getActivity().getWindowManager();
            WindowManager.LayoutParams lp = window.getAttributes();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
            // Full screen width plus bottom gravity turns the dialog into a bottom sheet.
            lp.width = displayMetrics.widthPixels;
            lp.gravity = Gravity.BOTTOM;
            window.setWindowAnimations(R.style.GeneralDialogAnimation);
            window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            window.setAttributes(lp);
            // rxPermissions.ensure requests camera and storage on each click and emits true only
            // if every permission is granted. bindToLifecycle ends the click subscription with the
            // fragment's lifecycle.
            RxView.clicks(window.findViewById(R.id.takephoto)).compose(this.<Void>bindToLifecycle()).compose(rxPermissions.ensure(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)).subscribe(aBoolean -> {
                dlg.dismiss();
                if (aBoolean) {
                    //1.创建路径
                    File cacheFile = SDCardUtils.getCacheDirectory(Environment.DIRECTORY_PICTURES);
                    //2.创建文件
                    if (cacheFile != null) {
                        // A millisecond timestamp gives each photo its own file, such as <pictures
                        // cache>/<millis>.jpg. If the cache directory is null, no camera is
                        // started.
                        fileName = cacheFile.getAbsolutePath() + "/" + System.currentTimeMillis() + ".jpg";
                        //3.开启意图，传递文件uri，拍照
                        startActivityForResult(IntentUtils.getCameraIntent(new File(fileName)), 1);
                    }
                } else {
                    ToastUtils.showShort("相机权限申请失败");
                }
            });
            // The album button needs only storage permission; the dialog closes whether or not it
            // is granted.
            RxView.clicks(window.findViewById(R.id.album)).compose(this.<Void>bindToLifecycle()).compose(rxPermissions.ensure(Manifest.permission.WRITE_EXTERNAL_STORAGE)).subscribe(aBoolean -> {
                dlg.dismiss();
                if (aBoolean) {
                    Intent album = new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    // Request code 2 marks a gallery pick, whose content uri arrives in the result
                    // data.
                    startActivityForResult(album, 2);
                } else {
                    ToastUtils.showShort("您没有授权，请在设置中打开授权");
                }
            });
            // Cancel only closes the dialog, with no permission request.
            window.findViewById(R.id.cancle).setOnClickListener(view -> dlg.dismiss());
        }
    }

    public void showWaitDialog() {
        // The dialog is skipped when the activity lacks window focus, and waitDialog then keeps
        // its previous value.
        if (getActivity().hasWindowFocus()) {
            waitDialog = new ProgressDialog(getActivity());
            waitDialog.setMessage(getString(R.string.please_wait_uploadhead));
            waitDialog.setCanceledOnTouchOutside(false);
            waitDialog.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any failure while resolving the picked image or starting the upload closes the wait
        // dialog, if one was shown, and tells the user the upload failed.
        try {
            // Any result other than RESULT_OK, such as the user backing out, falls through without
            // uploading.
            if (resultCode == Activity.RESULT_OK && requestCode == 2) {
                Uri originalUri = data.getData();
                if (originalUri != null) {
                    // FileUtil turns the picked content uri into a File. If that file doesn't
                    // exist, nothing is uploaded and no wait dialog appears.
                    File file = FileUtil.changeTheUri2File(getActivity(), originalUri);
                    if (file.exists()) {
                        showWaitDialog();
                        // The upload uses the stored userInfoEntity that onResume reads, not
                        // mUserInfoEntity, which stays null until setUserInfo is called.
                        presenter.uploadHeadpic(userInfoEntity.getLoginid(), file);
                    }
                }
            } else if (resultCode == Activity.RESULT_OK && requestCode == 1) {
                // fileName must still hold the path chosen in showDialog, where the camera was
                // told to write the photo.
                File file = new File(fileName);
                if (file.exists()) {
                    showWaitDialog();
                    presenter.uploadHeadpic(userInfoEntity.getLoginid(), file);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (waitDialog != null) waitDialog.dismiss();
            ToastUtils.showShort("上传失败");
        }
    }


    private void showExternalPageDialog(Intent intent) {
        // Each call builds a new centered dialog and stores it in dlg, replacing any earlier one.
        dlg = new AlertDialog.Builder(getActivity()).create();
        dlg.setCanceledOnTouchOutside(true);
        Window window = dlg.getWindow();
        // Shown before setContentView for the same reason as in showDialog: it keeps the custom
        // layout from being replaced.
        dlg.show();
        window.setContentView(R.layout.homelayout11);
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.GeneralDialogAnimation);
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        // A null background drops the default dialog frame, so the layout's own background is what
        // shows.
        window.setBackgroundDrawable(null);
        WindowManager windowManager = getActivity().getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Width is set to the full display width so the layout can span the screen.
        lp.width = display.getWidth(); //设置宽度
        window.setAttributes(lp);
        TextView buqule = (TextView) window.findViewById(R.id.buqule);
        TextView woyaoqu = (TextView) window.findViewById(R.id.woyaoqu);
        buqule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
        woyaoqu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming launches the prepared intent and then closes the dialog; the other
                // button only closes it.
                startActivity(intent);
                dlg.dismiss();
            }
        });
    }

}
