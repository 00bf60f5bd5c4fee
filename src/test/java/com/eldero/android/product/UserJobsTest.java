/*
 * Exercises the user's own screens under Robolectric, from the personal and legal-person login
 * tabs through the mine tab, my centre, real-name upload, my applications, sharing and config
 * loading. Most tests log in first through AppTestSupport.logIn, which leaves the user stored
 * where a new UserModel can read it, and then build the screen under test. Screens reached by a
 * click are followed by taking the started intent off the shadow's queue, so each intent can be
 * read only once. Replies that arrive later are awaited with waitFor on texts, toasts or view
 * state. Media is registered under the MediaStore authority so the camera and gallery results the
 * tests fake resolve to temp files.
 */
package com.eldero.android.product;

import static com.eldero.android.product.AppTestSupport.logIn;
import static com.eldero.android.product.AppTestSupport.texts;
import static com.eldero.android.product.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.eldero.android.jssdklib.intent.WebviewActivity;
import com.eldero.android.product.application.jiangxi.my.login.activity.JxUserLoginActivity;
import com.eldero.android.product.application.jiangxi.my.login.activity.MyCenterActivity;
import com.eldero.android.product.application.jiangxi.my.login.activity.MydothingActivity;
import com.eldero.android.product.application.jiangxi.my.login.activity.MydothingdetailActivity;
import com.eldero.android.product.application.jiangxi.my.login.activity.RealNameActivity;
import com.eldero.android.product.application.jiangxi.my.share.SCShareActivity;
import com.eldero.android.product.base.indexFrame.activity.HomeSlideActivity;
import com.eldero.android.product.base.user.mvp.UserInfoEntity;
import com.eldero.android.product.base.user.mvp.UserModel;
import com.eldero.android.product.config.BaseConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import portalserver.PortalServer;

/** The user's own jobs: login, the mine page, my centre with real-name authentication, my applications. */
@RunWith(RobolectricTestRunner.class)
public class UserJobsTest {
    @Before
    public void setUp() {
        AppTestSupport.setUpHost();
    }

    /**
     * Takes the next started intent off the queue and returns its target class, so repeated calls
     * each see a fresh start rather than an earlier one.
     */
    private static String started(Activity from) {
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Checks the started intent targets cls and then builds cls with that same intent, so the new
     * screen gets the extras its caller put in.
     */
    private static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(cls, i).setup().get();
    }

