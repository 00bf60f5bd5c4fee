/*
 * The fragment first asks the presenter for the cached list and then for a network refresh. The
 * presenter answers through the show* callbacks, which fill the shared adapter and switch between
 * the progress bar and the no-data text. Load-more uses the last row as a cursor. Each subclass
 * must create mListAdapter in initList before any callback arrives.
 */
package com.eldero.android.product.base.infolist.fragment;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenghj.android.utilslibrary.ToastUtils;
import com.eldero.android.jssdklib.intent.WebviewCountActivity;
import com.eldero.android.platform.base.BaseLazyFragment;
import com.eldero.android.product.R;
import com.eldero.android.product.application.jiangxi.local.mvp.LocalInfoListConstract;
import com.eldero.android.product.application.jiangxi.local.mvp.LocalInfoListPresenter;
import com.eldero.android.product.base.infolist.adapter.InfoListAdapter;
import com.eldero.android.product.base.infolist.mvp.InfoListEntity;
import com.eldero.android.product.config.BaseConfig;

import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * What the list and the grid of a column's info items share: the search bar, the first load and the
 * presenter's answers. A subclass sets up its view in initList and ends its loading in refreshDone
 * and moreDone.
 */
abstract class InfoListBaseFragment extends BaseLazyFragment<LocalInfoListConstract.Presenter> implements LocalInfoListConstract.View {
    /**
     * Argument keys that the subclasses' newInstance methods fill.
     */
    public static final String RESOURCE_ID = "RESOURCE_ID";
    public static final String IS_SEARCH = "IS_SEARCH";
    private static final String SEARCH_URL = "http://203.0.113.10/jrobot/index.do?tpl=9";

    @ViewInject(R.id.info_progressbar)
    private ProgressBar infoPb;
    @ViewInject(R.id.info_nodata_tv)
    private TextView nodataTv;
    @ViewInject(R.id.infolist_search_tv)
    private TextView searchTv;
    InfoListAdapter mListAdapter;
    String resourceId;

    @Override
    protected void initView() {
        // The fragment needs an arguments bundle; without one, getArguments returns null and this
        // line throws.
        resourceId = getArguments().getString(RESOURCE_ID);
        // Any non-zero IS_SEARCH shows the search bar, and zero keeps its layout default.
        if (getArguments().getInt(IS_SEARCH, 0) != 0) {
            searchTv.setVisibility(View.VISIBLE);
            searchTv.setOnClickListener(v -> WebviewCountActivity.intentActivity(getActivity(), SEARCH_URL, "搜索", "0", "1"));
        }
        initList();
    }

    /**
     * The list must not be empty: with no rows, list.get(-1) throws. The last row's topId, orderId
     * and time are sent as the cursor, with type 2 for an older page of LIST_COUNT items.
     */
    void requestMore() {
        List<InfoListEntity.InfoEntity> list = mListAdapter.getList();
        InfoListEntity.InfoEntity last = list.get(list.size() - 1);
        presenter.requestMore(resourceId, String.valueOf(last.getTopId()), String.valueOf(last.getOrderId()),
                last.getTime(), 2, BaseConfig.LIST_COUNT);
    }

    abstract void initList();

    abstract void refreshDone();

    abstract void moreDone(boolean noMore);

    @Override
    protected void onFirstUserVisible() {
        infoPb.setVisibility(View.VISIBLE);
        // The cached rows are asked for first, so they can fill the list before the network
        // refresh replaces them.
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

    /**
     * Hides the progress bar and shows the no-data text only when the adapter holds no rows.
     */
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
        // Ends both loaders. moreDone(false) clears any earlier "no more" state, so paging works
        // again after a refresh.
        refreshDone();
        moreDone(false);
        mListAdapter.notifyRefresh(list);
        showState();
    }

    @Override
    public void showMoreInfoList(List<InfoListEntity.InfoEntity> list) {
        // An empty or null page counts as the end of the list.
        if (list == null || list.size() == 0) {
            ToastUtils.showShort(R.string.infolist_withbanner_nomoreinfo);
        }
        moreDone(list == null || list.size() == 0);
        mListAdapter.notifyMore(list);
    }

    @Override
    public void showRefreshError() {
        // On failure the rows already shown are kept, and the no-data text appears only if there
        // are none.
        refreshDone();
        showState();
    }

    @Override
    public void showMoreError() {
        moreDone(false);
    }

    @Override
    public void showface(String result) {
    }
}
