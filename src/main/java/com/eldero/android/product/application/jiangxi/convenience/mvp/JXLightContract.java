/*
 * Declares the contract between the category screen and its presenter. The presenter gets a
 * category id to query, or to request and then requery, and the view receives the resulting column
 * list through showColumnList.
 */
package com.eldero.android.product.application.jiangxi.convenience.mvp;

import com.eldero.android.platform.base.BasePresenter;
import com.eldero.android.platform.base.BaseView;
import com.eldero.android.product.base.column.mvp.ColumnEntity;

import java.util.List;

public class JXLightContract {
    interface RequestCallback {
        void requestCitySuccessed(String str);

        void requestFailed();
    }



    public interface View extends BaseView {
        void showColumnList(List<ColumnEntity.ResourceEntity> list);
    }

    public interface Presentr extends BasePresenter<View> {
        void getColInfo(String cateId);

        /**
         * The presenter answers this call indirectly, by requerying with the same id once the
         * request succeeds.
         */
        void requestColUrl(String id);
    }
}
