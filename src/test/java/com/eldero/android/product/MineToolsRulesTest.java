/*
 * Covers the side branches of the mine tools: the feedback form's input rules, a push turn-off
 * that fails, settings with no user and no cache, a web page that recovers after an error, and an
 * empty offline folder. Screens are opened directly with a bare Intent instead of through the home
 * page. The rows and drawable helpers come from MineToolsJobsTest, and no test here logs in.
 */
package com.eldero.android.product;

import static com.eldero.android.product.AppTestSupport.texts;
import static com.eldero.android.product.AppTestSupport.waitFor;
import static com.eldero.android.product.MineToolsJobsTest.drawable;
import static com.eldero.android.product.MineToolsJobsTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.eldero.android.product.application.activity.JxMyWebview;
import com.eldero.android.product.application.activity.OpinionActivity;
import com.eldero.android.product.application.activity.SettingActivity;
import com.eldero.android.product.application.adapter.OpinionAdapter;
import com.eldero.android.product.application.receiver.PushReceiver;
import com.eldero.android.product.base.offlineDownLoad.activity.OfflineMyList;
import com.fenghj.android.utilslibrary.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The rules and failure branches under the mine page's tools. */
@RunWith(RobolectricTestRunner.class)
public class MineToolsRulesTest {
    @Before
    public void setUp() {
        AppTestSupport.setUpHost();
    }

    /** Opened with the Intent the mine page builds for the row. */
    static <T extends android.app.Activity> T open(Class<T> cls) {
        // Builds an explicit Intent for cls with no extras, runs the activity to resumed and gives
        // its window focus.
        return Robolectric.buildActivity(cls, new Intent(RuntimeEnvironment.getApplication(), cls))
                .setup().windowFocusChanged(true).get();
    }

    /**
     * Fills both fields and taps top_back_rl1, which acts as the submit control; the caller reads
     * the outcome from toasts or the list.
     */
    static void submit(OpinionActivity a, String content, String contact) {
        ((EditText) a.findViewById(R.id.et_opinion)).setText(content);
        ((EditText) a.findViewById(R.id.et_contact)).setText(contact);
        a.findViewById(R.id.top_back_rl1).performClick();
    }

    @Test
    public void feedbackRefusesEmojiAndBadContactButTakesEmailOrNoContact() throws Exception {
        OpinionActivity a = open(OpinionActivity.class);
        OpinionAdapter rows = rows((ListView) a.findViewById(R.id.infolist));
        waitFor(() -> rows.getCount() >= 10);
        EditText content = a.findViewById(R.id.et_opinion);
        content.setText("排队太久");
        // The counter shows the characters left: four typed characters leave 136, so the limit is
        // 140.
        assertEquals("还可以输入136字", ((TextView) a.findViewById(R.id.tv_opinionsize)).getText().toString());
        // Appending an emoji, a surrogate pair, is refused with a toast, and the field keeps its
        // earlier text.
        content.getText().append("\uD83D\uDE00");
        assertEquals("意见内容不能包含表情符号", ShadowToast.getTextOfLatestToast());
        assertEquals("排队太久", content.getText().toString());

        int toasts = ShadowToast.shownToastCount();
        // A five-digit contact is neither a phone number nor an email. The submit stops with one
        // toast and opens no progress dialog.
        submit(a, "排队太久", "12345");
        assertEquals("请输入正确的手机号码或邮箱", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        Thread.sleep(500);
        waitFor(() -> true);
        assertEquals(toasts + 1, ShadowToast.shownToastCount());

        // An email and an empty contact are both accepted. Appending the contact to the content
        // makes each round's top row distinct, so a stale row from the previous round cannot
        // satisfy the wait.
        for (String contact : new String[] {"me@example.com", ""}) {
            submit(a, "排队太久" + contact, contact);
            waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast())
                    && ("排队太久" + contact).equals(rows.getList().get(0).getContent()));
            assertEquals(contact, rows.getList().get(0).getContact());
        }
    }

    @Test
    public void pushThatFailsToTurnOffStaysOn() {
        SettingActivity s = open(SettingActivity.class);
        // Delivers an unregister result with code 1 straight to the receiver. The screen must show
        // the failure toast and keep push on, both in the icon and in the preference.
        new PushReceiver().onUnregisterResult(s, 1);
        waitFor(() -> "关闭推送失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.drawable.checkbox_setting_on, drawable(s.findViewById(R.id.push_chooseimg)));
        assertTrue(SPUtils.init().getBoolean("issetting_pushopen", false));
    }

    @Test
    public void settingsWithNobodyLoggedInAndNoCache() {
        SettingActivity s = open(SettingActivity.class);
        // With nobody logged in, the log-out row is hidden.
        assertEquals(View.GONE, s.findViewById(R.id.loginout).getVisibility());
        TextView size = s.findViewById(R.id.cache_size_tv);
        waitFor(() -> size.getText().length() == 0);
        // Clearing an empty cache toasts during the tap and opens no progress dialog.
        s.findViewById(R.id.clear_cache_rl).performClick();
        assertEquals("缓存已清空", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void webPageThatFailedShowsAgainWhenRefreshLoadsIt() {
        String url = "http://www.gov-portal.example/portal/interfaces/infocontent.do?titleid=N201";
        // The page gets its URL and title through the webviewurl and cordovawebviewtitle extras.
        JxMyWebview w = Robolectric.buildActivity(JxMyWebview.class, new Intent(RuntimeEnvironment.getApplication(),
                JxMyWebview.class).putExtra("webviewurl", url).putExtra("cordovawebviewtitle", "公积金查询")).setup().get();
        WebView web = w.findViewById(R.id.rl_webview);
        WebViewClient client = Shadows.shadowOf(web).getWebViewClient();
        // A connection error reported through the page's WebViewClient hides the WebView. A
        // refresh tap followed by a finished load must show it again and hide both error panels.
        client.onReceivedError(web, WebViewClient.ERROR_CONNECT, "", url);
        assertEquals(View.GONE, web.getVisibility());
        w.findViewById(R.id.top_refresh_r1).performClick();
        client.onPageFinished(web, url);
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(View.GONE, w.findViewById(R.id.ll_message_bad).getVisibility());
        assertEquals(View.GONE, w.findViewById(R.id.ll_net_bad).getVisibility());
    }

    @Test
    public void emptyOfflineFolderSaysSo() {
        // The folder is expected to start empty; offlinePackagesAreListed is the test that puts
        // guide.zip there.
        OfflineMyList o = open(OfflineMyList.class);
        assertTrue(texts(o).contains("暂无离线下载"));
        assertFalse(texts(o).contains("guide.zip"));
    }
}
