package com.eldero.android.platform.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A one-line prompt bar shown over the top of a list.
 */
public class TopPromptMessage extends TextView {

    public TopPromptMessage(Context context) {
        this(context, null);
    }

    public TopPromptMessage(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setPadding(0, 16, 0, 16);
    }

    /**
     * Shows msg in the text colour textColorRes on the background colour bgColorRes; the two int
     * arguments callers pass (always 0) are not used.
     */
    public void showview(int textColorRes, int unused1, String msg, int bgColorRes, int unused2) {
        // Both arguments are colour resource ids, not colour values; an id that does not exist
        // throws Resources.NotFoundException.
        setTextColor(getResources().getColor(textColorRes));
        setBackgroundColor(getResources().getColor(bgColorRes));
        setText(msg);
    }
}
