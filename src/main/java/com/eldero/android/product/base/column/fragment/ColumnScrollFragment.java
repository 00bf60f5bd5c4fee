package com.eldero.android.product.base.column.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eldero.android.product.R;
import com.eldero.android.product.base.FragmentFactory;
import com.eldero.android.product.base.column.mvp.ColumnEntity;

import java.util.List;

/**
 * A channel's shown columns as tabs over a pager; each page comes from
 * FragmentFactory.getfromClassify. The stored columns are shown first, then the fresh ones.
 */
public class ColumnScrollFragment extends ColumnsFragment {

    public static final String ID = "ID";

    private TabLayout tabLayout;
    private ViewPager pager;

    /**
     * Implemented by the screens that host this fragment and own a bottom bar.
     */
    public interface HandleHomeListener {
        void setFragment(ColumnScrollFragment target);

        void showBottomView();

        void hideBottomView();
    }

    public static ColumnScrollFragment newInstance(String id) {
        Bundle bundle = new Bundle();
        bundle.putString(ID, id);
        ColumnScrollFragment fragment = new ColumnScrollFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.column_scroll_fragment, container, false);
        tabLayout = (TabLayout) view.findViewById(R.id.column_tab_layout);
        pager = (ViewPager) view.findViewById(R.id.column_pager);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // requestSuccessed runs only when the server's flag changed; the rows are stored by then.
        loadColumns(getArguments().getString(ID, ""), false);
    }

    @Override
    public void onDataLoaded(final List<ColumnEntity.ResourceEntity> list) {
        // Each load replaces the adapter, so the stored columns and then the fresh ones each
        // rebuild the tabs.
        pager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter reuses a page already in the child manager for the same
                // position, so getItem runs only for positions not yet created.
                return FragmentFactory.getfromClassify(list.get(position));
            }

            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return list.get(position).getResourceName();
            }
        });
        // Must come after setAdapter, because the tabs are built from the pager's current adapter
        // and its page titles.
        tabLayout.setupWithViewPager(pager);
    }
}
