/*
 * Supplies channel column data in two ways: it reads cached ColumnEntity.ResourceEntity rows from
 * the local xUtils database, and it requests fresh column or department lists over HTTP. Each HTTP
 * reply is handed to ColumnParserJson, which saves column rows to the same database and messages
 * the Handler. Request methods record parid and type in fields before calling xRequestOnThread,
 * which copies them so that each reply is stored under the category that asked for it. A separate
 * POST path handles the head-image upload reply. Only the two-argument constructor sets the
 * Handler, so the network paths need that constructor.
 */
package com.eldero.android.product.application.jiangxi.banshi.mvc;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.fenghj.android.utilslibrary.SPUtils;
import com.eldero.android.product.base.column.mvp.ColumnEntity;
import com.eldero.android.product.config.BaseConfig;
import com.eldero.android.product.config.BaseRequestUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.DbManager;
import org.xutils.common.Callback;
import org.xutils.ex.DbException;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ColumnBlf {

    /**
     * Passed to ColumnParserJson as its Context.
     */
    private Activity activity;
    private Handler handler;
    private DbManager.DaoConfig dbconfig;
    private DbManager db;
    private String channelid;
    /**
     * RESOURCE_INFO is both the request code and the success Message.what that parserResource
     * sends as ColumnBlf.RESOURCE_INFO.
     */
    public static int RESOURCE_INFO = 0x0000;
    public static int RESOURCE_MOREINFO = 0x006f;
    public static int SEND_HEAD_IMG = 0x010b;
    /**
     * Request code and Message.what for department lists; the message obj is an
     * ArrayList<BumenEntity>.
     */
    public static final int BU_MEN = 0x010e;
    /**
     * These hold the latest request's category and the type "3"; xRequestOnThread reads them only
     * at the moment it is called.
     */
    private String parid;
    private String type;
    public static int YIZHANTONGYIJIK = 0x0315;
    public static int YIZHANTONGYIJIKZUOBIAN = 0x030C;
    public static int RESOURCE_INFO11 = 0x0209;
    public static int RESOURCE_BANNER = 0x0091;
    public static int RESOURCE_TONGZHI = 0x0092;
    public static int RESOURCE_ZHENGZHAO = 0x010a;
    public static int SEND_HEAD_IMG_ERROR = 0x010c;
    public static int SEND_HEAD_IMG_DELETE = 0x010d;

    /**
     * 存储 Column信息的 类初始化赋值
     */
    public ColumnBlf(Activity activity) {
        this.activity = activity;
        // The name and version are the ones every other place opens; opening it with another
        // version triggers the database upgrade path.
        dbconfig = new DbManager.DaoConfig()
                .setDbName(BaseConfig.DB_NAME)
                .setDbVersion(BaseConfig.DB_VERSION)
                .setAllowTransaction(true);
        db = x.getDb(dbconfig);
    }

    /**
     * Use this constructor for network requests; the one-argument form leaves handler null and is
     * fit only for the database reads.
     */
    public ColumnBlf(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
        dbconfig = new DbManager.DaoConfig()
                .setDbName(BaseConfig.DB_NAME)
                .setDbVersion(BaseConfig.DB_VERSION)
                .setAllowTransaction(true);
        db = x.getDb(dbconfig);

    }

    /**
     * 获取频道分类和资源排序 接口
     */
    public List<ColumnEntity.ResourceEntity> getColInfoentity(ColumnEntity.ResourceEntity entity, String channelid) {
        // Looks up the children of entity: rows whose parid equals entity's resource id within
        // channelid, ordered by orderid ascending. For example, resource id 12 in channel 5
        // returns the rows with parid 12 and channelid 5. The result is an empty list, never null,
        // when nothing matches or the query throws.
        List<ColumnEntity.ResourceEntity> columnList = new ArrayList<>();
        this.type = "3";
        try {
            List<ColumnEntity.ResourceEntity> temlist = db.selector(ColumnEntity.ResourceEntity.class)
                    .where("parid", "=", entity.getResourceId()).and("channelid","=",channelid)
                    .orderBy("orderid")
                    .findAll();
            if (temlist != null && temlist.size() > 0) {

                columnList = temlist;
            }
        } catch (DbException e) {
            e.printStackTrace();
        }

        return columnList;
    }

    /**
     * 获取频道分类和资源排序 接口
     */
    public List<ColumnEntity.ResourceEntity> getColInfo(String channelid, String parid) {

        // Same query with parid given directly. In this code, parserResource writes these rows
        // with channelid set to the requested category id.
        List<ColumnEntity.ResourceEntity> columnList = new ArrayList<>();
        this.type = "3";
        try {
            List<ColumnEntity.ResourceEntity> temlist = db.selector(ColumnEntity.ResourceEntity.class)
                    .where("parid",
                            "=", parid).and("channelid", "=", channelid)
                    .orderBy("orderid")
                    .findAll();

            if (temlist != null && temlist.size() > 0) {

                columnList = temlist;
            }

        } catch (DbException e) {

            e.printStackTrace();
        }

        return columnList;

    }


    /**
     * The department reply goes to ColumnParserJson.bumen, which delivers an
     * ArrayList<BumenEntity> under BU_MEN.
     */
    public void requesbumenUrl(String webid, String specUrl) {
        String strUrl = BaseRequestUrl.getInstance().getbumen(webid, specUrl);
        xRequestOnThread(strUrl, BU_MEN);

    }

    /**
     * 获取频道分类和资源排序 接口
     *
     * @param cateId
     */
    public void requestColUrl(String cateId) {

        // parid and type are instance fields; xRequestOnThread keeps the values of each request
        // for its own reply.
        this.parid = cateId;
        this.type = "3";
        // The stored flag defaults to "-1" when no value has been saved for this category; this
        // class reads it but never writes it.
        String oldflag = SPUtils.init().getString("chancates_" + cateId, "-1");
        String strUrl = BaseRequestUrl.getInstance().getColUrl(cateId, oldflag);
        xRequestOnThread(strUrl, RESOURCE_INFO);

    }

    /**
     * 获取频道分类和资源排序 接口
     *
     * @param cateId
     */
    public void requestColUrl1(String cateId) {

        // Builds the same request as requestColUrl; requestColUrlall below does too.
        this.parid = cateId;
        this.type = "3";
        String oldflag = SPUtils.init().getString("chancates_" + cateId, "-1");
        String strUrl = BaseRequestUrl.getInstance().getColUrl(cateId, oldflag);
        xRequestOnThread(strUrl, RESOURCE_INFO);

    }


    /**
     * 获取频道分类和资源排序 接口
     *
     * @param cateId
     */
    public void requestColUrlall(String cateId) {

        this.parid = cateId;
        this.type = "3";
        String oldflag = SPUtils.init().getString("chancates_" + cateId, "-1");
        String strUrl = BaseRequestUrl.getInstance().getColUrl(cateId, oldflag);
        xRequestOnThread(strUrl, RESOURCE_INFO);

    }


    public void xRequestOnThread(String strUrl, int requestCode) {

        // The fields are copied into finals now because the callback runs later, possibly after
        // another request has changed them. For example, with requestColUrl("7") then
        // requestColUrl("9") before the first reply, the first reply is still saved with channelid
        // 7.
        final String parid = this.parid, type = this.type;
        RequestParams params = new RequestParams(strUrl);

        x.http().get(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String successJson) {
                // Each reply gets a new parser that shares this instance's database; codes other
                // than BU_MEN and RESOURCE_INFO are ignored.
                ColumnParserJson classifyParserJson = new ColumnParserJson(activity, db);
                //部门列表
                if (requestCode == BU_MEN) {

                    classifyParserJson.bumen(successJson, handler, requestCode);
                } else
                    //获取频道分类
                    if (requestCode == RESOURCE_INFO) {
                        classifyParserJson.parserResource(successJson, handler, parid, type);

                    }


            }


            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

                //发送失败的消息
                Message message = new Message();
                message.what = BaseConfig.REQUEST_FAIL;
                handler.sendMessage(message);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
            }
        });
    }


    /**
     * POSTs the given params and handles only SEND_HEAD_IMG replies. The JSON "result" string is
     * sent as message.obj under SEND_HEAD_IMG whether or not it equals "true", so the receiver
     * must compare obj itself. A reply that is not JSON or lacks "result" becomes REQUEST_FAIL.
     */
    public void xRequestOnThread1(RequestParams params, final int requestCode) {


        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String successJson) {
                Log.i("fpp123", "usersuccessJson" + successJson);
                if (requestCode == SEND_HEAD_IMG) {

                    try {
                        JSONObject jsonObject = new JSONObject(successJson);
                        String resultCode = jsonObject.getString("result");
                        if (resultCode.equals("true")) {
                            Message message = new Message();
                            message.what = SEND_HEAD_IMG;
                            message.obj = resultCode;
                            // handleMessage runs the handler's code at once on the callback's
                            // thread instead of queueing it as sendMessage does; the failure paths
                            // here use sendMessage.
                            handler.handleMessage(message);

                        } else {
                            Message message = new Message();
                            message.what = SEND_HEAD_IMG;
                            message.obj = resultCode;
                            handler.handleMessage(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Message message = new Message();
                        message.what = BaseConfig.REQUEST_FAIL;
                        handler.sendMessage(message);
                    }
                }
            }


            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

                //发送失败的消息
                Message message = new Message();
                message.what = BaseConfig.REQUEST_FAIL;
                handler.sendMessage(message);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
            }
        });
    }

}
