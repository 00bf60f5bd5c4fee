/*
 * The contract between the favourites screen and its presenter: the presenter loads saved info
 * rows, then hands the view either a non-empty list or the empty state.
 */
package com.eldero.android.product.base.favorite.mvp;

import com.eldero.android.platform.base.BasePresenter;
import com.eldero.android.platform.base.BaseView;
import com.eldero.android.product.base.infolist.mvp.InfoListEntity;

import java.util.List;

public class FavoriteConstract {

    public interface View extends BaseView {
        void showList(List<InfoListEntity.InfoEntity> list);

        void showEmptyView();
    }

    public interface Presenter extends BasePresenter<View> {
        void queryList();
    }
}
