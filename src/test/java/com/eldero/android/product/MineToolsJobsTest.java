/*
 * Drives the mine page's tool rows under Robolectric, mostly end to end. A typical test starts the
 * home activity, switches to the 我的 tab, taps a row and opens the activity named by the started
 * Intent. It then checks lists, toasts, dialogs and stored preferences. The helpers fromMine,
 * open, rows, articleTextZoom and drawable are shared by these tests, and rows and drawable are
 * also imported by MineToolsRulesTest. Tests that need a user call AppTestSupport.logIn first.
 * Results that arrive later are checked through waitFor conditions rather than direct assertions.
 */
package com.eldero.android.product;

import static com.eldero.android.product.AppTestSupport.scrollToEnd;
import static com.eldero.android.product.AppTestSupport.texts;
import static com.eldero.android.product.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.eldero.android.jssdklib.intent.WebviewActivity;
import com.eldero.android.product.application.MyApplication;
import com.eldero.android.product.application.activity.AboutUsActivity;
import com.eldero.android.product.application.activity.OpinionActivity;
import com.eldero.android.product.application.activity.SettingActivity;
import com.eldero.android.product.application.adapter.OpinionAdapter;
import com.eldero.android.product.application.fragment.ProductMineFragment;
import com.eldero.android.product.application.jiangxi.my.share.SCShareActivity;
import com.eldero.android.product.base.indexFrame.activity.HomeSlideActivity;
import com.eldero.android.product.base.infolist.adapter.InfoListAdapter;
import com.eldero.android.product.base.message.activity.MessageActivity;
import com.eldero.android.product.base.offlineDownLoad.activity.OfflineMyList;
import com.eldero.android.product.base.user.mvp.UserModel;
import com.fenghj.android.utilslibrary.SDCardUtils;
import com.fenghj.android.utilslibrary.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;

/** The mine page's tools: feedback, settings, messages and offline downloads. */
@RunWith(RobolectricTestRunner.class)
public class MineToolsJobsTest {
    @Before
    public void setUp() {
        // Runs before every test, so each test starts from the state AppTestSupport.setUpHost
        // prepares.
        AppTestSupport.setUpHost();
    }

    /** Opens 我的 from the launcher, taps the row and returns the Intent it starts. */
    static Intent fromMine(int rowId) {
        HomeSlideActivity home = Robolectric.buildActivity(HomeSlideActivity.class).setup().get();
        LinearLayout tabs = home.findViewById(R.id.home_bottom_ll);
        // The tab bar fills in later, so this waits for a 我的 label first. The label's position in
        // texts(tabs) is then used as the child index, which relies on texts listing the tab
        // labels in child order.
        waitFor(() -> texts(tabs).contains("我的"));
        tabs.getChildAt(texts(tabs).indexOf("我的")).performClick();
        // The mine page's rows exist only after the tab switch has taken effect, so the row is
        // looked up again after the wait rather than kept from earlier.
        waitFor(() -> home.findViewById(rowId) != null);
        home.findViewById(rowId).performClick();
        // Robolectric returns null here if the tap started nothing, and open would then fail on
        // getComponent.
        return Shadows.shadowOf(home).getNextStartedActivity();
    }

    /**
     * Checks that the Intent targets cls before building it, so a row wired to the wrong screen
     * fails with a class-name mismatch. setup runs the activity to resumed, and
     * windowFocusChanged(true) then gives its window focus.
     */
    static <T extends Activity> T open(Intent intent, Class<T> cls) {
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().windowFocusChanged(true).get();
    }

