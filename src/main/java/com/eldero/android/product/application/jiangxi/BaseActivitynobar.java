package com.eldero.android.product.application.jiangxi;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.eldero.android.platform.base.BasePresenter;
import com.eldero.android.product.R;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import org.xutils.x;

/**
 * Sets getContentViewId as the content, fills the @ViewInject fields, attaches the presenter from
 * setPresenter, then runs initView and initData. The title and toolbar are found only in layouts
 * that have them.
 */
public abstract class BaseActivitynobar<P extends BasePresenter> extends RxFragmentActivity {

    protected P presenter;
    protected TextView topTitleTv;
    protected View mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentViewId());
        // Must follow setContentView, because injection searches the layout just set.
        x.view().inject(this);
        // Either field stays null when the layout lacks that id.
        topTitleTv = (TextView) findViewById(R.id.top_title_txt);
        mToolbar = findViewById(R.id.toolbar);
        // setPresenter must assign presenter; if it stays null, attach and detach are skipped.
        setPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    protected abstract int getContentViewId();

    protected abstract void initView();

    protected abstract void initData();

    public abstract void setPresenter();
}
