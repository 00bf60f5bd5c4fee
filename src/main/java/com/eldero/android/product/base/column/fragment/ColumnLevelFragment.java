/*
 * Builds a four-column GridView in code. onActivityCreated creates the adapter over the columns
 * field and starts loadColumns for the channel id taken from the arguments. Each list that reaches
 * onDataLoaded replaces the field and is pushed into the adapter. Clicks read the same field, so a
 * position matches the last list the adapter was given.
 */
package com.eldero.android.product.base.column.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.eldero.android.product.application.jiangxi.convenience.adapt.ConvenienceGridViewAdapter;
import com.eldero.android.product.base.WrapFragmentActivity;
import com.eldero.android.product.base.column.mvp.ColumnEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * A channel's shown columns as a grid of four per row; a tapped column opens in
 * WrapFragmentActivity.
 */
public class ColumnLevelFragment extends ColumnsFragment {

    public static final String CHANNEL_ID = "CHANNEL_ID";
    private static final int NUM_COLUMNS = 4;

    private GridView gridView;
    private ConvenienceGridViewAdapter adapter;
    /**
     * Starts empty so the adapter and the click handler have a list before any data arrives.
     */
    private List<ColumnEntity.ResourceEntity> columns = new ArrayList<>();

    public static ColumnLevelFragment newInstance(String channelId) {
        Bundle bundle = new Bundle();
        bundle.putString(CHANNEL_ID, channelId);
        ColumnLevelFragment fragment = new ColumnLevelFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        gridView = new GridView(getActivity());
        gridView.setNumColumns(NUM_COLUMNS);
        return gridView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Each cell gets an equal share of screen width, e.g. 1080px / 4 = 270px.
        int itemWidth = getResources().getDisplayMetrics().widthPixels / NUM_COLUMNS;
        adapter = new ConvenienceGridViewAdapter(columns, getActivity(), itemWidth);
        // No cell is highlighted here.
        adapter.notifyChange(-1);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener((parent, view, position, id) ->
                WrapFragmentActivity.intent(getActivity(), columns.get(position)));
        // Called after the adapter exists, because onDataLoaded, reached through loadColumns, uses
        // adapter.
        loadColumns(getArguments().getString(CHANNEL_ID, ""), false);
    }

    @Override
    public void onDataLoaded(List<ColumnEntity.ResourceEntity> list) {
        // The field is replaced rather than filled in place, so the click listener and the adapter
        // work from the same list.
        columns = list;
        adapter.notifyChange(columns);
    }
}
