/*
 * Builds service-list request URLs through BaseRequestUrl and fetches each one with an xUtils HTTP
 * GET. The response text goes to ParserBianMing together with a request code and the Handler given
 * to the constructor. Each public request method only assembles arguments and calls
 * xRequestOnThread1, which picks the parser method from the code. Results and failures both reach
 * the caller through that Handler, so it must be non-null by the time a request completes. The
 * only state is the handler, which is fixed at construction, so one instance can have several
 * requests in flight.
 */
package com.eldero.android.product.application.jiangxi.banshi.mvc;

import android.os.Handler;
import android.os.Message;

import com.eldero.android.product.application.jiangxi.convenience.blf.ParserBianMing;
import com.eldero.android.product.config.BaseConfig;
import com.eldero.android.product.config.BaseRequestUrl;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class BanshiBlf {

    private Handler handler;

    /**
     * These request codes also serve as Message.what values, and xRequestOnThread1 dispatches on
     * them. RESOURCE_ZHENGZHAO and RESOURCE_DELETE have no branch there, so a successful reply
     * under either produces no message.
     */
    public static int RESOURCE_BANSHIINFO = 0x009f;
    public static int RESOURCE_BANSHIINFO1 = 0x00a1;
    public static int RESOURCE_BANSHIINFOZIXIANG = 0x00a0;
    public static int RESOURCE_BIANMINGFOZIXIANG = 0x00eb;
    public static int RESOURCE_ZHENGZHAO = 0x010a;
    public static int RESOURCE_DELETE = 0x010b;

    public BanshiBlf(Handler handler) {
        this.handler = handler;
    }

    /**
     * Encodes the keyword as UTF-8 form data, so "tax office" becomes "tax+office". It passes spec
     * as the second argument and leaves the third empty; the *1 variants swap these two. A null
     * keyword makes URLEncoder throw NullPointerException before any request is made.
     */
    public void requestBanshiUrl(String webid, String spec, int pageNo, String keyword) {
        try {
            keyword = URLEncoder.encode(keyword, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String strUrl = BaseRequestUrl.getInstance().getBanshiUrl(webid, spec, "", keyword, null, pageNo);
        xRequestOnThread1(strUrl, RESOURCE_BANSHIINFO1);
    }

    /**
     * Same as requestBanshiUrl, except spec goes in the third argument and the second is left
     * empty; the reply is still tagged RESOURCE_BANSHIINFO1.
     */
    public void requestBanshiUrl1(String webid, String spec, int pageNo, String keyword) {
        try {
            keyword = URLEncoder.encode(keyword, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String strUrl = BaseRequestUrl.getInstance().getBanshiUrl(webid, "", spec, keyword, null, pageNo);
        xRequestOnThread1(strUrl, RESOURCE_BANSHIINFO1);
    }

    public void requestBanshiUrl2(String webid, String spec, int pageNo, String keyword) {

        // Unlike the other keyword requests, the keyword is not URL-encoded here, so spaces or
        // non-ASCII text reach the URL as given.
        String strUrl = BaseRequestUrl.getInstance().getBanshiUrl1(webid, "", spec, keyword, null, pageNo);
        xRequestOnThread1(strUrl, RESOURCE_BANSHIINFO1);
    }

    /**
     * 申报服务
     *
     * @param webid
     * @param spec
     * @param pageNo     当前页数
     * @param keyword 搜索关键字
     */

    public void requestBanshifarenUrl(String webid, String spec, int pageNo, String keyword) {

        // Encoding matches requestBanshiUrl; only the URL builder differs, getBanshifarenUrl
        // instead of getBanshiUrl.
        try {
            keyword = URLEncoder.encode(keyword, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String strUrl = BaseRequestUrl.getInstance().getBanshifarenUrl(webid, spec, "", keyword, null, pageNo);
        xRequestOnThread1(strUrl, RESOURCE_BANSHIINFO1);
    }

    public void requestBanshifarenUrl1(String webid, String spec, int pageNo, String keyword) {

        try {
            keyword = URLEncoder.encode(keyword, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String strUrl = BaseRequestUrl.getInstance().getBanshifarenUrl(webid, "", spec, keyword, null, pageNo);
        xRequestOnThread1(strUrl, RESOURCE_BANSHIINFO1);
    }


    /**
     * Takes no keyword, and the reply is tagged RESOURCE_BANSHIINFOZIXIANG, which
     * xRequestOnThread1 sends to parserSearchQuestion just as it does RESOURCE_BANSHIINFO.
     */
    public void requestBanshizixiangUrl(String webid, String spec, int pageNo) {

        String strUrl = BaseRequestUrl.getInstance().getBanshiZixiangUrl(webid, spec, null, pageNo);
        xRequestOnThread1(strUrl, RESOURCE_BANSHIINFOZIXIANG);
    }


    /**
     * The six list requests from here on pass empty keyword arguments and all tag their reply
     * RESOURCE_BANSHIINFO. Within each pair, the *1 method puts spec in the third argument of its
     * URL builder instead of the second.
     */
    public void bumenzerenqindan(String webid, String spec, int pageNo) {

        String strUrl = BaseRequestUrl.getInstance().getbumenzerenUrl(webid, spec, "", "", null, pageNo);
        xRequestOnThread1(strUrl, RESOURCE_BANSHIINFO);
    }

    public void bumenzerenqindan1(String webid, String spec, int pageNo) {

        String strUrl = BaseRequestUrl.getInstance().getbumenzerenUrl(webid, "", spec, "", null, pageNo);
        xRequestOnThread1(strUrl, RESOURCE_BANSHIINFO);
    }

    public void zhongyangxuguan(String webid, String spec, int pageNo) {

        String strUrl = BaseRequestUrl.getInstance().getzhongyangchuiguanUrl(webid, spec, "", "", null, pageNo);
        xRequestOnThread1(strUrl, RESOURCE_BANSHIINFO);
    }

    public void zhongyangxuguan1(String webid, String spec, int pageNo) {

        String strUrl = BaseRequestUrl.getInstance().getzhongyangchuiguanUrl(webid, "", spec, "", null, pageNo);
        xRequestOnThread1(strUrl, RESOURCE_BANSHIINFO);
    }


    public void shenhezhuanbao(String webid, String spec, int pageNo) {

        String strUrl = BaseRequestUrl.getInstance().getshenghezhuanbaoUrl(webid, spec, "", "", null, pageNo);
        xRequestOnThread1(strUrl, RESOURCE_BANSHIINFO);
    }

    public void shenhezhuanbao1(String webid, String spec, int pageNo) {

        String strUrl = BaseRequestUrl.getInstance().getshenghezhuanbaoUrl(webid, "", spec, "", null, pageNo);
        xRequestOnThread1(strUrl, RESOURCE_BANSHIINFO);
    }



    /**
     * 请求接口，并按请求码交给对应的解析方法
     */
    public void xRequestOnThread1(String strUrl, final int requestCode) {

        // A fresh request is built on every call, and the anonymous callback captures requestCode,
        // so overlapping requests are each answered with their own code.
        RequestParams params = new RequestParams(strUrl);

        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String successJson) {

                // A new parser is made for each reply. RESOURCE_BANSHIINFO,
                // RESOURCE_BIANMINGFOZIXIANG and RESOURCE_BANSHIINFOZIXIANG go to
                // parserSearchQuestion, RESOURCE_BANSHIINFO1 goes to parserSearchQuestion1, and
                // any other code is dropped.
                ParserBianMing parser = new ParserBianMing(handler);
                if (requestCode == RESOURCE_BANSHIINFO || requestCode == RESOURCE_BIANMINGFOZIXIANG) {

                    parser.parserSearchQuestion(successJson, requestCode);
                }

                if (requestCode == RESOURCE_BANSHIINFOZIXIANG) {

                    parser.parserSearchQuestion(successJson, requestCode);
                }

                if (requestCode == RESOURCE_BANSHIINFO1) {

                    parser.parserSearchQuestion1(successJson, requestCode);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

                // Network and server errors send only REQUEST_FAIL, with no request code or cause,
                // so the receiver cannot tell which request failed.
                Message message = new Message();
                message.what = BaseConfig.REQUEST_FAIL;
                handler.sendMessage(message);
            }

            // Cancellation and completion send nothing, so a cancelled request gets no reply
            // message.
            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


}
