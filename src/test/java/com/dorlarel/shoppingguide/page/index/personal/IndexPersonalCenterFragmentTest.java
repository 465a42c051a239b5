/*
 * Drives IndexPersonalCenterFragment in a bare FragmentActivity whose ActivityController the tests
 * keep. This lets them pause, stop, restart and resume the host around logging in and out on other
 * screens, and then check what the tab shows on coming back. Logging in goes through
 * UserLoginActivityTest.logIn and waits for that screen to finish. Small helpers read a view's
 * text, tap a view and return the intent it started, and compare an intent's target class. A fresh
 * ApiStandIn runs for each test, and one test replaces it to test a token the server no longer
 * knows.
 */
package com.dorlarel.shoppingguide.page.index.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app528480.R;
import com.dorlarel.shoppingguide.TestEnv;
import com.dorlarel.shoppingguide.page.ddq.DdqActivity;
import com.dorlarel.shoppingguide.page.personal.login.UserLoginActivity;
import com.dorlarel.shoppingguide.page.personal.login.UserLoginActivityTest;
import com.dorlarel.shoppingguide.page.personal.setting.UserSettingNewActivity;
import com.dorlarel.shoppingguide.page.point.MyOrderActivity;
import com.dorlarel.shoppingguide.page.point.SignInActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.ApiStandIn;

@RunWith(RobolectricTestRunner.class)
public class IndexPersonalCenterFragmentTest {

    private ApiStandIn api;
    /**
     * Kept so that tests can move the host through its lifecycle after the tab is attached.
     */
    private ActivityController<FragmentActivity> controller;
    private FragmentActivity host;
    private IndexPersonalCenterFragment tab;

    @Before
    public void setUp() {
        api = TestEnv.startApi();
    }

    @After
    public void tearDown() {
        api.stop();
    }

    /**
     * When loggedIn is true, the login finishes before the host is built, so the tab's first load
     * already carries the token.
     */
    private void showTab(boolean loggedIn) {
        if (loggedIn) {
            TestEnv.waitFor(UserLoginActivityTest.logIn("13800000001", "123456")::isFinishing);
        }
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        host = controller.get();
        tab = IndexPersonalCenterFragment.newInstance("personal");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
    }

    /**
     * Reads the text of a TextView in the tab's view. It fails with a cast error if the id is not
     * a TextView.
     */
    private String text(int id) {
        return ((TextView) tab.getView().findViewById(id)).getText().toString();
    }

    /**
     * Clicks the view and returns the next intent the host recorded, or null if the click started
     * nothing.
     */
    private Intent tap(int id) {
        tab.getView().findViewById(id).performClick();
        return shadowOf(host).getNextStartedActivity();
    }

    private void assertOpens(Class<?> screen, Intent started) {
        assertEquals(screen.getName(), started.getComponent().getClassName());
    }

    @Test
    public void loggingInAndOutShowsOnComingBackToTheTab() {
        showTab(false);
        assertEquals(host.getString(R.string.btn_login), text(R.id.tv_personal_login_register));
        // When logged out, the login text shows the login label and the points block stays hidden.
        assertEquals(View.GONE, tab.getView().findViewById(R.id.linear_personal_point_info).getVisibility());
        assertOpens(UserLoginActivity.class, tap(R.id.tv_personal_login_register));

        // The host is stopped while the login screen runs and restarted afterwards. It is the
        // restart and resume that make the tab show the user's name and points.
        controller.pause().stop();
        TestEnv.waitFor(UserLoginActivityTest.logIn("13800000001", "123456")::isFinishing);
        controller.restart().resume();
        TestEnv.waitFor(() -> "Lily".equals(text(R.id.tv_personal_login_register)));
        TestEnv.waitFor(() -> "100".equals(text(R.id.tv_personal_module_point_info_num)));
        assertEquals("36.80", text(R.id.tv_personal_module_point_info_estimate_this_month));
        assertEquals("2.40", text(R.id.tv_personal_module_point_info_estimate_today));

        // The settings intent from the tab is used to build the settings screen, whose logout
        // button clears the login. After the host resumes, the tab is back in its logged-out
        // state.
        Intent settings = tap(R.id.linear_personal_to_setting);
        controller.pause().stop();
        Robolectric.buildActivity(UserSettingNewActivity.class, settings).setup().get()
                .findViewById(R.id.btn_setting_logout).performClick();
        controller.restart().resume();
        assertEquals(host.getString(R.string.btn_login), text(R.id.tv_personal_login_register));
        assertEquals(View.GONE, tab.getView().findViewById(R.id.linear_personal_point_info).getVisibility());
    }

