/*
 * Feeds a tabbed ViewPager with one CheckGuidequanzeFragment per entry in titles, using each
 * entry's resource name as its tab label. getItem gives each new page its position, its own entry,
 * and the shared catid and fuwu, under the argument keys that CheckGuidequanzeFragment reads back.
 */
package com.eldero.android.product.application.jiangxi.quanze.adapt;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.eldero.android.product.application.jiangxi.quanze.fragment.CheckGuidequanzeFragment;
import com.eldero.android.product.base.column.mvp.ColumnEntity;

import java.util.ArrayList;
import java.util.List;

public class CheckGuidequanzeAdapter extends FragmentPagerAdapter {
    private String  fuwu;
    private List<ColumnEntity.ResourceEntity> titles = new ArrayList<>();
    private String catid;

    public CheckGuidequanzeAdapter(FragmentManager fm, String catid,List<ColumnEntity.ResourceEntity> titles, String fuwu) {
        super(fm);
        this.catid = catid;
        this.titles = titles;
        this.fuwu = fuwu;
    }

    /**
     * Leaves catid and fuwu null, so pages made through this constructor receive null under those
     * two keys.
     */
    public CheckGuidequanzeAdapter(FragmentManager fm, List<ColumnEntity.ResourceEntity> titles) {
        super(fm);
        this.titles = titles;
    }

    @Override
    public int getCount() {
        // Keeps the caller's list itself rather than a copy, so the page count follows that list
        // as it stands.
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position).getResourceName();
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = new CheckGuidequanzeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putParcelable("colum",titles.get(position));
        bundle.putString("catid", catid);
        bundle.putString("fuwu", fuwu);
        fragment.setArguments(bundle);
        return fragment;
    }
}
