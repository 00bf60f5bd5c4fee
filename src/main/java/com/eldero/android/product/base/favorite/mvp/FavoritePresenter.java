/*
 * The presenter opens the app database once, when it is constructed. On each queryList call it
 * reads the favourite rows and passes them to the attached view.
 */
package com.eldero.android.product.base.favorite.mvp;

import com.eldero.android.platform.base.BasePresenterImp;
import com.eldero.android.product.application.MyApplication;
import com.eldero.android.product.base.infolist.mvp.InfoListEntity;

import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

/**
 * Favourites are the info rows kept in the database that are not cached list rows (mark "c").
 */
public class FavoritePresenter extends BasePresenterImp<FavoriteConstract.View> implements FavoriteConstract.Presenter {

    private DbManager mDbManager;

    public FavoritePresenter() {
        mDbManager = x.getDb(MyApplication.daoConfig);
    }

    @Override
    public void queryList() {
        List<InfoListEntity.InfoEntity> list = null;
        try {
            // This has no resourceid filter, so favourites from every column come back together.
            // If the query throws, list stays null and the view is shown the empty state.
            list = mDbManager.selector(InfoListEntity.InfoEntity.class).where("mark", "!=", "c").findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        // A detached view gets nothing, although the query has already run.
        if (view == null) {
            return;
        }
        if (list != null && list.size() > 0) {
            view.showList(list);
        } else {
            view.showEmptyView();
        }
    }
}
