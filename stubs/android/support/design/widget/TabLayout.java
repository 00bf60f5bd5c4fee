// Stands in for the design library's android.support.design.widget.TabLayout: a row of tab texts bound to a ViewPager.
package android.support.design.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Lays tabs out in a LinearLayout, not the library's horizontal scroll view, so MODE_SCROLLABLE
 * only sizes tabs to their text and never scrolls; selection shows only through setSelected, with
 * no indicator.
 */
public class TabLayout extends LinearLayout {
    public static final int MODE_SCROLLABLE = 0;
    public static final int MODE_FIXED = 1;

    private int mode = MODE_FIXED;
    private ViewPager viewPager;
    private PagerAdapter adapter;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            populateTabs();
        }
    };

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTabMode(int mode) {
        this.mode = mode;
        populateTabs();
    }

    public void setupWithViewPager(ViewPager pager) {
        if (adapter != null) {
            adapter.unregisterDataSetObserver(observer);
        }
        viewPager = pager;
        adapter = pager.getAdapter();
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        // Each call adds another listener; the library drops the one it added before.
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        populateTabs();
    }

    private void populateTabs() {
        removeAllViews();
        if (viewPager == null || adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            int padding = (int) (12 * getResources().getDisplayMetrics().density);
            tab.setPadding(padding, padding, padding, padding);
            tab.setOnClickListener(v -> viewPager.setCurrentItem(position));
            LayoutParams params = mode == MODE_FIXED
                    ? new LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
                    : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            addView(tab, params);
        }
        selectTab(viewPager.getCurrentItem());
    }

    private void selectTab(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
    }
}
