/*
 * Robolectric tests of IndexCollectFragment, the favourites tab. They cover the login prompt,
 * per-user lists, manage mode with ticking and deleting, the error and empty states, and a token
 * the server rejects. showTab keeps the host's ActivityController so a test can stop and restart
 * the host around a login. logIn runs UserLoginActivityTest's flow and waits for that screen to
 * finish. The tab reloads its list when it is shown again, so tests use hide then show
 * transactions to trigger that reload. rows reads the goods count from the list's adapter.
 */
package com.dorlarel.shoppingguide.page.index.favorite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dataoke.shoppingguide.app528480.R;
import com.dorlarel.shoppingguide.TestEnv;
import com.dorlarel.shoppingguide.adapter.NormGoodsListAdapter;
import com.dorlarel.shoppingguide.network.ApiServiceFactory;
import com.dorlarel.shoppingguide.page.personal.login.UserLoginActivity;
import com.dorlarel.shoppingguide.page.personal.login.UserLoginActivityTest;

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
public class IndexCollectFragmentTest {

    private ApiStandIn api;
    /**
     * Kept so tests can pause and stop the host while logging in, then restart and resume it.
     */
    private ActivityController<FragmentActivity> controller;
    private FragmentActivity host;
    private IndexCollectFragment tab;

    @Before
    public void setUp() {
        api = TestEnv.startApi();
    }

    @After
    public void tearDown() {
        api.stop();
    }

    private void showTab() {
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        host = controller.get();
        tab = IndexCollectFragment.newInstance("collect");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
    }

    private void logIn(String phone, String password) {
        // The login screen finishing is taken as the login having completed.
        TestEnv.waitFor(UserLoginActivityTest.logIn(phone, password)::isFinishing);
    }

    private View find(int id) {
        return tab.getView().findViewById(id);
    }

    private int rows() {
        return ((NormGoodsListAdapter) tab.recyclerGoodsList.getAdapter()).getGoodsCount();
    }

    private void waitForRows(int count) {
        TestEnv.waitFor(() -> rows() == count);
    }

    @Test
    public void notLoggedInOpensLoginOnceAndTheListShowsOnComingBackLoggedIn() {
        showTab();
        assertEquals(UserLoginActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.VISIBLE, find(R.id.linear_not_login).getVisibility());

        host.getSupportFragmentManager().beginTransaction().hide(tab).commitNow();
        host.getSupportFragmentManager().beginTransaction().show(tab).commitNow();
        // getNextStartedActivity removes what it returns, so null here means nothing was started
        // after the first check.
        assertNull(shadowOf(host).getNextStartedActivity());

        find(R.id.btn_to_login).performClick();
        assertEquals(UserLoginActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        controller.pause().stop();
        logIn("13800000001", "123456");
        controller.restart().resume();
        waitForRows(5);
        assertEquals(View.GONE, find(R.id.linear_not_login).getVisibility());
    }

    @Test
    public void listsTheUsersFavouritesAndRefreshesWhenShownAndOnPull() {
        logIn("13800000001", "123456");
        showTab();
        waitForRows(5);
        assertEquals(View.GONE, find(R.id.linear_not_login).getVisibility());

        host.getSupportFragmentManager().beginTransaction().hide(tab).commitNow();
        logIn("13800000002", "abcdef");
        host.getSupportFragmentManager().beginTransaction().show(tab).commitNow();
        waitForRows(1);

        logIn("13800000001", "123456");
        TestEnv.pullDown(find(R.id.swipeToLoadLayout));
        waitForRows(5);
    }

    @Test
    @Config(qualifiers = "h1200dp") // every row in view
    public void manageTicksAllOrInvalidRowsAndDeletesThem() {
        logIn("13800000001", "123456");
        showTab();
        waitForRows(5);
        find(R.id.linear_collect_manage).performClick();
        TestEnv.waitFor(() -> tab.linear_collect_delete.getVisibility() == View.VISIBLE);
        assertEquals("5", tab.tv_collect_all_num.getText().toString());
        assertEquals("2", tab.tv_collect_invalid_num.getText().toString());
        assertEquals("[false, false, false, false, false]", ticks(View.VISIBLE));

        tab.linear_invalid_cbx.performClick();
        TestEnv.waitFor(() -> ticks(View.VISIBLE).equals("[false, true, false, true, false]"));
        tab.linear_all_cbx.performClick();
        TestEnv.waitFor(() -> ticks(View.VISIBLE).equals("[true, true, true, true, true]"));
        tab.linear_all_cbx.performClick();
        TestEnv.waitFor(() -> ticks(View.VISIBLE).equals("[false, false, false, false, false]"));

        // The invalid toggle ticks rows 1 and 3 right before the delete, so the delete removes
        // those two.
        tab.linear_invalid_cbx.performClick();
        tab.linear_collect_delete.performClick();
        waitForRows(3);
        assertEquals("0", tab.tv_collect_invalid_num.getText().toString());
        host.getSupportFragmentManager().beginTransaction().hide(tab).commitNow();
        host.getSupportFragmentManager().beginTransaction().show(tab).commitNow();
        TestEnv.waitFor(() -> "3".equals(tab.tv_collect_all_num.getText().toString()));

        find(R.id.linear_collect_manage).performClick();
        TestEnv.waitFor(() -> ticks(View.GONE).equals("[false, false, false]"));
        assertEquals(View.GONE, tab.linear_collect_delete.getVisibility());
    }

    /** The check boxes of the rows in view, each of the given visibility. */
    private String ticks(int visibility) {
        RecyclerView list = tab.recyclerGoodsList;
        StringBuilder s = new StringBuilder("[");
        // Rows without the check box are skipped, and every box found must have the given
        // visibility.
        for (int i = 0; i < list.getChildCount(); i++) {
            CheckBox box = list.getChildAt(i).findViewById(R.id.checkbox_favorite_goods);
            if (box != null) {
                assertEquals(visibility, box.getVisibility());
                // The separator is added only once something follows the opening "[", which gives
                // a string such as "[false, true]".
                s.append(s.length() > 1 ? ", " : "").append(box.isChecked());
            }
        }
        return s.append("]").toString();
    }

    @Test
    public void loadingThenNetErrorWhoseRetryShowsTheEmptyList() {
        logIn("13800000003", "654321");
        TestEnv.apiUnreachable();
        showTab();
        assertEquals(View.VISIBLE, find(R.id.linear_loading).getVisibility());
        TestEnv.waitFor(() -> find(R.id.linear_net_error_reload).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, find(R.id.linear_loading).getVisibility());

        System.setProperty(ApiServiceFactory.BASE_URL_PROPERTY, api.url());
        find(R.id.btn_net_error_reload).performClick();
        TestEnv.waitFor(() -> find(R.id.relative_empty_base).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, find(R.id.linear_net_error_reload).getVisibility());
        assertEquals("0", ((TextView) find(R.id.tv_collect_all_num)).getText().toString());
    }

    @Test
    public void aTokenTheServerNoLongerKnowsShowsItsMessage() {
        logIn("13800000001", "123456");
        // A new API is started after the login, so it does not know the token the app holds. The
        // server's message reaches the user as a toast, the list stays empty and loading is
        // cleared.
        api.stop();
        api = TestEnv.startApi();
        showTab();
        TestEnv.waitFor(() -> "Please log in".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, rows());
        assertEquals(View.GONE, find(R.id.linear_loading).getVisibility());
    }
}
