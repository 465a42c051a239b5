/*
 * Tests MyOrderActivity for a user logged in during setUp. Its five tabs are pager fragments,
 * found by the FragmentPagerAdapter tag "android:switcher:<pager id>:<position>". The helpers read
 * views, order counts and the first order number from a page once that fragment and its view
 * exist. One test covers a failing first load, a retry, switching to the second tab and a pull
 * refresh that picks up an order added to api.data. The other test keeps an order through the
 * search screen and finds it on the fifth tab, which lists orders kept on the device.
 */
package com.dorlarel.shoppingguide.page.point;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dataoke.shoppingguide.app528480.R;
import com.dorlarel.shoppingguide.TestEnv;
import com.dorlarel.shoppingguide.network.ApiServiceFactory;
import com.dorlarel.shoppingguide.page.personal.login.UserLoginActivityTest;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.ApiStandIn;

@RunWith(RobolectricTestRunner.class)
public class MyOrderActivityTest {

    private ApiStandIn api;

    @Before
    public void setUp() {
        api = TestEnv.startApi();
        // Every test needs a logged-in user, so setUp waits for the login to finish.
        TestEnv.waitFor(UserLoginActivityTest.logIn("13800000001", "123456")::isFinishing);
    }

    @After
    public void tearDown() {
        api.stop();
    }

    /**
     * Returns null until the page's fragment exists and has a view, so waits can poll pages that
     * have not been created yet.
     */
    private static View view(MyOrderActivity activity, int page, int id) {
        Fragment fragment = activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + page);
        return fragment == null || fragment.getView() == null ? null : fragment.getView().findViewById(id);
    }

    /** The order rows of the page's list (all its rows but the footer). */
    private static int orders(MyOrderActivity activity, int page) {
        RecyclerView list = (RecyclerView) view(activity, page, R.id.swipe_target);
        // Subtracts one for the footer row. It returns -1 when the list or its adapter is missing,
        // so a wait for a count never matches too early.
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount() - 1;
    }

    private static String firstOrderNo(MyOrderActivity activity, int page) {
        RecyclerView list = (RecyclerView) view(activity, page, R.id.swipe_target);
        // Reads the first child currently laid out, which is the top row only while the list is
        // scrolled to the top.
        return ((TextView) list.getChildAt(0).findViewById(R.id.tv_order_no)).getText().toString();
    }

    private static void tapTab(MyOrderActivity activity, int position) {
        // The tab strip's first child holds the five tab views. The assertion makes a change in
        // the tab count fail here, not as a wrong click.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.custom_smart_text_tab)).getChildAt(0);
        assertEquals(5, tabs.getChildCount());
        tabs.getChildAt(position).performClick();
    }

    @Test
    public void eachTabListsTheUsersOrdersOfItsStateWithNetErrorLoadingAndPullRefresh() {
        TestEnv.apiUnreachable();
        final MyOrderActivity activity = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        TestEnv.waitFor(() -> view(activity, 0, R.id.linear_net_error_reload).getVisibility() == View.VISIBLE);
        // Page 1 exists next to page 0 but has made no request yet, so its list has no adapter.
        assertNull(((RecyclerView) view(activity, 1, R.id.swipe_target)).getAdapter());

        System.setProperty(ApiServiceFactory.BASE_URL_PROPERTY, api.url());
        view(activity, 0, R.id.btn_net_error_reload).performClick();
        // The retry shows the loading view at once, before its answer arrives.
        assertEquals(View.VISIBLE, view(activity, 0, R.id.linear_loading).getVisibility());
        TestEnv.waitFor(() -> orders(activity, 0) == 5);
        assertEquals(View.GONE, view(activity, 0, R.id.linear_net_error_reload).getVisibility());

        tapTab(activity, 1);
        TestEnv.waitFor(() -> orders(activity, 1) == 2);
        // The second tab lists only this user's orders in its state, two of them, with the newest
        // order number first.
        assertEquals("2024050300003", firstOrderNo(activity, 1));

        // A paid order for the same user is added to the server data. A pull on page 1 then shows
        // 3 orders with the new one on top.
        JsonObject order = new JsonObject();
        order.addProperty("order_no", "2024050700007");
        order.addProperty("phone", "13800000001");
        order.addProperty("state", "paid");
        api.data.getAsJsonArray("orders").add(order);
        TestEnv.pullDown(view(activity, 1, R.id.swipeToLoadLayout));
        TestEnv.waitFor(() -> orders(activity, 1) == 3);
        assertEquals("2024050700007", firstOrderNo(activity, 1));
    }

    @Test
    public void theLocalTabListsTheOrdersTheSearchKeptOnThisDevice() {
        final MyOrderActivity activity = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        // The search screen is built from the intent the search row started, so it is opened the
        // way the app opens it.
        activity.findViewById(R.id.linear_my_order_search).performClick();
        MyOrderSearchActivity search = Robolectric.buildActivity(MyOrderSearchActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        ((EditText) search.findViewById(R.id.edt_order_search_order_no)).setText("2024050200002");
        search.findViewById(R.id.linear_order_search_do_search).performClick();
        // The kept-order message shows that the found order was stored on the device. The local
        // tab then lists exactly that one order.
        TestEnv.waitFor(() -> search.getString(R.string.order_search_kept).equals(ShadowToast.getTextOfLatestToast()));

        tapTab(activity, 4);
        TestEnv.waitFor(() -> orders(activity, 4) == 1);
        assertEquals("2024050200002", firstOrderNo(activity, 4));
    }
}
