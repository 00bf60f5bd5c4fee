/*
 * Clips every frame of an ImageView to a rounded rectangle the size of the view before the image
 * is drawn.
 */
package com.eldero.android.product.application.jiangxi.home.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView drawn with rounded corners (radius 8dp) through clipPath.
 */
public class RoundCornerImageView extends ImageView {

    /**
     * These are reused across draws, so onDraw allocates no new Path or RectF each frame.
     */
    private Path path = new Path();
    private RectF rect = new RectF();

    public RoundCornerImageView(Context context) {
        super(context);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Converts 8dp to pixels, e.g. 8 * 2.0 density = 16px.
        float radius = 8 * getResources().getDisplayMetrics().density;
        rect.set(0, 0, getWidth(), getHeight());
        path.reset();
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        // The clip must be set before super.onDraw so the image pixels land inside it. The
        // background is drawn before onDraw, so it stays unclipped.
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
