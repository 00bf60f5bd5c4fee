/*
 * Shows the same adapter in a GridView with no header, and uses a scroll listener in place of
 * pull-to-refresh. Two flags decide whether reaching the bottom requests another page. The base
 * fragment's refreshDone and moreDone reset those flags.
 */
package com.eldero.android.product.base.infolist.fragment;

import android.os.Bundle;
import android.widget.AbsListView;
import android.widget.GridView;

import com.eldero.android.product.R;
import com.eldero.android.product.base.ListIntentMethod;
import com.eldero.android.product.base.infolist.adapter.InfoListAdapter;

import org.xutils.view.annotation.ViewInject;

/**
 * A column's info items as a two-column grid; scrolling to the end loads more.
 */
public class InfoListStaggeredFragment extends InfoListBaseFragment {

    @ViewInject(R.id.infolist_grid)
    private GridView infoGv;
    /**
     * Set while a request is in flight, so scroll events do not send duplicate load-more requests.
     */
    private boolean loading;
    /**
     * Set once an empty page arrives, and cleared again by the moreDone(false) that a refresh
     * sends.
     */
    private boolean noMore;

    public static InfoListStaggeredFragment newInstance(String resourceId, int isSearch) {
        Bundle bundle = new Bundle();
        bundle.putString(RESOURCE_ID, resourceId);
        bundle.putInt(IS_SEARCH, isSearch);
        InfoListStaggeredFragment fragment = new InfoListStaggeredFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.infolist_fragment_staggered;
    }

    @Override
    void initList() {
        mListAdapter = new InfoListAdapter(getActivity(), R.layout.infolist_item_grid);
        infoGv.setAdapter(mListAdapter);
        infoGv.setOnItemClickListener((adapterView, view, i, l) ->
                ListIntentMethod.intentActivity(getActivity(), mListAdapter.getList().get(i), ""));
        infoGv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Fires when the last item comes into view; for example, first 8 plus 4 visible
                // against 12 in total gives 12 >= 12. totalItemCount > 0 keeps requestMore away
                // from an empty list.
                if (!loading && !noMore && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    loading = true;
                    requestMore();
                }
            }
        });
    }

    @Override
    protected void onFirstUserVisible() {
        // Blocks load-more until the first refresh answers, when refreshDone clears the flag.
        loading = true;
        super.onFirstUserVisible();
    }

    @Override
    void refreshDone() {
        loading = false;
    }

    @Override
    void moreDone(boolean noMore) {
        loading = false;
        this.noMore = noMore;
    }
}
