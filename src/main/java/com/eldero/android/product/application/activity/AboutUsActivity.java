/*
 * Shows the about screen from a fixed layout. The only action is the back bar, which closes the
 * activity. Other screens open it through the static intent helper.
 */
package com.eldero.android.product.application.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.eldero.android.product.R;
import com.eldero.android.product.application.jiangxi.BaseActivitynobar;

import org.xutils.view.annotation.ViewInject;

public class AboutUsActivity extends BaseActivitynobar {
	/**
	 * Filled by xUtils view injection. initView dereferences it, so injection must have happened
	 * before initView runs.
	 */
	@ViewInject(R.id.top_back_rl)
	private RelativeLayout top_back_rl;

	/**
	 * Starts this screen on top of the given activity, with no extras.
	 */
	public static void intent(Activity activity) {
		activity.startActivity(new Intent(activity, AboutUsActivity.class));
	}

	@Override
	protected int getContentViewId() {
		return R.layout.product_aboutus_activity;
	}

	@Override
	protected void initView() {

		top_back_rl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AboutUsActivity.this.finish();
			}
		});

	}

	@Override
	protected void initData() {

	}

	@Override
	public void setPresenter() {

	}

}
