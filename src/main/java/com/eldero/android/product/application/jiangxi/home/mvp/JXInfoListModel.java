/*
 * Reads cached info entries from the xUtils SQLite database and fetches info lists and details
 * over HTTP. requestInfoList sends the flag stored for a column, stores the flag the server
 * returns and reports how many items are new. On refresh it also replaces the column's cached rows
 * with the fetched ones, which queryInfoList and queryInfoListbyids later read back. Results and
 * errors reach the caller only through the RequestDataCallback given with each request.
 */
package com.eldero.android.product.application.jiangxi.home.mvp;

import com.fenghj.android.utilslibrary.SPUtils;
import com.eldero.android.product.application.MyApplication;
import com.eldero.android.product.base.infolist.mvp.InfoListEntity;
import com.eldero.android.product.base.infolist.mvp.InfoListParserJson;
import com.eldero.android.product.config.BaseConfig;
import com.eldero.android.product.config.BaseRequestUrl;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.common.Callback;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Model层，负责实现获取数据的方式
 *
 */
public class JXInfoListModel {

    private DbManager mDbManager;

    public JXInfoListModel() {
        // The database comes from MyApplication.daoConfig, and every query and write in this class
        // goes through this one manager.
        mDbManager = x.getDb(MyApplication.daoConfig);
    }

    /**
     * 通过栏目id获取指定数量的本地数据
     * @param resourceId
     * @param limit
     * @return
     */
    public List<InfoListEntity.InfoEntity> queryInfoList(String resourceId, int limit){
        // Stays null when the query throws DbException. Only rows marked "c" are read, ordered by
        // topid descending and then orderid ascending.
        List<InfoListEntity.InfoEntity> infoList = null;
        try {
            infoList = mDbManager.selector(InfoListEntity.InfoEntity.class).where("resourceid", "=", resourceId)
                    .and("mark","=","c")
                    .orderBy("topid", true).orderBy("orderid", false)
                    .limit(limit)
                    .findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return infoList;
    }

    /**
     * 同批返回的id批量返回数据显示
     * @param resourceIds 逗号分隔的栏目id
     * @return
     */
    public  List<InfoListEntity.InfoEntity> queryInfoListbyids(String resourceIds){
    	 List<InfoListEntity.InfoEntity> newlist=new ArrayList<InfoListEntity.InfoEntity>();
    	 // For "12,34" the two ids are queried one after another, each capped at
    	 // BaseConfig.COLUMNWITH_LIST_COUNT rows, and the rows are joined in id order. An id whose
    	 // query fails adds nothing, and the result is never null.
    	 String[] ss=resourceIds.split(",");
    	 List<InfoListEntity.InfoEntity> infoList = null;
    	 for (String resourceId:ss){
    		 try {
    			 infoList=mDbManager.selector(InfoListEntity.InfoEntity.class).where("resourceid", "=", resourceId)
    					 .and("mark","=","c")
    					 .orderBy("topid", true).orderBy("orderid", false)
    					 .limit(BaseConfig.COLUMNWITH_LIST_COUNT)
    					 .findAll();
    			 if (infoList!=null&&infoList.size()>0){
    				 newlist.addAll(infoList);
    			 }
    			 
    		 } catch (DbException e) {
    			 e.printStackTrace();
    		 }
    	 }
        return newlist;
    }


    /**
     * 请求栏目列表数据，如果是刷新需要保存到数据库
     * @param resourceId
     * @param topId
     * @param orderId
     * @param time
     * @param type 1-刷新；2-加载更多
     * @param page
     */
    public void requestInfoList(final String resourceId, String topId, String orderId,
                                String time, final int type, int page,
                                final JXInfoListConstract.RequestDataCallback callback){
        // The flag the server returned for this column last time, or "-1" when none is stored; it
        // is built into the request URL.
        String oldFlag = SPUtils.init().getString("infolist_" + resourceId, "-1");
        String url = BaseRequestUrl.getInstance().getUrlInfo(resourceId, topId, orderId, time, oldFlag, type, page);
        RequestParams params = new RequestParams(url);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                List<InfoListEntity> infoListEntityList = new InfoListParserJson().parserInfo(result);
                if (infoListEntityList!=null && infoListEntityList.size()>0){//获取到数据时将新的flag保存到本地
                    // The first entity's flag is stored for the next request to send.
                    SPUtils.init().put("infolist_" + resourceId, infoListEntityList.get(0).getFlag());
                    // New-item counts are computed only when the response holds exactly one
                    // entity.
                    if(infoListEntityList.size() == 1){
                        InfoListEntity infoListEntity=infoListEntityList.get(0);
                        int oldInfonum=SPUtils.init().getInt("infolist_num_"+resourceId,0);
                        String infonum=infoListEntity.getInfonum();
                        if (infonum != null  && !"".equals(infonum)){
                            int newInfonum = Integer.parseInt(infonum);
                            SPUtils.init().put("infolist_num_"+resourceId,newInfonum);
                            // The new total is stored in any case. With a stored 20, a total of 25
                            // reports "5" and 35 reports "10+". A total of 20 or fewer, or a
                            // stored 0 (no earlier total), reports nothing.
                            if (oldInfonum != 0 && newInfonum-oldInfonum>0 && newInfonum-oldInfonum<=10){
                                callback.getNewsNum("" + (newInfonum-oldInfonum));
                            }else if(oldInfonum != 0 && newInfonum-oldInfonum>10){
                                callback.getNewsNum("10+");
                            }
                        }
                    }
                    List<InfoListEntity.InfoEntity> list = new ArrayList<>();
                    for(InfoListEntity entity : infoListEntityList){
                        List<InfoListEntity.InfoEntity> infoList = entity.getInfo();
                        // Only a refresh (type 1) with items rewrites the cache. It deletes the
                        // "c" rows of the first item's resourceid and saves the new items, so the
                        // cache holds the latest fetch. Load-more items are returned but not
                        // saved.
                        if (infoList.size() > 0 && type == 1){//刷新时将数据保存到数据库
                            try {
                                mDbManager.delete(InfoListEntity.InfoEntity.class,WhereBuilder.b("resourceid","=", infoList.get(0).getResourceId())
                                        .and("mark","=","c"));
                                mDbManager.save(infoList);
                            } catch (DbException e) {
                                e.printStackTrace();
                            }
                        }
                        list.addAll(infoList);
                    }
                    // Items of all entities are passed on in response order, on refresh and on
                    // load more alike.
                    callback.requestSuccessed(list);
                } else {
                    // A response that parses to null or to no entities counts as a failure, with
                    // the same message as a network error.
                    callback.requestFailed("服务器异常,请求失败！");
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                callback.requestFailed("服务器异常,请求失败！");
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
     * 请求详情数据
     * @param resourceid
     * @param titleid
     * @param callback
     */
    public void requestInfoDetail(String resourceid,String titleid,final JXInfoListConstract.RequestDataCallback callback){
        String url = BaseRequestUrl.getInstance().getInfoDetailUrl(titleid,resourceid);
        RequestParams params = new RequestParams(url);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                InfoListEntity.InfoEntity infoDetailEntity = new InfoListParserJson().parserInfodetail(result);
                // Whatever parserInfodetail returns is passed on; only HTTP errors reach
                // requestFailed.
                callback.requestDetailSuccess(infoDetailEntity);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                callback.requestFailed("服务器异常，请求失败！");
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