    /**
     * These lists carry header or footer views, so ListView wraps the real adapter in a
     * HeaderViewListAdapter. This unwraps it and casts to whatever type the caller assigns; the
     * cast is unchecked, so a wrong target type fails at the caller's assignment.
     */
    static <A> A rows(ListView list) {
        return (A) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    /**
     * Starts a WebviewActivity for one article from the given screen, builds it and reads its
     * WebView text zoom. A fresh article per call means each reading follows the font choice made
     * just before it.
     */
    static int articleTextZoom(Activity from) {
        WebviewActivity.intentActivity(from, "http://www.gov-portal.example/portal/interfaces/infocontent.do?titleid=N201", "", "0", "0");
        WebviewActivity article = open(Shadows.shadowOf(from).getNextStartedActivity(), WebviewActivity.class);
        return ((WebView) article.findViewById(R.id.jssdk_webview)).getSettings().getTextZoom();
    }

    /**
     * Reads, through the Robolectric shadow, the resource id the ImageView's current drawable was
     * created from, so icon states can be compared by id.
     */
    static int drawable(ImageView v) {
        return Shadows.shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void feedbackIsRefusedEmptySubmittedListedAndPaged() throws Exception {
        // Logs in first because the new feedback row is expected to carry the logged-in user's
        // display name.
        AppTestSupport.logIn(0, "zhangsan", "zs123456");
        OpinionActivity a = open(fromMine(R.id.mine_feedback_tv), OpinionActivity.class);
        assertEquals("意见反馈", ((TextView) a.findViewById(R.id.mytext)).getText().toString());
        ListView list = a.findViewById(R.id.infolist);
        OpinionAdapter rows = rows(list);
        // The feedback list loads its first page asynchronously; at least ten rows must be present
        // before the paging step at the end means anything.
        waitFor(() -> rows.getCount() >= 10);

        // Counts toasts before the empty submit, so the check below can prove that exactly one
        // toast was shown.
        int toasts = ShadowToast.shownToastCount();
        a.findViewById(R.id.top_back_rl1).performClick();
        assertEquals("请输入您的意见", ShadowToast.getTextOfLatestToast());
        // The pause and the waitFor with an always-true condition give any delayed second toast
        // time to appear before the count is checked.
        Thread.sleep(500);
        waitFor(() -> true);
        assertEquals(toasts + 1, ShadowToast.shownToastCount());

        ((EditText) a.findViewById(R.id.et_opinion)).setText("希望增加夜间办理");
        ((EditText) a.findViewById(R.id.et_contact)).setText("13912345678");
        // A filled submit must show the success toast, put the new opinion at the top of the list
        // and clear the opinion field.
        a.findViewById(R.id.top_back_rl1).performClick();
        waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()) && rows.getCount() > 0
                && "希望增加夜间办理".equals(rows.getList().get(0).getContent()));
        assertEquals("张三", rows.getList().get(0).getLoginname());
        assertEquals("", ((EditText) a.findViewById(R.id.et_opinion)).getText().toString());

        // Scrolling to the end loads the next page. A count above ten with a known last row shows
        // that the page was appended rather than replacing the list.
        scrollToEnd(list);
        waitFor(() -> rows.getCount() > 10
                && "希望增加公积金查询功能".equals(rows.getList().get(rows.getCount() - 1).getContent()));
    }