    @Test
    public void signInRowShowsTodaysStateAndTheUrlRowsOpenTheirUrls() {
        showTab(true);
        // The sign-in row shows the sign-in label and its reminder while the user has not signed
        // in today.
        TestEnv.waitFor(() -> host.getString(R.string.btn_sign_in).equals(text(R.id.tv_sign_remind)));
        assertEquals(View.VISIBLE, tab.linear_not_sign_remind.getVisibility());
        assertOpens(SignInActivity.class, tap(R.id.linear_personal_sign_in));

        // Waiting for the tools grid ensures the page data, including the URLs for the point rows,
        // has arrived before the rows are tapped.
        TestEnv.waitFor(() -> tab.grid_personal_center_tools.getCount() > 0);
        assertEquals("http://m.shopguide.example/rules", tap(R.id.linear_personal_module_point_info_rules).getDataString());
        assertEquals("http://m.shopguide.example/withdraw", tap(R.id.linear_personal_module_point_info_withdraw).getDataString());
        assertEquals("http://m.shopguide.example/store", tap(R.id.linear_personal_module_point_info_store).getDataString());
        assertEquals("http://m.shopguide.example/footprint", tap(R.id.linear_to_footprint).getDataString());
    }

    @Test
    public void myOrdersOpensTheOrderScreenAndTheGridsOpenTheirEntries() {
        showTab(true);
        assertOpens(MyOrderActivity.class, tap(R.id.linear_to_my_order));
        GridView activityGrid = tab.grid_personal_center_activity;
        // The activity grid holds two entries, taken from the server data in order. The tk tools
        // grid is read by position in the same way.
        TestEnv.waitFor(() -> activityGrid.getCount() == 2);
        assertEquals("Rush buy", activityGrid.getItemAtPosition(0));
        assertEquals("Half price", activityGrid.getItemAtPosition(1));
        assertEquals(2, tab.grid_personal_center_tools.getCount());
        assertEquals("Tea", tab.grid_personal_center_tk_tools.getItemAtPosition(0));

        // performItemClick needs a laid-out child view, so the test waits until both grid children
        // exist.
        TestEnv.waitFor(() -> activityGrid.getChildCount() == 2);
        activityGrid.performItemClick(activityGrid.getChildAt(0), 0, 0);
        assertOpens(DdqActivity.class, shadowOf(host).getNextStartedActivity());
    }

    @Test
    @Config(qualifiers = "h320dp") // the page is taller than the screen
    public void settingsOpensTheSettingsAndScrollingFadesTheTitleBarIn() {
        showTab(true);
        assertOpens(UserSettingNewActivity.class, tap(R.id.linear_personal_to_setting));
        TestEnv.waitFor(() -> tab.grid_personal_center_tools.getChildCount() == 2);
        View titleBar = tab.linear_personal_title_base;
        assertEquals(0f, titleBar.getAlpha(), 0f);

        // A 320dp screen makes the page taller than the screen. A drag from y 400 up to 0 in steps
        // of 20, all with the same event time, scrolls it, and the title bar's alpha then rises
        // from 0.
        long t = SystemClock.uptimeMillis();
        View scroll = tab.scrollPersonal;
        scroll.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 400, 0));
        for (int y = 380; y >= 0; y -= 20) {
            scroll.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, y, 0));
        }
        scroll.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 0, 0));
        assertTrue(scroll.getScrollY() > 0);
        assertTrue(titleBar.getAlpha() > 0f);
    }

    @Test
    public void aTokenTheServerNoLongerKnowsShowsItsMessage() {
        // The login's token was issued by the first server. After restarting the server, the tab's
        // request with that token gets a "Please log in" message, and the points block stays
        // hidden.
        TestEnv.waitFor(UserLoginActivityTest.logIn("13800000001", "123456")::isFinishing);
        api.stop();
        api = TestEnv.startApi();
        showTab(false);
        TestEnv.waitFor(() -> "Please log in".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, tab.getView().findViewById(R.id.linear_personal_point_info).getVisibility());
    }
}
