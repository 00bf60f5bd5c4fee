package com.eldero.android.product.base.column.mvp;

import java.util.List;

/**
 * Callbacks of ColumnModel: GetDataCallback for the local table, RequestDataCallback for the
 * server.
 */
public class ColumnContract {

    public interface GetDataCallback {
        void onDataLoaded(List<ColumnEntity.ResourceEntity> list);

        void onDataNotAvailable();
    }

    /**
     * requestSuccessed's list is the server reply; ColumnsFragment ignores it and reads the table
     * again.
     */
    public interface RequestDataCallback {
        void requestSuccessed(List<ColumnEntity.ResourceEntity> list);

        void requestFailed(String msg);
    }
}
