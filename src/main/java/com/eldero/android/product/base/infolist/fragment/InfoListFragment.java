/*
 * A pull-to-refresh list view with a header that works with the base fragment's presenter. Pulling
 * down asks for a fresh first page. Reaching the end asks for the next page, but only when rows
 * exist. Clicking a row opens it, after the header's position is allowed for.
 */
package com.eldero.android.product.base.infolist.fragment;

import android.os.Bundle;

import com.eldero.android.platform.widget.SingleLayoutListView;
import com.eldero.android.product.R;
import com.eldero.android.product.base.ListIntentMethod;
import com.eldero.android.product.base.infolist.adapter.InfoListAdapter;
import com.eldero.android.product.config.BaseConfig;

import org.xutils.view.annotation.ViewInject;

/**
 * A column's info list with pull-to-refresh and load-more.
 */
public class InfoListFragment extends InfoListBaseFragment {

    @ViewInject(R.id.infolist)
    private SingleLayoutListView infoLv;

    /**
     * commonType would choose a row style; there is one style, so it is not kept.
     */
    public static InfoListFragment newInstance(String resourceId, String commonType, int isSearch) {
        Bundle bundle = new Bundle();
        bundle.putString(RESOURCE_ID, resourceId);
        bundle.putInt(IS_SEARCH, isSearch);
        InfoListFragment fragment = new InfoListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.infolist_fragment;
    }

    @Override
    void initList() {
        // Refresh, manual load-more and automatic load-more at the end of the list are all turned
        // on.
        infoLv.setCanRefresh(true);
        infoLv.setCanLoadMore(true);
        infoLv.setAutoLoadMore(true);
        mListAdapter = new InfoListAdapter(getActivity());
        infoLv.setAdapter(mListAdapter);
        infoLv.setOnRefreshListener(() -> presenter.requestRefresh(resourceId, BaseConfig.LIST_COUNT, false));
        infoLv.setOnLoadListener(() -> {
            // requestMore needs a last row to use as the cursor, so an empty list just closes the
            // footer.
            if (mListAdapter.getCount() > 0) {
                requestMore();
            } else {
                infoLv.onLoadMoreComplete();
            }
        });
        // Position 0 is the list's own refresh header.
        infoLv.setOnItemClickListener((adapterView, view, i, l) -> {
            // The header takes position 0; for example, i = 1 opens row 0 of the adapter.
            if (i >= 1) {
                ListIntentMethod.intentActivity(getActivity(), mListAdapter.getList().get(i - 1), "");
            }
        });
    }

    @Override
    void refreshDone() {
        // A finished refresh clears any "load failed" footer state left by an earlier empty page.
        infoLv.setLoadFailed(false);
        infoLv.onRefreshComplete();
    }

    @Override
    void moreDone(boolean noMore) {
        // A true value makes the footer show that loading stopped, which is how the end of the
        // data is shown.
        infoLv.setLoadFailed(noMore);
        infoLv.onLoadMoreComplete();
    }
}
