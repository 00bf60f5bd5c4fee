/*
 * Builds a scrollable vertical list of sub-column groups entirely in code. onCreateView first
 * shows the sub-columns stored for the parent, then asks the server for fresh ones. Each list
 * passed to showColumns becomes the columns field, is drawn at once, and triggers one info request
 * for all its ids together. render rebuilds every group from scratch, reading each column's items
 * through queryInfoListbyids, so it shows whatever the model holds at that moment.
 */
package com.eldero.android.product.base.columnwithinfo.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.eldero.android.product.application.jiangxi.local.mvp.LocalInfoListConstract;
import com.eldero.android.product.application.jiangxi.local.mvp.LocalInfoListModel;
import com.eldero.android.product.base.ListIntentMethod;
import com.eldero.android.product.base.column.mvp.ColumnContract;
import com.eldero.android.product.base.column.mvp.ColumnEntity;
import com.eldero.android.product.base.column.mvp.ColumnModel;
import com.eldero.android.product.base.infolist.adapter.InfoListAdapter;
import com.eldero.android.product.base.infolist.mvp.InfoListEntity;
import com.eldero.android.product.config.BaseConfig;

import java.util.List;

/**
 * The sub-columns of a column, each titled and followed by up to COLUMNWITH_LIST_COUNT items.
 */
public class ColumnInfoListFragment extends Fragment {
    public static final String RESOURCE_ID = "RESOURCE_ID";

    /**
     * The vertical layout inside the ScrollView, which render empties and refills.
     */
    private LinearLayout container;
    private ColumnModel columnModel = new ColumnModel();
    private LocalInfoListModel infoModel = new LocalInfoListModel();
    /**
     * The last non-empty list given to showColumns; render iterates it.
     */
    private List<ColumnEntity.ResourceEntity> columns;

    public static ColumnInfoListFragment newInstance(String resourceId) {
        ColumnInfoListFragment fragment = new ColumnInfoListFragment();
        fragment.setArguments(arguments(resourceId));
        return fragment;
    }

    static Bundle arguments(String resourceId) {
        Bundle bundle = new Bundle();
        bundle.putString(RESOURCE_ID, resourceId);
        return bundle;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        ScrollView scrollView = new ScrollView(getActivity());
        container = new LinearLayout(getActivity());
        container.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(container);
        // If the arguments were not set through newInstance or arguments, getString returns null
        // here.
        final String id = getArguments().getString(RESOURCE_ID);
        // Shows the stored sub-columns before any network reply, so the page has content while it
        // waits.
        showColumns(columnModel.getFatherColInfo(id));
        columnModel.requestCates(id, new ColumnContract.RequestDataCallback() {
            @Override
            public void requestSuccessed(List<ColumnEntity.ResourceEntity> list) {
                // A server reply runs showColumns again, so the info request is sent once for the
                // stored columns and once for the fresh ones.
                showColumns(list);
            }

            @Override
            public void requestFailed(String msg) {
            }
        });
        return scrollView;
    }

    /**
     * Shows the cached items of these columns, then asks for fresh ones (one group per column).
     */
    private void showColumns(List<ColumnEntity.ResourceEntity> list) {
        // A null or empty list keeps the previous columns and sends no info request.
        if (list == null || list.size() == 0) {
            return;
        }
        columns = list;
        StringBuilder ids = new StringBuilder();
        for (ColumnEntity.ResourceEntity column : list) {
            // Joins the ids with commas, adding the separator before every id but the first; e.g.
            // A, B, C becomes "A,B,C".
            ids.append(ids.length() > 0 ? "," : "").append(column.getResourceId());
        }
        // The first render uses whatever items are already cached, before the request returns.
        render();
        // Asks for page 1 with BaseConfig.COLUMNWITH_LIST_COUNT as the size, passing the three
        // empty strings as they are.
        infoModel.requestInfoList(ids.toString(), "", "", "", 1, BaseConfig.COLUMNWITH_LIST_COUNT,
                new LocalInfoListConstract.RequestDataCallback() {
                    @Override
                    public void requestSuccessed(List<InfoListEntity.InfoEntity> responseEntityList) {
                        // The returned list is ignored; render reads every group's items from
                        // infoModel instead.
                        render();
                    }

                    @Override
                    public void requestFailed(String message) {
                    }

                    @Override
                    public void getNewsNum(String newNum) {
                    }

                    @Override
                    public void requestDetailSuccess(InfoListEntity.InfoEntity entity) {
                    }

                    @Override
                    public void requestfacecu(String result) {
                    }
                });
    }

    private void render() {
        // Replies can arrive after the fragment detaches, and no views can be built without an
        // activity.
        if (getActivity() == null) {
            return;
        }
        // The old groups are removed so repeated renders do not stack copies.
        container.removeAllViews();
        for (ColumnEntity.ResourceEntity column : columns) {
            LinearLayout group = addGroup(container);
            TextView title = new TextView(getActivity());
            title.setText(column.getResourceName());
            title.setTextSize(17);
            title.setTextColor(Color.BLACK);
            title.setPadding(20, 20, 20, 10);
            group.addView(title);
            // The adapter only builds row views and is never attached to a list, so its rows are
            // not recycled.
            InfoListAdapter adapter = new InfoListAdapter(getActivity());
            adapter.notifyRefresh(infoModel.queryInfoListbyids(column.getResourceId()));
            for (int i = 0; i < adapter.getCount(); i++) {
                final InfoListEntity.InfoEntity item = adapter.getList().get(i);
                // A null convertView makes the adapter inflate a new row for each item.
                View row = adapter.getView(i, null, group);
                // item is captured for each row, so a click opens that row's own entry, with from
                // passed as empty.
                row.setOnClickListener(v -> ListIntentMethod.intentActivity(getActivity(), item, ""));
                group.addView(row);
            }
        }
    }

    /**
     * Adds and returns the view that holds one sub-column.
     */
    protected LinearLayout addGroup(LinearLayout parent) {
        // An override must add the group to parent itself, because render only adds children to
        // the returned group.
        LinearLayout group = new LinearLayout(getActivity());
        group.setOrientation(LinearLayout.VERTICAL);
        // The group is added before it is returned, so its LayoutParams are already LinearLayout
        // ones that overrides can cast and adjust.
        parent.addView(group);
        return group;
    }
}
