/*
 * Tests the layers under the screens directly. These are JSON reply parsers that post to a Handler
 * or save rows through the xUtils DbManager, the two info-list presenters paging through their
 * models, the AES helper used for stored passwords, and a feedback submit whose request cannot
 * connect. Parsers get this test's main-looper handler, which copies every message into msgs;
 * received idles the looper and drains that list, and onlyCode requires exactly one message and
 * returns its code. Some parsers hand their message on during the call itself, so those tests read
 * msgs directly. Each test opens db from MyApplication.daoConfig after the host setup.
 */
package com.eldero.android.product;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.EditText;

import com.eldero.android.product.application.MyApplication;
import com.eldero.android.product.application.activity.OpinionActivity;
import com.eldero.android.product.application.jiangxi.banshi.entity.BumenEntity;
import com.eldero.android.product.application.jiangxi.banshi.mvc.ColumnBlf;
import com.eldero.android.product.application.jiangxi.banshi.mvc.ColumnParserJson;
import com.eldero.android.product.application.jiangxi.convenience.blf.ParserBianMing;
import com.eldero.android.product.application.jiangxi.convenience.entity.BMEntity;
import com.eldero.android.product.application.jiangxi.home.mvp.JXInfoListConstract;
import com.eldero.android.product.application.jiangxi.home.mvp.JXInfoListModel;
import com.eldero.android.product.application.jiangxi.home.mvp.JXInfoListPresenter;
import com.eldero.android.product.application.jiangxi.local.mvp.LocalInfoListConstract;
import com.eldero.android.product.application.jiangxi.local.mvp.LocalInfoListModel;
import com.eldero.android.product.application.jiangxi.local.mvp.LocalInfoListPresenter;
import com.eldero.android.product.application.jiangxi.my.login.mvc.ParserUser;
import com.eldero.android.product.application.jiangxi.my.login.mvc.UserBlf;
import com.eldero.android.product.application.jiangxi.unit.AESUtil;
import com.eldero.android.product.base.column.mvp.ColumnEntity;
import com.eldero.android.product.base.infolist.mvp.InfoListEntity;
import com.eldero.android.product.base.infolist.mvp.InfoListEntity.InfoEntity;
import com.eldero.android.product.base.infolist.mvp.InfoListParserJson;
import com.eldero.android.product.base.user.mvp.UserInfoEntity;
import com.eldero.android.product.base.user.mvp.UserModel;
import com.eldero.android.product.config.BaseConfig;
import com.fenghj.android.utilslibrary.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.xutils.DbManager;
import org.xutils.x;

