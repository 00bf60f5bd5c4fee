package com.eldero.android.platform.base;

import android.os.Bundle;
import android.view.View;

/**
 * Loads on first show: onFirstUserVisible runs once the view exists and the page is visible (the
 * visibility hint is true by default, so a fragment added straight to an activity loads at once);
 * later shows and hides call onUserVisible and onUserInvisible.
 */
public abstract class BaseLazyFragment<P extends BasePresenter> extends BaseFragment<P> {

    private boolean isPrepared;
    private boolean isFirstVisible = true;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Until this point, hint changes are only stored, and the stored hint is checked just
        // below.
        isPrepared = true;
        if (getUserVisibleHint()) {
            isFirstVisible = false;
            onFirstUserVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isPrepared) {
            return;
        }
        if (isVisibleToUser) {
            if (isFirstVisible) {
                isFirstVisible = false;
                onFirstUserVisible();
            } else {
                onUserVisible();
            }
        } else if (!isFirstVisible) {
            onUserInvisible();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Reset so that a recreated view loads again through onFirstUserVisible.
        isPrepared = false;
        isFirstVisible = true;
    }

    /**
     * Loading belongs to onFirstUserVisible, so the base initData step does nothing.
     */
    @Override
    protected void initData() {
    }

    protected abstract void onFirstUserVisible();

    protected abstract void onUserVisible();

    protected abstract void onUserInvisible();
}
