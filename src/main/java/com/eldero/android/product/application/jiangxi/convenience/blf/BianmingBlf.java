/*
 * Builds convenience-service list URLs through BaseRequestUrl and fetches them with the inherited
 * xRequestOnThread1. Each reply is tagged RESOURCE_BIANMINGFOZIXIANG, so BanshiBlf routes it.
 */
package com.eldero.android.product.application.jiangxi.convenience.blf;

import android.content.Context;
import android.os.Handler;

import com.eldero.android.product.application.jiangxi.banshi.mvc.BanshiBlf;
import com.eldero.android.product.config.BaseRequestUrl;

/**
 * Requests the convenience-service list; BanshiBlf's dispatcher hands the reply to
 * ParserBianMing under RESOURCE_BIANMINGFOZIXIANG, or sends BaseConfig.REQUEST_FAIL.
 */
public class BianmingBlf extends BanshiBlf {

    /**
     * Only the handler reaches BanshiBlf, and it receives every reply or failure; the context
     * argument goes nowhere.
     */
    public BianmingBlf(Context context, Handler handler) {
        super(handler);
    }

    public void requestbianminUrl(String webid, String columnid, int page) {
        String strUrl = BaseRequestUrl.getInstance().getbianminUrl(webid, columnid, page);
        xRequestOnThread1(strUrl, RESOURCE_BIANMINGFOZIXIANG);
    }

    /**
     * Uses the same message code as requestbianminUrl, so the receiving handler cannot tell which
     * of the two URLs produced a reply.
     */
    public void requestbianminUrl1(String webid, String columnid, int page) {
        String strUrl = BaseRequestUrl.getInstance().getbianminUrl1(webid, columnid, page);
        xRequestOnThread1(strUrl, RESOURCE_BIANMINGFOZIXIANG);
    }
}
