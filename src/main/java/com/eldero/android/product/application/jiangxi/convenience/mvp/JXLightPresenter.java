/*
 * Loads column data for a category through ColumnModel and passes it to the view. getColInfo
 * queries the columns and forwards the list. requestColUrl asks ColumnModel to request them and,
 * on success, runs getColInfo with the same id, so the view receives the refreshed list. Both
 * failure callbacks are empty, so the view keeps whatever it last showed.
 */
package com.eldero.android.product.application.jiangxi.convenience.mvp;

import com.eldero.android.platform.base.BasePresenterImp;
import com.eldero.android.product.base.column.mvp.ColumnContract;
import com.eldero.android.product.base.column.mvp.ColumnEntity;
import com.eldero.android.product.base.column.mvp.ColumnModel;

import java.util.List;

public class JXLightPresenter extends BasePresenterImp<JXLightContract.View> implements JXLightContract.Presentr {
    private JXLightModel mLightModel;
    private ColumnModel mColumnModel;

    public JXLightPresenter() {
        this.mLightModel = new JXLightModel();
        this.mColumnModel = new ColumnModel();
    }

    @Override
    public void getColInfo(String cateId) {
        // The list is forwarded unchanged, including an empty one. The view decides what an empty
        // result means.
        this.mColumnModel.queryCates(cateId, new ColumnContract.GetDataCallback() {
            @Override
            public void onDataLoaded(List<ColumnEntity.ResourceEntity> list) {
                view.showColumnList(list);
            }

            @Override
            public void onDataNotAvailable() {

            }

        });
    }

    @Override
    public void requestColUrl(final String id) {
        this.mColumnModel.requestCates(id, new ColumnContract.RequestDataCallback() {
            @Override
            public void requestSuccessed(List<ColumnEntity.ResourceEntity> list) {
                // A final local variable, so the callback can reuse the same id. Because the
                // success list is ignored, the view's data always comes from the query path.
                JXLightPresenter.this.getColInfo(id);
            }

            @Override
            public void requestFailed(String msg) {

            }
        });
    }
}
