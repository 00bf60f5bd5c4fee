package com.eldero.android.product.base.infolist.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenghj.android.utilslibrary.ToastUtils;
import com.eldero.android.jssdklib.intent.WebviewCountActivity;
import com.eldero.android.platform.base.BaseLazyFragment;
import com.eldero.android.platform.widget.SingleLayoutListView;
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
 * A column's info list with pull-to-refresh and load-more.
 */
public class InfoListFragment extends BaseLazyFragment<LocalInfoListConstract.Presenter> implements LocalInfoListConstract.View {
    public static final String RESOURCE_ID = "RESOURCE_ID";
    public static final String IS_SEARCH = "IS_SEARCH";
    static final String SEARCH_URL = "http://203.0.113.10/jrobot/index.do?tpl=9";

    @ViewInject(R.id.infolist)
    private SingleLayoutListView infoLv;
    @ViewInject(R.id.info_progressbar)
    private ProgressBar infoPb;
    @ViewInject(R.id.info_nodata_tv)
    private TextView nodataTv;
    @ViewInject(R.id.infolist_search_tv)
    private TextView searchTv;
    private InfoListAdapter mListAdapter;
    private String resourceId;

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
    protected void initView() {
        resourceId = getArguments().getString(RESOURCE_ID);
        if (getArguments().getInt(IS_SEARCH, 0) != 0) {
            searchTv.setVisibility(View.VISIBLE);
            searchTv.setOnClickListener(v -> WebviewCountActivity.intentActivity(getActivity(), SEARCH_URL, "搜索", "0", "1"));
        }
        infoLv.setCanRefresh(true);
        infoLv.setCanLoadMore(true);
        infoLv.setAutoLoadMore(true);
        mListAdapter = new InfoListAdapter(getActivity());
        infoLv.setAdapter(mListAdapter);
        infoLv.setOnRefreshListener(() -> presenter.requestRefresh(resourceId, BaseConfig.LIST_COUNT, false));
        infoLv.setOnLoadListener(() -> {
            List<InfoListEntity.InfoEntity> list = mListAdapter.getList();
            if (list.size() > 0) {
                InfoListEntity.InfoEntity last = list.get(list.size() - 1);
                presenter.requestMore(resourceId, String.valueOf(last.getTopId()), String.valueOf(last.getOrderId()),
                        last.getTime(), 2, BaseConfig.LIST_COUNT);
            } else {
                infoLv.onLoadMoreComplete();
            }
        });
        // Position 0 is the list's own refresh header.
        infoLv.setOnItemClickListener((adapterView, view, i, l) -> {
            if (i >= 1) {
                ListIntentMethod.intentActivity(getActivity(), mListAdapter.getList().get(i - 1), "");
            }
        });
    }

    @Override
    protected void onFirstUserVisible() {
        infoPb.setVisibility(View.VISIBLE);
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
        infoLv.setLoadFailed(false);
        infoLv.onRefreshComplete();
        infoLv.onLoadMoreComplete();
        mListAdapter.notifyRefresh(list);
        showState();
    }

    @Override
    public void showMoreInfoList(List<InfoListEntity.InfoEntity> list) {
        if (list == null || list.size() == 0) {
            ToastUtils.showShort(R.string.infolist_withbanner_nomoreinfo);
        }
        infoLv.setLoadFailed(list == null || list.size() == 0);
        infoLv.onLoadMoreComplete();
        mListAdapter.notifyMore(list);
    }

    @Override
    public void showRefreshError() {
        infoLv.setLoadFailed(false);
        infoLv.onRefreshComplete();
        showState();
    }

    @Override
    public void showMoreError() {
        infoLv.setLoadFailed(false);
        infoLv.onLoadMoreComplete();
    }

    @Override
    public void showface(String result) {
    }
}
