/*
 * Robolectric tests that drive the home activity through its bottom-bar channels against the
 * server that setUpHost starts, checking which page kind each tab shows and what it renders. Pages
 * load on other threads, so every check polls with waitFor, which idles the main looper between
 * tries. Some tests point http.proxyPort at another port for a while and restore it in finally,
 * because later tests in the same JVM read the same system property.
 */
package com.eldero.android.product;

import static com.eldero.android.product.AppTestSupport.scrollToEnd;
import static com.eldero.android.product.AppTestSupport.texts;
import static com.eldero.android.product.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Fragment;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.eldero.android.product.application.jiangxi.local.fragment.JXlocalInfoListBannerFragment;
import com.eldero.android.product.base.WrapFragmentActivity;
import com.eldero.android.product.base.column.fragment.ColumnLevelFragment;
import com.eldero.android.product.base.column.fragment.ColumnScrollFragment;
import com.eldero.android.product.base.column.mvp.ColumnEntity;
import com.eldero.android.product.base.indexFrame.activity.HomeSlideActivity;
import com.eldero.android.product.base.infolist.adapter.InfoListAdapter;
import com.eldero.android.product.base.infolist.mvp.InfoListEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The bottom-bar channels and the page kinds FragmentFactory hands out for them. */
@RunWith(RobolectricTestRunner.class)
public class ChannelPagesTest {
    /**
     * The light-app address expected for column 102; the WebView page must load a URL containing
     * this whole string, while the single-article page is matched only on its titleid part.
     */
    private static final String URL102 = "http://www.gov-portal.example/portal/interfaces/infocontent.do?titleid=N204&resourceid=102";

    @Before
    public void setUp() {
        AppTestSupport.setUpHost();
    }

    /**
     * The bar gains its first child only after the channel list has arrived and been laid out, so
     * startHome returns only once tabs exist.
     */
    private static HomeSlideActivity startHome() {
        HomeSlideActivity a = Robolectric.buildActivity(HomeSlideActivity.class).setup().get();
        waitFor(() -> bar(a).getChildCount() > 0);
        return a;
    }

    private static ViewGroup bar(HomeSlideActivity a) {
        return a.findViewById(R.id.home_bottom_ll);
    }

    /** Taps bottom tab i and returns the page it shows. */
    private static Fragment tab(HomeSlideActivity a, int i) {
        // waitFor(() -> true) idles the main looper once so the click's fragment transaction runs.
        // The page is then the child fragment in home_center_fl, inside the fragment that fills
        // main_fram.
        bar(a).getChildAt(i).performClick();
        waitFor(() -> true);
        Fragment center = a.getFragmentManager().findFragmentById(R.id.main_fram);
        return center.getChildFragmentManager().findFragmentById(R.id.home_center_fl);
    }

    /**
     * Returns the last URL given to loadUrl as Robolectric's shadow records it, or null before any
     * load.
     */
    private static String webUrl(View v) {
        return Shadows.shadowOf((WebView) v).getLastLoadedUrl();
    }

    @Test
    public void eachChannelKindShowsItsPages() {
        HomeSlideActivity a = startHome();
        // texts skips hidden views and empty TextViews, so exactly these six labels must be
        // visible, in the server's channel order.
        assertEquals(Arrays.asList("首页", "便民", "地方", "我的", "专题", "导航"), texts(bar(a)));

        // Type "0", channeltype "1": the channel's columns (chancates.do) as tabs, one page kind each.
        Fragment scroll = tab(a, 4);
        assertTrue(scroll instanceof ColumnScrollFragment);
        // Waiting for six non-empty tab labels makes sure the column list has arrived before any
        // pages are looked up by position.
        waitFor(() -> texts(a.findViewById(R.id.column_tab_layout)).size() == 6);
        assertEquals(Arrays.asList("栏目导航", "栏目资讯", "卡片资讯", "单篇", "图片", "轻应用"), texts(a.findViewById(R.id.column_tab_layout)));
        String[][] pages = {
                {"通知公告", "政策文件"},                   // ColumnMultiFragment: the sub-columns
                {"工作动态", "工作动态第1条", "工作动态第2条"}, // ColumnInfoListFragment: sub-column and its items
                {"政策解读", "政策解读第1条"},               // CardInfoListFragment
                {"titleid=C501&"},                         // SingleInfoFragment: the column's one article
                {"图片新闻第1条", "图片新闻第2条"},           // InfoListStaggeredFragment
                {URL102}};                                 // WebviewFragment: the light app's address
        ViewPager pager = a.findViewById(R.id.column_pager);
        // Each page is found by the tag a FragmentPagerAdapter gives it, android:switcher:<pager
        // id>:<position>, so setCurrentItem comes first to make the pager create the page for
        // position i.
        for (int i = 0; i < pages.length; i++) {
            pager.setCurrentItem(i);
            Fragment page = scroll.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.column_pager + ":" + i);
            List<String> want = Arrays.asList(pages[i]);
            // Positions 3 and 5 are WebView pages with no text, so they are checked by their
            // loaded URL instead; position 3 passes once that URL contains titleid=C501&.
            if (i == 3 || i == 5) {
                waitFor(() -> webUrl(page.getView()) != null && webUrl(page.getView()).contains(want.get(0)));
            } else {
                waitFor(() -> texts(page.getView()).containsAll(want));
            }
        }

