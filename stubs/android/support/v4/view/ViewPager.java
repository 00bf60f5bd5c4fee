// Stands in for the support library's android.support.v4.view.ViewPager: shows its adapter's current page, keeps neighbours within the offscreen limit, swipes by drag.
package android.support.v4.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Unlike the library, pages sit at offsets from the current page rather than along one scrolled
 * strip, and the current page is not saved with the view's state.
 */
public class ViewPager extends ViewGroup {
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    public interface PageTransformer {
        void transformPage(View page, float position);
    }

    private static class ItemInfo {
        Object object;
        int position;
    }

    private final ArrayList<ItemInfo> items = new ArrayList<>();
    private final List<OnPageChangeListener> listeners = new ArrayList<>();
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataSetChanged();
        }
    };
    private final int touchSlop;
    private final int minFlingVelocity;
    private PagerAdapter adapter;
    private PageTransformer pageTransformer;
    private int curItem;
    private int offscreenPageLimit = 1;
    private float downX;
    private boolean dragging;
    private VelocityTracker velocityTracker;

    public ViewPager(Context context) {
        this(context, null);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        // General touch slop; the library uses the larger paging slop, so drags start sooner here.
        touchSlop = configuration.getScaledTouchSlop();
        // The library uses a fling minimum of its own rather than this system value.
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
    }

    public void setAdapter(PagerAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
            this.adapter.startUpdate(this);
            for (ItemInfo ii : items) {
                this.adapter.destroyItem(this, ii.position, ii.object);
            }
            this.adapter.finishUpdate(this);
            items.clear();
            curItem = 0;
            scrollTo(0, 0);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
            populate();
            if (adapter.getCount() > 0) {
                dispatchScrolled(curItem, 0, 0);
            }
        }
    }

    public PagerAdapter getAdapter() {
        return adapter;
    }

    public void setOffscreenPageLimit(int limit) {
        if (limit < 1) {
            limit = 1;
        }
        if (limit != offscreenPageLimit) {
            offscreenPageLimit = limit;
            populate();
        }
    }

    public int getCurrentItem() {
        return curItem;
    }

    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    /** Moves at once; smoothScroll is not animated here. */
    public void setCurrentItem(int item, boolean smoothScroll) {
        if (adapter == null || adapter.getCount() <= 0) {
            return;
        }
        item = Math.max(0, Math.min(item, adapter.getCount() - 1));
        if (item == curItem && !items.isEmpty() && getScrollX() == 0) {
            return;
        }
        boolean selected = item != curItem;
        curItem = item;
        populate();
        scrollTo(0, 0);
        if (selected) {
            for (int i = 0; i < listeners.size(); i++) {
                listeners.get(i).onPageSelected(item);
            }
        }
        dispatchScrolled(item, 0, 0);
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        listeners.add(listener);
    }

    public void setPageTransformer(boolean reverseDrawingOrder, PageTransformer transformer) {
        // reverseDrawingOrder is ignored; the library can draw pages last to first.
        pageTransformer = transformer;
        transformPages();
    }

    private void populate() {
        if (adapter == null) {
            return;
        }
        // No check of the count against the last one seen; the library throws when contents change
        // without notifyDataSetChanged.
        int count = adapter.getCount();
        int start = Math.max(0, curItem - offscreenPageLimit);
        int end = curItem >= count - 1 - offscreenPageLimit ? count - 1 : curItem + offscreenPageLimit;
        adapter.startUpdate(this);
        for (Iterator<ItemInfo> it = items.iterator(); it.hasNext(); ) {
            ItemInfo ii = it.next();
            if (ii.position < start || ii.position > end) {
                it.remove();
                adapter.destroyItem(this, ii.position, ii.object);
            }
        }
        for (int pos = start; pos <= end; pos++) {
            if (infoForPosition(pos) == null) {
                ItemInfo ii = new ItemInfo();
                ii.position = pos;
                ii.object = adapter.instantiateItem(this, pos);
                items.add(ii);
            }
        }
        ItemInfo current = infoForPosition(curItem);
        if (current != null) {
            adapter.setPrimaryItem(this, curItem, current.object);
        }
        adapter.finishUpdate(this);
        requestLayout();
    }

    private void dataSetChanged() {
        int count = adapter.getCount();
        int newCurItem = curItem;
        adapter.startUpdate(this);
        for (Iterator<ItemInfo> it = items.iterator(); it.hasNext(); ) {
            ItemInfo ii = it.next();
            int newPos = adapter.getItemPosition(ii.object);
            if (newPos == PagerAdapter.POSITION_UNCHANGED) {
                continue;
            }
            if (newPos == PagerAdapter.POSITION_NONE) {
                it.remove();
                adapter.destroyItem(this, ii.position, ii.object);
            } else {
                if (ii.position == curItem) {
                    newCurItem = newPos;
                }
                ii.position = newPos;
            }
        }
        adapter.finishUpdate(this);
        newCurItem = Math.max(0, Math.min(newCurItem, count - 1));
        boolean selected = newCurItem != curItem;
        curItem = newCurItem;
        populate();
        if (count > 0) {
            if (selected) {
                for (int i = 0; i < listeners.size(); i++) {
                    listeners.get(i).onPageSelected(curItem);
                }
            }
            dispatchScrolled(curItem, 0, 0);
        }
    }

    private ItemInfo infoForPosition(int position) {
        for (ItemInfo ii : items) {
            if (ii.position == position) {
                return ii;
            }
        }
        return null;
    }

    private ItemInfo infoForChild(View child) {
        for (ItemInfo ii : items) {
            if (adapter.isViewFromObject(child, ii.object)) {
                return ii;
            }
        }
        return null;
    }

    private void dispatchScrolled(int position, float offset, int offsetPixels) {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onPageScrolled(position, offset, offsetPixels);
        }
    }

    private void dispatchState(int state) {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onPageScrollStateChanged(state);
        }
    }

    private int pageWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private void transformPages() {
        int width = pageWidth();
        if (pageTransformer == null || adapter == null || width <= 0) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (infoForChild(child) != null) {
                pageTransformer.transformPage(child, (child.getLeft() - getPaddingLeft() - getScrollX()) / (float) width);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l - getPaddingLeft() - getPaddingRight();
        int height = b - t - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ItemInfo ii = adapter == null ? null : infoForChild(child);
            // At rest getScrollX stays 0, not the library's curItem times width; a non-page child
            // lands on the current page, which the library would not lay out as a page.
            int left = getPaddingLeft() + (ii == null ? 0 : ii.position - curItem) * width;
            child.layout(left, getPaddingTop(), left + width, getPaddingTop() + height);
        }
        transformPages();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        transformPages();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only horizontal distance counts; the library also skips mostly vertical moves
                // and yields to scrollable children.
                if (!dragging && adapter != null && adapter.getCount() > 1 && Math.abs(ev.getX() - downX) > touchSlop) {
                    startDrag();
                }
                break;
            default:
                dragging = false;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (adapter == null || adapter.getCount() == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        int width = pageWidth();
        float dx = ev.getX() - downX;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(dx) > touchSlop) {
                    startDrag();
                }
                if (dragging && width > 0) {
                    // Edge drags are held at 0 with no overscroll glow, unlike the library.
                    if ((curItem == 0 && dx > 0) || (curItem == adapter.getCount() - 1 && dx < 0)) {
                        dx = 0;
                    }
                    int scrollX = Math.max(-width, Math.min(width, (int) -dx));
                    scrollTo(scrollX, 0);
                    int position = scrollX >= 0 ? curItem : curItem - 1;
                    float offset = scrollX >= 0 ? scrollX / (float) width : 1 + scrollX / (float) width;
                    dispatchScrolled(position, offset, (int) (offset * width));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    velocityTracker.computeCurrentVelocity(1000);
                    float velocity = velocityTracker.getXVelocity();
                    int target = curItem;
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        // A third of the width or a fling turns the page; the library uses its own
                        // offset thresholds and a minimum fling distance.
                        if (dx < -width / 3f || (dx < 0 && velocity < -minFlingVelocity)) {
                            target = curItem + 1;
                        } else if (dx > width / 3f || (dx > 0 && velocity > minFlingVelocity)) {
                            target = curItem - 1;
                        }
                    }
                    dragging = false;
                    // SETTLING and IDLE fire back to back around a jump; the library stays
                    // settling until its animation ends.
                    dispatchState(SCROLL_STATE_SETTLING);
                    if (target == curItem || target < 0 || target >= adapter.getCount()) {
                        scrollTo(0, 0);
                        dispatchScrolled(curItem, 0, 0);
                    } else {
                        setCurrentItem(target);
                    }
                    dispatchState(SCROLL_STATE_IDLE);
                }
                velocityTracker.recycle();
                velocityTracker = null;
                break;
        }
        return true;
    }

    private void startDrag() {
        dragging = true;
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        dispatchState(SCROLL_STATE_DRAGGING);
    }
}
