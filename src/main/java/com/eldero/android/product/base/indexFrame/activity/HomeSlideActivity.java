package com.eldero.android.product.base.indexFrame.activity;

import android.support.v4.app.Fragment;

import com.eldero.android.product.application.jiangxi.home.listen.ListenerManager;
import com.eldero.android.product.base.indexFrame.slidingMenu.SlideMenuActivity;

/**
 * The launcher: the sliding-menu home with HomeCenterFragment in the centre. Resume and stop are
 * passed on to the home headline ticker through ListenerManager.
 */
public class HomeSlideActivity extends SlideMenuActivity {

    /**
     * The menu is never opened (swiping is off), so an empty fragment fills its frame.
     */
    @Override
    public Fragment initLeftFragment() {
        return new Fragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the home headline ticker each time the home screen comes back to the front.
        ListenerManager.INSTANCE.onResum();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the ticker whenever the home screen is no longer visible.
        ListenerManager.INSTANCE.onStop();
    }
}
