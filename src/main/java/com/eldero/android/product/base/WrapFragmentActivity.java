/*
 * Each static launcher stores exactly one bundle in the intent. The column and channel launchers
 * wrap a parcelable entity whose fragment is chosen by FragmentFactory. The topic launchers pass
 * an id, a title, a type code and an origin string, and the type code picks one of four fragments.
 * The origin is kept in from: "notitle" hides the toolbar, and "push" starts the activity with
 * NEW_TASK and CLEAR_TOP and, on back, opens the home component before leaving. The
 * ColumnScrollFragment listener callbacks are accepted and ignored.
 */
package com.eldero.android.product.base;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.eldero.android.product.R;
import com.eldero.android.product.application.jiangxi.BaseActivitynobar;
import com.eldero.android.product.application.jiangxi.quanze.fragment.QuanzeFragment;
import com.eldero.android.product.application.jiangxi.quanze.fragment.QuanzeqingdanFragment;
import com.eldero.android.product.base.column.fragment.ColumnScrollFragment;
import com.eldero.android.product.base.column.mvp.ColumnEntity;
import com.eldero.android.product.base.indexFrame.mvp.IndexFrameEntity;
import com.eldero.android.product.base.infolist.fragment.InfoListFragment;
import com.eldero.android.product.config.BaseConfig;

/**
 * A single-fragment host. The static intent methods pack one of three bundles, and initView
 * decides what to show from whichever bundle is present.
 */
public class WrapFragmentActivity extends BaseActivitynobar implements ColumnScrollFragment.HandleHomeListener {

    /**
     * Set only by addZtFragment, and null otherwise. onBackPressed compares with "push".equals, so
     * a null value is handled there.
     */
    private String from;

    //bundle中所需元素的键名
    public static final String CHANNEL_ENTITY = "CHANNEL_ENTITY";
    public static final String COLUMN_ENTITY = "COLUMN_ENTITY";
    public static final String TYPE = "TYPE";
    public static final String ZT_ID = "ZT_ID";
    public static final String ZT_NAME = "ZT_NAME";
    public static final String FROM = "FROM";

    /**
     * bundle的键名
     */
    public static final String BUNDLE_COLUMN = "BUNDLE_COLUMN";
    public static final String BUNDLE_ZT = "BUNDLE_ZT";
    public static final String BUNDLE_CHANNEL = "BUNDLE_CHANNEL";


    /**
     * Filled from the launching intent in initView. A bundle is null when the intent did not carry
     * it.
     */
    private Bundle ztBundle;
    private Bundle columnBundle;
    private Bundle channelBundle;

