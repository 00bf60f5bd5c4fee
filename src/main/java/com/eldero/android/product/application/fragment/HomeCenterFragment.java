/*
 * Builds the home screen from a channel list. On activity creation it opens the xUtils database
 * and requests the channels. On success it replaces the stored table and builds the tabs; on
 * failure it builds them from the stored rows. showChannels makes one tab per channel and selects
 * the first. showChannel recolours the tabs and swaps in that channel's page from FragmentFactory.
 * Child pages toggle the bottom bar through the HandleHomeListener methods.
 */
package com.eldero.android.product.application.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldero.android.product.R;
import com.eldero.android.product.application.MyApplication;
import com.eldero.android.product.base.FragmentFactory;
import com.eldero.android.product.base.column.fragment.ColumnScrollFragment;
import com.eldero.android.product.base.indexFrame.mvp.IndexFrameEntity;
import com.eldero.android.product.config.BaseRequestUrl;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.common.Callback;
import org.xutils.ex.DbException;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * The home screen: one bottom tab per channel of first.do, the selected channel's page above it.
 * The channels are kept in the "channels" table and used from there when the request fails.
 */
public class HomeCenterFragment extends Fragment implements ColumnScrollFragment.HandleHomeListener {

    private LinearLayout bottomLl;
    /**
     * Starts empty and is replaced by each showChannels call. Tab click indexes point into this
     * list.
     */
    private List<IndexFrameEntity.ChannelsBean> channels = new ArrayList<>();
    private DbManager db;

    public HomeCenterFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_center_fragment, container, false);
        bottomLl = (LinearLayout) view.findViewById(R.id.home_bottom_ll);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The database is opened before the request, because both the success and error callbacks
        // use it.
        db = x.getDb(MyApplication.daoConfig);
        requestChannels();
    }

    private void requestChannels() {
        RequestParams params = new RequestParams(BaseRequestUrl.getInstance().getChannleUrl());
        x.http().get(params, new Callback.CommonCallback<IndexFrameEntity>() {
            @Override
            public void onSuccess(IndexFrameEntity result) {
                try {
                    // Every stored channel is deleted before the new ones are saved, so the table
                    // holds only the latest list.
                    db.delete(IndexFrameEntity.ChannelsBean.class);
                    db.save(result.getChannels());
                } catch (DbException e) {
                    e.printStackTrace();
                }
                // The response is shown even when the database write throws.
                showChannels(result.getChannels());
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                try {
                    // findAll gives null while the table does not exist yet.
                    List<IndexFrameEntity.ChannelsBean> kept = db.findAll(IndexFrameEntity.ChannelsBean.class);
                    // With no stored channels, the bottom bar stays empty and no page is shown.
                    if (kept != null) {
                        showChannels(kept);
                    }
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void showChannels(List<IndexFrameEntity.ChannelsBean> list) {
        channels = list;
        // Old tabs are removed so that a second call does not add duplicates.
        bottomLl.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        for (int i = 0; i < channels.size(); i++) {
            // The index is copied to a final variable so each click listener keeps its own value.
            final int position = i;
            TextView tab = (TextView) inflater.inflate(R.layout.home_bottom_tab_item, bottomLl, false);
            tab.setText(channels.get(i).getName());
            tab.setOnClickListener(v -> showChannel(position));
            bottomLl.addView(tab);
        }
        // An empty list selects nothing, which avoids get(0) on an empty list in showChannel.
        if (channels.size() > 0) {
            showChannel(0);
        }
    }

    private void showChannel(int position) {
        // Tab i matches channel i. With 3 tabs and position 1, tab 1 gets jx_main_color and tabs 0
        // and 2 get black.
        for (int i = 0; i < bottomLl.getChildCount(); i++) {
            ((TextView) bottomLl.getChildAt(i)).setTextColor(getResources().getColor(
                    i == position ? R.color.jx_main_color : R.color.black));
        }
        Fragment target = FragmentFactory.getFromIndexFrame(channels.get(position));
        // replace drops the previous channel page from home_center_fl before adding the new one.
        getChildFragmentManager().beginTransaction().replace(R.id.home_center_fl, target).commit();
    }

    @Override
    public void setFragment(ColumnScrollFragment target) {

    }

    @Override
    public void showBottomView() {
        // Called by child pages to show the bottom tab bar again after hideBottomView.
        bottomLl.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideBottomView() {
        bottomLl.setVisibility(View.GONE);
    }
}
