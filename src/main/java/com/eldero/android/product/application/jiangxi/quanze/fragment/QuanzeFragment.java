/*
 * Hosts a back button above a tab strip and a ViewPager whose pages are CheckGuidequanzeFragment
 * instances, one per sub-entry of the entry passed in. onActivityCreated calls prepareParams
 * before initData because initData builds the pager adapter from the titles, cateId and fuwu that
 * prepareParams reads from the arguments.
 */
package com.eldero.android.product.application.jiangxi.quanze.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.eldero.android.product.R;
import com.eldero.android.product.application.jiangxi.banshi.mvc.ColumnBlf;
import com.eldero.android.product.application.jiangxi.quanze.adapt.CheckGuidequanzeAdapter;
import com.eldero.android.product.base.column.mvp.ColumnEntity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.jx_check_guide)
public class QuanzeFragment extends BaseSimpleFragment implements View.OnClickListener{

    private CheckGuidequanzeAdapter adapter;
    private List<ColumnEntity.ResourceEntity> titles = new ArrayList<>();
    private ColumnBlf classifyService;
    private ColumnEntity.ResourceEntity entity;
    private String fuwu;
    private String cateId;
    /**
     * The bundle is expected to carry "colum", "ZT_ID" and "fuwu", the keys prepareParams reads.
     */
    public static QuanzeFragment newInstance(Bundle bundle) {

        QuanzeFragment fragment = new QuanzeFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @ViewInject(R.id.tab_layout)
    private TabLayout tab_layout;
    @ViewInject(R.id.pager)
    private ViewPager pager;

    @ViewInject(R.id.top_back_rl)
    private RelativeLayout top_back_rl;//返回按钮

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        prepareParams();
        initWidget();
        initData();
    }

    public void prepareParams(){
        titles.clear();
        // No handler is given because only the list that getColInfoentity returns directly is used
        // here.
        classifyService = new ColumnBlf(getActivity(),null);
        Bundle bundle = getArguments();
        entity = bundle.getParcelable("colum");
        cateId = bundle.getString("ZT_ID");
        titles = classifyService.getColInfoentity(entity,cateId);
        fuwu = bundle.getString("fuwu");
        top_back_rl.setOnClickListener(this);

    }
    public void initWidget(){
    }
    public void initData(){

        // The child fragment manager keeps the page fragments nested inside this fragment, and
        // every page receives the ZT_ID argument as its catid.
        adapter = new CheckGuidequanzeAdapter(getChildFragmentManager(),cateId,titles,fuwu);
        // Keeps one page on each side of the current one built: with three tabs and tab 0 showing,
        // tab 1 stays alive and tab 2 is created when it is reached.
        pager.setOffscreenPageLimit(1);//设置缓存的页数
        pager.setAdapter(adapter);
        tab_layout.setTabMode(TabLayout.MODE_FIXED);
        // Tab labels come from the adapter's getPageTitle, giving one fixed-width tab per title.
        tab_layout.setupWithViewPager(pager);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.top_back_rl:
                getActivity().finish();
                break;
        }
    }
}
