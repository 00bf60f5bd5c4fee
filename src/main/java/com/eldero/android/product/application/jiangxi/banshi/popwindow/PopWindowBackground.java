/*
 * A full-screen popup with a translucent dark fill that closes itself on any touch on its content;
 * the department and theme popups also dismiss it when they close.
 */
package com.eldero.android.product.application.jiangxi.banshi.popwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.eldero.android.product.R;

public class PopWindowBackground extends PopupWindow {
	private View view;
	private Context mContext;

	public PopWindowBackground(Context context) {
		super(context);
		mContext = context;
		init();
	}

	private void init() {
		view = LayoutInflater.from(mContext).inflate(R.layout.city_popwindowback, null);

		// 设置弹出窗体的View
		this.setContentView(view);
		// 设置弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// Outside touches dismiss it too; the fill set below has alpha 0x26, which is 38 of 255,
		// so the black layer is about 15% opaque.
		this.setOutsideTouchable(true);

		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0x26000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);

		// 触摸背景任意位置即关闭弹出框
		view.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				dismiss();
				// Returning true consumes the touch, so it is not passed any further once the
				// layer starts to dismiss.
				return true;
			}
		});

	}

}
