/*
 * Robolectric tests of the home page and the screens it opens. They build activities from the
 * intents the home activity starts, deliver results by hand, and check labels, URLs and counts.
 * startHome keeps its controller in the home field so a test can pause and resume the home
 * activity around another screen. The QR test encodes a real QR image with ZXing, so
 * CaptureActivity decodes it exactly as it would a camera thumbnail.
 */
package com.eldero.android.product;

import static com.eldero.android.product.AppTestSupport.texts;
import static com.eldero.android.product.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.eldero.android.jssdklib.intent.WebviewActivity;
import com.eldero.android.product.application.MyApplication;
import com.eldero.android.product.application.jiangxi.citychange.activity.JxCityChangeActivity;
import com.eldero.android.product.base.favorite.activity.FavoriteActivity;
import com.eldero.android.product.base.indexFrame.activity.HomeSlideActivity;
import com.eldero.android.product.base.infolist.mvp.InfoListEntity;
import com.eldero.android.widget.qrcode.activity.CaptureActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.xutils.x;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Scanner;

/** The home page (首页) and what it opens: articles, the city picker, the QR scan. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    /**
     * The five headlines the server returns. The flipper holds ten rows, and row i must show
     * HEADLINES[i % 5], so rows 0 and 5 both show the first one.
     */
    private static final String[] HEADLINES = {"省政府常务会议召开", "社保待遇标准上调", "公积金业务可网上办理", "政务服务大厅延时服务", "在线预约办事指引"};

    /**
     * Set by startHome; tests that open another screen pause and resume the home activity through
     * it.
     */
    private ActivityController<HomeSlideActivity> home;

    @Before
    public void setUp() {
        AppTestSupport.setUpHost();
    }

    /** Starts the app and waits until the 首页 tab has its grids and headlines. */
    private HomeSlideActivity startHome() {
        home = Robolectric.buildActivity(HomeSlideActivity.class).setup();
        HomeSlideActivity a = home.get();
        // Ready when the flipper has 10 children, the hot grid 3 and the banner indicator 3 dots.
        // count returns -1 for a view not yet inflated, so a missing view never satisfies the
        // wait.
        waitFor(() -> count(a, R.id.vf) == 10 && count(a, R.id.redian_mygridle) == 3 && count(a, R.id.dian) == 3);
        return a;
    }

    private static int count(Activity a, int id) {
        ViewGroup g = a.findViewById(id);
        return g == null ? -1 : g.getChildCount();
    }

    @Test
    public void homePageShowsChannelsBannerGridsAndHeadlines() {
        HomeSlideActivity a = startHome();
        // Only the first four labels are checked; the bar can hold more channels after them.
        assertEquals(Arrays.asList("首页", "便民", "地方", "我的"), texts(a.findViewById(R.id.home_bottom_ll)).subList(0, 4));
        assertEquals(Arrays.asList("办事指南", "权责清单", "在线预约", "办事大厅"), texts(a.findViewById(R.id.banshi_mygridle)));
        assertEquals(Arrays.asList("公积金查询", "社保查询", "更多"), texts(a.findViewById(R.id.redian_mygridle)));
        ViewGroup vf = a.findViewById(R.id.vf);
        for (int i = 0; i < 10; i++) {
            assertEquals(HEADLINES[i % 5], ((TextView) vf.getChildAt(i).findViewById(R.id.tx_dongtai)).getText().toString());
        }
        assertEquals("江西省", ((TextView) a.findViewById(R.id.tv_loc)).getText().toString());
    }

    @Test
    public void tappedHeadlineAndLocalNewsOpenTheirArticles() throws Exception {
        HomeSlideActivity a = startHome();
        ViewGroup vf = a.findViewById(R.id.vf);
        // Row 2 shows the third headline. Its click starts WebviewActivity with the article URL,
        // which the test then loads and fetches to check the body contains that headline.
        vf.getChildAt(2).findViewById(R.id.tx_dongtai).performClick();
        Intent article = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), article.getComponent().getClassName());
        String url = article.getStringExtra(WebviewActivity.URL);
        assertTrue(url, url.startsWith("http://www.gov-portal.example/portal/interfaces/infocontent.do?")
                && url.contains("&resourceid=102&titleid=N203&"));
        WebviewActivity page = Robolectric.buildActivity(WebviewActivity.class, article).setup().get();
        WebView web = page.findViewById(R.id.jssdk_webview);
        assertEquals(url, Shadows.shadowOf(web).getLastLoadedUrl());
        assertTrue(fetch(url).contains("公积金业务可网上办理"));

        // A row of the local news list: two header rows come before the data.
        ((ViewGroup) a.findViewById(R.id.home_bottom_ll)).getChildAt(2).performClick();
        waitFor(() -> {
            // The adapter count includes header and footer rows, so 10 data rows means 10 plus
            // both counts.
            ListView lv = a.findViewById(R.id.infolist);
            return lv != null && lv.getAdapter().getCount() == 10 + lv.getHeaderViewsCount() + lv.getFooterViewsCount();
        });
        ListView lv = a.findViewById(R.id.infolist);
        // With two header rows, position 3 is data row 1, the second item; that is why the title
        // is 地方动态第2条 and the URL has titleid=L202.
        lv.performItemClick(null, 3, 0);
        Intent local = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals("地方动态第2条", local.getStringExtra(WebviewActivity.TITLE));
        assertTrue(local.getStringExtra(WebviewActivity.URL).contains("&resourceid=300&titleid=L202&"));
    }

    @Test
    public void oneCachedBannerShowsOnHomeAndLocalPages() throws Exception {
        // Saves one banner each for resources 101 and 301 before the app starts. The home page
        // must still reach its 3 dots and the local page its 2, so the server's banners replace
        // the one stored entry.
        for (String id : new String[]{"101", "301"}) {
            InfoListEntity.InfoEntity banner = new InfoListEntity.InfoEntity();
            banner.setResourceId(id);
            banner.setMark("c");
            banner.setInfotitle("唯一轮播");
            banner.setImageurl("");
            x.getDb(MyApplication.daoConfig).save(banner);
        }
        HomeSlideActivity a = startHome();
        ((ViewGroup) a.findViewById(R.id.home_bottom_ll)).getChildAt(2).performClick();
        waitFor(() -> count(a, R.id.dian) == 2); // then the server's two local banners
    }

    @Test
    public void emptyFavoritesShowOneEmptyView() {
        ActivityController<FavoriteActivity> fav = Robolectric.buildActivity(FavoriteActivity.class).setup();
        ViewGroup page = (ViewGroup) fav.get().findViewById(R.id.infolist).getParent();
        // Pausing and resuming twice must not add views beside the list: the parent's child count
        // must stay what it was after setup.
        int views = page.getChildCount();
        fav.pause().resume().pause().resume();
        assertEquals(views, page.getChildCount());
    }

    /**
     * Reads the whole response as one UTF-8 string. The \A delimiter matches only at the start of
     * input, so next() returns everything; an empty body makes next() throw
     * NoSuchElementException.
     */
    private static String fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream(); Scanner s = new Scanner(in, StandardCharsets.UTF_8.name())) {
            return s.useDelimiter("\\A").next();
        }
    }

    @Test
    public void chosenCityIsSavedAndShown() {
        HomeSlideActivity a = startHome();
        a.findViewById(R.id.top_back_rl).performClick();
        Intent open = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(JxCityChangeActivity.class.getName(), open.getComponent().getClassName());
        // The home activity is paused while the picker runs and resumed afterwards, so the new
        // city label is checked only after resume, as on a device.
        home.pause();
        JxCityChangeActivity city = Robolectric.buildActivity(JxCityChangeActivity.class, open).setup().get();
        ListView groups = city.findViewById(R.id.city_chooes_list);
        ListView cities = city.findViewById(R.id.city_list);
        // At first there are two groups and one city in the first group. Tapping group 1 shows two
        // cities, and tapping city 1 picks 九江市 and finishes the picker.
        assertEquals(2, groups.getAdapter().getCount());
        assertEquals(1, cities.getAdapter().getCount());
        groups.performItemClick(null, 1, 0);
        assertEquals(2, cities.getAdapter().getCount());
        cities.performItemClick(null, 1, 0);
        assertTrue(city.isFinishing());
        home.resume();
        assertEquals("九江市", ((TextView) a.findViewById(R.id.tv_loc)).getText().toString());

        // Reopened, the picker starts in the chosen city's group.
        JxCityChangeActivity again = Robolectric.buildActivity(JxCityChangeActivity.class, open).setup().get();
        waitFor(() -> texts(again.findViewById(R.id.city_list)).size() == 2);
        assertEquals(Arrays.asList("南昌市", "九江市"), texts(again.findViewById(R.id.city_list)));
    }

    @Test
    public void scannedQrUrlOpensInWebview() throws Exception {
        HomeSlideActivity a = startHome();
        a.findViewById(R.id.top_btn_rl).performClick();
        ShadowActivity.IntentForResult scan = Shadows.shadowOf(a).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        // The home page starts the scanner with request code 100, and the result is later
        // delivered with that same intent.
        assertEquals(100, scan.requestCode);

        // The camera app answers with a photo of a QR code.
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan.intent).setup().get();
        ShadowActivity.IntentForResult camera = Shadows.shadowOf(capture).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        String code = "http://www.gov-portal.example/portal/interfaces/infocontent.do?titleid=N204&resourceid=102";
        // The bitmap goes under "data", where CaptureActivity reads the thumbnail; it decodes, so
        // the capture finishes with RESULT_OK.
        Shadows.shadowOf(capture).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", qr(code)));
        assertTrue(capture.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(capture).getResultCode());

        // Giving the capture's own result intent to the home activity must open WebviewActivity on
        // the decoded URL, unchanged.
        Shadows.shadowOf(a).receiveResult(scan.intent, Activity.RESULT_OK, Shadows.shadowOf(capture).getResultIntent());
        Intent web = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(code, web.getStringExtra(WebviewActivity.URL));
    }

    /**
     * Draws the 240 by 240 matrix as opaque black and white ARGB pixels. Index i maps to x = i %
     * 240 and y = i / 240, so i = 241 is x 1, y 1.
     */
    private static Bitmap qr(String text) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        int[] px = new int[240 * 240];
        for (int i = 0; i < px.length; i++) {
            px[i] = m.get(i % 240, i / 240) ? 0xff000000 : 0xffffffff;
        }
        return Bitmap.createBitmap(px, 240, 240, Bitmap.Config.ARGB_8888);
    }
}