import java.io.File;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import static com.eldero.android.product.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** The rules the jobs rest on: reply parsers, info-list paging, the login AES, a failed request. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    /**
     * Shared by the handler and received; received empties it on each call, so each check sees
     * only messages sent since the previous one.
     */
    private final List<Message> msgs = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message m) {
            // The looper recycles a message after dispatch, so a copy is kept; keeping m itself
            // would later show cleared fields.
            msgs.add(Message.obtain(m));
        }
    };
    /**
     * Used both by the parsers under test and by the assertions on what they saved.
     */
    private DbManager db;

    @Before
    public void setUp() {
        AppTestSupport.setUpHost();
        db = x.getDb(MyApplication.daoConfig);
    }

    /** Runs the queued messages and hands back all the handler got since the last call. */
    private List<Message> received() {
        // Idling runs every message queued on the main looper, so whatever a parser posted has
        // reached handleMessage before the copy is taken.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        List<Message> out = new ArrayList<>(msgs);
        msgs.clear();
        return out;
    }

    /**
     * Fails unless exactly one message arrived, so a parser that posts both a result and a failure
     * is caught here.
     */
    private int onlyCode() {
        List<Message> got = received();
        assertEquals(1, got.size());
        return got.get(0).what;
    }

    /**
     * Maps entities to their titleids so lists can be compared, order included, in one assertion.
     */
    private static List<String> titleids(List<InfoEntity> list) {
        List<String> out = new ArrayList<>();
        for (InfoEntity e : list) {
            out.add(e.getTitleid());
        }
        return out;
    }

    @Test
    public void infoListParserGroupsPerResourceAndMarksItemsCached() {
        InfoListParserJson p = new InfoListParserJson();
        // Three groups: one with two items and its own flag and count, one with a single item, and
        // one with no info array at all.
        List<InfoListEntity> groups = p.parserInfo("{\"resource\":["
                + "{\"resourceid\":\"101\",\"flag\":\"f1\",\"infonum\":\"3\",\"info\":[{\"titleid\":\"A\",\"topid\":1,\"orderid\":2},{\"titleid\":\"B\"}]},"
                + "{\"resourceid\":\"102\",\"info\":[{\"titleid\":\"C\",\"infotitle\":\"c\"}]},{\"resourceid\":\"103\"}]}");
        assertEquals(3, groups.size());
        assertEquals("f1", groups.get(0).getFlag());
        assertEquals("3", groups.get(0).getInfonum());
        assertEquals(Arrays.asList("A", "B"), titleids(groups.get(0).getInfo()));
        assertEquals(1, groups.get(0).getInfo().get(0).getTopId());
        assertEquals(2, groups.get(0).getInfo().get(0).getOrderId());
        // A missing orderid reads as 0.
        assertEquals(0, groups.get(0).getInfo().get(1).getOrderId());
        InfoEntity c = groups.get(1).getInfo().get(0);
        assertEquals("102", c.getResourceId());
        // Each parsed item carries its group's resourceid and the mark "c". A group without a flag
        // gets an empty string.
        assertEquals("c", c.getMark());
        assertEquals("", groups.get(1).getFlag());
        assertTrue(groups.get(2).getInfo().isEmpty());
        for (InfoEntity e : groups.get(0).getInfo()) {
            assertEquals("101", e.getResourceId());
            assertEquals("c", e.getMark());
        }
        // empty bodies give null, a reply without groups or not JSON gives no groups
        assertNull(p.parserInfo(""));
        // An empty JSON object counts like an empty body and gives null, while an object with
        // other keys gives an empty list.
        assertNull(p.parserInfo("{}"));
        assertNull(p.parserInfo(null));
        assertTrue(p.parserInfo("{\"code\":\"1\"}").isEmpty());
        assertTrue(p.parserInfo("<html>error</html>").isEmpty());
        // parserInfodetail reads one item from the top level of the reply and gives null for a
        // reply that is not JSON.
        assertNull(p.parserInfodetail("<html>"));
        InfoEntity d = p.parserInfodetail("{\"resourceid\":\"300\",\"titleid\":\"L201\",\"infotitle\":\"t\"}");
        assertEquals("300", d.getResourceId());
        assertEquals("t", d.getInfotitle());
    }

    @Test
    public void loginRepliesSaveOneUserOrReportFailure() throws Exception {
        ParserUser p = new ParserUser(RuntimeEnvironment.getApplication(), handler, db);
        String personal = "{\"code\":\"200\",\"data\":{\"username\":\"zhangsan\",\"realname\":\"张三\",\"idcard\":\"360102199001011234\","
                + "\"sfsmrz\":\"1\",\"id\":\"10001\",\"email\":null}}";
        // A successful personal login posts the type code given here, with the raw reply as obj,
        // and saves the user.
        p.parserLogin(personal, "zs123456", UserBlf.USER_GEREN, "0");
        List<Message> got = received();
        assertEquals(UserBlf.USER_GEREN, got.get(0).what);
        assertEquals(personal, got.get(0).obj);
        UserInfoEntity u = new UserModel().getUserInfo();
        assertEquals("zhangsan", u.getLoginid());
        assertEquals("张三", u.getName());
        // sfsmrz "1" is stored as a text label and a JSON null email becomes an empty string. The
        // password is stored AES-encrypted with BaseConfig.KEY, so decrypting it gives the typed
        // password back.
        assertEquals("已实名", u.getSfsmrz());
        assertEquals("0", u.getType());
        assertEquals("", u.getEmail());
        assertEquals("zs123456", AESUtil.Decrypt(u.getPassword(), BaseConfig.KEY));
        // sfsmrz 0 and other levels
        p.parserLogin("{\"code\":\"200\",\"data\":{\"username\":\"lisi\",\"sfsmrz\":\"0\"}}", "ls123456", UserBlf.USER_GEREN, "0");
        assertEquals(UserBlf.USER_GEREN, onlyCode());
        assertEquals("未实名", new UserModel().getUserInfo().getSfsmrz());
        // Levels other than 0 and 1 become a text built from the level number, here 3.
        p.parserLogin("{\"code\":\"200\",\"data\":{\"username\":\"lisi\",\"sfsmrz\":\"3\"}}", "ls123456", UserBlf.USER_GEREN, "0");
        received();
        assertEquals("3级实名认证", new UserModel().getUserInfo().getSfsmrz());
        // legal person: company fields, is_certified as given; the earlier user is replaced
        p.parserLogin("{\"code\":\"200\",\"data\":{\"username\":\"jxqiye\",\"qy_name\":\"江西示范科技有限公司\",\"realname\":\"王五\","
                + "\"qy_type\":\"有限责任公司\",\"id\":\"20001\",\"grinfoid\":\"10003\",\"is_certified\":\"1\",\"qy_number\":\"9136\"}}",
                "qy123456", UserBlf.USER_GEREN, "1");
        // Level "1" takes the company fields and keeps is_certified as sent instead of mapping it
        // to a label. db still holds a single user row, so a new login replaces the stored user.
        assertEquals(UserBlf.USER_GEREN, onlyCode());
        assertEquals(1, db.selector(UserInfoEntity.class).count());
        u = new UserModel().getUserInfo();
        assertEquals("江西示范科技有限公司", u.getQy_name());
        assertEquals("有限责任公司", u.getQy_type());
        assertEquals("20001", u.getId());
        assertEquals("10003", u.getGrinfoid());
        assertEquals("1", u.getSfsmrz());
        assertEquals("1", u.getType());
        // failure code: message for the user, stored user kept; a broken reply: REQUEST_FAIL
        p.parserLogin("{\"code\":\"201\",\"message\":\"用户名或密码错误\"}", "bad", UserBlf.USER_GEREN, "0");
        // A failure code posts USER_SHIBAI with the app's own fixed text rather than the server's
        // message, and the stored user stays.
        got = received();
        assertEquals(UserBlf.USER_SHIBAI, got.get(0).what);
        assertEquals("请输入正确的用户名和密码", got.get(0).obj);
        assertEquals("jxqiye", new UserModel().getUserInfo().getLoginid());
        // A reply that is not JSON and a 200 reply without data both post REQUEST_FAIL and nothing
        // else.
        p.parserLogin("<html>502</html>", "bad", UserBlf.USER_GEREN, "0");
        assertEquals(BaseConfig.REQUEST_FAIL, onlyCode());
        p.parserLogin("{\"code\":\"200\"}", "bad", UserBlf.USER_GEREN, "0");
        assertEquals(BaseConfig.REQUEST_FAIL, onlyCode());
        assertEquals("jxqiye", new UserModel().getUserInfo().getLoginid());
        // The legal-person parser fails the same way on a reply that is not JSON.
        p.parserLoginFR("<html>502</html>", "bad", UserBlf.USER_FAREN);
        assertEquals(BaseConfig.REQUEST_FAIL, onlyCode());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void bianMingParserHandsItemsOnAtOnceOrNothing() {
        ParserBianMing p = new ParserBianMing(handler);
        // On the first item isHaveNextLevel "2" replaces type "1". The second item keeps type "5",
        // and its JSON null title stays null.
        p.parserSearchQuestion("{\"result\":[{\"titleid\":\"G003\",\"title\":\"办事\",\"hason\":\"1\",\"zxid\":\"G003\",\"type\":\"1\","
                + "\"isHaveNextLevel\":\"2\"},{\"titleid\":\"G004\",\"title\":null,\"type\":\"5\"}]}", 77);
        // Read without idling: the list is handed on during the call, with the caller's code as
        // what.
        assertEquals(1, msgs.size());
        assertEquals(77, msgs.get(0).what);
        List<BMEntity> list = (List<BMEntity>) msgs.get(0).obj;
        assertEquals("G003", list.get(0).getZxid());
        assertEquals("2", list.get(0).getType());
        assertEquals("5", list.get(1).getType());
        assertNull(list.get(1).getTitle());
        msgs.clear();
        // parserSearchQuestion1 passes an empty result on as an empty list, not as a failure.
        p.parserSearchQuestion1("{\"result\":[]}", 78);
        assertEquals(78, msgs.get(0).what);
        assertTrue(((List<BMEntity>) msgs.get(0).obj).isEmpty());
        msgs.clear();
        // no list or no JSON is reported as a failure
        p.parserSearchQuestion("{\"code\":\"1\"}", 77);
        assertEquals(BaseConfig.REQUEST_FAIL, onlyCode());
        p.parserSearchQuestion1("not json", 78);
        assertEquals(BaseConfig.REQUEST_FAIL, onlyCode());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void columnParserSavesChannelResourcesAndReportsFailures() throws Exception {
        ColumnParserJson p = new ColumnParserJson(RuntimeEnvironment.getApplication(), db);
        // Two resources for channel 700. The spec is trimmed and isShow set to "1"; ordering by
        // orderid puts R2 (orderid 1) before R1 (orderid 2).
        p.parserResource("{\"resource\":[{\"resourceid\":\"R1\",\"resourcename\":\"一\",\"parid\":\"P\",\"spec\":\" 2318 \",\"orderid\":2},"
                + "{\"resourceid\":\"R2\",\"resourcename\":\"二\",\"parid\":\"P\",\"orderid\":1}]}", handler, "700", "3");
        assertEquals(ColumnBlf.RESOURCE_INFO, onlyCode());
        List<ColumnEntity.ResourceEntity> rows = db.selector(ColumnEntity.ResourceEntity.class)
                .where("channelid", "=", "700").orderBy("orderid").findAll();
        assertEquals(2, rows.size());
        assertEquals("R2", rows.get(0).getResourceId());
        assertEquals("2318", rows.get(1).getSpec());
        assertEquals("1", rows.get(1).getIsShow());
        // a server error reply keeps the saved rows
        p.parserResource("{\"modecode\":\"500\",\"message\":\"err\"}", handler, "700", "3");
        assertEquals(BaseConfig.REQUEST_FAIL, onlyCode());
        // The error reply leaves both saved rows for channel 700 in place.
        assertEquals(2, db.selector(ColumnEntity.ResourceEntity.class).where("channelid", "=", "700").count());
        // a new list replaces the channel's rows; no list or no JSON fails
        p.parserResource("{\"resource\":[{\"resourceid\":\"R3\",\"parid\":\"P\"}]}", handler, "700", "3");
        assertEquals(ColumnBlf.RESOURCE_INFO, onlyCode());
        assertEquals("R3", db.selector(ColumnEntity.ResourceEntity.class).where("channelid", "=", "700").findFirst().getResourceId());
        p.parserResource("{\"flag\":\"1\"}", handler, "701", "3");
        assertEquals(BaseConfig.REQUEST_FAIL, onlyCode());
        p.parserResource("", handler, "701", "3");
        assertEquals(BaseConfig.REQUEST_FAIL, onlyCode());

        // card lists: only code "0" with rows succeeds
        p.parserCardMoreResourceBanner("{\"code\":\"0\",\"result\":[{\"title\":\"收费\",\"titleid\":\"S1\"},{\"title\":\"基金\"}]}", handler, 510);
        List<Message> got = received();
        assertEquals(510, got.get(0).what);
        List<BMEntity> cards = (List<BMEntity>) got.get(0).obj;
        assertEquals("收费", cards.get(0).getTitle());
        // A missing titleid becomes an empty string here, while the department parser below leaves
        // it null.
        assertEquals("", cards.get(1).getTitleid());
        for (String bad : new String[]{"{\"code\":\"1\",\"result\":[{\"title\":\"x\"}]}", "{\"result\":[{\"title\":\"x\"}]}",
                "{\"code\":\"0\",\"result\":[]}", "{\"code\":\"0\"}", "<html>"}) {
            p.parserCardMoreResourceBanner(bad, handler, 510);
            // The reply doubles as the assertion message, so a failing case names itself.
            assertEquals(bad, BaseConfig.REQUEST_FAIL, onlyCode());
        }

        // department list: handed on at once; an empty or missing list sends nothing, no JSON fails
        p.paeserDeptList("{\"result\":[{\"titleid\":\"D01\",\"departid\":\"1\",\"title\":\"省发改委\"},{\"title\":\"无编号\"}]}", handler, 2171);
        // Also read without idling, as the department list is handed on during the call.
        assertEquals(1, msgs.size());
        assertEquals(2171, msgs.get(0).what);
        List<BumenEntity> depts = (List<BumenEntity>) msgs.get(0).obj;
        assertEquals("1", depts.get(0).getDepartid());
        assertEquals("省发改委", depts.get(0).getTitle());
        assertNull(depts.get(1).getTitleid());
        msgs.clear();
        // Neither reply sends anything, not even REQUEST_FAIL; received confirms that nothing was
        // queued.
        p.paeserDeptList("{\"result\":[]}", handler, 2171);
        p.paeserDeptList("{\"code\":\"0\"}", handler, 2171);
        assertTrue(received().isEmpty());
        p.paeserDeptList("oops", handler, 2171);
        assertEquals(BaseConfig.REQUEST_FAIL, onlyCode());
    }

    /** Both info-list views, recording what their presenters hand them. */
    private static class Recorder implements JXInfoListConstract.View, LocalInfoListConstract.View {
        /**
         * Hold the last list handed to each callback. next clears more after reading it, while
         * refresh is cleared by the test itself.
         */
        List<InfoEntity> refresh, more;
        String top;

        public void showRefreshList(List<InfoEntity> list) {
            refresh = list;
        }

        public void showMoreInfoList(List<InfoEntity> list) {
            more = list;
        }

        public void showTopMessage(String message) {
            top = message;
        }

        /**
         * The remaining callbacks do nothing, so banners, columns, errors and face results are not
         * checked through this recorder.
         */
        public void showLocalBanner(List<InfoEntity> list) {
        }

        public void showLocalList(List<InfoEntity> list) {
        }

        public void showBannerList(List<InfoEntity> list) {
        }

        public void showRefreshError() {
        }

        public void showMoreError() {
        }

        public void showColumnList(List<ColumnEntity.ResourceEntity> resList) {
        }

        public void showface(String face64) {
        }

        public void showparidColumnList(List<ColumnEntity.ResourceEntity> reslist, String resid) {
        }
    }

    /**
     * Waits until the chosen callback has fired, then returns its list and clears more, so the
     * next requestMore waits for a fresh page. refresh is never cleared here, which is why the
     * test nulls it before the home presenter runs.
     */
    private static List<InfoEntity> next(Recorder v, boolean more) {
        waitFor(() -> (more ? v.more : v.refresh) != null);
        List<InfoEntity> got = more ? v.more : v.refresh;
        v.more = null;
        return got;
    }

    @Test
    public void infoListPagingRefreshCachesLoadMoreAppendsUntilEmpty() throws Exception {
        // local list 300 (12 items): a stale cached row and an older item count
        InfoEntity stale = new InfoEntity();
        stale.setResourceId("300");
        stale.setMark("c");
        stale.setTitleid("OLD");
        db.save(stale);
        // Seeds a stored count of 5 and a stale cached row OLD for list 300.
        SPUtils.init().put("infolist_num_300", 5);
        Recorder v = new Recorder();
        LocalInfoListPresenter local = new LocalInfoListPresenter();
        local.attachView(v);
        local.requestRefresh("300", BaseConfig.LIST_COUNT, false);
        List<InfoEntity> first = next(v, false);
        assertEquals(Arrays.asList("L201", "L202", "L203", "L204", "L205", "L206", "L207", "L208", "L209", "L210"), titleids(first));
        // The update message is the server's item count minus the stored one: 12 − 5 = 7.
        assertEquals("有7条数据更新", v.top);
        LocalInfoListModel localModel = new LocalInfoListModel();
        // The cache now equals the first page exactly, so the stale OLD row was dropped.
        assertEquals(titleids(first), titleids(localModel.queryInfoList("300", 50)));
        InfoEntity last = first.get(9);
        // The next page is requested from the last row's topid, orderid and time.
        local.requestMore("300", "" + last.getTopId(), "" + last.getOrderId(), last.getTime(), 2, BaseConfig.LIST_COUNT);
        List<InfoEntity> page2 = next(v, true);
        assertEquals(Arrays.asList("L211", "L212"), titleids(page2));
        // Loaded-more pages are not cached; the cache still holds the first ten rows.
        assertEquals(10, localModel.queryInfoList("300", 50).size());
        last = page2.get(1);
        local.requestMore("300", "" + last.getTopId(), "" + last.getOrderId(), last.getTime(), 2, BaseConfig.LIST_COUNT);
        // Past the last item the presenter hands on an empty list rather than nothing, so next can
        // still return.
        assertTrue(next(v, true).isEmpty());

        // home list 102 (5 items) in pages of 3
        JXInfoListPresenter home = new JXInfoListPresenter();
        home.attachView(v);
        // Clears the refresh left by the local presenter, since next only clears more.
        v.refresh = null;
        // A page size of 3 over 5 items gives 3 rows, then 2, then an empty list.
        home.requestRefresh("102", 3, false);
        assertEquals(Arrays.asList("N201", "N202", "N203"), titleids(next(v, false)));
        assertEquals(Arrays.asList("N201", "N202", "N203"), titleids(new JXInfoListModel().queryInfoList("102", 10)));
        last = v.refresh.get(2);
        home.requestMore("102", "" + last.getTopId(), "" + last.getOrderId(), last.getTime(), 2, 3);
        page2 = next(v, true);
        assertEquals(Arrays.asList("N204", "N205"), titleids(page2));
        // Again only the refreshed page is cached: three rows, not five.
        assertEquals(3, new JXInfoListModel().queryInfoList("102", 10).size());
        last = page2.get(1);
        home.requestMore("102", "" + last.getTopId(), "" + last.getOrderId(), last.getTime(), 2, 3);
        assertTrue(next(v, true).isEmpty());
    }

    @Test
    public void homeRepliesAfterTheScreenClosedAreStillTaken() throws Exception {
        // the count grew since the last visit (2 -> 5), and a face photo was sent
        SPUtils.init().put("infolist_num_102", 2);
        JXInfoListPresenter home = new JXInfoListPresenter();
        home.attachView(new Recorder());
        // The view is detached before the request, yet the reply is still saved: three rows for
        // 102 appear in db.
        home.detachView();
        home.requestRefresh("102", 3, false);
        waitFor(() -> db.selector(InfoEntity.class).where("resourceid", "=", "102").count() == 3);
        // The face request's outcome shows up only as a log entry under the tag csj, which is what
        // the wait checks.
        home.requestface("jxface10001", File.createTempFile("face", ".jpg"), "10.4.54.7");
        waitFor(() -> !ShadowLog.getLogsForTag("csj").isEmpty());
    }

    @Test
    public void loginAesRoundTripIsBase64AndNeedsTheKey() throws Exception {
        for (String text : new String[]{"zs123456", "", "密码 with spaces and a longer text of more than one block"}) {
            String cipher = AESUtil.Encrypt(text, BaseConfig.KEY);
            // The cipher text is standard Base64 and decodes to whole 16-byte blocks. Even the
            // empty string gives at least one block, since the pattern needs one character. Equal
            // input and key give equal cipher text, so no random IV is involved.
            assertTrue(cipher, cipher.matches("[A-Za-z0-9+/]+={0,2}"));
            assertEquals(0, Base64.getDecoder().decode(cipher).length % 16);
            assertNotEquals(text, cipher);
            assertEquals(text, AESUtil.Decrypt(cipher, BaseConfig.KEY));
            assertEquals(cipher, AESUtil.Encrypt(text, BaseConfig.KEY));
            try {
                // A wrong key either throws or yields text different from the input; both outcomes
                // pass.
                assertNotEquals(text, AESUtil.Decrypt(cipher, "0123456789abcdef"));
            } catch (Exception expected) {
                // bad padding
            }
        }
        // Keys of the wrong length are refused by the cipher, so reaching fail means the key was
        // accepted.
        for (String badKey : new String[]{"short", ""}) {
            try {
                AESUtil.Encrypt("zs123456", badKey);
                fail("key " + badKey);
            } catch (Exception expected) {
                // invalid key length
            }
        }
        try {
            // Input with characters outside the Base64 alphabet must throw.
            AESUtil.Decrypt("not base64 !", BaseConfig.KEY);
            fail();
        } catch (Exception expected) {
            // not a cipher text
        }
    }

    @Test
    public void failedRequestShowsTheFeedbackFailureAndKeepsTheText() throws Exception {
        // Binding port 0 and then closing the socket leaves a local port that nothing listens on.
        int closed;
        try (ServerSocket s = new ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        // The previous proxy ports are saved for the finally block. Both ports are then set to the
        // closed one, so the submit is expected to fail to connect.
        String http = System.getProperty("http.proxyPort"), https = System.getProperty("https.proxyPort");
        System.setProperty("http.proxyPort", "" + closed);
        System.setProperty("https.proxyPort", "" + closed);
        try {
            OpinionActivity a = Robolectric.buildActivity(OpinionActivity.class).setup().get();
            EditText content = a.findViewById(R.id.et_opinion);
            content.setText("办事大厅排队太久");
            a.findViewById(R.id.top_back_rl1).performClick();
            // The failure toast is the app's server_error string, and the typed opinion stays in
            // the field.
            String failed = a.getString(R.string.server_error);
            waitFor(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("办事大厅排队太久", content.getText().toString());
        } finally {
            System.setProperty("http.proxyPort", http);
            System.setProperty("https.proxyPort", https);
        }
    }
}