    @Test
    public void logInOnBothTabs() {
        // Tab 0 with a wrong password: the screen stays open and no user is stored.
        JxUserLoginActivity a = logIn(0, "zhangsan", "wrong1");
        assertEquals("请输入正确的用户名和密码", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        assertNull(new UserModel().getUserInfo());

        a = logIn(0, "zhangsan", "zs123456");
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // The portal records each request by path, and the check requires the login request to be
        // an https POST whose recorded text does not contain the word login.
        String asked = PortalServer.start().lastAsked.get("userlogin.do");
        assertTrue(asked, asked.startsWith("https POST ?") && !asked.contains("login"));
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        UserInfoEntity u = new UserModel().getUserInfo();
        assertEquals("zhangsan|张三|已实名|0", u.getLoginid() + "|" + u.getName() + "|" + u.getSfsmrz() + "|" + u.getType());

        // Tab 1 takes the legal-person account and stores it with type 1 and a company name
        // instead of a personal name.
        a = logIn(1, "jxqiye", "qy123456");
        assertTrue(a.isFinishing());
        u = new UserModel().getUserInfo();
        assertEquals("jxqiye|江西示范科技有限公司|1", u.getLoginid() + "|" + u.getQy_name() + "|" + u.getType());
    }

    @Test
    public void minePageLoggedOutThenIn() {
        ActivityController<HomeSlideActivity> home = Robolectric.buildActivity(HomeSlideActivity.class).setup();
        HomeSlideActivity h = home.get();
        ViewGroup tabs = (ViewGroup) h.findViewById(R.id.home_bottom_ll);
        // The bottom tabs fill in later, so the index of the mine tab's label is found only once
        // that label is shown, and the child at that index is clicked.
        waitFor(() -> texts(tabs).contains("我的"));
        tabs.getChildAt(texts(tabs).indexOf("我的")).performClick();
        waitFor(() -> h.findViewById(R.id.user_avatar_linear) != null);
        assertTrue(texts(h).contains("立即登录") && !h.findViewById(R.id.shiming2).isShown());
        // While logged out, the avatar row, banjian, xinjian and the favourites entry each lead to
        // the login screen, and started consumes each intent so every click is checked by itself.
        for (int id : new int[]{R.id.user_avatar_linear, R.id.banjian, R.id.xinjian, R.id.mine_myfavor_tv}) {
            h.findViewById(id).performClick();
            assertEquals(JxUserLoginActivity.class.getName(), started(h));
        }

        logIn(0, "zhangsan", "zs123456");
        // The pause and resume cycle is what the test relies on for the already built mine page to
        // show the user who logged in after it was built.
        home.pause().resume();
        List<String> shown = texts(h);
        assertTrue(shown.toString(), shown.contains("张三") && shown.contains("已实名") && !shown.contains("立即登录")
                && h.findViewById(R.id.shiming2).isShown());
        h.findViewById(R.id.banjian).performClick();
        assertEquals(MydothingActivity.class.getName(), started(h));
        h.findViewById(R.id.mine_myfavor_tv).performClick();
        Intent fav = shadowOf(h).getNextStartedActivity();
        // The favourites page gets the stored login id, here zhangsan, as the username parameter
        // of its URL.
        assertTrue(fav.getStringExtra(WebviewActivity.URL).endsWith("collectList.html?username=zhangsan"));
        h.findViewById(R.id.shiming2).performClick();
        assertEquals(MyCenterActivity.class.getName(), started(h));
    }

    /** The media store the camera and gallery apps share: pictures by content uri. */
    public static class Media extends ContentProvider {
        /**
         * Maps each handed-out content uri to its file, and the map size gives the next uri
         * number, so the first file becomes media/1 and the second media/2.
         */
        static final Map<Uri, File> FILES = new HashMap<>();

        static Uri add(File f) {
            // The same file added twice gets two different uris, because the number comes from the
            // count and not from the file.
            Uri uri = Uri.parse("content://media/external/images/media/" + (FILES.size() + 1));
            FILES.put(uri, f);
            return uri;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, add(new File(arg)));
            return out;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            c.addRow(new Object[]{FILES.get(uri).getPath()});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Writes bytes zero bytes to f, so a size of 0 leaves an empty file and 64 gives a small file
     * that is not empty.
     */
    static void picture(File f, int bytes) throws Exception {
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[bytes]);
        }
    }

