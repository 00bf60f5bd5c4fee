/*
 * Resolves a tapped info entity to a URL and opens it in WebviewActivity, titled with the entity's
 * infotitle.
 */
package com.eldero.android.product.base;

import android.app.Activity;

import com.eldero.android.jssdklib.intent.WebviewActivity;
import com.eldero.android.product.base.infolist.mvp.InfoListEntity;
import com.eldero.android.product.config.BaseRequestUrl;

/**
 * Opens a tapped info item: its own link when it has one, otherwise its article page.
 */
public class ListIntentMethod {

    public static void intentActivity(Activity activity, InfoListEntity.InfoEntity entity, String from) {
        WebviewActivity.intentActivity(activity, getUrl(entity), entity.getInfotitle(), "0", "0");
    }

    public static String getUrl(InfoListEntity.InfoEntity entity) {
        String url = entity.getUrl();
        // A null url and an empty url both fall back to the article URL built from titleid and
        // resourceId.
        if (url == null || "".equals(url)) {
            url = BaseRequestUrl.getInstance().getUrlContent(entity.getTitleid(), entity.getResourceId());
        }
        return url;
    }
}
