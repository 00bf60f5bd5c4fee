/*
 * Base screen fragment that ties a layout, xUtils view injection and an optional presenter to the
 * view lifecycle. The presenter is attached while the view is built and detached when the view is
 * destroyed.
 */
package com.eldero.android.platform.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.trello.rxlifecycle.components.support.RxFragment;

import org.xutils.x;

/**
 * Inflates getContentViewId, fills the @ViewInject fields, attaches the presenter from setPresenter,
 * then runs initView and initData.
 */
public abstract class BaseFragment<P extends BasePresenter> extends RxFragment {

    protected P presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getContentViewId(), container, false);
        // Injection runs before setPresenter and initView, so subclasses already see their
        // @ViewInject fields filled.
        x.view().inject(this, view);
        // Subclasses assign presenter here; if it stays null, attach and detach are both skipped.
        setPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
        initView();
        initData();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Detaching on view destruction drops the presenter's reference to this fragment. A later
        // onCreateView attaches it again.
        super.onDestroyView();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    protected abstract int getContentViewId();

    protected abstract void initView();

    protected abstract void initData();

    public abstract void setPresenter();
}
