/*
 * Turns JSON replies into entity lists and reports each outcome to a Handler as a Message whose
 * what is a request code or BaseConfig.REQUEST_FAIL. Department replies become BumenEntity lists
 * and card-more replies become BMEntity lists. Column replies become ColumnEntity.ResourceEntity
 * rows that replace one channel's stored rows in the xUtils database passed in by ColumnBlf. The
 * handler is passed to each method as an argument. Some methods deliver with handleMessage, which
 * runs at once on the calling thread; others use sendMessage, which queues on the handler's
 * looper.
 */
package com.eldero.android.product.application.jiangxi.banshi.mvc;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.product.application.jiangxi.banshi.entity.BumenEntity;
import com.eldero.android.product.application.jiangxi.convenience.entity.BMEntity;
import com.eldero.android.product.base.column.mvp.ColumnEntity;
import com.eldero.android.product.config.BaseConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;

public class ColumnParserJson {

    private Context context;
    private Handler handler;
    private DbManager db;
    private DbManager.DaoConfig dbconfig;
    public static int RESOURCE_INFO = 0x0000;

    /**
     * Uses the DbManager opened by ColumnBlf, so rows written here are the ones
     * ColumnBlf.getColInfo reads back.
     */
    public ColumnParserJson(Context context, DbManager db) {
        this.context = context;
        this.db = db;

    }

