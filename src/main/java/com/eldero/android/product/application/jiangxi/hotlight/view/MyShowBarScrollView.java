/*
 * Extends ScrollView to forward each scroll offset change to one optional listener, passing itself
 * along with the new and old x and y offsets.
 */
package com.eldero.android.product.application.jiangxi.hotlight.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * ScrollView that reports its scroll position to a listener.
 */
public class MyShowBarScrollView extends ScrollView {

    public interface ScrollViewListener {
        void onScrollChanged(View scrollView, int x, int y, int oldx, int oldy);
    }

    /**
     * Holds a single listener, so setting one replaces the previous one; null stops forwarding.
     */
    private ScrollViewListener scrollViewListener;

    public MyShowBarScrollView(Context context) {
        super(context);
    }

    public MyShowBarScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyShowBarScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Super runs first so the ScrollView's own handling happens before the listener sees the
        // new offsets.
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }
}
