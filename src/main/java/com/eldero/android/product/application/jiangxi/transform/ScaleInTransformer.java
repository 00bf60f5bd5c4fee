package com.eldero.android.product.application.jiangxi.transform;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Gallery banner: the centre page at full size, side pages scaled down to MIN_SCALE.
 */
public class ScaleInTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.85f;

    @Override
    public void transformPage(View page, float position) {
        float scale = MIN_SCALE;
        if (position > -1 && position < 1) {
            // The scale is linear between the centre and a neighbour: position 0 gives 1.0, ±0.5
            // gives 0.925, and ±1 or beyond stays 0.85.
            scale = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));
        }
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
