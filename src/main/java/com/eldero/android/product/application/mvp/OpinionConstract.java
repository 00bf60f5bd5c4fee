/*
 * Groups the feedback screen's contract. The presenter refreshes, pages and submits; the view
 * receives lists, errors and toast texts. The package-private RequestCallback carries one model
 * success or failure back to the presenter.
 */
package com.eldero.android.product.application.mvp;

import com.eldero.android.platform.base.BasePresenter;
import com.eldero.android.platform.base.BaseView;

import java.util.List;

public class OpinionConstract {

    /**
     * OpinionModel uses it raw: a String message for a submit, the parsed list for a list request.
     */
    interface RequestCallback<T> {
        void requestSuccessed(T t);

        void requestFailed(String msg);
    }

    public interface View extends BaseView {
        void showRefresh(List<OpinionEntity> list);

        void showMore(List<OpinionEntity> list);

        void showRefreshError();

        void showMoreError();

        void toastSuccessed(String msg);

        void toastFailed(String msg);
    }

    public interface Presenter extends BasePresenter<View> {
        void requestRefresh();

        void requestMore(String sendtime);

        void uploadFeed(String content, String contact);
    }
}
