/*
 * Fetches duty and department lists by GET, with one public method per list, each passing its own
 * message code as requestCode. xRequest sends the request and hands the raw reply to a fresh
 * ColumnParserJson, together with the handler and the code. The parser then posts the parsed
 * result itself. Code 2171 goes to the department parser and every other code to the card list
 * parser.
 */
package com.eldero.android.product.application.jiangxi.quanze.mvc;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.product.application.jiangxi.banshi.mvc.ColumnParserJson;
import com.eldero.android.product.config.BaseConfig;
import com.eldero.android.product.config.BaseRequestUrl;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Requests the duty lists (message code = list type, 513 answered as 510) and the department
 * list (2171), parsed by ColumnParserJson.
 */
public class DeptDutyBlf {

    private Handler handler;
    /**
     * Passed to each ColumnParserJson created for a reply.
     */
    private Context context;

    public DeptDutyBlf(Handler handler, Context context) {
        this.handler = handler;
        this.context = context;
    }

    public void requestDeptDuty504(String webid, int pagenum) {
        xRequest(BaseRequestUrl.getInstance().getDeptDuty504(webid, pagenum), 504);
    }

    /**
     * type is one more URL parameter; replies for every type share code 510.
     */
    public void requestDeptDuty510(String webid, int pagenum, String type) {
        xRequest(BaseRequestUrl.getInstance().getDeptDuty510(webid, pagenum, type), 510);
    }

    public void requestDeptDuty509(String webid, int pagenum) {
        xRequest(BaseRequestUrl.getInstance().getDeptDuty509(webid, pagenum), 509);
    }

    public void requestDeptDuty511(String webid, int pagenum) {
        xRequest(BaseRequestUrl.getInstance().getDeptDuty511(webid, pagenum), 511);
    }

    public void requestDeptDuty512(String webid, int pagenum) {
        xRequest(BaseRequestUrl.getInstance().getDeptDuty512(webid, pagenum), 512);
    }

    public void requestDeptDuty217(String webid, String columnid, int pagenum) {
        xRequest(BaseRequestUrl.getInstance().getDeptDuty217(webid, columnid, pagenum), 217);
    }

    public void requestDeptDuty2171(String webid) {
        xRequest(BaseRequestUrl.getInstance().getDeptDuty2171(webid), 2171);
    }

    /**
     * requestCode is final for the anonymous callback; it selects the parser and becomes the
     * message code the handler sees.
     */
    private void xRequest(String strUrl, final int requestCode) {
        x.http().get(new RequestParams(strUrl), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // A new parser is made for each reply, with null as its second argument, so no
                // parser state carries over between replies.
                ColumnParserJson parser = new ColumnParserJson(context, null);
                // Only the department list has its own parser; 504, 509, 510, 511, 512 and 217 all
                // go to parserCardMoreResourceBanner.
                if (requestCode == 2171) {
                    parser.paeserDeptList(result, handler, requestCode);
                } else {
                    parser.parserCardMoreResourceBanner(result, handler, requestCode);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // The failure message carries no requestCode, so with several requests in flight
                // the handler cannot tell which list failed.
                Message message = new Message();
                message.what = BaseConfig.REQUEST_FAIL;
                handler.sendMessage(message);
            }

            // Cancellation posts nothing.
            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
}
