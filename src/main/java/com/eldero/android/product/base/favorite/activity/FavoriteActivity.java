/*
 * Shows the user's favorite info entries in a list with no paging or pull-to-refresh, and lets the
 * user open an entry or leave the screen. The presenter made in setPresenter is asked for the list
 * each time the screen resumes. It answers through showList, which refills the adapter, or through
 * showEmptyView, which clears the adapter and attaches a full-size placeholder beside the list. A
 * tap reads the entry from the adapter's current list and hands it to ListIntentMethod with an
 * empty string as the third argument.
 */
package com.eldero.android.product.base.favorite.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.platform.widget.SingleLayoutListView;
import com.eldero.android.product.R;
import com.eldero.android.product.application.jiangxi.BaseActivitynobar;
import com.eldero.android.product.base.ListIntentMethod;
import com.eldero.android.product.base.favorite.mvp.FavoriteConstract;
import com.eldero.android.product.base.favorite.mvp.FavoritePresenter;
import com.eldero.android.product.base.infolist.adapter.InfoListAdapter;
import com.eldero.android.product.base.infolist.mvp.InfoListEntity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class FavoriteActivity extends BaseActivitynobar<FavoriteConstract.Presenter> implements FavoriteConstract.View {

    @ViewInject(R.id.infolist)
    private SingleLayoutListView        mListView;
    @ViewInject(R.id.top_back_rl)
    private RelativeLayout              top_back_rl;
    @ViewInject(R.id.mytext)
    private TextView                    mytext;
    private InfoListAdapter             mListAdapter;

    @Override
    protected int getContentViewId() {
        return R.layout.infolist_activity_favourate;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Querying here rather than in initData, which is empty, reloads the list each time the
        // screen comes back to the front, such as after returning from an opened entry.
        presenter.queryList();
    }

    @Override
    protected void initView() {

        mytext.setText(R.string.favorite_title);
        top_back_rl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Load-more, auto load-more and refresh are all turned off, so the list holds exactly what
        // one query returned.
        mListView.setCanLoadMore(false);
        mListView.setAutoLoadMore(false);
        mListView.setCanRefresh(false);
        mListAdapter = new InfoListAdapter(this);
        mListView.setAdapter(mListAdapter);
        // position is offset by one for the list header
        mListView.setOnItemClickListener((AdapterView<?> parent, View view, int position, long id) -> ListIntentMethod.intentActivity(this,mListAdapter.getList().get(position - 1),""));
    }

    @Override
    protected void initData() {
    }

    @Override
    public void setPresenter() {
        presenter = new FavoritePresenter();
    }

    @Override
    public void showList(List<InfoListEntity.InfoEntity> list) {
        // The click handler reads from the adapter's list, so whatever is passed here decides
        // which entry each tap opens.
        mListAdapter.notifyRefresh(list);
    }

    @Override
    public void showEmptyView() {
        mListAdapter.notifyRefresh(new ArrayList<InfoListEntity.InfoEntity>());
        View emptyView = LayoutInflater.from(this).inflate(R.layout.favorite_nodata_bg,mListView,false);
        // The placeholder is added to the list's parent with MATCH_PARENT sizes, because an empty
        // view has to sit in the layout to be shown.
        emptyView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
        // The empty view of an earlier call is taken out first, so repeated empty results keep one.
        ((ViewGroup)mListView.getParent()).removeView(mListView.getEmptyView());
        ((ViewGroup)mListView.getParent()).addView(emptyView);
        // Registering it also lets the next call find it through getEmptyView and take it out.
        mListView.setEmptyView(emptyView);
    }
}
