/*
 * Reads and refreshes the locally stored resource rows for channels and cates. The request methods
 * fetch JSON with xUtils HTTP and parse it with ColumnResponseParser. When the reply's flag
 * differs from the one kept in SPUtils, they replace the matching rows in the shared DbManager and
 * store the new flag. The query methods read those rows back, ordered by orderid, and report
 * through contract callbacks on the caller's thread. The update methods rewrite rows on a new
 * thread and give no completion signal, so a query made right after one of them can still see the
 * old rows.
 */
package com.eldero.android.product.base.column.mvp;

import android.graphics.Bitmap;

import com.fenghj.android.utilslibrary.BitmapUtils;
import com.fenghj.android.utilslibrary.SPUtils;
import com.eldero.android.product.application.MyApplication;
import com.eldero.android.product.application.jiangxi.home.mvp.JXInfoListConstract;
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

public class ColumnModel {

    /**
     * Opened once per model from the application's dao config. Every query, request and update in
     * this class goes through this instance.
     */
    private DbManager db;
    public ColumnModel() {
        db= x.getDb(MyApplication.daoConfig);
    }

    public void queryAllcol(final String channelid,String isShow,ColumnContract.GetDataCallback callback) {
        try {
            List<ColumnEntity.ResourceEntity> list;
            // A null or empty isShow drops the isShow filter. For example, "1" returns only the
            // channel's shown rows, while "" returns all of them. Empty results go to
            // onDataNotAvailable. A failed query is only printed and fires no callback.
            if(isShow != null && !"".equals(isShow)) {
                list = db.selector(ColumnEntity.ResourceEntity.class)
                        .where("channelid", "=", channelid).and("isShow", "=", isShow).orderBy("orderid").findAll();
            } else {
                list = db.selector(ColumnEntity.ResourceEntity.class)
                        .where("channelid", "=", channelid).orderBy("orderid").findAll();
            }
            if(list != null && list.size() > 0) {
                callback.onDataLoaded(list);
            } else {
                callback.onDataNotAvailable();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据父id查询子栏目
     */
    public void queryAllcol1(final String channelid,String isShow,JXInfoListConstract.GetDataCallback callback) {
        try {
            List<ColumnEntity.ResourceEntity> list;
            // The channelid argument is matched against parid, not channelid. isShow filtering and
            // empty handling follow queryAllcol, but results go to onDataLoadedcolum.
            if(isShow != null && !"".equals(isShow)) {
                list = db.selector(ColumnEntity.ResourceEntity.class)
                        .where("parid", "=", channelid).and("isShow", "=", isShow).orderBy("orderid").findAll();
            } else {
                list = db.selector(ColumnEntity.ResourceEntity.class)
                        .where("parid", "=", channelid).orderBy("orderid").findAll();
            }
            if(list != null && list.size() > 0) {
                callback.onDataLoadedcolum(list);
            } else {
                callback.onDataNotAvailable();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Ignores type and always returns every child of the parent.
     */
    public void queryAllcol2(final String parid,String type,JXInfoListConstract.GetDataCallback callback) {
        try {
            List<ColumnEntity.ResourceEntity> list= db.selector(ColumnEntity.ResourceEntity.class)
                    .where("parid", "=", parid).orderBy("orderid").findAll();
            // Matches go to onpaircol and an empty match goes to onDataNotAvailable. A query
            // exception is printed and fires no callback.
            if(list != null && list.size() > 0) {
                callback.onpaircol(list);
            } else {
                callback.onDataNotAvailable();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 根据父据点查询据点信息
     */
    public void queryCates(String parid, final ColumnContract.GetDataCallback callback) {
        try {
            List<ColumnEntity.ResourceEntity> list = db.selector(ColumnEntity.ResourceEntity.class)
                    .where("parid", "=", parid).orderBy("orderid").findAll();
            // Unlike the other callback queries, a null or empty result still reaches
            // onDataLoaded, as an empty list. Only a DbException skips the callback.
            callback.onDataLoaded(list != null ? list : new ArrayList<ColumnEntity.ResourceEntity>());
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据父id查询子栏目,无数据时返回null
     */
    public List<ColumnEntity.ResourceEntity> getFatherColInfo(String parid) {
        try {
            List<ColumnEntity.ResourceEntity> list = db.selector(ColumnEntity.ResourceEntity.class)
                    .where("parid", "=", parid).orderBy("orderid").findAll();
            // Both an empty result and a DbException give null, so callers cannot tell them apart.
            if(list != null&&list.size()>0){
                return list;
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }


    //获取全部频道来查询频道
    public void requestAllcol(final String id, final ColumnContract.RequestDataCallback callback) {
        // The stored flag, "-1" before the first success, is sent in the URL and then compared
        // with the flag in the reply. requestAllcol1 reads and writes the same "chancates_" key,
        // so a success in either method changes the flag the other compares against.
        final String oldflag = SPUtils.init().getString("chancates_" + id, "-1");
        String url = BaseRequestUrl.getInstance().getAllcolUrl(id, oldflag);
        RequestParams params = new RequestParams(url);
        x.http().get(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                ColumnEntity columnEntity = new ColumnResponseParser().parseCol(result, id, true);
                String newflag = columnEntity.getFlag();
                // Only a non-null flag that differs from the stored one leads to the replace and
                // the callback. For example, stored "5" and received "5" leave the database
                // untouched and invoke no callback at all.
                if (newflag != null && !newflag.equals(oldflag)) {
                    try {
                        // Deleting the channel's rows first makes the new list replace the old set
                        // instead of adding to it. The flag is stored only after both steps
                        // succeed, so a DbException keeps the old flag and the next request
                        // fetches again. requestSuccessed still runs after such a failure.
                        db.delete(ColumnEntity.ResourceEntity.class, WhereBuilder.b("channelid", "=", id));
                        db.save(columnEntity.getResource());
                        SPUtils.init().put("chancates_" + id, newflag);
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                    callback.requestSuccessed(columnEntity.getResource());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Any HTTP or callback error reports the same fixed message. onCancelled and
                // onFinished do nothing.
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

    public void requestAllcol1(final String id, final JXInfoListConstract.RequestDataCallback callback) {
        // Same flow as requestAllcol, but with getColUrl and requestSuccessedcolum. It shares the
        // "chancates_" key and also deletes by channelid.
        final String oldflag = SPUtils.init().getString("chancates_" + id, "-1");
        String url = BaseRequestUrl.getInstance().getColUrl(id, oldflag);
        RequestParams params = new RequestParams(url);
        x.http().get(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                ColumnEntity columnEntity = new ColumnResponseParser().parseCol(result, id, true);
                String newflag = columnEntity.getFlag();
                if (newflag != null && !newflag.equals(oldflag)) {
                    try {
                        db.delete(ColumnEntity.ResourceEntity.class, WhereBuilder.b("channelid", "=", id));
                        db.save(columnEntity.getResource());
                        SPUtils.init().put("chancates_" + id, newflag);
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                    callback.requestSuccessedcolum(columnEntity.getResource());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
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




    public void requestface(final String businessID, final File filepath, final String IP, final JXInfoListConstract.RequestDataCallback callback) {
        // Before the upload, the image file is rewritten in place as JPEG from a bitmap loaded
        // with 360 and 720 as BitmapUtils arguments.
        Bitmap bitmap= BitmapUtils.getBitmap(filepath.getPath(),360, 720);
        BitmapUtils.save(bitmap,filepath, Bitmap.CompressFormat.JPEG);
        String requestUrl= BaseRequestUrl.getInstance().getface(businessID,filepath,IP);
        RequestParams params = new RequestParams(requestUrl);
        // The IP, businessID and file are passed to getface for the URL and are also sent as body
        // parameters.
        params.addBodyParameter("ipstring", IP);
        params.addBodyParameter("faceString", businessID);
        params.addBodyParameter("filepath",filepath);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The raw reply body is handed over unparsed.
                callback.requestfacecu(result);
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // On error the face callback first receives the string "false" and then
                // requestFailed runs. Callers of requestfacecu therefore see "false" for a failed
                // request.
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




    public void requestCates(final String id, final ColumnContract.RequestDataCallback callback) {
        // Cates keep their own flag under "cates_" plus id, apart from the channel keys.
        final String oldflag = SPUtils.init().getString("cates_" + id, "-1");
        String strUrl = BaseRequestUrl.getInstance().getCardColUrl (id, oldflag, "1", "");
        RequestParams params = new RequestParams(strUrl);
        x.http().get(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {

                // With isAllcol false, the parser sets cateid instead of channelid and marks every
                // row isShow "0".
                ColumnEntity columnEntity = new ColumnResponseParser().parseCol(result, id, false);
                String newflag = columnEntity.getFlag();
                if (newflag != null && !newflag.equals(oldflag)) {
                    try {
                        // Same delete-then-save order as for channels: rows of the cate are
                        // replaced, and the flag is stored only if both steps succeed.
                        db.delete(ColumnEntity.ResourceEntity.class, WhereBuilder.b("cateid", "=", id));
                        db.save(columnEntity.getResource());
                        SPUtils.init().put("cates_" + id, newflag);
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                }
                // Unlike requestAllcol, this callback runs whether or not the flag changed. It
                // receives the freshly parsed list, which is null when the reply had no resource
                // array.
                callback.requestSuccessed(columnEntity.getResource());
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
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



    /**
     * 修改频道实体
     */
    public void updateIsShow(final ColumnEntity.ResourceEntity entity, final String channelid) {
        // Runs on a new thread and gives no callback. Deleting by resourceid and channelid and
        // then saving acts as a replace of that row, so the stored row takes whatever isShow and
        // other values the caller set.
        new Thread(() -> {
            try {
                db.delete(ColumnEntity.ResourceEntity.class, WhereBuilder.b("resourceid", "=", entity.getResourceId()).and("channelid", "=", channelid));
                db.save(entity);

            } catch (DbException e) {
                e.printStackTrace();
            }
        }).start();
    }

    public void updateOrderId(final List<ColumnEntity.ResourceEntity> list, final String channelid) {
        new Thread(() -> {
            try {
                // Only the channel's shown rows ("1") are deleted, so hidden rows stay. The given
                // list is then renumbered so its order becomes orderid: three entities get 0, 1
                // and 2. The list is then saved as the new shown set. These orderid changes land
                // on the caller's own objects from this background thread.
                db.delete(ColumnEntity.ResourceEntity.class, WhereBuilder.b("channelid", "=", channelid).and("isShow", "=", "1"));
                ColumnEntity.ResourceEntity entity;
                for (int i = 0; i < list.size(); i++) {
                    entity = list.get(i);
                    entity.setOrderid(i);
                }
                db.save(list);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }


}
