/*
 * Robolectric tests that drive the app's service screens from the home grid through lists, popups
 * and detail pages, with the rows coming from the portal server. Each test opens an activity with
 * an intent, waits until the expected texts render, taps a view or list item, and then checks the
 * intent the screen started next before opening it to follow the flow. The private helpers share
 * this pattern: open builds and resumes an activity, next takes the last started intent and checks
 * its class, and tap or tapItem move the shadow clock before clicking. setUp runs before each test
 * and clears a static double-tap flag and the stored user table, so neither carries over from an
 * earlier test. Tests that need failing requests point http.proxyPort at port 1 and put the old
 * value back in a finally block.
 */
package com.eldero.android.product;

import static com.eldero.android.product.AppTestSupport.scrollToEnd;
import static com.eldero.android.product.AppTestSupport.texts;
import static com.eldero.android.product.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.eldero.android.jssdklib.intent.WebviewActivity;
import com.eldero.android.product.application.MyApplication;
import com.eldero.android.product.application.activity.JxMyWebview;
import com.eldero.android.product.application.jiangxi.banshi.activity.BSZNListActivity;
import com.eldero.android.product.application.jiangxi.banshi.activity.JXbanshiActivity;
import com.eldero.android.product.application.jiangxi.banshi.adapt.BanshiListAdapter;
import com.eldero.android.product.application.jiangxi.banshi.mvc.ColumnBlf;
import com.eldero.android.product.application.jiangxi.convenience.activity.JXBMCheckListActivity;
import com.eldero.android.product.application.jiangxi.convenience.adapt.JXBanminListAdapter;
import com.eldero.android.product.application.jiangxi.convenience.entity.BMEntity;
import com.eldero.android.product.application.jiangxi.hotlight.LightActivity;
import com.eldero.android.product.application.jiangxi.my.login.activity.JxUserLoginActivity;
import com.eldero.android.product.application.jiangxi.quanze.activity.DeptDutyListOneActivity;
import com.eldero.android.product.application.jiangxi.quanze.activity.DeptListActivity;
import com.eldero.android.product.application.jiangxi.quanze.activity.QuanzeCheckListActivity;
import com.eldero.android.product.base.WrapFragmentActivity;
import com.eldero.android.product.base.column.mvp.ColumnEntity;
import com.eldero.android.product.base.indexFrame.activity.HomeSlideActivity;
import com.eldero.android.product.base.indexFrame.mvp.IndexFrameEntity;
import com.eldero.android.product.base.user.mvp.UserInfoEntity;
import com.fenghj.android.utilslibrary.DoubleClickUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.xutils.x;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

