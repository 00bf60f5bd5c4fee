/*
 * Pairs the view and presenter interfaces of the user's own page. The presenter loads user info,
 * logs out and uploads an avatar file; the view shows the info and the avatar URL.
 */
package com.eldero.android.product.application.mvp;

import com.eldero.android.platform.base.BasePresenter;
import com.eldero.android.platform.base.BaseView;
import com.eldero.android.product.base.user.mvp.UserInfoEntity;

import java.io.File;

public class MineConstract {

    public interface View extends BaseView {
        void setUserInfo(UserInfoEntity userInfoEntity);

        void showAvatar(String headurl);
    }

    public interface Presenter extends BasePresenter<View> {
        void queryUserInfo();

        void loginout(String type);

        void uploadHeadpic(String loginid, File headFile);
    }
}
