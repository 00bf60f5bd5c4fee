package com.eldero.android.product.application.jiangxi.local.mvp;

import com.eldero.android.platform.base.BasePresenter;
import com.eldero.android.platform.base.BaseView;
import com.eldero.android.product.base.infolist.mvp.InfoListEntity;

import java.io.File;
import java.util.List;

/**
 * Contract grouping the local info list view, presenter and model callbacks.
 */
public class LocalInfoListConstract {

    public interface View extends BaseView {

        void showLocalList(List<InfoListEntity.InfoEntity> localinfoList);

        void showLocalBanner(List<InfoListEntity.InfoEntity> bannerList);

        void showTopMessage(String stateMessage);

        void showRefreshError();

        void showMoreError();

        void showBannerList(List<InfoListEntity.InfoEntity> responseEntityList);

        //下拉刷新展示数据
        void showRefreshList(List<InfoListEntity.InfoEntity> infoEntityList);

        //上拉加载更多展示数据
        void showMoreInfoList(List<InfoListEntity.InfoEntity> infoEntityList);

        void showface(String result);

    }


    public interface Presenter extends BasePresenter<View> {

        /**
         * isBanner is passed through to the implementation; limit caps how many items are read.
         */
        void queryInfoList(String resourceId, int limit, boolean isBanner);

        void requestRefresh(String resourceId, int page, boolean isBanner);

        /**
         * topId, orderId and time identify the last shown item so the next page continues after
         * it. type is not used: a load-more request always sends type 2.
         */
        void requestMore(String resourceId, String topId, String orderId, String time, int type, int page);

        void requestface(String businessID, File filepath, String ip);

    }

    //callback to presenter by model
    public interface RequestDataCallback {

        /**
         * Receives the flattened items of all returned groups.
         */
        void requestSuccessed(List<InfoListEntity.InfoEntity> responseEntityList);

        void requestFailed(String message);

        /**
         * Receives a new-item count as text, either "1" to "10" or "10+".
         */
        void getNewsNum(String newNum);

        void requestDetailSuccess(InfoListEntity.InfoEntity infoEntity);

        void requestfacecu(String result);

    }

    public interface GetDataCallback {

        void onDataLoaded(List<InfoListEntity.InfoEntity> unSavenewslist);

        void onDataNotAvailable();
    }

}
