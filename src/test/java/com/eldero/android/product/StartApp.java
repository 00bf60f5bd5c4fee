/*
 * Launches the home slide screen the way the launcher would, waits until more than eight texts are
 * on screen so the first page has filled in, then prints each visible text in order as the first
 * screen's contents.
 */
package com.eldero.android.product;

import com.eldero.android.product.base.indexFrame.activity.HomeSlideActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The start command (README): runs the app from its launcher and prints what the first screen shows. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Before
    public void setUp() {
        AppTestSupport.setUpHost();
    }

    @Test
    public void start() {
        ActivityController<HomeSlideActivity> c = Robolectric.buildActivity(HomeSlideActivity.class).setup();
        AppTestSupport.waitFor(() -> AppTestSupport.texts(c.get()).size() > 8);
        System.out.println("== first screen ==");
        for (String t : AppTestSupport.texts(c.get())) {
            System.out.println(t);
        }
    }
}
