package com.eldero.android.product.base.column.fragment;

import android.support.v4.app.Fragment;

import com.eldero.android.product.base.column.mvp.ColumnContract;
import com.eldero.android.product.base.column.mvp.ColumnEntity;
import com.eldero.android.product.base.column.mvp.ColumnModel;

import java.util.List;

/**
 * Hands the stored columns to onDataLoaded, requests fresh ones and, once the server's reply is
 * stored, reads the table again (a reply may hold a whole subtree, so the rows are read back).
 */
abstract class ColumnsFragment extends Fragment implements ColumnContract.GetDataCallback, ColumnContract.RequestDataCallback {

    private ColumnModel columnModel;
    private String id;
    private boolean cates;

    /**
     * cates: the sub-columns of column id; otherwise the shown columns of channel id.
     */
    void loadColumns(String id, boolean cates) {
        this.id = id;
        this.cates = cates;
        columnModel = new ColumnModel();
        // The stored rows are queried before the request is sent, so they can show while the
        // server is asked.
        queryColumns();
        if (cates) {
            columnModel.requestCates(id, this);
        } else {
            columnModel.requestAllcol(id, this);
        }
    }

    /**
     * id and cates come from the last loadColumns call.
     */
    private void queryColumns() {
        if (cates) {
            columnModel.queryCates(id, this);
        } else {
            columnModel.queryAllcol(id, "1", this);
        }
    }

    @Override
    public void requestSuccessed(List<ColumnEntity.ResourceEntity> list) {
        // The server's list is not used; reading the table again sends both cases through
        // onDataLoaded.
        queryColumns();
    }

    @Override
    public void requestFailed(String msg) {
    }

    @Override
    public void onDataNotAvailable() {
    }
}