        // Type "0", channeltype "2": a grid of the channel's columns; a tapped one opens in its own screen.
        Fragment level = tab(a, 5);
        assertTrue(level instanceof ColumnLevelFragment);
        waitFor(() -> texts(level.getView()).equals(Arrays.asList("公示公告", "办事服务")));
        // The level page's root view is the grid itself. Tapping item 0 does not change this
        // screen; it starts a WrapFragmentActivity, which is then built from that same intent to
        // check its contents.
        GridView grid = (GridView) level.getView();
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent open = Shadows.shadowOf(a).getNextStartedActivity();
        WrapFragmentActivity wrap = Robolectric.buildActivity(WrapFragmentActivity.class, open).setup().get();
        waitFor(() -> texts(wrap).containsAll(Arrays.asList("公示公告", "公示公告第1条", "公示公告第2条")));

        // Type "2": the mine page.
        assertEquals("ProductMineFragment", tab(a, 3).getClass().getSimpleName());
    }

    @Test
    public void localNewsPageRefreshesAndLoadsMore() {
        HomeSlideActivity a = startHome();
        Fragment local = tab(a, 2);
        assertTrue(local instanceof JXlocalInfoListBannerFragment);
        ListView lv = local.getView().findViewById(R.id.infolist);
        // The ListView wraps its adapter in a HeaderViewListAdapter because it has header and
        // footer rows. Counts below come from the inner adapter, so they count data rows only.
        InfoListAdapter rows = (InfoListAdapter) ((android.widget.HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
        ViewGroup dots = local.getView().findViewById(R.id.dian);
        // The first page is ready when it has 10 rows and the banner indicator has two dots.
        waitFor(() -> rows.getCount() == 10 && dots.getChildCount() == 2);
        assertEquals("地方动态第1条", title(rows, 0));
        assertEquals("地方动态第10条", title(rows, 9));
        assertTrue(texts(lv).contains("地方动态第1条"));

        // The first scroll to the end loads a second page of only 2 rows, 12 in all. The second
        // scroll finds no more, shows a toast and the footer text, and the count stays 12.
        scrollToEnd(lv);
        waitFor(() -> rows.getCount() == 12);
        assertEquals("地方动态第12条", title(rows, 11));
        scrollToEnd(lv);
        waitFor(() -> "没有更多内容".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(12, rows.getCount());
        assertTrue(texts(lv).contains("没有更多了"));

        // Pull down at the top: the first page replaces the list, and more can be loaded again.
        waitFor(() -> {
            // Scrolls up in steps until the first row is visible, idling the looper between tries
            // so the list can lay itself out.
            lv.scrollListBy(-2000);
            return lv.getFirstVisiblePosition() == 0;
        });
        long t = SystemClock.uptimeMillis();
        // A point 40 pixels above the list's bottom edge lands on a row rather than on the banner
        // header, so the list's own pull handling gets the drag.
        int y = lv.getHeight() - 40; // on a row, below the banner
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
        // A 300-pixel downward drag at the top starts a refresh. The count going back to 10, and a
        // later scroll loading 12 again, shows the end-of-list state was reset.
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, y + 300, 0));
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, y + 300, 0));
        waitFor(() -> rows.getCount() == 10);
        scrollToEnd(lv);
        waitFor(() -> rows.getCount() == 12);
    }

    @Test
    public void emptyRepliesEndTheLocalPageLoading() throws Exception {
        HomeSlideActivity a = startHome();
        // Port 0 lets the OS choose a free port. Every request gets the 2-byte body {}, and the
        // length given to sendResponseHeaders matches it exactly.
        HttpServer empty = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        empty.createContext("/", x -> {
            x.sendResponseHeaders(200, 2);
            x.getResponseBody().write("{}".getBytes());
            x.close();
        });
        empty.start();
        String port = System.getProperty("http.proxyPort");
        // Pointing http.proxyPort at this server sends the app's following requests to it; the old
        // value is put back in finally so later tests reach the usual server.
        System.setProperty("http.proxyPort", String.valueOf(empty.getAddress().getPort()));
        try {
            View local = tab(a, 2).getView();
            // With the {} reply, the page must end in its no-data state: the empty text is shown
            // and the progress bar is gone.
            waitFor(() -> local.findViewById(R.id.info_nodata_tv).getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, local.findViewById(R.id.info_progressbar).getVisibility());
        } finally {
            System.setProperty("http.proxyPort", port);
            empty.stop(0);
        }
    }

    @Test
    public void localColumnWithoutSpecKeepsOnePageAndItsFacePhotoAcrossARestart() throws Exception {
        // A hand-built column: resource type "2", common type "2" and banner id "301". The
        // assertion below expects the wrap activity to turn these values into the local banner
        // page.
        ColumnEntity.ResourceEntity column = new ColumnEntity.ResourceEntity();
        column.setResourceId("300");
        column.setResourceName("地方");
        column.setResourceType("2");
        column.setCommonType("2");
        column.setBannerid("301");
        column.setIssearch(1);
        // Registers Media under the authority "media", the one MediaStore uses, so the app's calls
        // to the media store reach the provider below.
        Robolectric.setupContentProvider(Media.class, "media");
        Bundle b = new Bundle();
        b.putParcelable(WrapFragmentActivity.COLUMN_ENTITY, column);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), WrapFragmentActivity.class).putExtra(WrapFragmentActivity.BUNDLE_COLUMN, b);
        ActivityController<WrapFragmentActivity> first = Robolectric.buildActivity(WrapFragmentActivity.class, open).setup();
        WrapFragmentActivity a = first.get();
        Fragment page = a.getFragmentManager().findFragmentById(R.id.wrap_fl);
        assertTrue(page instanceof JXlocalInfoListBannerFragment);

        // A face code is scanned and the camera opens; the system ends the app before the photo comes back.
        page.getView().findViewById(R.id.top_btn_rl).performClick();
        // The first result-started intent is the scan. Answering it with a SCAN_RESULT text makes
        // the page start the camera next, and that intent's EXTRA_OUTPUT Uri names the photo file.
        ShadowActivity.IntentForResult scan = Shadows.shadowOf(a).getNextStartedActivityForResult();
        Shadows.shadowOf(a).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "jxface10001"));
        ShadowActivity.IntentForResult camera = Shadows.shadowOf(a).getNextStartedActivityForResult();
        Uri photo = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Writes a file at the photo path so it exists when the camera result is delivered after
        // the restart.
        Files.write(Paths.get(photo.getPath()), new byte[]{1, 2, 3});
        Bundle state = new Bundle();
        // The state is saved before destroy, as when the system ends the app, and the second
        // activity is set up from that bundle.
        first.pause().stop().saveInstanceState(state).destroy();

        WrapFragmentActivity again = Robolectric.buildActivity(WrapFragmentActivity.class, open).setup(state).get();
        // Exactly one child in wrap_fl means the restored fragment was reused, not stacked under a
        // new one.
        assertEquals(1, ((ViewGroup) again.findViewById(R.id.wrap_fl)).getChildCount());
        // The camera result goes to the new instance with the old intent and no data; the success
        // toast shows the pending scan and photo still reached the page after the restart.
        Shadows.shadowOf(again).receiveResult(camera.intent, Activity.RESULT_OK, null);
        waitFor(() -> "人脸识别成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The device's media store, which files the camera's photo path for the camera app. */
    public static class Media extends ContentProvider {
        /**
         * Returns a file Uri for the path passed as arg in EXTRA_STREAM; the other provider
         * methods return null, 0 or true.
         */
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        public boolean onCreate() {
            return true;
        }

        public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            return null;
        }

        public String getType(Uri u) {
            return null;
        }

        public Uri insert(Uri u, ContentValues v) {
            return null;
        }

        public int delete(Uri u, String s, String[] a) {
            return 0;
        }

        public int update(Uri u, ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    /**
     * Reads the title of data row i from the adapter's list, whether or not that row is on screen.
     */
    private static String title(InfoListAdapter rows, int i) {
        return ((InfoListEntity.InfoEntity) rows.getList().get(i)).getInfotitle();
    }

    @Test
    public void keptChannelsAreShownWhenFirstDoFails() throws Exception {
        // A first normal start lets the app keep the channel list before requests start failing.
        startHome();
        String port = System.getProperty("http.proxyPort");
        int closed;
        // Binds a socket to a free port and closes it at once, so proxy requests sent to that port
        // are expected to fail to connect.
        try (ServerSocket s = new ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        System.setProperty("http.proxyPort", String.valueOf(closed));
        try {
            HomeSlideActivity offline = Robolectric.buildActivity(HomeSlideActivity.class).setup().get();
            // The second home activity gets no reply, so its six tabs must come from what the
            // first start kept.
            waitFor(() -> bar(offline).getChildCount() == 6);
            List<String> names = new ArrayList<>();
            for (int i = 0; i < 6; i++) {
                names.add(((TextView) bar(offline).getChildAt(i)).getText().toString());
            }
            assertEquals(Arrays.asList("首页", "便民", "地方", "我的", "专题", "导航"), names);
        } finally {
            System.setProperty("http.proxyPort", port);
        }
    }
}
