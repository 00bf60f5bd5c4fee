/*
 * Shows the sub-columns of one column as a plain text list built in code. onActivityCreated
 * attaches an empty ArrayAdapter and calls loadColumns with cates set to true. Each onDataLoaded
 * replaces the columns field and rebuilds the adapter's names in the same order, so a clicked
 * position indexes both lists.
 */
package com.eldero.android.product.base.column.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.eldero.android.product.base.WrapFragmentActivity;
import com.eldero.android.product.base.column.mvp.ColumnEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * A column's sub-columns as a list of names; a tapped one opens in WrapFragmentActivity.
 */
public class ColumnMultiFragment extends ColumnsFragment {

    public static final String ID = "ID";

    private ListView listView;
    private ArrayAdapter<String> adapter;
    /**
     * Click positions index this list, so it must keep the same order as the names in the adapter.
     */
    private List<ColumnEntity.ResourceEntity> columns = new ArrayList<>();

    public static ColumnMultiFragment newInstance(String id) {
        Bundle bundle = new Bundle();
        bundle.putString(ID, id);
        ColumnMultiFragment fragment = new ColumnMultiFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listView = new ListView(getActivity());
        return listView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Backed by a new empty list; rows appear only once onDataLoaded adds names.
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, itemId) ->
                WrapFragmentActivity.intent(getActivity(), columns.get(position)));
        loadColumns(getArguments().getString(ID, ""), true);
    }

    @Override
    public void onDataLoaded(List<ColumnEntity.ResourceEntity> list) {
        columns = list;
        // Cleared first so a later delivery, stored rows and then fresh ones, replaces the names
        // instead of appending to them.
        adapter.clear();
        for (ColumnEntity.ResourceEntity entity : columns) {
            // ArrayAdapter notifies its ListView on each add by default, so the list updates
            // without an explicit notify.
            adapter.add(entity.getResourceName());
        }
    }
}
