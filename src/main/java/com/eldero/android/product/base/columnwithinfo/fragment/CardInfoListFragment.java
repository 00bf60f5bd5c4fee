/*
 * Reuses ColumnInfoListFragment's layout but overrides addGroup to turn each group into a white
 * card on a light grey page.
 */
package com.eldero.android.product.base.columnwithinfo.fragment;

import android.graphics.Color;
import android.widget.LinearLayout;

/**
 * ColumnInfoListFragment with each sub-column drawn as a card.
 */
public class CardInfoListFragment extends ColumnInfoListFragment {

    public static CardInfoListFragment newInstance(String resourceId) {
        CardInfoListFragment fragment = new CardInfoListFragment();
        fragment.setArguments(arguments(resourceId));
        return fragment;
    }

    @Override
    protected LinearLayout addGroup(LinearLayout parent) {
        parent.setBackgroundColor(Color.parseColor("#EEEEEE"));
        LinearLayout group = super.addGroup(parent);
        // The cast holds because super.addGroup added the group to a LinearLayout, which gives it
        // LinearLayout.LayoutParams.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) group.getLayoutParams();
        // The 20px margins on the left, top and right leave grey showing around each card, with
        // none below it.
        params.setMargins(20, 20, 20, 0);
        group.setBackgroundColor(Color.WHITE);
        return group;
    }
}
