package com.eldero.android.platform.thirdgit.slidingMenu;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A menu view kept hidden behind the content view. The app never opens the menu (sliding is
 * disabled and nothing calls for it), so the look setters only accept their values.
 */
public class SlidingMenu extends FrameLayout {

    private View menu;
    private View content;

    public SlidingMenu(Context context) {
        super(context);
    }

    /**
     * Index 0 keeps the menu under the content. Any previous menu is removed first, so there is at
     * most one.
     */
    public void setMenu(View view) {
        if (menu != null) {
            removeView(menu);
        }
        menu = view;
        menu.setVisibility(View.INVISIBLE);
        addView(menu, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Added last, so it is drawn above the menu. Any previous content is removed first.
     */
    public void setContent(View view) {
        if (content != null) {
            removeView(content);
        }
        content = view;
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Only hides the menu view; the content is left untouched.
     */
    public void showContent() {
        if (menu != null) {
            menu.setVisibility(View.INVISIBLE);
        }
    }

    public void setSlidingEnabled(boolean enabled) {
    }

    public void setBehindOffsetRes(int resId) {
    }

    public void setSecondaryMenuOffsetRes(int resId) {
    }

    public void setBehindScrollScale(float scale) {
    }

    public void setShadowWidthRes(int resId) {
    }

    public void setTouchModeAbove(int touchMode) {
    }

    public void setShadowDrawable(int resId) {
    }

    public void setMode(int mode) {
    }
}
