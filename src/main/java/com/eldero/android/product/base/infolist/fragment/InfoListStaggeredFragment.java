package com.eldero.android.product.base.infolist.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenghj.android.utilslibrary.ToastUtils;
import com.eldero.android.jssdklib.intent.WebviewCountActivity;
import com.eldero.android.platform.base.BaseLazyFragment;
import com.eldero.android.product.R;
import com.eldero.android.product.application.jiangxi.local.mvp.LocalInfoListConstract;
import com.eldero.android.product.application.jiangxi.local.mvp.LocalInfoListPresenter;
import com.eldero.android.product.base.ListIntentMethod;
import com.eldero.android.product.base.infolist.adapter.InfoListAdapter;
import com.eldero.android.product.base.infolist.mvp.InfoListEntity;
import com.eldero.android.product.config.BaseConfig;

import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * A column's info items as a two-column grid; scrolling to the end loads more.
 */
public class InfoListStaggeredFragment extends BaseLazyFragment<LocalInfoListConstract.Presenter> implements LocalInfoListConstract.View {
    public static final String RESOURCE_ID = "RESOURCE_ID";
    public static final String IS_SEARCH = "IS_SEARCH";

    @ViewInject(R.id.infolist_grid)
    private GridView infoGv;
    @ViewInject(R.id.info_progressbar)
    private ProgressBar infoPb;
    @ViewInject(R.id.info_nodata_tv)
    private TextView nodataTv;
    @ViewInject(R.id.infolist_search_tv)
    private TextView searchTv;
    private InfoListAdapter mListAdapter;
    private String resourceId;
    private boolean loading;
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
    protected void initView() {
        resourceId = getArguments().getString(RESOURCE_ID);
        if (getArguments().getInt(IS_SEARCH, 0) != 0) {
            searchTv.setVisibility(View.VISIBLE);
            searchTv.setOnClickListener(v -> WebviewCountActivity.intentActivity(getActivity(), InfoListFragment.SEARCH_URL, "搜索", "0", "1"));
        }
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
                if (!loading && !noMore && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    loading = true;
                    List<InfoListEntity.InfoEntity> list = mListAdapter.getList();
                    InfoListEntity.InfoEntity last = list.get(list.size() - 1);
                    presenter.requestMore(resourceId, String.valueOf(last.getTopId()), String.valueOf(last.getOrderId()),
                            last.getTime(), 2, BaseConfig.LIST_COUNT);
                }
            }
        });
    }

    @Override
    protected void onFirstUserVisible() {
        infoPb.setVisibility(View.VISIBLE);
        loading = true;
        presenter.queryInfoList(resourceId, BaseConfig.LIST_COUNT, false);
        presenter.requestRefresh(resourceId, BaseConfig.LIST_COUNT, false);
    }

    @Override
    protected void onUserVisible() {
    }

    @Override
    public void onUserInvisible() {
    }

    @Override
    public void setPresenter() {
        presenter = new LocalInfoListPresenter();
    }

    private void showState() {
        infoPb.setVisibility(View.GONE);
        nodataTv.setVisibility(mListAdapter.getCount() > 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showLocalList(List<InfoListEntity.InfoEntity> list) {
        mListAdapter.notifyRefresh(list);
        showState();
    }

    @Override
    public void showLocalBanner(List<InfoListEntity.InfoEntity> list) {
    }

    @Override
    public void showBannerList(List<InfoListEntity.InfoEntity> list) {
    }

    @Override
    public void showTopMessage(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void showRefreshList(List<InfoListEntity.InfoEntity> list) {
        loading = false;
        noMore = false;
        mListAdapter.notifyRefresh(list);
        showState();
    }

    @Override
    public void showMoreInfoList(List<InfoListEntity.InfoEntity> list) {
        loading = false;
        if (list == null || list.size() == 0) {
            noMore = true;
            ToastUtils.showShort(R.string.infolist_withbanner_nomoreinfo);
        }
        mListAdapter.notifyMore(list);
    }

    @Override
    public void showRefreshError() {
        loading = false;
        showState();
    }

    @Override
    public void showMoreError() {
        loading = false;
    }

    @Override
    public void showface(String result) {
    }
}
