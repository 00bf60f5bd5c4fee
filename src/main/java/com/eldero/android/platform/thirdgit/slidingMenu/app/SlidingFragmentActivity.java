/*
 * Makes a SlidingMenu the activity's root view. Subclasses call the overridden setContentView for
 * the main layout and setBehindContentView for the hidden menu layout.
 */
package com.eldero.android.platform.thirdgit.slidingMenu.app;

import android.os.Bundle;
import android.view.View;

import com.eldero.android.platform.thirdgit.slidingMenu.SlidingMenu;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

/**
 * The window holds a SlidingMenu: setContentView fills its content, setBehindContentView its menu.
 */
public class SlidingFragmentActivity extends RxFragmentActivity {

    private SlidingMenu slidingMenu;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        slidingMenu = new SlidingMenu(this);
        // super is called deliberately, because this class's own setContentView would put the menu
        // into itself instead of into the window.
        super.setContentView(slidingMenu);
    }

    @Override
    public void setContentView(int layoutResID) {
        // slidingMenu is created in onCreate, so subclasses must call this only after
        // super.onCreate. Inflating with the parent but without attaching gives the root its
        // layout params.
        slidingMenu.setContent(getLayoutInflater().inflate(layoutResID, slidingMenu, false));
    }

    public void setBehindContentView(int layoutResID) {
        slidingMenu.setMenu(getLayoutInflater().inflate(layoutResID, slidingMenu, false));
    }

    public SlidingMenu getSlidingMenu() {
        return slidingMenu;
    }
}