    /**
     * No flags are added, because the caller is an Activity and the new screen joins its task.
     */
    public static void intent(Activity activity, ColumnEntity.ResourceEntity entity) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(COLUMN_ENTITY, entity);
        Intent intent = new Intent();
        intent.putExtra(BUNDLE_COLUMN, bundle);
        intent.setClass(activity, WrapFragmentActivity.class);
        activity.startActivity(intent);
    }

    public static void intent(Activity activity, IndexFrameEntity.ChannelsBean entity) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(CHANNEL_ENTITY, entity);
        Intent intent = new Intent();
        intent.putExtra(BUNDLE_CHANNEL, bundle);
        intent.setClass(activity, WrapFragmentActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 单独专题跳转调用
     *
     * @param c
     * @param resourceid
     * @param title
     */
    public static void intent(Context c, String resourceid, String title, int type, String from) {
        Bundle bundle = new Bundle();
        bundle.putString(ZT_ID, resourceid);
        bundle.putString(ZT_NAME, title);
        bundle.putInt(TYPE, type);
        bundle.putString(FROM, from);
        Intent intent = new Intent();
        intent.putExtra(BUNDLE_ZT, bundle);
        intent.setClass(c, WrapFragmentActivity.class);
        if ("push".equals(from)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        c.startActivity(intent);
    }

    /**
     * 单独专题跳转调用
     *
     * @param c
     * @param resourceid
     * @param title
     */
    public static void intentquanze(Context c, String resourceid, String title, int type, String from, ColumnEntity.ResourceEntity colum, int position) {
        Bundle bundle = new Bundle();
        bundle.putString(ZT_ID, resourceid);
        bundle.putString(ZT_NAME, title);
        bundle.putInt(TYPE, type);
        bundle.putString(FROM, from);
        bundle.putString("fuwu", position + "");
        bundle.putParcelable("colum", colum);
        Intent intent = new Intent();
        intent.putExtra(BUNDLE_ZT, bundle);
        intent.setClass(c, WrapFragmentActivity.class);
        if ("push".equals(from)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        c.startActivity(intent);
    }


    @Override
    protected int getContentViewId() {
        return R.layout.wrap_activity;
    }

    @Override
    public void setPresenter() {


    }

    @Override
    protected void initView() {
        // Each bundle that is present is handled in turn: column, then channel, then topic.
        columnBundle = getIntent().getBundleExtra(BUNDLE_COLUMN);
        channelBundle = getIntent().getBundleExtra(BUNDLE_CHANNEL);
        ztBundle = getIntent().getBundleExtra(BUNDLE_ZT);
        if (columnBundle != null) {
            addFragmentByColumn();
        }
        if (channelBundle != null) {
            addFragmentByChannel();
        }
        if (ztBundle != null) {
            addZtFragment();
        }
    }

    @Override
    protected void initData() {

    }

    private void addFragmentByChannel() {
        IndexFrameEntity.ChannelsBean channelsBean = channelBundle.getParcelable(CHANNEL_ENTITY);
        if (channelsBean != null) {
            topTitleTv.setText(channelsBean.getName());
            Fragment target = FragmentFactory.getFromIndexFrame(channelsBean);
            // A fragment restored into wrap_fl (after rotation or process restore) is kept, not added again.
            if (target != null && getSupportFragmentManager().findFragmentById(R.id.wrap_fl) == null) {
                getSupportFragmentManager().beginTransaction().add(R.id.wrap_fl, target).commit();
            }
        }
    }

    private void addFragmentByColumn() {
        ColumnEntity.ResourceEntity classifyEntity = columnBundle.getParcelable(COLUMN_ENTITY);
        if (classifyEntity != null) {
            topTitleTv.setText(classifyEntity.getResourceName());
            Fragment target = FragmentFactory.getfromClassify(classifyEntity);
            if (target != null && getSupportFragmentManager().findFragmentById(R.id.wrap_fl) == null) {
                getSupportFragmentManager().beginTransaction().add(R.id.wrap_fl, target).commit();
            }
        }
    }

    private void addZtFragment() {
        int type = ztBundle.getInt(TYPE);
        // Missing strings default to empty. A missing type reads as 0, which matches no case, so
        // nothing is added.
        String zt_id = ztBundle.getString(ZT_ID, "");
        String zt_name = ztBundle.getString(ZT_NAME, "");
        topTitleTv.setText(zt_name);
        from = ztBundle.getString(FROM, "");
        // from is never null here because of the "" default, so calling equals on it is fine.
        if(from.equals("notitle")){
            mToolbar.setVisibility(View.GONE);
        }
        Fragment target = null;
        switch (type) {
            case 1://大图列表轮播
                target = ColumnScrollFragment.newInstance(zt_id);
                break;
            case 2://标准列表样式
                // Uses an empty commonType and 0 for the search flag.
                target = InfoListFragment.newInstance(zt_id, "", 0);
                break;
            case 3:
                target = QuanzeqingdanFragment.newInstance(zt_id, "", 0);
                break;
            case 4:
                // QuanzeFragment receives the whole bundle, including the extra "fuwu" and "colum"
                // entries.
                target = QuanzeFragment.newInstance(ztBundle);
                break;
        }
        if (target != null && getSupportFragmentManager().findFragmentById(R.id.wrap_fl) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.wrap_fl, target).commit();
        }
    }


    @Override
    public void setFragment(ColumnScrollFragment target) {

    }

    @Override
    public void showBottomView() {

    }

    @Override
    public void hideBottomView() {

    }

    @Override
    public void onBackPressed() {
        // When opened from a push, the home component named by BaseConfig.HOME_PACKAGE_URL in this
        // package is started first, then super.onBackPressed closes this screen.
        if ("push".equals(from)) {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(getPackageName(), BaseConfig.HOME_PACKAGE_URL));
            startActivity(intent);
        }
        super.onBackPressed();
    }
}