/** The service jobs: convenience apps, hot apps, the service guide and the duty lists. */
@RunWith(RobolectricTestRunner.class)
public class ServiceJobsTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.setUpHost();
        // The double-tap filter keeps its last tap across tests while the clock starts again.
        Field f = DoubleClickUtils.class.getDeclaredField("clicked");
        // The field may not be accessible from here, so reflection must open it before writing;
        // null is passed as the receiver because the field is static.
        f.setAccessible(true);
        f.set(null, false);
        // Removes every stored user row, so each test starts with no user;
        // leafItemsNeedTheRightLogin relies on this when it expects the login screen on its first
        // taps.
        x.getDb(MyApplication.daoConfig).delete(UserInfoEntity.class);
    }

    // ---- helpers ----

    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // Robolectric's setup() runs the activity through create, start and resume, so its views
        // and first requests exist before the test continues.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The activity the given one started last, checked for its class and opened. */
    private static <T extends Activity> T follow(Activity from, Class<T> cls) {
        // Fails through next if the started activity has another class; otherwise it opens that
        // very intent, so any extras the screen put in reach the new activity.
        Intent i = next(from, cls);
        return open(cls, i);
    }

    private static Intent next(Activity from, Class<?> cls) {
        // The shadow hands back the intent and drops it from its queue, so each started activity
        // can be checked only once; if nothing was started, the call returns null and the next
        // line throws.
        Intent i = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return i;
    }

    /** A tap, a second after the previous one. */
    private static void tap(View v) {
        // A one-second step on the shadow clock before every click keeps two taps in a row from
        // being seen as one quick double tap.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        v.performClick();
    }

    private static void tapItem(AdapterView<?> v, int position) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        // No row view is passed, and the position doubles as the row id, so any listener that
        // reads the clicked view receives null.
        v.performItemClick(null, position, position);
    }

    private static boolean shows(View v, String... wanted) {
        // True only when every wanted string appears among the texts found under v; with no
        // strings given it is always true.
        return texts(v).containsAll(Arrays.asList(wanted));
    }

    private static boolean shows(Activity a, String... wanted) {
        return shows(a.getWindow().getDecorView(), wanted);
    }

    private static boolean visible(Activity a, int id) {
        // Throws if the activity has no view with this id, instead of returning false.
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static HomeSlideActivity home() {
        HomeSlideActivity a = open(HomeSlideActivity.class, new Intent());
        // Waits for labels from both home grids, so tests that tap those grids start only after
        // the server's items have loaded.
        waitFor(() -> shows(a, "办事指南", "权责清单", "公积金查询", "更多"));
        return a;
    }

    /** Waits until the screen shows all these texts (title and rows). */
    private static void waitRows(Activity a, String... rows) {
        waitFor(() -> shows(a, rows));
    }

    /** The page at tab position of the duty-list tabs (QuanzeFragment) shown in a. */
    private static View tabPage(Activity a, int position) {
        // The duty-list tabs live in child fragments of the fragment held in wrap_fl.
        android.app.Fragment host = a.getFragmentManager().findFragmentById(R.id.wrap_fl);
        // The tag follows the "android:switcher:<pager id>:<position>" naming of
        // FragmentPagerAdapter, so it only finds a page the pager has already created.
        android.app.Fragment page = host.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + position);
        return page.getView();
    }

    private static AdapterView<?> grid(View page) {
        return (AdapterView<?>) page.findViewById(R.id.them_grad_view);
    }

    /** Pulls the list down from its top and lets go, as a user asks for a refresh. */
    private static void pull(ListView rows) {
        // Down, move and up share one down time, so the list sees them as a single gesture: a drag
        // at x=100 from y=10 to y=300 over 100 ms, 290 pixels downward from near the top.
        long t = android.os.SystemClock.uptimeMillis();
        rows.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 100, 10, 0));
        rows.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_MOVE, 100, 300, 0));
        rows.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_UP, 100, 300, 0));
    }

    /** The detail address an item opened, over https with the user's data encoded in it. */
    private static String secureDetail(Activity from) {
        // Only a JxMyWebview start passes; the detail address comes from its "webviewurl" extra.
        String url = next(from, JxMyWebview.class).getStringExtra("webviewurl");
        assertTrue(url, url.startsWith("https://"));
        // getQueryParameter decodes the parameter, so this compares the plain text the screen
        // encoded into the address.
        assertEquals("南昌市红谷滩区", Uri.parse(url).getQueryParameter("address"));
        return url;
    }

    // ---- jobs ----

    /** 便民 on a fresh install: the light-app columns, then one app's check list from publicservicelist.do. */
    @Test
    public void convenienceAppsOpenTheirServiceList() throws Exception {
        // A fresh install has no column table yet (queryCates must hand an empty list, not null).
        x.getDb(MyApplication.daoConfig).dropTable(ColumnEntity.ResourceEntity.class);
        // The channel of first.do, shown as HomeCenterFragment shows it (FragmentFactory.getFromIndexFrame).
        IndexFrameEntity.ChannelsBean channel = new IndexFrameEntity.ChannelsBean();
        // Id, name and type are set as the channel that first.do delivers for 便民 would carry them,
        // so the wrapper picks the same fragment the home screen would.
        channel.setId("200");
        channel.setName("便民");
        channel.setType("1");
        Bundle bundle = new Bundle();
        // The channel goes inside a Bundle, and that Bundle under BUNDLE_CHANNEL, two levels deep
        // as WrapFragmentActivity reads it.
        bundle.putParcelable(WrapFragmentActivity.CHANNEL_ENTITY, channel);
        WrapFragmentActivity a = open(WrapFragmentActivity.class, new Intent().putExtra(WrapFragmentActivity.BUNDLE_CHANNEL, bundle));
        // Waits for both the column headers and the app names, because the tap below needs a row
        // that has already been built.
        waitFor(() -> shows(a, "社会保障", "医疗卫生", "社保服务", "就业服务", "医疗服务"));

        ListView list = (ListView) a.findViewById(R.id.bianmin_list);
        // The second app slot of the first row; the next intent must carry columnid B02.
        tap(list.getChildAt(0).findViewById(R.id.lightapply_02));
        Intent intent = next(a, JXBMCheckListActivity.class);
        assertEquals("B02", intent.getStringExtra("columnid"));
        JXBMCheckListActivity check = open(JXBMCheckListActivity.class, intent);
        waitRows(check, "就业服务", "失业登记");
        // checkIntent's column B01 lists 社保卡申领, so its absence here shows the list keeps to column
        // B02.
        assertTrue(!texts(check).contains("社保卡申领"));
    }

    /** 热点: an app opens its page; 更多 opens the blocks of LightActivity, whose apps open their addresses. */
    @Test
    public void hotAppsAndMore() {
        HomeSlideActivity a = home();
        AdapterView<?> hot = (AdapterView<?>) a.findViewById(R.id.redian_mygridle);
        // The first hot item opens a web page whose title and address come from that item.
        tapItem(hot, 0);
        Intent web = next(a, WebviewActivity.class);
        assertEquals("公积金查询", web.getStringExtra(WebviewActivity.TITLE));
        assertTrue(web.getStringExtra(WebviewActivity.URL).endsWith("titleid=N203&resourceid=102"));

        // The third hot item is 更多; it opens LightActivity with the parent id that LightActivity
        // uses to load its blocks.
        tapItem(hot, 2);
        Intent more = next(a, LightActivity.class);
        assertEquals("600", more.getStringExtra("pid"));
        LightActivity light = open(LightActivity.class, more);
        waitRows(light, "水费缴纳", "电费缴纳", "违章查询", "公交查询");
        // Each child of add_grad_view is one block with its own app grid.
        ViewGroup blocks = (ViewGroup) light.findViewById(R.id.add_grad_view);
        // 生活服务, 交通出行, 即将上线 (no apps yet) and the footer.
        assertEquals(4, blocks.getChildCount());

        // Block 1 is 交通出行; its first app has the same page type as the hot item above, so it ends
        // in the same address.
        AdapterView<?> traffic = (AdapterView<?>) blocks.getChildAt(1).findViewById(R.id.apply_grid_view);
        tapItem(traffic, 0);
        Intent app = next(light, WebviewActivity.class);
        assertEquals("违章查询", app.getStringExtra(WebviewActivity.TITLE));
        assertTrue(app.getStringExtra(WebviewActivity.URL).endsWith("titleid=N203&resourceid=102"));
        // An app of another type opens its light-app address.
        tapItem(traffic, 1);
        // The second traffic app has another type, so its address is taken whole from the
        // light-app entry rather than built from the item.
        app = next(light, WebviewActivity.class);
        assertEquals("http://www.gov-portal.example/portal/interfaces/infocontent.do?titleid=N204&resourceid=102",
                app.getStringExtra(WebviewActivity.URL));
    }

    /** 办事指南: a personal theme and a legal-person department lead to their guides; an item's sub-items. */
    @Test
    public void serviceGuideByThemeAndDepartment() {
        HomeSlideActivity a = home();
        // Item 0 of the service grid is 办事指南.
        tapItem((AdapterView<?>) a.findViewById(R.id.banshi_mygridle), 0);
        JXbanshiActivity guide = follow(a, JXbanshiActivity.class);

        // Opens the theme popup; its list fills asynchronously, so the count is awaited before any
        // tap.
        tap(guide.findViewById(R.id.ll_them));
        ListView themes = popupList();
        // Three entries: the 全部 choice plus the two themes from the server.
        waitFor(() -> themes.getAdapter().getCount() == 3);
        waitFor(() -> shows(themes, "----全部----", "生育收养", "户籍办理"));
        // Entry 2 is 户籍办理, which the search below must send as spec T02.
        tapItem(themes, 2);
        tap(guide.findViewById(R.id.bszn_search));
        Intent search = next(guide, BSZNListActivity.class);
        assertEquals("T02", search.getStringExtra("spec"));
        BSZNListActivity list = open(BSZNListActivity.class, search);
        waitRows(list, "户籍办理", "户口迁移", "居民身份证办理");
        assertTrue(!texts(list).contains("生育登记"));
        ListView guides = (ListView) list.findViewById(R.id.list);
        android.widget.ImageView arrow = guides.getChildAt(1).findViewById(R.id.jiantou); // 户口迁移 has sub-items
        // Only a row with sub-items shows the arrow, and it must also have a drawable; row 2 has
        // none, so its arrow stays hidden.
        assertTrue(arrow.isShown() && arrow.getDrawable() != null && !guides.getChildAt(2).findViewById(R.id.jiantou).isShown());
        tapItem(guides, 1);
        // Tapping a row that has sub-items opens the same list activity again for its children,
        // instead of a detail page.
        BSZNListActivity sub = follow(list, BSZNListActivity.class);
        waitRows(sub, "户口迁移", "省内户口迁移", "跨省户口迁移");

        // Switching the person type clears the theme chosen above; without it the department popup
        // below would be refused, as guideSearchRules shows.
        tap(guide.findViewById(R.id.fr_group));
        tap(guide.findViewById(R.id.ll_dept));
        ListView depts = popupList();
        waitFor(() -> depts.getAdapter().getCount() == 4);
        // Department entry 3 is 省市场监管局, which the dept label must now show.
        tapItem(depts, 3);
        assertEquals("省市场监管局", ((TextView) guide.findViewById(R.id.dept)).getText().toString());
        tap(guide.findViewById(R.id.bszn_search));
        BSZNListActivity legal = follow(guide, BSZNListActivity.class);
        waitRows(legal, "省市场监管局", "企业设立登记", "企业变更登记");
        assertTrue(!texts(legal).contains("发票领用"));
    }

    private static ListView popupList() {
        // Takes the newest popup the application has seen and requires it still showing, so a
        // popup that was closed or refused fails here.
        PopupWindow p = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(p.isShowing());
        return (ListView) p.getContentView().findViewById(R.id.them_dept_list);
    }

    /** 权责清单: the grid of 2318, the tabs of 审核转报 (a category and the fourth tab's departments), sub-items. */
    @Test
    public void dutyListTabsAndCheckLists() {
        HomeSlideActivity a = home();
        // Item 1 of the service grid is 权责清单, shown inside a WrapFragmentActivity.
        tapItem((AdapterView<?>) a.findViewById(R.id.banshi_mygridle), 1);
        WrapFragmentActivity duty = follow(a, WrapFragmentActivity.class);
        waitFor(() -> shows(duty, "审核转报清单", "部门责任清单", "行政事业性收费", "一次不跑清单"));

        // Grid item 0 is 审核转报清单; it opens a second wrapper that holds the tabs.
        tapItem(grid(duty.findViewById(R.id.wrap_fl)), 0);
        WrapFragmentActivity tabs = follow(duty, WrapFragmentActivity.class);
        waitFor(() -> shows(tabs, "类别", "按部门", "中央部门", "委托部门", "投资审批", "工程建设"));
        // On tab 0 (类别), the first category is 投资审批; its list must leave out rows of other
        // categories such as 建设项目选址意见.
        tapItem(grid(tabPage(tabs, 0)), 0);
        QuanzeCheckListActivity check = follow(tabs, QuanzeCheckListActivity.class);
        waitRows(check, "投资审批", "固定资产投资项目核准");
        assertTrue(!texts(check).contains("建设项目选址意见"));

        // The tab views are children of tab_layout, so child 3 is the fourth tab.
        tap(((ViewGroup) tabs.findViewById(R.id.tab_layout)).getChildAt(3));
        waitFor(() -> tabPage(tabs, 3) != null && shows(tabPage(tabs, 3), "省发展改革委", "省公安厅"));
        tapItem(grid(tabPage(tabs, 3)), 0);
        Intent byDept = next(tabs, QuanzeCheckListActivity.class);
        // The tab position reaches the check list as the string "3", and for this tab the list is
        // filtered by department.
        assertEquals("3", byDept.getStringExtra("position"));
        check = open(QuanzeCheckListActivity.class, byDept);
        waitRows(check, "省发展改革委", "固定资产投资项目核准", "建设项目选址意见");

        // Grid item 1 is 部门责任清单, which opens its own tabs.
        tapItem(grid(duty.findViewById(R.id.wrap_fl)), 1);
        WrapFragmentActivity dutyTabs = follow(duty, WrapFragmentActivity.class);
        waitFor(() -> shows(dutyTabs, "类别", "公共安全"));
        tapItem(grid(tabPage(dutyTabs, 0)), 0);
        QuanzeCheckListActivity dutyList = follow(dutyTabs, QuanzeCheckListActivity.class);
        waitRows(dutyList, "安全生产监督检查", "消防安全监管");
        // A row with sub-items in the duty list opens another QuanzeCheckListActivity for its
        // children.
        tapItem((ListView) dutyList.findViewById(R.id.list), 2);
        QuanzeCheckListActivity sub = follow(dutyList, QuanzeCheckListActivity.class);
        waitRows(sub, "消防验收");
    }

    /** 权责清单: the lists of inventtypes 510/513/504/509/511/512, their details, and the department list. */
    @Test
    public void dutyListsAndDepartments() {
        HomeSlideActivity a = home();
        tapItem((AdapterView<?>) a.findViewById(R.id.banshi_mygridle), 1);
        WrapFragmentActivity duty = follow(a, WrapFragmentActivity.class);
        waitFor(() -> shows(duty, "审核转报清单", "部门目录"));
        AdapterView<?> grid = grid(duty.findViewById(R.id.wrap_fl));
        // Each entry pairs a list title with rows it must show, in the order of grid positions 3
        // to 8.
        String[][] lists = {{"行政事业性收费", "不动产登记费", "机动车号牌工本费"}, {"涉企收费", "特种设备检验费"},
                {"财政专户清单", "社会保险基金财政专户", "非税收入财政专户"}, {"政府性基金", "城市基础设施配套费", "残疾人就业保障金"},
                {"审批中介服务", "环境影响评价"}, {"其他中介服务", "资产评估"}};
        for (int i = 0; i < lists.length; i++) {
            tapItem(grid, 3 + i);
            DeptDutyListOneActivity list = follow(duty, DeptDutyListOneActivity.class);
            waitRows(list, lists[i]);
            // Position 1 is the first data row here, because the opened page's title must equal
            // lists[i][1].
            if (i == 0 || i == 2) {
                tapItem((ListView) list.findViewById(R.id.list), 1);
                Intent detail = next(list, JxMyWebview.class);
                assertEquals(lists[i][1], detail.getStringExtra("cordovawebviewtitle"));
                // The first list's detail is a page address holding the item's titleid, while the
                // third list's value carries HTML content.
                assertTrue(detail.getStringExtra("webviewurl"),
                        detail.getStringExtra("webviewurl").contains(i == 0 ? "detail.html?titleid=C001" : "<h3>社会保险基金财政专户</h3>"));
            }
        }

        // Grid item 9 is 部门目录; its department grid leads to the guides of one department.
        tapItem(grid, 9);
        DeptListActivity depts = follow(duty, DeptListActivity.class);
        waitFor(() -> shows(depts, "部门目录", "省发展改革委", "省公安厅", "省市场监管局"));
        // Department 1 is 省公安厅; its guide list spans items from several themes.
        tapItem((AdapterView<?>) depts.findViewById(R.id.them_grad_view), 1);
        BSZNListActivity guides = follow(depts, BSZNListActivity.class);
        waitRows(guides, "省公安厅", "生育登记", "收养登记", "户口迁移", "居民身份证办理");
    }

    // ---- rules and error paths ----

    /** Theme and department exclude each other; switching person type clears them; search without filter or without match. */
    @Test
    public void guideSearchRules() {
        JXbanshiActivity guide = open(JXbanshiActivity.class, new Intent());
        tap(guide.findViewById(R.id.ll_them));
        ListView themes = popupList();
        waitFor(() -> themes.getAdapter().getCount() == 3);
        // Picks the first real theme; the department tap right after must be refused with a toast,
        // and no popup may show.
        tapItem(themes, 1);
        tap(guide.findViewById(R.id.ll_dept));
        assertEquals("部门和主题不能同时选择", ShadowToast.getTextOfLatestToast());
        assertTrue(!Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());

        // Switching the person type resets the theme to 全部 and empties its hidden id.
        tap(guide.findViewById(R.id.fr_group));
        assertEquals("全部", ((TextView) guide.findViewById(R.id.them)).getText().toString());
        assertEquals("", ((TextView) guide.findViewById(R.id.them_id)).getText().toString());
        tap(guide.findViewById(R.id.bszn_search));
        Intent all = next(guide, BSZNListActivity.class);
        // After the switch the search sends fuwu "2", and the list then shows only legal-person
        // items, without 生育登记.
        assertEquals("2", all.getStringExtra("fuwu"));
        BSZNListActivity list = open(BSZNListActivity.class, all);
        waitRows(list, "办事指南", "企业设立登记", "企业变更登记", "发票领用");
        assertTrue(!texts(list).contains("生育登记"));

        ((TextView) guide.findViewById(R.id.keyword)).setText("不存在的事项");
        tap(guide.findViewById(R.id.bszn_search));
        BSZNListActivity none = follow(guide, BSZNListActivity.class);
        waitFor(() -> visible(none, R.id.ll_message_bad));
        assertTrue(!visible(none, R.id.loading));
    }

    /** A leaf item opens its guide only for a logged-in user of the item's kind; otherwise login or a notice. */
    @Test
    public void leafItemsNeedTheRightLogin() {
        // With no stored user, tapping a leaf item opens the login screen and finishes the list.
        BSZNListActivity list = open(BSZNListActivity.class, guideIntent("T01", "1"));
        waitRows(list, "生育登记");
        tapItem((ListView) list.findViewById(R.id.list), 1);
        next(list, JxUserLoginActivity.class);
        assertTrue(list.isFinishing());
        JXBMCheckListActivity check = open(JXBMCheckListActivity.class, checkIntent());
        waitRows(check, "社保卡申领");
        tapItem((ListView) check.findViewById(R.id.list), 1);
        next(check, JxUserLoginActivity.class);

        // Once logged in, the same taps open secure detail pages instead of the login screen.
        AppTestSupport.logIn(0, "zhangsan", "zs123456");
        list = open(BSZNListActivity.class, guideIntent("T01", "1"));
        waitRows(list, "生育登记");
        tapItem((ListView) list.findViewById(R.id.list), 1);
        assertTrue(secureDetail(list).contains("titleid=G001"));
        check = open(JXBMCheckListActivity.class, checkIntent());
        waitRows(check, "社保卡申领");
        tapItem((ListView) check.findViewById(R.id.list), 1);
        assertTrue(secureDetail(check).contains("titleid=P001"));
        // A sub-list's personal items open for the personal user too.
        list = open(BSZNListActivity.class, guideIntent("T02", "1"));
        waitRows(list, "户口迁移");
        tapItem((ListView) list.findViewById(R.id.list), 1);
        BSZNListActivity sub = follow(list, BSZNListActivity.class);
        waitRows(sub, "省内户口迁移");
        tapItem((ListView) sub.findViewById(R.id.list), 1);
        assertTrue(secureDetail(sub).contains("titleid=G0031"));

        // A legal-person item under a personal login shows a toast and starts nothing, so the next
        // started activity is null.
        BSZNListActivity legal = open(BSZNListActivity.class, guideIntent("T11", "2"));
        waitRows(legal, "企业设立登记");
        tapItem((ListView) legal.findViewById(R.id.list), 1);
        assertEquals("该事项为法人办事 请切换法人账号登录", ShadowToast.getTextOfLatestToast());
        assertEquals(null, Shadows.shadowOf(legal).getNextStartedActivity());
    }

    /** As JXbanshiActivity builds it for a theme. */
    private static Intent guideIntent(String theme, String fuwu) {
        // fuwu is "1" in the calls for personal items and "2" for legal-person items, matching
        // what JXbanshiActivity sent after a person-type switch in guideSearchRules.
        return new Intent().putExtra("from", 0).putExtra("spec", theme).putExtra("title", "主题").putExtra("position", "0")
                .putExtra("keyword", "").putExtra("fuwu", fuwu);
    }

    /** As BianMinListAdapter builds it for 社保服务. */
    private static Intent checkIntent() {
        // Column B01 is the one whose list shows 社保卡申领; haveson and from mirror the values the
        // adapter passes.
        return new Intent().putExtra("haveson", "true").putExtra("columname", "社保服务").putExtra("columnid", "B01")
                .putExtra("type", "0").putExtra("fenlei", "0").putExtra("from", 1);
    }

    /** A duty list stops at its last page with a notice; pulling down reloads page 1 in place of the rows. */
    @Test
    public void dutyListPastItsLastPage() {
        DeptDutyListOneActivity list = open(DeptDutyListOneActivity.class,
                new Intent().putExtra("title", "行政事业性收费").putExtra("inventtype", "510"));
        waitRows(list, "不动产登记费", "机动车号牌工本费");
        ListView rows = (ListView) list.findViewById(R.id.list);
        // Reaching the end asks for page 2; the server has no more rows, so one 没有更多内容 toast is
        // expected.
        scrollToEnd(rows);
        waitFor(() -> ShadowToast.shownToastCount() == 1);
        assertEquals("没有更多内容", ShadowToast.getTextOfLatestToast());
        // Only data rows are counted: the adapter count minus header and footer views, here 2.
        assertEquals(2, rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount());

        // The refresh reloads page 1 in place of the rows: if the rows were appended, the count
        // below would be 4, not 2.
        pull(rows);
        waitFor(() -> !texts(rows).contains("正在刷新"));
        scrollToEnd(rows);
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals(2, rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount());
    }

    /** A later page that brings no rows starts no further request until the user scrolls again. */
    @Test
    public void emptyLaterPageAsksForNoMoreByItself() throws Exception {
        // hits counts the requests the portal server got, keyed by endpoint name.
        java.util.Map<String, Integer> hits = portalserver.PortalServer.start().hits;
        BSZNListActivity list = open(BSZNListActivity.class, guideIntent("T01", "1"));
        waitRows(list, "生育登记", "收养登记", "加载更多");
        ListView rows = (ListView) list.findViewById(R.id.list);
        // Requests made so far for the first page, the base for the counts below.
        int asked = hits.get("category_classification.do");
        // The sleep and the empty waitFor let pending work and callbacks run, so a request started
        // without a scroll would show up in the count.
        Thread.sleep(300);
        waitFor(() -> true);
        assertEquals(asked, (int) hits.get("category_classification.do"));

        // One scroll sends exactly one request; the page comes back empty, the footer returns to
        // 加载更多, and no request follows by itself.
        scrollToEnd(rows);
        assertTrue(texts(rows).contains("加载中"));
        waitFor(() -> texts(rows).contains("加载更多"));
        Thread.sleep(300);
        waitFor(() -> true);
        assertEquals(asked + 1, (int) hits.get("category_classification.do"));
        scrollToEnd(rows);
        // Only a further scroll asks again, making the count two above the base.
        waitFor(() -> hits.get("category_classification.do") == asked + 2);
    }

    /** With the server out of reach, each list hides its spinner and shows its failure state. */
    @Test
    public void failedRequestsShowTheFailureState() {
        String port = System.getProperty("http.proxyPort");
        // Port 1 makes every proxied request fail, so each list goes down its error path; finally
        // puts the old port back for later tests.
        System.setProperty("http.proxyPort", "1");
        try {
            JXBMCheckListActivity check = open(JXBMCheckListActivity.class, checkIntent());
            BSZNListActivity guide = open(BSZNListActivity.class, guideIntent("T01", "1"));
            QuanzeCheckListActivity duty = open(QuanzeCheckListActivity.class, new Intent().putExtra("spec", "R01")
                    .putExtra("hason", "0").putExtra("fuwu", "1").putExtra("position", "0").putExtra("title", "公共安全"));
            DeptDutyListOneActivity fees = open(DeptDutyListOneActivity.class,
                    new Intent().putExtra("title", "政府性基金").putExtra("inventtype", "509"));
            // The fee list has no ll_message_bad and shows list_nodata_layout instead, so each
            // screen is checked with its own failure view.
            waitFor(() -> visible(check, R.id.ll_message_bad) && visible(guide, R.id.ll_message_bad)
                    && visible(duty, R.id.ll_message_bad) && visible(fees, R.id.list_nodata_layout));
            for (Activity a : Arrays.asList(check, guide, duty, fees)) {
                assertTrue(a.getClass().getSimpleName(), !visible(a, R.id.loading));
            }
        } finally {
            System.setProperty("http.proxyPort", port);
        }
    }

    /** A failed pull-down or load-more ends its spinner, and the next load-more asks for the failed page again. */
    @Test
    public void failedRefreshAndLoadMoreEndTheirSpinners() throws Exception {
        Activity[] lists = {open(JXBMCheckListActivity.class, checkIntent()), open(BSZNListActivity.class, guideIntent("T01", "1")),
                open(QuanzeCheckListActivity.class, new Intent().putExtra("spec", "R01").putExtra("fuwu", "1").putExtra("position", "0"))};
        // The first pages load before the network is broken, so only the later load-more and
        // refresh requests fail.
        waitFor(() -> shows(lists[0], "社保卡申领") && shows(lists[1], "生育登记") && shows(lists[2], "安全生产监督检查"));
        String port = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyPort", "1");
        try {
            for (Activity a : lists) {
                ListView rows = (ListView) a.findViewById(R.id.list);
                // page is read by reflection from each activity; after a failed load-more it must
                // stay at 1, so the next load-more asks for the same page again.
                Field page = a.getClass().getDeclaredField("page");
                page.setAccessible(true);
                scrollToEnd(rows);
                waitFor(() -> page.getInt(a) == 1);
                pull(rows);
                // A failed refresh must still clear the 正在刷新 label, or this wait never ends.
                waitFor(() -> !texts(rows).contains("正在刷新"));
            }
        } finally {
            System.setProperty("http.proxyPort", port);
        }
        for (Activity a : lists) {
            ListView rows = (ListView) a.findViewById(R.id.list);
            // With the port back, a pull succeeds and the list shows its 加载更多 footer again.
            pull(rows);
            waitFor(() -> texts(rows).contains("加载更多"));
        }
    }

    /** A recycled row of the guide, 便民 and duty lists, bound to an item without a subtitle, shows none. */
    @Test
    public void recycledRowsDropTheOldSubtitle() {
        DeptDutyListOneActivity duty = open(DeptDutyListOneActivity.class,
                new Intent().putExtra("title", "行政事业性收费").putExtra("inventtype", "510"));
        waitRows(duty, "不动产登记费", "机动车号牌工本费");
        ListView rows = (ListView) duty.findViewById(R.id.list);
        // The ListView wraps the list's own adapter in a HeaderViewListAdapter; unwrapping it
        // gives the adapter that binds rows.
        BaseAdapter dutyRows = (BaseAdapter) ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter();
        ((BMEntity) dutyRows.getItem(1)).setObligatestring("");
        // withType has a subtitle value (sxname) and without has none, the same pair of cases for
        // the two other adapters.
        BMEntity withType = new BMEntity(), without = new BMEntity();
        withType.setSxname("公共服务");
        ArrayList<BMEntity> items = new ArrayList<>(Arrays.asList(withType, without));
        for (BaseAdapter adapter : Arrays.asList(dutyRows, new BanshiListAdapter(duty, items), new JXBanminListAdapter(duty, items))) {
            // Binds item 1 into the row built for item 0, as a ListView does when it recycles a
            // row; the subtitle that item 0 wrote must be cleared.
            View row = adapter.getView(1, adapter.getView(0, null, rows), rows);
            assertEquals("", ((TextView) row.findViewById(R.id.context)).getText().toString());
        }
    }

    /** The duty grid shows a category list handed to it in place of the one it showed. */
    @Test
    public void dutyGridShowsAHandedList() throws Exception {
        HomeSlideActivity a = home();
        tapItem((AdapterView<?>) a.findViewById(R.id.banshi_mygridle), 1);
        WrapFragmentActivity grid = follow(a, WrapFragmentActivity.class);
        waitFor(() -> shows(grid, "审核转报清单", "部门目录"));
        // The grid is the fragment held in wrap_fl; its private handler receives the category
        // lists.
        android.app.Fragment page = grid.getFragmentManager().findFragmentById(R.id.wrap_fl);
        Field f = page.getClass().getDeclaredField("handler");
        f.setAccessible(true);
        ColumnEntity.ResourceEntity one = new ColumnEntity.ResourceEntity();
        one.setResourceName("证明事项清单");
        ((android.os.Handler) f.get(page)).obtainMessage(ColumnBlf.YIZHANTONGYIJIKZUOBIAN, new ArrayList<>(Arrays.asList(one))).sendToTarget();
        // The handed list replaces the old one, so 审核转报清单 must disappear rather than stay beside
        // the new entry.
        waitFor(() -> shows(grid, "证明事项清单") && !texts(grid).contains("审核转报清单"));
    }
}
