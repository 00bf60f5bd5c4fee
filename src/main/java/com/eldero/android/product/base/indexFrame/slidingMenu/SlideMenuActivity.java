/*
 * Sets up an activity whose window draws beneath a see-through status bar and whose layout is a
 * center content frame with a left menu frame behind it, using a sliding menu library. onCreate
 * adjusts the window by API level and then calls initView, which sets both layouts, configures the
 * menu, puts initLeftFragment's result in the menu frame and a HomeCenterFragment in the main
 * frame. switchContent later swaps the main frame's fragment and records it in myFragment. The
 * init*Fragment methods return null here and can be overridden.
 */
package com.eldero.android.product.base.indexFrame.slidingMenu;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.eldero.android.platform.thirdgit.slidingMenu.SlidingMenu;
import com.eldero.android.platform.thirdgit.slidingMenu.app.SlidingFragmentActivity;
import com.eldero.android.product.R;
import com.eldero.android.product.application.fragment.HomeCenterFragment;

public class SlideMenuActivity extends SlidingFragmentActivity {

	/**
	 * Set in initView, so it is null before onCreate has run.
	 */
	public SlidingMenu slidingMenu;
	protected Fragment myFragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// From Lollipop (API 21) on, the translucent flag is cleared and the status bar is painted
		// transparent with layout-fullscreen flags, so content draws under it; KitKat (API 19 and
		// 20) has no setStatusBarColor, so the translucent-status flag is used instead.
		if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
			Window window = getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.getDecorView().setSystemUiVisibility( View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.TRANSPARENT);
		}else if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		initView(savedInstanceState);
	}
	//初始化slidemenu
	public void initView(Bundle savedInstanceState) {

		// Both layouts are set before the fragment transactions below, which place fragments into
		// the menu_fram and main_fram containers.
		setContentView(R.layout.slidingmenu_frame_center);
		setBehindContentView(R.layout.slidingmenu_frame_left);

		slidingMenu = getSlidingMenu();
		// Swiping is disabled, and nothing opens the menu in code either.
		slidingMenu.setSlidingEnabled(false);
		slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_right_offset);
		slidingMenu.setSecondaryMenuOffsetRes(R.dimen.slidingmenu_right_offset);
		// A scale of 0 keeps the behind view still while the content above moves.
		slidingMenu.setBehindScrollScale(0f);
		slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
		slidingMenu.setTouchModeAbove(0);
		slidingMenu.setShadowDrawable(R.drawable.slidingmenu_shadow_left);
		slidingMenu.setMode(0);

		getSupportFragmentManager().beginTransaction()
				.replace(R.id.menu_fram, initLeftFragment()).commit();
		// Kept in myFragment, which switchContent later replaces.
		myFragment = new HomeCenterFragment();
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.main_fram, myFragment).commit();
	}

	public Fragment initLeftFragment() {
		return null;
	}
	public Fragment initRightFragment() {
		return null;
	}
	public Fragment initCenterFragment() {
		return null;
	}

	public void switchContent(Fragment fragment) {
		// The menu is closed before the swap; commit is asynchronous, so the new fragment appears
		// once the transaction runs, not on return.
		getSlidingMenu().showContent();
		myFragment = fragment;
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.main_fram, myFragment).commit();
	}

}
