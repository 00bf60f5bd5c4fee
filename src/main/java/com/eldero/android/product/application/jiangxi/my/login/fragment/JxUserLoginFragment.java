/*
 * Login screen for two account kinds, picked by the "position" argument: 0 is a personal account,
 * any other value a legal-person account. The base class drives setup through prepareParams,
 * findViewById and initData; the login button relies on the handler and UserBlf that initData
 * creates. A login click checks both fields, shows the progress overlay and sends the request, and
 * the result returns as a Message that the handler turns into a toast or a finished activity. The
 * register and forgot-password links open JxMyWebview with a page address and title.
 */
package com.eldero.android.product.application.jiangxi.my.login.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eldero.android.product.R;
import com.eldero.android.product.application.activity.JxMyWebview;
import com.eldero.android.product.application.jiangxi.my.login.mvc.UserBlf;
import com.eldero.android.product.application.jiangxi.unit.ScreenOperationUtil;
import com.eldero.android.product.base.user.mvp.UserInfoEntity;
import com.eldero.android.product.config.BaseConfig;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class JxUserLoginFragment extends BasedengluFragment implements View.OnClickListener {

    /**
     * Chooses the hint, whether rl_geren shows, the type code "0" or "1" sent with the login and
     * the register page variant.
     */
    private int index = 0;
    private String from = "";
    private String title = "";
    private UserInfoEntity user;

    private EditText loginName;
    private EditText password;
    private Button user_to_login;
    private TextView wj_password, tv_register;
    private LinearLayout ll;

    private RelativeLayout rl_geren;

    /**
     * Trimmed inputs from the most recent login attempt, set in onClick.
     */
    public String loginnameStr;
    public String passwordStr;


    private RelativeLayout progressWheel;
    private UserBlf userBlf;
    private Handler handler;
    private ImageView img_kejian;
    private boolean isChecked = false;
    private View root;

    @Override
    protected View getInflatView(LayoutInflater inflater, ViewGroup container) {
        root = inflater.inflate(R.layout.jx_user_login_fragment, container, false);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void prepareParams() {
        // Requires an arguments Bundle; missing keys fall back to position 0 and empty strings.
        index = getArguments().getInt("position", 0);
        from = getArguments().getString("from", "");
        title = getArguments().getString("title", "");
    }


    @Override
    protected void findViewById() {
        // root is set in getInflatView, which must have run before this lookup.
        loginName = (EditText) root.findViewById(R.id.user_name);
        password = (EditText) root.findViewById(R.id.user_password);
        user_to_login = (Button) root.findViewById(R.id.user_to_login);
        rl_geren = (RelativeLayout) root.findViewById(R.id.rl_geren);
        wj_password = (TextView) root.findViewById(R.id.wj_password);
        tv_register = (TextView) root.findViewById(R.id.tv_register);

        progressWheel = (RelativeLayout) root.findViewById(R.id.jiazaizhong);
        ll = (LinearLayout) root.findViewById(R.id.ll);
        user_to_login.setOnClickListener(this);
        wj_password.setOnClickListener(this);
        tv_register.setOnClickListener(this);
        ll.setOnClickListener(this);

        if (index == 0) {
            rl_geren.setVisibility(View.VISIBLE);
            loginName.setHint("请输入手机号、用户名、身份证号");
        } else {
            rl_geren.setVisibility(View.GONE);
            loginName.setHint("请输入法人账号");
        }
        loginName.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // 编辑框的内容发生改变之后的回调方法
            @Override
            public void afterTextChanged(Editable edt) {
                try {
                    String text = edt.toString();
                    // When the field becomes empty, substring(-1, 0) throws and the empty catch
                    // below swallows it, so clearing the field is allowed.
                    String lastChar = text.substring(text.length() - 1, text.length());
                    Pattern p = Pattern.compile("[0-9]*"); //正则表达式，成立的条件是只包含数字
                    Matcher m = p.matcher(lastChar);  //匹配输入的字符串
                    // The pattern also matches an empty string, but lastChar here always holds
                    // exactly one character.
                    if (m.matches()) {
                        //如果是数字，不执行操作
                    } else {
                        //判断是否是字母
                        Pattern p1 = Pattern.compile("[a-zA-Z]");
                        Matcher m1 = p1.matcher(lastChar);
                        if (m1.matches()) {

                        } else {
                            //判断是否是汉字
                            Pattern p2 = Pattern.compile("[\u4e00-\u9fa5]");
                            Matcher m2 = p2.matcher(lastChar);
                            if (m2.matches()) {

                            } else {
                                // Changing the Editable here fires afterTextChanged again, so a
                                // paste ending "ab#$" loses "$" and then "#", stopping at "b"; a
                                // bad character inside the text, as in "a#b", stays because only
                                // the last one is checked.
                                edt.delete(text.length() - 1, text.length());
                            }
                        }
                    }
                } catch (Exception e) {

                }

            }
        });
    }

    /**
     * ll has no case in onClick's switch, so this click only hides the keyboard.
     */
    public void onclick() {
        ll.performClick();
    }


    @Override
    protected void initData() {
        // A USER_GEREN message finishes the activity with RESULT_OK; USER_SHIBAI shows the text in
        // msg.obj; REQUEST_FAIL shows a fixed failure toast. A reply that comes after the user left
        // the screen is dropped.
        handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (getActivity() == null) {
                    return;
                }
                if (msg.what == UserBlf.USER_GEREN) {
                    user = userBlf.getUser();
                    progressWheel.setVisibility(View.GONE);
                    Toast.makeText(getActivity(), "登录成功", Toast.LENGTH_SHORT).show();
                    // Lets an activity started for result learn that login succeeded before this
                    // one closes.
                    getActivity().setResult(getActivity().RESULT_OK);
                    getActivity().finish();
                }
                // A separate if from the success check; because the codes differ, at most one
                // branch runs per message.
                if (msg.what == UserBlf.USER_SHIBAI) {
                    progressWheel.setVisibility(View.GONE);
                    // String concatenation turns whatever object the sender put in obj into the
                    // toast text.
                    Toast.makeText(getActivity(), msg.obj + "", Toast.LENGTH_SHORT).show();
                } else if (msg.what == BaseConfig.REQUEST_FAIL) {
                    progressWheel.setVisibility(View.GONE);
                    Toast.makeText(getActivity(), "登录失败", Toast.LENGTH_SHORT).show();
                }
            }

        };
        // The shared handler is how UserBlf reports back; it must exist before the login button is
        // pressed.
        userBlf = new UserBlf(getActivity(), handler);

    }

    @Override
    public void onClick(View v) {
        //隐藏输入法
        ScreenOperationUtil.closeKeybord(loginName, getActivity());
        ScreenOperationUtil.closeKeybord(password, getActivity());
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.user_to_login:
                loginnameStr = loginName.getText().toString().trim();
                passwordStr = password.getText().toString().trim();

                // The name is checked first, so an empty name and an empty password give only the
                // name toast.
                if (TextUtils.isEmpty(loginnameStr)) {
                    Toast.makeText(getActivity(), "请输入您的账户名", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(passwordStr)) {
                    Toast.makeText(getActivity(), "请输入密码", Toast.LENGTH_SHORT).show();
                } else {
                    // Shown until the handler gets a success, USER_SHIBAI or REQUEST_FAIL message,
                    // each of which hides it.
                    progressWheel.setVisibility(View.VISIBLE);
                    if (index == 0) {
                        userBlf.requestLoginPerson(loginnameStr, passwordStr, "0");

                    } else {
                        userBlf.requestLoginPerson(loginnameStr, passwordStr, "1");
                    }
                }
                break;
            // The register page differs by account kind through its type parameter, matching
            // index.
            case R.id.tv_register:

                intent.setClass(getActivity(), JxMyWebview.class);
                if (index == 0) {
                    intent.putExtra("webviewurl", "https://service-portal.example/portal/resources/app/zc/view/index.html?type=0");
                    intent.putExtra("cordovawebviewtitle", "注册");
                } else {
                    intent.putExtra("webviewurl", "https://service-portal.example/portal/resources/app/zc/view/index.html?type=1");
                    intent.putExtra("cordovawebviewtitle", "注册");
                }
                startActivity(intent);
                break;
            // Both account kinds open the same forgot-password page with the same title.
            case R.id.wj_password:
                intent.setClass(getActivity(), JxMyWebview.class);
                if (index == 0) {
                    intent.putExtra("webviewurl", "https://service-portal.example/portal/resources/app/wjmm/view/updatepd.html");
                    intent.putExtra("cordovawebviewtitle", "忘记密码");
                } else {
                    intent.putExtra("webviewurl", "https://service-portal.example/portal/resources/app/wjmm/view/updatepd.html");
                    intent.putExtra("cordovawebviewtitle", "忘记密码");
                }
                startActivity(intent);
                break;

        }
    }


}
