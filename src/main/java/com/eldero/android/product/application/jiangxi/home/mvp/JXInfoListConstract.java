/*
 * Groups the interfaces that tie the home info-list screen together: the presenter's requests, the
 * view's display callbacks, and two callback types through which models hand back network and
 * database results. JXInfoListPresenter implements Presenter. For each request it passes an
 * anonymous callback to a model, and that callback forwards the results to View.
 */
package com.eldero.android.product.application.jiangxi.home.mvp;

import com.eldero.android.platform.base.BasePresenter;
import com.eldero.android.platform.base.BaseView;
import com.eldero.android.product.base.column.mvp.ColumnEntity;
import com.eldero.android.product.base.infolist.mvp.InfoListEntity;

import java.io.File;
import java.util.List;

public class JXInfoListConstract {

    public interface Presenter extends BasePresenter<View> {

        /**
         * isBanner picks whether the local result goes to showBannerList or showLocalList.
         */
        void queryInfoList(String resourceId, int limit, boolean isBanner);

        void requestRefresh(String resourceId, int page, boolean isBanner);

        /**
         * The presenter ignores type and always requests with 2, the load-more mode.
         */
        void requestMore(String  resourceId, String topId, String orderId, String time, int type, int page);

        void getAllcolInfo(String id,String isShow);

        /**
         * A successful request makes the presenter run getAllcolInfo with the same id and isShow.
         */
        void requestAllcolUrl(String id,String isShow);
        
        /**
         * 上传人脸
         * @param businessID
         * @param filepath
         * @param ip
         */
        void requestface(String businessID,File filepath,String ip);

        /**
         * Results from onpaircol go to showparidColumnList together with the same type.
         */
        void getpaircolInfo(String id, String type);
    }

    public interface View extends BaseView {

        void showLocalBanner(List<InfoListEntity.InfoEntity> list);

        void showLocalList(List<InfoListEntity.InfoEntity> list);

        void showBannerList(List<InfoListEntity.InfoEntity> list);

        void showRefreshList(List<InfoListEntity.InfoEntity> list);

        void showRefreshError();

        void showMoreInfoList(List<InfoListEntity.InfoEntity> list);

        void showMoreError();

        /**
         * The text is built from getNewsNum, for example "有3条数据更新".
         */
        void showTopMessage(String message);

        void showColumnList(List<ColumnEntity.ResourceEntity> resList);
        
        /**
         * 显示返回的人脸信息
         * @param result
         */
        void showface(String result);
        void showparidColumnList(List<ColumnEntity.ResourceEntity> reslist, String type);

    }

    public interface RequestDataCallback {

        void requestSuccessed(List<InfoListEntity.InfoEntity> list);

        void requestDetailSuccess(InfoListEntity.InfoEntity infoEntity);

        void requestFailed(String msg);

        /**
         * num is the count of new items as text, from "1" to "10", or "10+" beyond that.
         */
        void getNewsNum(String num);

        void requestSuccessedcolum(List<ColumnEntity.ResourceEntity> reslist);

        /**
         * 返回接口的人脸
         * @param result
         */
        void requestfacecu(String result);
    }

    public interface GetDataCallback {

        void onDataLoaded(List<InfoListEntity.InfoEntity> list);

        void onDataNotAvailable();

        /**
         * 获取全部频道
         * @param reslist
         */
        void onDataLoadedcolum(List<ColumnEntity.ResourceEntity> reslist);
        void onDataNotAvailablecolum();

        void onpaircol(List<ColumnEntity.ResourceEntity> reslist);
    }
}