    /**
     * Builds one BumenEntity per array item, copying title, departid, titleid and titleall when
     * present and non-null, but never imageurl. An empty array still delivers an empty list under
     * requestcode. Any exception, including a non-object item, becomes REQUEST_FAIL. Because
     * handleMessage runs inside the try, an exception thrown by the handler is also caught and
     * followed by a REQUEST_FAIL message.
     */
    public void bumen(String json, Handler handler, int requestcode) {

        try {
            ArrayList<BumenEntity> arrayList = new ArrayList<>();
            JSONObject jsonObject = new JSONObject(json);
            // optJSONArray returns null when "result" is absent, and the loop then throws; the
            // catch reports REQUEST_FAIL.
            JSONArray jsonArray = jsonObject.optJSONArray("result");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                BumenEntity bumenEntity = new BumenEntity();
                if (!object.isNull("title")) {
                    bumenEntity.setTitle(object.getString("title"));
                }
                if (!object.isNull("departid")) {
                    bumenEntity.setDepartid(object.getString("departid"));
                }
                if (!object.isNull("titleid")) {
                    bumenEntity.setTitleid(object.getString("titleid"));
                }
                if (!object.isNull("titleall")) {
                    bumenEntity.setTitleall(object.getString("titleall"));
                }
                arrayList.add(bumenEntity);
            }
            Message msg = new Message();
            msg.what = requestcode;
            msg.obj = arrayList;
            handler.handleMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
            Message msg = new Message();
            msg.what = BaseConfig.REQUEST_FAIL;
            handler.sendMessage(msg);
        }
    }


    /**
     * 获取频道分类 （json 解析方法 、序列化数据库）
     */
    public void
    parserResource(String json, Handler handler, String parid, String type) {
        // Replaces the stored columns of channel parid with the reply's resource array, then sends
        // ColumnBlf.RESOURCE_INFO with no obj; receivers read the rows back from the database. A
        // present, non-null modecode is treated as a server error.
        List<ColumnEntity.ResourceEntity> columnList = new ArrayList<>();
        Message msg1 = new Message();
        try {
            JSONObject object = new JSONObject(json);
            //返回错误值时处理
            if (!object.isNull("modecode")) {
                String msg = object.optString("message", "");
                msg1.what = BaseConfig.REQUEST_FAIL;
                handler.sendMessage(msg1);
            } else {
                // getJSONArray throws when "resource" is missing, which falls to the catch and
                // reports REQUEST_FAIL before the stored rows are touched.
                JSONArray array = object.getJSONArray("resource");
                // The delete runs before any item is parsed. An empty resource array therefore
                // still clears the channel and reports success, and a parse or save failure after
                // this point reports REQUEST_FAIL with the old rows already deleted.
                db.delete(ColumnEntity.ResourceEntity.class, WhereBuilder.b("channelid", "=", parid));
                if (array != null && array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject itemJson = array.getJSONObject(i);
                        ColumnEntity.ResourceEntity classifyEntity = new ColumnEntity.ResourceEntity();
                        // Missing keys fall back to defaults: strings become "", orderid and
                        // issearch become 0, iscomment becomes 1 and isshowtopview becomes "0".
                        // spec is trimmed, so " abc " is stored as "abc".
                        classifyEntity.setResourceId(itemJson.optString("resourceid", ""));
                        classifyEntity.setSpec(itemJson.optString("spec", "").trim());
                        classifyEntity.setInventtype(itemJson.optString("inventtype", ""));
                        classifyEntity.setResourceName(itemJson.optString("resourcename", ""));
                        classifyEntity.setCommonType(itemJson.optString("commontype", ""));
                        classifyEntity.setHudongType(itemJson.optString("hudongtype", ""));
                        classifyEntity.setParid(itemJson.optString("parid", ""));
                        // channelid comes from the requested category, not from the JSON, so rows
                        // are grouped under the id the request used while parid keeps the server's
                        // parent id.
                        classifyEntity.setChannelid(parid);
                        classifyEntity.setHudongUrl(itemJson.optString("hudongurl", ""));
                        classifyEntity.setLightappurl(itemJson.optString("lightappurl", ""));
                        classifyEntity.setResourceType(itemJson.optString("resourcetype", ""));
                        classifyEntity.setCateimgUrl(itemJson.optString("cateimgurl", ""));
                        classifyEntity.setIslogin(itemJson.optString("islogin", ""));
                        classifyEntity.setBannerid(itemJson.optString("bannerid", ""));
                        classifyEntity.setOrderid(itemJson.optInt("orderid", 0));
                        classifyEntity.setWeibotype(itemJson.optString("weibotype", ""));
                        classifyEntity.setIscomment(itemJson.optInt("iscomment", 1));
                        classifyEntity.setIssearch(itemJson.optInt("issearch", 0));
                        classifyEntity.setTime(itemJson.optString("time", ""));
                        classifyEntity.setLightapptype(itemJson.optString("lightapptype", ""));
                        classifyEntity.setIsshowtopview(itemJson.optString("isshowtopview", "0"));
                        // Only the first SHOWCOLUMNNUM columns are marked shown; with
                        // SHOWCOLUMNNUM 100 items 0 to 99 get "1" and the rest "0".
                        if (i < BaseConfig.SHOWCOLUMNNUM) {
                            classifyEntity.setIsShow("1");
                        } else {
                            classifyEntity.setIsShow("0");
                        }
                        columnList.add(classifyEntity);
                    }

                    // All items are saved in one call once the list is complete, so nothing is
                    // saved if any item fails to parse.
                    db.save(columnList);

                }

                msg1.what = ColumnBlf.RESOURCE_INFO;
                handler.sendMessage(msg1);
            }
        } catch (Exception e) {
            e.printStackTrace();
            //发送失败的消息
            msg1.what = BaseConfig.REQUEST_FAIL;
            handler.sendMessage(msg1);
        }
    }


    /**
     * 获取卡片进入更多的列表(json 解析方法)
     */
    public void parserCardMoreResourceBanner(String json, Handler handler, int requestCode) {
        // Requires code to equal "0" (a missing code reads as "" and fails) and a non-empty result
        // array; otherwise it sends REQUEST_FAIL. On success the BMEntity list goes out under
        // requestCode. Every field defaults to "", and the columnid key fills setColumid.
        ArrayList<BMEntity> list = new ArrayList<>();
        Message msg = new Message();
        try {
            JSONObject object = new JSONObject(json);
            String code = object.optString("code");
            if (!code.equals("0")) {
                //发送失败的消息
                msg.what = BaseConfig.REQUEST_FAIL;
                handler.sendMessage(msg);
            } else {
                JSONArray array = object.getJSONArray("result");
                if (array != null && array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject itemJson = array.getJSONObject(i);
                        BMEntity bmEntity = new BMEntity();
                        bmEntity.setContent(itemJson.optString("content", ""));
                        bmEntity.setTime(itemJson.optString("time", ""));
                        bmEntity.setTitle(itemJson.optString("title", ""));
                        bmEntity.setSource(itemJson.optString("source", ""));
                        bmEntity.setObligatestring(itemJson.optString("obligatestring", ""));
                        bmEntity.setSubtitle(itemJson.optString("subtitle", ""));
                        bmEntity.setContenturl(itemJson.optString("contenturl", ""));
                        bmEntity.setTitleid(itemJson.optString("titleid", ""));
                        bmEntity.setOrderid(itemJson.optString("orderid", ""));
                        bmEntity.setImageurl(itemJson.optString("imageurl", ""));
                        bmEntity.setWebid(itemJson.optString("webid", ""));
                        bmEntity.setObligatetype(itemJson.optString("obligatetype", ""));
                        bmEntity.setColumid(itemJson.optString("columnid", ""));

                        list.add(bmEntity);
                    }
                    msg.what = requestCode;
                    msg.obj = list;
                    handler.sendMessage(msg);

                } else {
                    msg.what = BaseConfig.REQUEST_FAIL;
                    handler.sendMessage(msg);
                }
            }
        } catch (Exception e) {

            e.printStackTrace();
            msg.what = BaseConfig.REQUEST_FAIL;
            handler.sendMessage(msg);
        }
    }

    /**
     * Builds BumenEntity items with title and imageurl, plus titleid and departid when titleid is
     * present. Unlike bumen, it sends nothing when result is missing, null or empty, so callers
     * must not wait for a reply in those cases. Only JSONException is caught; any other exception,
     * including one thrown by the handler inside handleMessage, reaches the caller.
     */
    public void paeserDeptList(String deptJson, Handler handler, int requestCode) {

        try {
            ArrayList<BumenEntity> deptList = new ArrayList<>();
            JSONObject jsonObject = new JSONObject(deptJson);
            if (!jsonObject.isNull("result")) {
                JSONArray deptArray = jsonObject.getJSONArray("result");
                if (deptArray.length() != 0) {
                    for (int i = 0; i < deptArray.length(); i++) {
                        JSONObject deptObject = deptArray.getJSONObject(i);
                        BumenEntity bumenEntity = new BumenEntity();
                        // departid is read only when titleid is present, and only if it is there.
                        if (!deptObject.isNull("titleid")) {
                            if (!deptObject.isNull("departid")) {
                                bumenEntity.setDepartid(deptObject.getString("departid"));
                            }
                            bumenEntity.setTitleid(deptObject.getString("titleid"));
                        }
                        if (!deptObject.isNull("title")) {
                            bumenEntity.setTitle(deptObject.getString("title"));
                        }
                        if (!deptObject.isNull("imageurl")) {
                            bumenEntity.setImageurl(deptObject.getString("imageurl"));
                        }
                        deptList.add(bumenEntity);
                    }
                    if (deptList.size() > 0) {
                        Message msg = new Message();
                        msg.obj = deptList;
                        msg.what = requestCode;
                        handler.handleMessage(msg);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Message msg = new Message();
            msg.what = BaseConfig.REQUEST_FAIL;
            handler.sendMessage(msg);
        }

    }
}
