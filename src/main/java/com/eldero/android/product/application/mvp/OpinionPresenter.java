/*
 * Each presenter call starts one OpinionModel request and routes its callback to the matching view
 * method. Refresh passes an empty sendtime with TYPE_REFRESH; paging passes the caller's sendtime
 * with TYPE_MORE. Every callback checks view for null first, because replies can arrive after the
 * view has gone.
 */
package com.eldero.android.product.application.mvp;

import com.eldero.android.platform.base.BasePresenterImp;

import java.util.List;

/**
 * Submits feedback and loads the feedback list through OpinionModel. Type 0 asks for the newest
 * rows, type 1 for the rows older than sendtime.
 */
public class OpinionPresenter extends BasePresenterImp<OpinionConstract.View> implements OpinionConstract.Presenter {

    /**
     * Passed to OpinionModel.requestList as its type argument.
     */
    private static final int TYPE_REFRESH = 0;
    private static final int TYPE_MORE = 1;

    /**
     * One model per presenter, created in the constructor and used by all three requests.
     */
    private OpinionModel mModel;

    public OpinionPresenter() {
        mModel = new OpinionModel();
    }

    @Override
    public void requestRefresh() {
        mModel.requestList("", TYPE_REFRESH, new OpinionConstract.RequestCallback<List<OpinionEntity>>() {
            @Override
            public void requestSuccessed(List<OpinionEntity> list) {
                if (view != null) {
                    view.showRefresh(list);
                }
            }

            @Override
            public void requestFailed(String msg) {
                // The failure text is dropped; the view gets only a refresh-error signal.
                if (view != null) {
                    view.showRefreshError();
                }
            }
        });
    }

    @Override
    public void requestMore(String sendtime) {
        mModel.requestList(sendtime, TYPE_MORE, new OpinionConstract.RequestCallback<List<OpinionEntity>>() {
            @Override
            public void requestSuccessed(List<OpinionEntity> list) {
                if (view != null) {
                    view.showMore(list);
                }
            }

            @Override
            public void requestFailed(String msg) {
                // The failure text is discarded here too.
                if (view != null) {
                    view.showMoreError();
                }
            }
        });
    }

    @Override
    public void uploadFeed(String content, String contact) {
        // Unlike the list requests, both outcomes pass the model's message text through to the
        // view.
        mModel.requestUploadfeed(content, contact, new OpinionConstract.RequestCallback<String>() {
            @Override
            public void requestSuccessed(String msg) {
                if (view != null) {
                    view.toastSuccessed(msg);
                }
            }

            @Override
            public void requestFailed(String msg) {
                if (view != null) {
                    view.toastFailed(msg);
                }
            }
        });
    }
}
