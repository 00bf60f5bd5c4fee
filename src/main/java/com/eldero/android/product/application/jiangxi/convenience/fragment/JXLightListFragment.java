/*
 * Shows a category screen as a horizontal strip of top-level columns above a two-column list of
 * their child columns. The category id comes from the fragment arguments and is passed to the
 * presenter, which answers through showColumnList. That method replaces the strip's data, then
 * handleData looks up each top column's children by resourceId and deals them alternately into
 * allColumn1 and allColumn2, padding odd groups so both lists stay the same length. Tapping a
 * strip item scrolls the list to the first row whose parid equals the tapped column's resourceId.
 */
package com.eldero.android.product.application.jiangxi.convenience.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.fenghj.android.utilslibrary.SPUtils;
import com.eldero.android.platform.base.BaseFragment;
import com.eldero.android.platform.utils.GetLocationUtil;
import com.eldero.android.platform.widget.MyGridView;
import com.eldero.android.product.R;
import com.eldero.android.product.application.jiangxi.convenience.adapt.BianMinListAdapter;
import com.eldero.android.product.application.jiangxi.convenience.adapt.ConvenienceGridViewAdapter;
import com.eldero.android.product.application.jiangxi.convenience.mvp.JXLightContract;
import com.eldero.android.product.application.jiangxi.convenience.mvp.JXLightPresenter;
import com.eldero.android.product.base.column.mvp.ColumnEntity;
import com.eldero.android.product.base.column.mvp.ColumnModel;
import com.eldero.android.product.config.BaseConfig;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.apache.cordova.LOG;
import org.xutils.view.annotation.ViewInject;

public class JXLightListFragment extends BaseFragment<JXLightContract.Presentr> implements JXLightContract.View {
    private ConvenienceGridViewAdapter adapter;
    @ViewInject(R.id.bianmin_list)
    private ListView bianmin_list;
    private String citycode;
    public String cityname;
    @ViewInject(R.id.horizontal_gridview)
    private MyGridView gridView;
    /**
     * Width in pixels of one strip item, and also the strip's height. On a 1080-pixel-wide screen
     * it is 1080 / 4 - 20 = 250.
     */
    private int hotItemWidth;
    private BianMinListAdapter listAdapter;
    private View ll_bottom;
    private GetLocationUtil mGetLocationUtil;
    /**
     * The Handler instance that onDestroy clears. It holds the fragment only through a weak
     * reference.
     */
    private MyHandle mHandle;
    private RxPermissions mRxPermissions;
    private int windowWidth;
    private String cateId;

    /**
     * Top-level columns, refilled with clear() and addAll() on each showColumnList call so the
     * list object handed to the grid adapter stays the same.
     */
    private List<ColumnEntity.ResourceEntity> hotColumns = new ArrayList<>();
    /**
     * Even-indexed children of every group, in group order. The click handler treats an index into
     * this list as a ListView position.
     */
    private List<ColumnEntity.ResourceEntity> allColumn1 = new ArrayList<>();
    /**
     * Odd-indexed children plus one padding entry per odd-sized group, so its size always equals
     * allColumn1's size after handleData.
     */
    private List<ColumnEntity.ResourceEntity> allColumn2 = new ArrayList<>();

    public static final String CATE_ID = "CATE_ID";

