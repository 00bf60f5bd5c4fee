/*
 * The header and footer rows each wrap one TextView, and only that TextView's visibility changes,
 * so row positions stay fixed. Touch tracking in onTouchEvent drives the header text and starts
 * refreshes. The list's own scroll callback starts load-more. The refreshing and loading flags
 * block new starts until the caller calls onRefreshComplete and onLoadMoreComplete.
 */
package com.eldero.android.platform.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView with pull-down refresh and load-more. Its own refresh header is the first row (so
 * adapter rows start at position 1) and its load-more footer the last one. Pulling down at the top
 * and releasing calls onRefresh; a user's scroll that comes to rest on the last row calls onLoadMore
 * when loading more is allowed, automatic, not under way and not failed (the list's own relayout
 * starts none).
 */
public class SingleLayoutListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * This is called once when a pull past the threshold is released. Pulls are ignored until
     * onRefreshComplete.
     */
    public interface OnRefreshListener {
        void onRefresh();
    }

    /**
     * This is called once per automatic load. No further call comes until onLoadMoreComplete.
     */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /**
     * The threshold is in raw touch pixels, not dp. A drag from y=100 to y=181 moves 81 > 80 and
     * arms the refresh; a drag to y=180 moves exactly 80 and does not.
     */
    private static final int PULL_DISTANCE = 80;

    private final TextView headerText;
    private final TextView footerText;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean canRefresh;
    private boolean canLoadMore;
    private boolean autoLoadMore;
    private boolean moveToFirstItemAfterRefresh;
    private boolean refreshing;
    private boolean loading;
    private boolean loadFailed;
    /**
     * -1 means no drag anchor yet. An anchor is set only while the header row is the first visible
     * position.
     */
    private float startY = -1;
    /**
     * This is true while the current drag is past PULL_DISTANCE, and is read on release.
     */
    private boolean pulledEnough;

    public SingleLayoutListView(Context context) {
        this(context, null);
    }

    public SingleLayoutListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        headerText = rowText(context);
        headerText.setVisibility(View.GONE);
        // The header and footer are added here, before any setAdapter call, as unselectable rows
        // with no data, so adapter rows begin at position 1.
        addHeaderView(wrap(context, headerText), null, false);
        footerText = rowText(context);
        footerText.setVisibility(View.GONE);
        addFooterView(wrap(context, footerText), null, false);
        // The list listens to its own scrolling, and a ListView keeps only one scroll listener; a
        // caller replacing it would stop load-more.
        setOnScrollListener(this);
    }

    private static TextView rowText(Context context) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        // Padding is given in raw pixels.
        tv.setPadding(0, 20, 0, 20);
        return tv;
    }

    private static LinearLayout wrap(Context context, View child) {
        LinearLayout layout = new LinearLayout(context);
        layout.addView(child, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setCanRefresh(boolean canRefresh) {
        this.canRefresh = canRefresh;
    }

    /**
     * The footer is shown or hidden at once to match.
     */
    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
        updateFooter();
    }

    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    public void setMoveToFirstItemAfterRefresh(boolean move) {
        moveToFirstItemAfterRefresh = move;
    }

    /** Callers only turn this off; the list never refreshes by itself. */
    public void setDoRefreshOnUIChanged(boolean doRefresh) {
    }

    /**
     * While loadFailed is true, automatic load-more does not start; setLoadFailed(false) allows it
     * again.
     */
    public void setLoadFailed(boolean loadFailed) {
        this.loadFailed = loadFailed;
        updateFooter();
    }

    /**
     * Until this is called, pulls are ignored and load-more cannot start. setSelection(0) selects
     * the header row.
     */
    public void onRefreshComplete() {
        refreshing = false;
        headerText.setVisibility(View.GONE);
        if (moveToFirstItemAfterRefresh) {
            setSelection(0);
        }
    }

    /**
     * Without this call loading stays true and no further onLoadMore is made.
     */
    public void onLoadMoreComplete() {
        loading = false;
        updateFooter();
    }

    private void updateFooter() {
        footerText.setVisibility(canLoadMore ? View.VISIBLE : View.GONE);
        // Failure text takes priority over loading text: with both loadFailed and loading true,
        // the failure text is shown.
        footerText.setText(loadFailed ? "没有更多了" : loading ? "加载中" : "加载更多");
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Gestures are tracked only when refreshing is enabled, idle and has a listener. The event
        // still always reaches super, so scrolling keeps working.
        if (canRefresh && !refreshing && refreshListener != null) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // The anchor is set only when the down happens with the header at the top; a
                    // down in mid-list leaves -1.
                    startY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
                    pulledEnough = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // A drag that began mid-list gets its anchor once the list reaches the top in
                    // the same gesture, so the distance counts from there.
                    if (startY < 0 && getFirstVisiblePosition() == 0) {
                        startY = ev.getY();
                    }
                    if (startY >= 0) {
                        pulledEnough = ev.getY() - startY > PULL_DISTANCE;
                        // The header shows only while the finger is below the anchor, and hides
                        // again if the finger moves back above it.
                        headerText.setVisibility(ev.getY() > startY ? View.VISIBLE : View.GONE);
                        headerText.setText(pulledEnough ? "松开刷新" : "下拉刷新");
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // A cancelled gesture never refreshes, even if it was armed.
                    if (pulledEnough && ev.getAction() == MotionEvent.ACTION_UP) {
                        refreshing = true;
                        headerText.setText("正在刷新");
                        refreshListener.onRefresh();
                    } else {
                        headerText.setVisibility(View.GONE);
                    }
                    // The anchor and armed state are reset so the next gesture starts fresh.
                    startY = -1;
                    pulledEnough = false;
                    break;
                default:
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The count includes the header and footer. An empty adapter gives count 2 and no load;
        // with 10 rows the count is 12.
        boolean hasRows = getCount() > getHeaderViewsCount() + getFooterViewsCount();
        // The last visible position must be the footer row (11 in the 10-row example), and only
        // the idle state after a scroll is checked.
        if (scrollState == SCROLL_STATE_IDLE && hasRows && getLastVisiblePosition() >= getCount() - 1
                && canLoadMore && autoLoadMore && !loading && !loadFailed && !refreshing
                && loadMoreListener != null) {
            // loading is set before the callback so that a second idle event cannot start another
            // load.
            loading = true;
            updateFooter();
            loadMoreListener.onLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