    @Test
    public void settingsChangeFontPushPicturesCacheAndLogOut() throws IOException {
        AppTestSupport.logIn(0, "zhangsan", "zs123456");
        // Writes a file of 2 * 1024 * 1024 zero bytes into the cache directory, so the settings
        // screen has a known size to report, shown as 2.00MB.
        File junk = new File(SDCardUtils.getCacheDirectory(""), "junk.bin");
        try (FileOutputStream out = new FileOutputStream(junk)) {
            out.write(new byte[2 * 1024 * 1024]);
        }
        SettingActivity s = open(fromMine(R.id.mine_setting_tv), SettingActivity.class);
        TextView size = s.findViewById(R.id.cache_size_tv);
        waitFor(() -> "2.00MB".equals(size.getText().toString()));

        TextView xiao = s.findViewById(R.id.xiao), zhong = s.findViewById(R.id.zhong);
        // The selected font option is drawn in white. Before any click 中 is selected, and clicking
        // 小 stores font_pos 2 and moves the white highlight from 中 to 小.
        int white = s.getResources().getColor(R.color.white);
        assertEquals(white, zhong.getCurrentTextColor());
        xiao.performClick();
        assertEquals(2, SPUtils.init().getInt("font_pos", 1));
        assertEquals(white, xiao.getCurrentTextColor());
        assertFalse(white == zhong.getCurrentTextColor());
        // An article opened after choosing 大, then 小, is larger, then smaller than the WebView's normal size.
        int normal = new WebView(s).getSettings().getTextZoom();
        // Choosing 大 and then opening an article gives a zoom above the WebView default; choosing
        // 小 afterwards gives one below it.
        s.findViewById(R.id.da).performClick();
        int large = articleTextZoom(s);
        xiao.performClick();
        assertTrue(large > normal && articleTextZoom(s) < normal);

        ImageView push = s.findViewById(R.id.push_chooseimg);
        // Push starts on. Each click toggles the icon, the toast and the issetting_pushopen
        // preference, and the toast comes later, hence waitFor.
        assertEquals(R.drawable.checkbox_setting_on, drawable(push));
        push.performClick();
        waitFor(() -> "推送已关闭".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.drawable.checkbox_setting_off, drawable(push));
        // Each getBoolean default is the opposite of the expected value, so a missing key fails
        // the check instead of passing by default.
        assertFalse(SPUtils.init().getBoolean("issetting_pushopen", true));
        push.performClick();
        waitFor(() -> "推送已开启".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.drawable.checkbox_setting_on, drawable(push));
        assertTrue(SPUtils.init().getBoolean("issetting_pushopen", false));

        // Unlike the push switch, the no-picture switch shows its toast during the click, so the
        // checks follow the click directly.
        ImageView pictures = s.findViewById(R.id.saveflow_chooseimg);
        pictures.performClick();
        assertEquals("已开启无图模式", ShadowToast.getTextOfLatestToast());
        assertTrue(SPUtils.init().getBoolean("issetting_saveflowopen", false));
        pictures.performClick();
        assertEquals("已关闭无图模式", ShadowToast.getTextOfLatestToast());
        assertFalse(SPUtils.init().getBoolean("issetting_saveflowopen", true));

        // The clear runs on a worker thread: the done message comes from there, while the dialog shows.
        Handler screen = s.handler;
        // A one-element array lets the anonymous handler record a thread, since a local captured
        // by it must be effectively final.
        Thread[] clearer = new Thread[1];
        // Swaps in a handler that forwards every message to the original with the same time. It
        // also records the thread that sent message code 789.
        s.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public boolean sendMessageAtTime(Message m, long at) {
                // Other message codes keep the previously recorded value, so later messages do not
                // overwrite the thread.
                clearer[0] = m.what == 789 ? Thread.currentThread() : clearer[0];
                return screen.sendMessageAtTime(m, at);
            }
        };
        s.findViewById(R.id.clear_cache_rl).performClick();
        // The progress dialog must be showing right after the tap, before the clear has finished.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        waitFor(() -> "缓存已清空".equals(ShadowToast.getTextOfLatestToast()) && size.getText().length() == 0);
        assertFalse(junk.exists());
        // Comparing against the main looper's thread shows the message was not sent from the main
        // thread.
        assertNotEquals(Looper.getMainLooper().getThread(), clearer[0]);

