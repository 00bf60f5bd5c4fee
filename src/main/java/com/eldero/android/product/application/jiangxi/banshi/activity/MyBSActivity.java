/*
 * Shows the activity_my_bs layout inside the base swipe-back activity and adds no other behavior.
 */
package com.eldero.android.product.application.jiangxi.banshi.activity;

import android.os.Bundle;

import com.eldero.android.product.R;

public class MyBSActivity extends BaseTranBarSwipeBackActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_bs);
    }
}