    /** Taps a photo button and the dialog's camera (or album) entry, plays that app, and waits for the upload's toast. */
    static String addPhoto(RealNameActivity a, int button, boolean album, int bytes) throws Exception {
        a.findViewById(button).performClick();
        ShadowDialog.getLatestDialog().findViewById(album ? R.id.album : R.id.takephoto).performClick();
        // Taking the intent started for a result also gives the request the result must be
        // delivered against.
        Intent asked = shadowOf(a).getNextStartedActivityForResult().intent;
        Intent answer = null;
        if (album) {
            assertEquals(Intent.ACTION_PICK, asked.getAction());
            File f = File.createTempFile("gallery", ".png");
            picture(f, bytes);
            // The gallery answer is the picked picture's new uri, set as the reply's data.
            answer = new Intent().setData(Media.add(f));
        } else {
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, asked.getAction());
            // The camera path has no reply data: it fills the file behind the uri the app passed
            // in EXTRA_OUTPUT, which must be one Media handed out.
            picture(Media.FILES.get((Uri) asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT)), bytes);
        }
        // Clearing toasts first makes the wait below end on this upload's own toast and not on one
        // from an earlier upload.
        ShadowToast.reset();
        shadowOf(a).receiveResult(asked, Activity.RESULT_OK, answer);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void myCentreAndRealName() throws Exception {
        logIn(0, "lisi", "ls123456");
        MyCenterActivity c = Robolectric.buildActivity(MyCenterActivity.class).setup().get();
        List<String> shown = texts(c);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("lisi", "李四", "360402199202022345",
                "九江市浔阳区", "13800000002", "lisi@example.com", "未实名", "我要认证")));
        c.findViewById(R.id.woyaorenzheng).performClick();
        RealNameActivity r = next(c, RealNameActivity.class);
        // Registered only after RealNameActivity has been built, and before any photo is taken, so
        // camera and gallery uris resolve to files through Media.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        assertEquals("图片上传成功", addPhoto(r, R.id.bt_zhengmian, false, 64));
        assertEquals("图片上传成功", addPhoto(r, R.id.bt_fanmian, false, 64));
        // The hand-held photo goes through the gallery, so both branches of addPhoto are covered.
        assertEquals("图片上传成功", addPhoto(r, R.id.bt_shouchi, true, 64));
        ((EditText) r.findViewById(R.id.user_login_account)).setText("李四");
        ((EditText) r.findViewById(R.id.user_login_password)).setText("360402199202022345");
        // Submitting is answered later, so the test waits for the screen to finish before reading
        // the final toast.
        r.findViewById(R.id.renzheng).performClick();
        waitFor(r::isFinishing);
        assertEquals("实名认证已提交", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myApplicationsAndPay() {
        logIn(0, "zhangsan", "zs123456");
        MydothingActivity m = Robolectric.buildActivity(MydothingActivity.class).setup().get();
        ListView list = (ListView) m.findViewById(R.id.my_list);
        // The adapter is set only when the list reply arrives, and the count is read only after
        // that.
        waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        assertTrue(texts(m).toString(), texts(m).containsAll(Arrays.asList("个体工商户设立登记", "居民身份证换领")));
        // The first item is the application that still has a fee to pay.
        list.performItemClick(list.getChildAt(0), 0, 0);
        MydothingdetailActivity d = next(m, MydothingdetailActivity.class);
        assertTrue(texts(d).toString(), texts(d).containsAll(Arrays.asList("张三个体户设立", "个体工商户设立登记",
                "南昌市市场监督管理局", "受理通过", "收费待缴")));
        d.findViewById(R.id.bs_btn).performClick();
        // Peeking leaves the intent on the queue, so next can still take it once it shows up.
        waitFor(() -> shadowOf(d).peekNextStartedActivity() != null);
        WebviewActivity w = next(d, WebviewActivity.class);
        // The pay page loads a URL built from the application's receive number.
        assertEquals("http://www.gov-portal.example/portal/pay.do?receiveNumber=JX2024000101",
                shadowOf((WebView) w.findViewById(R.id.jssdk_webview)).getLastLoadedUrl());
        assertTrue(texts(w).contains("个体工商户设立登记"));

        // The legal-person account has no applications, so the empty-state view is shown and the
        // list stays empty.
        logIn(1, "jxqiye", "qy123456");
        MydothingActivity none = Robolectric.buildActivity(MydothingActivity.class).setup().get();
        waitFor(() -> none.findViewById(R.id.ll_message_bad).getVisibility() == View.VISIBLE);
        assertEquals(0, ((ListView) none.findViewById(R.id.my_list)).getCount());
    }

    @Test
    public void loginFormRulesAndRefusals() {
        JxUserLoginActivity a = Robolectric.buildActivity(JxUserLoginActivity.class).setup().get();
        View p = AppTestSupport.loginPage(a, 0);
        EditText name = (EditText) p.findViewById(R.id.user_name);
        EditText pass = (EditText) p.findViewById(R.id.user_password);
        assertEquals("请输入手机号、用户名、身份证号", name.getHint().toString());
        name.setText("zhang#");
        // The field drops the # character as it is typed, so only zhang remains.
        assertEquals("zhang", name.getText().toString());
        // A name of spaces counts as empty for the name check.
        name.setText("   ");
        p.findViewById(R.id.user_to_login).performClick();
        assertEquals("请输入您的账户名", ShadowToast.getTextOfLatestToast());
        name.setText("zhangsan");
        pass.setText("  ");
        p.findViewById(R.id.user_to_login).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // Neither refusal shows the jiazaizhong view.
        assertEquals(View.GONE, p.findViewById(R.id.jiazaizhong).getVisibility());
        p.findViewById(R.id.tv_register).performClick();
        Intent reg = shadowOf(a).getNextStartedActivity();
        assertEquals("注册", reg.getStringExtra("cordovawebviewtitle"));
        assertTrue(reg.getStringExtra("webviewurl").endsWith("index.html?type=0"));
        // reg was already taken off the queue, so the second half reads the intent started by the
        // forgot-password click.
        p.findViewById(R.id.wj_password).performClick();
        assertTrue(reg.getStringExtra("webviewurl").startsWith("https://")
                && shadowOf(a).getNextStartedActivity().getStringExtra("webviewurl").startsWith("https://"));

        View q = AppTestSupport.loginPage(a, 1);
        assertEquals("请输入法人账号", ((EditText) q.findViewById(R.id.user_name)).getHint().toString());
        // On the legal-person tab the rl_geren view is hidden.
        assertEquals(View.GONE, q.findViewById(R.id.rl_geren).getVisibility());
        a.findViewById(R.id.rl_close).performClick();
        assertTrue(a.isFinishing());

        // Personal credentials are refused on the legal-person tab.
        a = logIn(1, "zhangsan", "zs123456");
        assertEquals("请输入正确的用户名和密码", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }

    @Test
    public void myCentreOfLegalPerson() {
        logIn(1, "jxqiye", "qy123456");
        MyCenterActivity c = Robolectric.buildActivity(MyCenterActivity.class).setup().get();
        // The legal-person centre shows the company account's own details and a register label
        // instead of the real-name status.
        assertTrue(texts(c).toString(), texts(c).containsAll(Arrays.asList("jxqiye", "王五", "360103198503033456",
                "南昌市高新区", "079188880000", "qiye@example.com", "法人注册")));
        c.findViewById(R.id.woyaorenzheng).performClick();
        Intent reg = shadowOf(c).getNextStartedActivity();
        // For a legal person the same button opens a web page carrying the account id instead of
        // RealNameActivity.
        assertTrue(reg.getStringExtra("webviewurl").endsWith("jxzwfr.html?id=20001"));
    }

    @Test
    public void realNameChecksAndRefusals() throws Exception {
        logIn(0, "lisi", "ls123456");
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        RealNameActivity r = Robolectric.buildActivity(RealNameActivity.class).setup().get();
        EditText name = (EditText) r.findViewById(R.id.user_login_account);
        View submit = r.findViewById(R.id.renzheng);
        // Checks run in a fixed order: name, id number, front, back and hand-held photo, each
        // refusal naming the first missing item.
        submit.performClick();
        assertEquals("请输入您的真实姓名", ShadowToast.getTextOfLatestToast());
        name.setText("李四");
        submit.performClick();
        assertEquals("请输入您的身份证号", ShadowToast.getTextOfLatestToast());
        ((EditText) r.findViewById(R.id.user_login_password)).setText("360402199202022345");
        r.findViewById(R.id.bt_zhengmian).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.takephoto).performClick();
        // A cancelled camera leaves the front slot empty.
        shadowOf(r).receiveResult(shadowOf(r).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        submit.performClick();
        assertEquals("请上传正面身份证", ShadowToast.getTextOfLatestToast());
        // empty pictures: the identity service refuses them, and their slots stay empty
        assertEquals("图片上传失败", addPhoto(r, R.id.bt_zhengmian, false, 0));
        submit.performClick();
        assertEquals("请上传正面身份证", ShadowToast.getTextOfLatestToast());
        assertEquals("图片上传成功", addPhoto(r, R.id.bt_zhengmian, false, 64));
        submit.performClick();
        assertEquals("请上传反面身份证", ShadowToast.getTextOfLatestToast());
        assertEquals("图片上传失败", addPhoto(r, R.id.bt_fanmian, true, 0));
        submit.performClick();
        assertEquals("请上传反面身份证", ShadowToast.getTextOfLatestToast());
        assertEquals("图片上传成功", addPhoto(r, R.id.bt_fanmian, true, 64));
        submit.performClick();
        assertEquals("请上传手持身份证", ShadowToast.getTextOfLatestToast());
        assertEquals("图片上传成功", addPhoto(r, R.id.bt_shouchi, false, 64));
        // A name of spaces passes this screen's own checks once all photos are in, and the
        // submission is then refused with a toast while the screen stays open.
        name.setText("  ");
        // Clearing first lets the wait below end only on the submission's toast.
        ShadowToast.reset();
        submit.performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("实名认证提交失败", ShadowToast.getTextOfLatestToast());
        assertFalse(r.isFinishing());
    }

    @Test
    public void finishedApplicationHasNothingToPay() {
        logIn(0, "zhangsan", "zs123456");
        MydothingActivity m = Robolectric.buildActivity(MydothingActivity.class).setup().get();
        ListView list = (ListView) m.findViewById(R.id.my_list);
        waitFor(() -> list.getAdapter() != null);
        // The second item is the finished application, which has no fee.
        list.performItemClick(list.getChildAt(1), 1, 1);
        MydothingdetailActivity d = next(m, MydothingdetailActivity.class);
        assertTrue(texts(d).toString(), texts(d).containsAll(Arrays.asList("张三身份证换领", "居民身份证换领",
                "南昌市公安局", "准予许可", "无缴费")));
        // Clearing the login toast means any toast seen later would have come from this click.
        ShadowToast.reset();
        d.findViewById(R.id.bs_btn).performClick();
        long clicked = System.currentTimeMillis();
        // The wait gives a late reply half a second of real time to start a screen or show a
        // toast; neither may happen.
        waitFor(() -> System.currentTimeMillis() - clicked > 500);
        assertNull(shadowOf(d).getNextStartedActivity());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void loginReplyAfterLeavingTheScreenIsDropped() {
        ActivityController<JxUserLoginActivity> c = Robolectric.buildActivity(JxUserLoginActivity.class).setup();
        View page = AppTestSupport.loginPage(c.get(), 0);
        ((EditText) page.findViewById(R.id.user_name)).setText("zhangsan");
        ((EditText) page.findViewById(R.id.user_password)).setText("zs123456");
        page.findViewById(R.id.user_to_login).performClick();
        // The screen is destroyed before the login reply can arrive.
        c.pause().stop().destroy();
        // The wait ending shows the reply was still stored as the logged-in user after the screen
        // had gone.
        waitFor(() -> new UserModel().getUserInfo() != null);
    }

    @Test
    public void shareMoreRowOpensTheSystemChooser() {
        SCShareActivity share = Robolectric.buildActivity(SCShareActivity.class).setup().get();
        // relativeLayout_05 opens the system chooser around a text share of the download URL.
        share.findViewById(R.id.relativeLayout_05).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(SCShareActivity.DownloadUrl, sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** Loads BaseConfig afresh, as a process does on its first use of it, on a device that withholds the device id. */
    @Test
    public void configLoadsWithoutThePhoneStateRight() throws Exception {
        // Withholding the phone state right makes any read of the device id fail as it would on a
        // device without that permission.
        shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE))
                .setReadPhoneStatePermission(false);
        String name = BaseConfig.class.getName();
        ClassLoader app = BaseConfig.class.getClassLoader();
        // This loader defines only BaseConfig again from its class file bytes and hands every
        // other class to the app loader, so the static initialiser runs once more under the
        // withheld right while its dependencies stay shared.
        ClassLoader fresh = new ClassLoader(app) {
            @Override
            protected Class<?> loadClass(String n, boolean resolve) throws ClassNotFoundException {
                if (!n.equals(name)) {
                    return super.loadClass(n, resolve);
                }
                try (InputStream in = app.getResourceAsStream(n.replace('.', '/') + ".class")) {
                    byte[] b = in.readAllBytes();
                    return defineClass(n, b, 0, b.length);
                } catch (IOException e) {
                    throw new ClassNotFoundException(n, e);
                }
            }
        };
        // Loading with initialise true runs the static initialiser; the public UUID field must
        // then be null instead of the load throwing.
        assertNull(Class.forName(name, true, fresh).getField("UUID").get(null));
    }
}
