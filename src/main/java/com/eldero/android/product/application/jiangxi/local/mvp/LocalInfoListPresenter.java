/*
 * Loads information lists through a LocalInfoListModel and hands each result to the attached view.
 * queryInfoList reads the model directly and shows the list at once. requestRefresh, requestMore
 * and requestface hand the model an anonymous callback and react only when it fires. Every
 * delivery checks that view is not null first, so a reply that arrives with no view attached is
 * dropped.
 */
package com.eldero.android.product.application.jiangxi.local.mvp;

import android.util.Log;

import com.eldero.android.platform.base.BasePresenterImp;
import com.eldero.android.product.application.jiangxi.home.mvp.JXInfoListConstract;
import com.eldero.android.product.base.column.mvp.ColumnEntity;
import com.eldero.android.product.base.infolist.mvp.InfoListEntity;

import java.io.File;
import java.util.List;

public class LocalInfoListPresenter extends BasePresenterImp<LocalInfoListConstract.View> implements LocalInfoListConstract.Presenter{

    /**
     * One model instance serves every request made by this presenter.
     */
    private LocalInfoListModel mInfoListModel = new LocalInfoListModel();
    @Override
    public void queryInfoList(String resourceId, int limit, final boolean isBanner) {
        // The model returns the list at once, so the result is used on the same call.
        List<InfoListEntity.InfoEntity> infoList = mInfoListModel.queryInfoList(resourceId, limit);
        // A null or empty result changes nothing on screen, so whatever the view already shows
        // stays.
        if (infoList != null && infoList.size() > 0 && view != null) {
            // isBanner decides which view slot gets the list: banner when true, local list
            // otherwise.
            if (isBanner) {
                view.showBannerList(infoList);
            } else {
                view.showLocalList(infoList);
            }
        }
    }

    /**
     * A refresh passes empty topId, orderId and time, so the list starts from the top. Only this
     * path reports the count of updated items.
     */
    @Override
    public void requestRefresh(String resourceId, int page, final boolean isBanner) {
        // 1 = refresh request
        mInfoListModel.requestInfoList(resourceId, "", "", "", 1, page,
                new LocalInfoListConstract.RequestDataCallback() {
                    // Unlike queryInfoList, a refresh passes the list on without checking whether
                    // it is empty.
                    @Override
                    public void requestSuccessed(List<InfoListEntity.InfoEntity> requestList) {
                        // view is read when the reply arrives, not when the request was sent, so
                        // it is checked again here.
                        if (view != null) {
                            if (isBanner) {
                                view.showBannerList(requestList);
                            } else {
                                view.showRefreshList(requestList);
                            }
                        }
                    }

                    @Override
                    public void requestDetailSuccess(InfoListEntity.InfoEntity infoEntity) {

                    }

                    @Override
                    public void requestFailed(String message) {
                        if (view != null) {
                            // The failure message is not passed on; the view only learns that the
                            // refresh failed.
                            view.showRefreshError();
                        }
                    }

                    // num is the number of new items, for example "5" gives "有5条数据更新".
                    @Override
                    public void getNewsNum(String num) {
                        if (view != null) {
                            view.showTopMessage("有"+num+"条数据更新");
                        }
                    }

                    @Override
                    public void requestfacecu(String result) {

                    }
                });

    }

    /**
     * Load-more passes the caller's topId, orderId and time as the paging position. type is
     * not forwarded; a load-more request always sends 2.
     */
    @Override
    public void requestMore(String resourceId, String topId, String orderId, String time, int type, int page) {
        // 2 = load-more request
        mInfoListModel.requestInfoList(resourceId, topId, orderId, time, 2, page,
                new LocalInfoListConstract.RequestDataCallback() {
                    // Load-more results always go to showMoreInfoList; there is no banner branch
                    // on this path.
                    @Override
                    public void requestSuccessed(List<InfoListEntity.InfoEntity> requestList) {

                        if (view != null) {
                            view.showMoreInfoList(requestList);
                        }
                    }

                    @Override
                    public void requestDetailSuccess(InfoListEntity.InfoEntity infoEntity) {

                    }

                    @Override
                    public void requestFailed(String message) {
                        if (view != null) {
                            // A load-more failure goes to its own error display, separate from
                            // showRefreshError.
                            view.showMoreError();
                        }
                    }

                    @Override
                    public void getNewsNum(String num) {

                    }
                    @Override
                    public void requestfacecu(String result) {

                    }
                });
    }

    @Override
    public void requestface(String businessID, File filepath, String ip) {
        // This request uses the callback type from JXInfoListConstract, whose extra
        // requestSuccessedcolum method is also left empty here.
        mInfoListModel.requestface(businessID, filepath, ip, new JXInfoListConstract.RequestDataCallback() {
            @Override
            public void requestSuccessed(List<InfoListEntity.InfoEntity> requestList) {

            }

            @Override
            public void requestDetailSuccess(InfoListEntity.InfoEntity infoEntity) {

            }

            // A failed face request sends nothing to the view, so the caller gets no error signal.
            @Override
            public void requestFailed(String message) {

            }

            @Override
            public void getNewsNum(String num) {

            }

            @Override
            public void requestSuccessedcolum(List<ColumnEntity.ResourceEntity> requestList) {

            }

            @Override
            public void requestfacecu(String result) {
                // Only requestfacecu reacts on this path; it shows the raw result string.
                if (view != null) {
                    view.showface(result);
                }
                // The result is logged under the tag "csj" even when no view is attached.
                Log.i("csj",result);
            }
        });
    }
}