    /**
     * Putting cateId in the arguments Bundle means Android hands it back when it recreates the
     * fragment, where initView reads it again.
     */
    public static JXLightListFragment newInstance(String cateId){
        Bundle bundle = new Bundle();
        bundle.putString(CATE_ID, cateId);
        JXLightListFragment lightListFragment = new JXLightListFragment();
        lightListFragment.setArguments(bundle);
        return lightListFragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A null token removes every pending message and callback, so nothing queued runs after
        // the fragment is destroyed.
        if (this.mHandle != null) {
            this.mHandle.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.jx_light_list_fragment;
    }

    @Override
    protected void initView() {
        this.mHandle = new MyHandle(this);
        this.mRxPermissions = new RxPermissions(getActivity());
        Bundle bundle = getArguments();
        // With no arguments, cateId stays null. With arguments that lack the key, it becomes "".
        if (bundle != null){
            cateId = bundle.getString(CATE_ID,"");
        }
        // The city values saved in preferences win, and the BaseConfig defaults are used only when
        // nothing is stored.
        this.cityname = SPUtils.init().getString("currentcityname", BaseConfig.CITYNAME);
        this.citycode = SPUtils.init().getString("currentcitycode", BaseConfig.CITYCODE);
    }

    @Override
    protected void initData() {
        this.windowWidth = getScreenW(getActivity());
        this.hotItemWidth = (this.windowWidth / 4) - 20;

        adapter = new ConvenienceGridViewAdapter(hotColumns, getActivity(), hotItemWidth);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Guards against taps that arrive before any data has loaded, when there is
                // nothing to scroll to.
                if (allColumn1.size() <= 0 || hotColumns.size() <= 0) {
                    return;
                }
                adapter.notifyChange(position);
                ColumnEntity.ResourceEntity entity = hotColumns.get(position);
                // A linear scan for the first row that belongs to the tapped group. For example,
                // if column A has 3 children and B follows, allColumn1 is [A0, A2, B0, …], so
                // tapping B finds index 2 and scrolls there. If no row matches, the list does not
                // move.
                for (int i = 0; i < allColumn1.size(); i++) {
                    if (entity.getResourceId().equals(allColumn1.get(i).getParid())) {
                        bianmin_list.setSelection(i);
                        return;
                    }
                }
            }
        });

        listAdapter = new BianMinListAdapter(getActivity(), allColumn1, allColumn2);
        bianmin_list.setAdapter(listAdapter);

        // getColInfo shows what can be queried right away. requestColUrl calls getColInfo again on
        // success, so showColumnList can run twice, and handleData clears both lists first so rows
        // are not duplicated.
        presenter.getColInfo(cateId);
        presenter.requestColUrl(cateId);
    }

    private void location() {
        this.mGetLocationUtil = new GetLocationUtil(this.mHandle);
        this.mGetLocationUtil.mLocClient.start();
    }

    /**
     * Screen width in pixels, from the resource display metrics.
     */
    public static int getScreenW(Context aty) {
        return aty.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * With an empty list, only hotColumns is cleared. The grid adapter and the list adapter are
     * not told, and the footer is not added.
     */
    public void showColumnList(List<ColumnEntity.ResourceEntity> list) {
        hotColumns.clear();
        hotColumns.addAll(list);
        if (hotColumns.size() > 0){
            showDimenList();
            handleData();
        }
        LOG.i("csj", "haha");
    }

    private void showDimenList() {
        setGridViewHorizontal();
        adapter.notifyChange(hotColumns);
        // The ll_bottom check keeps repeated calls from stacking several footers. getActivity() is
        // null once the fragment is detached, and then no footer is inflated.
        if (this.ll_bottom == null && getActivity() != null) {
            this.ll_bottom = LayoutInflater.from(getActivity()).inflate(R.layout.ll_bottom_layout, null);
            this.bianmin_list.addFooterView(this.ll_bottom);
        }
    }

    /**
     * One child lookup runs per top column, in strip order. That order sets the row order that the
     * click handler's scan depends on.
     */
    private void handleData(){
        allColumn1.clear();
        allColumn2.clear();
        for (ColumnEntity.ResourceEntity entity : hotColumns) {
            List<ColumnEntity.ResourceEntity> moreEntities = new ColumnModel().getFatherColInfo(entity.getResourceId());
            // Groups with no children add no rows, so tapping their strip item finds no match and
            // the list does not scroll.
            if (moreEntities != null && moreEntities.size() > 0) {
                // Only the first entry of each group gets the "1" flag and the parent's name. That
                // marks where a group starts inside the merged lists.
                moreEntities.get(0).setFirst("1");
                moreEntities.get(0).setPname(entity.getResourceName());
                addData(moreEntities);
            }
        }
        listAdapter.dataChanged(this.allColumn1, this.allColumn2);
    }
    private void addData(List<ColumnEntity.ResourceEntity> moreEntities) {
        // Example: 5 entries put indices 0, 2 and 4 into allColumn1 and 1 and 3 into allColumn2,
        // and then the padding step below gives allColumn2 a third entry.
        int size = moreEntities.size();
        for (int i = 0; i < size; i++) {
            ColumnEntity.ResourceEntity entity = moreEntities.get(i);
            if (i % 2 != 0) {
                this.allColumn2.add(entity);
            } else {
                this.allColumn1.add(entity);
            }
        }
        // Pad the second column so both columns stay the same length
        if (size % 2 != 0) {
            ColumnEntity.ResourceEntity placeholder = new ColumnEntity.ResourceEntity();
            // The placeholder has only a name, and every other field is left at its default,
            // including its parid. So the click scan, which reads allColumn1 only, never lands on
            // it.
            placeholder.setResourceName("补充");
            this.allColumn2.add(placeholder);
        }
    }

    /**
     * Makes the grid one row wide enough for all items, so it scrolls sideways instead of
     * wrapping. NO_STRETCH keeps every column at exactly hotItemWidth.
     */
    public void setGridViewHorizontal() {
        // Example: 6 columns at 250 px make a grid 1500 px wide and 250 px tall with 6 columns.
        // That is wider than the screen, so the enclosing view has to scroll.
        int size = this.hotColumns.size();
        int allWidth = this.hotItemWidth * size;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(allWidth, this.hotItemWidth);
        this.gridView.setLayoutParams(params);
        this.gridView.setColumnWidth(this.hotItemWidth);
        this.gridView.setStretchMode(GridView.NO_STRETCH);
        this.gridView.setNumColumns(size);
    }

    /**
     * Supplies the concrete presenter, which initData uses through the inherited presenter field.
     */
    public void setPresenter() {
        this.presenter = new JXLightPresenter();
    }

    /**
     * Static, so it holds no implicit reference to the fragment. Its handleMessage adds nothing to
     * the base Handler, so messages posted to it are only dispatched.
     */
    private static class MyHandle extends Handler {
        private WeakReference<JXLightListFragment> mFragment;

        private MyHandle(JXLightListFragment fragment) {
            this.mFragment = new WeakReference<>(fragment);
        }

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    }
}
