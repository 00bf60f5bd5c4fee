/*
 * Reads and writes the locally cached info-list items of columns, and fetches list pages, item
 * details and a face check over HTTP, reporting results through callbacks. Refresh responses (type
 * 1) replace a column's cached rows, and the database queries return only rows marked "c", ordered
 * by topid descending, then orderid ascending. Per-column SPUtils entries keep the server's last
 * flag, which is sent back on the next request, and the last item count, which is used to report
 * how many new items arrived. The constructor opens the database from MyApplication.daoConfig, so
 * that config must be ready before the model is built.
 */
package com.eldero.android.product.application.jiangxi.local.mvp;

import com.fenghj.android.utilslibrary.SPUtils;
import com.eldero.android.product.application.MyApplication;
import com.eldero.android.product.application.jiangxi.home.mvp.JXInfoListConstract;
import com.eldero.android.product.base.infolist.mvp.InfoListEntity;
import com.eldero.android.product.base.infolist.mvp.InfoListParserJson;
import com.eldero.android.product.config.BaseConfig;
import com.eldero.android.product.config.BaseRequestUrl;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.common.Callback;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class LocalInfoListModel {

    private DbManager mDbManager;

    public LocalInfoListModel() {
        mDbManager = x.getDb(MyApplication.daoConfig);
    }

    /**
     * 数据库查询
     */
    public List<InfoListEntity.InfoEntity> queryInfoList(String resourceid, int number) {

        List<InfoListEntity.InfoEntity> infoList = null;
        try {
            // orderBy with true sorts topid descending, orderid ascending breaks ties, and limit
            // caps the rows at number.
            infoList = mDbManager.selector(InfoListEntity.InfoEntity.class).where("resourceid", "=", resourceid)
                    .and("mark", "=", "c").orderBy("topid", true).orderBy("orderid", false).limit(number).findAll();
        } catch (DbException e) {
            // On a database error the stack trace is printed and null is returned, so callers must
            // handle null as well as an empty list.
            e.printStackTrace();
        }
        return infoList;
    }
    /**
     * 数据库查询
     */
    public List<InfoListEntity.InfoEntity> queryInfoListbyids(String resourceIds) {
        // resourceIds is a comma-separated id list. Each id contributes up to COLUMNWITH_LIST_COUNT
        // rows, in the order the ids appear, and ids that fail are skipped.
        String ids[] = resourceIds.split(",");
        // An empty resourceIds still runs one query, for an empty id, because splitting an empty
        // string yields one empty element.
        List<InfoListEntity.InfoEntity> list = new ArrayList<>();
        for (String idstr: ids) {
            try {
                List<InfoListEntity.InfoEntity> infoList = mDbManager.selector(InfoListEntity.InfoEntity.class).where("resourceid", "=", idstr)
                        .and("mark", "=", "c").orderBy("topid", true).orderBy("orderid", false).limit(BaseConfig.COLUMNWITH_LIST_COUNT).findAll();
                if (infoList != null && infoList.size() > 0) {
                    list.addAll(infoList);
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        return list;
    }



    public void requestInfoList(final String resourceId, String topId, String orderId,
                                String time, final int type, int page,
                                final LocalInfoListConstract.RequestDataCallback callback) {
        String oldFlag = SPUtils.init().getString("infolist_" + resourceId, "-1"); //  -1表示这个栏目的第一次进行刷新操作
        // The stored flag is the one the last successful response returned for this column, and it
        // goes into the request URL.
        String urlStr = BaseRequestUrl.getInstance().getUrlInfo(resourceId, topId, orderId, time, oldFlag, type, page);

        RequestParams params = new RequestParams(urlStr);

        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

                List<InfoListEntity> infoListEntities = new InfoListParserJson().parserInfo(result);

                if (null != infoListEntities && infoListEntities.size() > 0) {

                    // Stores the first entity's flag for the next request, whether or not any
                    // items follow.
                    SPUtils.init().put("infolist_" + resourceId, infoListEntities.get(0).getFlag());

                    // The new-item count is worked out only when the response holds exactly one
                    // entity.
                    if (infoListEntities.size() == 1) {
                        InfoListEntity infoListEntity = infoListEntities.get(0);
                        int oldInfonum = SPUtils.init().getInt("infolist_num_" + resourceId, 0);
                        String infonum = infoListEntity.getInfonum();
                        if (infonum != null && !"".equals(infonum)) {
                            int newInfonum = Integer.parseInt(infonum);
                            SPUtils.init().put("infolist_num_" + resourceId, newInfonum);
                            // Example: stored 20 and new 25 reports "5", and new 35 reports "10+".
                            // A new count of 20 or less, or a first read where the stored value is
                            // 0, reports nothing. The new count is stored in every case.
                            if (oldInfonum != 0 && newInfonum - oldInfonum > 0 && newInfonum - oldInfonum <= 10) {
                                int realInfoNum = newInfonum - oldInfonum;
                                callback.getNewsNum(realInfoNum + "");
                            } else if (oldInfonum != 0 && newInfonum - oldInfonum > 10) {
                                callback.getNewsNum("10+");
                            }
                        }
                    }
                    List<InfoListEntity.InfoEntity> allInfoList = new ArrayList<>();
                    for (InfoListEntity infoListEntity : infoListEntities) {
                        List<InfoListEntity.InfoEntity> infoEntityList = infoListEntity.getInfo();

                        if (infoEntityList.size() > 0) {
                            // Only a refresh (type 1) rewrites the cache. The column's "c" rows,
                            // keyed by the first item's resourceId, are deleted before the new
                            // items are saved so old and new pages don't mix. A database error
                            // here is printed and the items are still returned.
                            if (type == 1) {
                                try {
                                    mDbManager.delete(InfoListEntity.InfoEntity.class, WhereBuilder.b()
                                            .and("resourceid", "=", infoEntityList.get(0).getResourceId()).and("mark", "=", "c"));
                                    mDbManager.save(infoEntityList);
                                } catch (DbException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // Items from every entity are joined in response order.
                        allInfoList.addAll(infoEntityList);
                    }

                    callback.requestSuccessed(allInfoList);

                } else {
                    // A response that parses to nothing gets the same failure message as a network
                    // error.
                    callback.requestFailed("服务器异常,请求失败！");
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                callback.requestFailed("服务器异常,请求失败！");
            }

            // Cancelling sends nothing to the callback, so the caller receives neither success nor
            // failure.
            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    public void requestInfoDetail(final String resourceid, final String titleid, final LocalInfoListConstract.RequestDataCallback callback) {

        String urlStr = BaseRequestUrl.getInstance().getInfoDetailUrl(titleid, resourceid);
        RequestParams params = new RequestParams(urlStr);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

                // The parsed item is passed on without checks, and network errors go to
                // requestFailed.
                InfoListEntity.InfoEntity responseInfoEntity = new InfoListParserJson().parserInfodetail(result);
                callback.requestDetailSuccess(responseInfoEntity);

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                callback.requestFailed("服务器异常，请求失败！");
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });

    }

    /**
     * 面容认证
     */
    public void requestface(String businessID, File filepath, String IP, final JXInfoListConstract.RequestDataCallback callback) {
        // The same id, file and IP are given both to the URL builder and as POST body fields.
        String requestUrl = BaseRequestUrl.getInstance().getface(businessID, filepath, IP);
        RequestParams params = new RequestParams(requestUrl);
        params.addBodyParameter("ipstring", IP);
        params.addBodyParameter("faceString", businessID);
        params.addBodyParameter("filepath", filepath);
        // Uses the JXInfoListConstract callback, not the LocalInfoListConstract one, so the caller
        // must supply that type.
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                callback.requestfacecu(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // On error the callback first receives "false" as the face result and then a
                // failure message, in that order.
                callback.requestfacecu("false");
                callback.requestFailed("获取数据异常");
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


}