        s.findViewById(R.id.rl_sboutus).performClick();
        assertTrue(texts(open(Shadows.shadowOf(s).getNextStartedActivity(), AboutUsActivity.class)).contains("关于我们"));
        // The share row's Intent wraps the one to share under EXTRA_INTENT, as a chooser Intent
        // does; its text must contain the app's download URL.
        s.findViewById(R.id.rl_share).performClick();
        SCShareActivity share = open(Shadows.shadowOf(s).getNextStartedActivity(), SCShareActivity.class);
        share.findViewById(R.id.relativeLayout_02).performClick();
        Intent sent = Shadows.shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains(SCShareActivity.DownloadUrl));

        // Log-out asks for confirmation first. btn1 keeps the stored user, while btn2 removes the
        // stored user and finishes the settings screen.
        s.findViewById(R.id.loginout).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("确定要退出登录？"));
        confirm.findViewById(R.id.btn1).performClick();
        assertNotNull(new UserModel().getUserInfo());
        s.findViewById(R.id.loginout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn2).performClick();
        assertNull(new UserModel().getUserInfo());
        assertTrue(s.isFinishing());
    }

    @Test
    public void avatarTakenAfterLoggingInFromTheMinePageIsUploaded() throws Exception {
        ActivityController<HomeSlideActivity> c = Robolectric.buildActivity(HomeSlideActivity.class).setup();
        HomeSlideActivity home = c.get();
        LinearLayout tabs = home.findViewById(R.id.home_bottom_ll);
        waitFor(() -> texts(tabs).contains("我的"));
        tabs.getChildAt(texts(tabs).indexOf("我的")).performClick();
        // The tab switch happens before login; pausing and resuming afterwards lets the page pick
        // up the logged-in user.
        waitFor(() -> home.findViewById(R.id.user_avatar_linear) != null);
        AppTestSupport.logIn(0, "zhangsan", "zs123456");
        c.pause().resume().windowFocusChanged(true);
        // The mine fragment sits in the child fragment manager of the fragment held in main_fram.
        ProductMineFragment mine = (ProductMineFragment) home.getFragmentManager().findFragmentById(R.id.main_fram)
                .getChildFragmentManager().findFragmentById(R.id.home_center_fl);
        // The camera app has written its photo where the take-photo button asked it to.
        File photo = new File(SDCardUtils.getCacheDirectory(""), "photo.jpg");
        // Writes a small real JPEG so the upload path has a decodable image.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // fileName is private in ProductMineFragment, so reflection sets the path the photo is
        // read from.
        Field fileName = ProductMineFragment.class.getDeclaredField("fileName");
        fileName.setAccessible(true);
        fileName.set(mine, photo.getPath());
        // The result arrives with request code 1, RESULT_OK and no data Intent, so the photo can
        // only be found through fileName.
        mine.onActivityResult(1, Activity.RESULT_OK, null);
        // The waiting dialog must be showing during the upload and gone once the success toast has
        // appeared.
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing());
        waitFor(() -> "头像上传成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(wait.isShowing());
    }

    @Test
    public void messagesAreListedPagedAndOpen() {
        MessageActivity m = open(fromMine(R.id.mine_message_tv), MessageActivity.class);
        ListView list = m.findViewById(R.id.message_list);
        InfoListAdapter rows = rows(list);
        // The first page holds exactly ten messages.
        waitFor(() -> rows.getCount() == 10);
        assertEquals("您的办件已受理", rows.getList().get(0).getInfotitle());
        scrollToEnd(list);
        // The second page adds two rows, twelve in all.
        waitFor(() -> rows.getCount() == 12);
        assertEquals("办事提醒12", rows.getList().get(11).getInfotitle());
        scrollToEnd(list);
        // A third scroll shows the end-of-list footer and adds no rows.
        waitFor(() -> texts(list).contains("没有更多了"));
        assertEquals(12, rows.getCount());

        // Position 1 gives the first data row, whose title is checked below, so position 0 belongs
        // to a header view. The article Intent carries that row's title and a URL with its
        // titleid.
        list.performItemClick(null, 1, 0);
        Intent article = Shadows.shadowOf(m).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("您的办件已受理", article.getStringExtra(WebviewActivity.TITLE));
        assertTrue(article.getStringExtra(WebviewActivity.URL).contains("titleid=M001"));
    }

    @Test
    public void offlinePackagesAreListed() throws IOException {
        // createNewFile returns false if the file is already there, so the assertion also requires
        // the folder to start without guide.zip.
        assertTrue(new File(MyApplication.OFFLINE_FILEDOWNLOAD, "guide.zip").createNewFile());
        OfflineMyList o = open(fromMine(R.id.mine_offlinedownload_tv), OfflineMyList.class);
        assertTrue(texts(o).contains("guide.zip"));
        assertFalse(texts(o).contains("暂无离线下载"));
    }
}
