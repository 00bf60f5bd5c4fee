/*
 * Thin wrappers over xUtils image handling: bind a URL into an ImageView, or clear both the memory
 * cache and the cache files.
 */
package com.eldero.android.platform.utils;

import android.widget.ImageView;

import org.xutils.x;

public class XImageUtils {

    public static void loadNetImage(String url, ImageView imageView) {
        x.image().bind(imageView, url);
    }

    public static void clearCache() {
        x.image().clearMemCache();
        x.image().clearCacheFiles();
    }
}
