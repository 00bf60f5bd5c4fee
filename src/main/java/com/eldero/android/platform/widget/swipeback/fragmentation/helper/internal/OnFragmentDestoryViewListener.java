/*
 * Single no-argument callback that implementers receive when onDestoryView is called.
 */
package com.eldero.android.platform.widget.swipeback.fragmentation.helper.internal;

/**
 * 描述：用于Fragment OnDestoryView时的状态回调
 */



public interface OnFragmentDestoryViewListener {
    void onDestoryView();
}
