package com.eldero.android.product;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.eldero.android.product.application.jiangxi.my.login.activity.JxUserLoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import portalserver.PortalServer;

/** Starts the replacement server, grants what an installing user grants, and waits on the app's work. */
public final class AppTestSupport {
    private AppTestSupport() {
    }

    /** Call from a @Before: the server must be the proxy before the app's first request. */
    public static void setUpHost() {
        PortalServer.start();
        // xUtils keeps the first test's Application and its open database in statics: start each test afresh.
        try {
            java.lang.reflect.Field first = org.xutils.x.Ext.class.getDeclaredField("app");
            first.setAccessible(true);
            first.set(null, RuntimeEnvironment.getApplication());
            // getDb hands back the manager kept from an earlier test. Closing it makes the app's
            // next getDb open a new one for this test's Application.
            org.xutils.x.getDb(com.eldero.android.product.application.MyApplication.daoConfig).close();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        Application app = RuntimeEnvironment.getApplication();
        // Granted up front, so the app's permission checks pass without a dialog.
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** Runs the main looper until the condition holds (requests answer on other threads). */
    public static void waitFor(Callable<Boolean> condition) {
        // The 15-second limit is wall-clock time. idle() only runs work already posted to the main
        // thread, so answers from other threads arrive during the 20 ms sleeps.
        long end = System.currentTimeMillis() + 15000;
        try {
            while (true) {
                Shadows.shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("condition not met in time");
                }
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Swipes the list up on its rows until its last row shows, and lets go there, as a user does. */
    public static void scrollToEnd(ListView list) {
        // At most 20 swipes. A list that never reaches its end returns here, and the caller's next
        // wait then fails instead of this looping forever.
        int i = 0;
        do {
            long t = SystemClock.uptimeMillis();
            View row = list.getChildAt(list.getChildCount() / 2); // a touch below the rows scrolls nothing
            // The finger moves up one list height from the middle of the centre row. For example,
            // a row spanning 400–500 in an 800-high list gives low 450 and high −350.
            int low = (row.getTop() + row.getBottom()) / 2, high = low - list.getHeight();
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, low, 0));
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, high, 0));
            // held still before letting go: no fling
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, 100, high, 0));
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 100, high, 0));
        } while (++i < 20 && list.getLastVisiblePosition() < list.getCount() - 1);
    }

    /** The texts of the shown TextViews under v, in order. */
    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    public static List<String> texts(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    private static void collect(View v, List<String> out) {
        // A view that is not VISIBLE is skipped together with all its children. TextViews with
        // empty text add nothing.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    /** The login screen's page for tab 0 (personal) or 1 (legal person), after tapping that tab. */
    public static View loginPage(JxUserLoginActivity a, int tab) {
        ((ViewGroup) a.findViewById(R.id.tab_layout)).getChildAt(tab).performClick();
        // This is the tag FragmentPagerAdapter gives its pages. The fragment exists only once the
        // pager has created that page.
        return a.getFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + tab).getView();
    }

    /** Logs in through the app's own login screen (tab 0 personal, 1 legal person); returns it once answered. */
    public static JxUserLoginActivity logIn(int tab, String name, String password) {
        JxUserLoginActivity a = Robolectric.buildActivity(JxUserLoginActivity.class).setup().get();
        View page = loginPage(a, tab);
        ((EditText) page.findViewById(R.id.user_name)).setText(name);
        ((EditText) page.findViewById(R.id.user_password)).setText(password);
        page.findViewById(R.id.user_to_login).performClick();
        // Waits only until the loading view is no longer shown. Whether the login succeeded is for
        // the caller to check.
        waitFor(() -> page.findViewById(R.id.jiazaizhong).getVisibility() != View.VISIBLE);
        return a;
    }
}
