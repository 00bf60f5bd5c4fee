package com.eldero.android.product.application.jiangxi.my.login.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Login page base: the view comes from getInflatView, then prepareParams, findViewById and
 * initData run in that order.
 */
public abstract class BasedengluFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = getInflatView(inflater, container);
        prepareParams();
        findViewById();
        initData();
        return view;
    }

    /**
     * The subclass must keep this root itself, because findViewById gets no view argument.
     */
    protected abstract View getInflatView(LayoutInflater inflater, ViewGroup container);

    /**
     * Runs before findViewById, so the view fields are not yet set here.
     */
    protected abstract void prepareParams();

    protected abstract void findViewById();

    protected abstract void initData();
}
