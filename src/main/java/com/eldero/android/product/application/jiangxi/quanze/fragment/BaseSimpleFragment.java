package com.eldero.android.product.application.jiangxi.quanze.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.xutils.x;

/**
 * Inflates the @ContentView layout of the subclass and fills its @ViewInject fields.
 */
public class BaseSimpleFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The subclass's @ContentView layout is the returned view, and its @ViewInject fields are
        // set before this returns.
        return x.view().inject(this, inflater, container);
    }
}
