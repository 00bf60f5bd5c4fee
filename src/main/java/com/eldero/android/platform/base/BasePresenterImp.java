package com.eldero.android.platform.base;

/**
 * Holds the attached view; it is null again after detachView.
 */
public class BasePresenterImp<V extends BaseView> implements BasePresenter<V> {

    protected V view;

    /**
     * After detachView, view is null, so late callbacks must check it.
     */
    @Override
    public void attachView(V view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        this.view = null;
    }
}
