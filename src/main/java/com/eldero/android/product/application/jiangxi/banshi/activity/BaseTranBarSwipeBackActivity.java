package com.eldero.android.product.application.jiangxi.banshi.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import org.xutils.x;

/**
 * Template activity: after onCreate fills the @ViewInject fields (and sets an @ContentView layout),
 * it creates handler, whose messages go to handleMessage, and runs prepareParams, initWidget and
 * initData in that order. All hooks do nothing here.
 */
public class BaseTranBarSwipeBackActivity extends RxFragmentActivity {

    protected Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        // Created in onCreate on the main thread, so messages are handled there; handler is null
        // before onCreate.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                BaseTranBarSwipeBackActivity.this.handleMessage(msg);
            }
        };
        // Subclasses can rely on this order: parameters are read before the widgets are set up,
        // and the widgets before the data.
        prepareParams();
        initWidget();
        initData();
    }

    public void prepareParams() {
    }

    public void initWidget() {
    }

    public void initData() {
    }

    public void handleMessage(Message msg) {
    }
}
