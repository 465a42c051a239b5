/*
 * Walks MyOrderSearchActivity through its cases for a user logged in during setUp. An empty order
 * number does nothing. An unknown number shows the progress view and then a "No such order"
 * message and keeps nothing. A number the user owns is stored through OrderDao. A failing request
 * shows the net error message, and the back row finishes the screen. One activity and its views
 * are reused throughout, so each step builds on the state left by the one before.
 */
package com.dorlarel.shoppingguide.page.point;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dataoke.shoppingguide.app528480.R;
import com.dorlarel.shoppingguide.TestEnv;
import com.dorlarel.shoppingguide.db.OrderDao;
import com.dorlarel.shoppingguide.page.personal.login.UserLoginActivityTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.ApiStandIn;

@RunWith(RobolectricTestRunner.class)
public class MyOrderSearchActivityTest {

    private ApiStandIn api;

    @Before
    public void setUp() {
        api = TestEnv.startApi();
        TestEnv.waitFor(UserLoginActivityTest.logIn("13800000001", "123456")::isFinishing);
    }

    @After
    public void tearDown() {
        api.stop();
    }

    @Test
    public void searchesTheUsersOrderNumberKeepsAFoundOrderSaysWhenNoneAndBackCloses() {
        final MyOrderSearchActivity activity = Robolectric.buildActivity(MyOrderSearchActivity.class).setup().get();
        EditText orderNo = activity.findViewById(R.id.edt_order_search_order_no);
        View loading = activity.findViewById(R.id.linear_loading);
        View search = activity.findViewById(R.id.linear_order_search_do_search);
        // The toast record is reset so that the null check proves the empty search showed no
        // message at all.
        ShadowToast.reset();
        search.performClick();
        assertEquals(View.GONE, loading.getVisibility());
        assertNull(ShadowToast.getLatestToast());

        orderNo.setText("2024050600006");
        search.performClick();
        // A search with a number shows the loading view and the progress message while its request
        // is open.
        assertEquals(View.VISIBLE, loading.getVisibility());
        assertEquals(activity.getString(R.string.order_search_progress),
                ((TextView) activity.findViewById(R.id.custom_dialog_progress_message)).getText().toString());
        TestEnv.waitFor(() -> "No such order".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, loading.getVisibility());
        // The local list is still empty after a failed search, so the next search is the only one
        // that adds to it.
        assertTrue(OrderDao.list(activity).isEmpty());

        orderNo.setText("2024050100001");
        search.performClick();
        TestEnv.waitFor(() -> activity.getString(R.string.order_search_kept).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("2024050100001", OrderDao.list(activity).get(0).getOrder_no());

        // The field still holds the found number, so only the unreachable server makes this search
        // differ from the previous one.
        TestEnv.apiUnreachable();
        search.performClick();
        TestEnv.waitFor(() -> activity.getString(R.string.net_error).equals(ShadowToast.getTextOfLatestToast()));

        activity.findViewById(R.id.linear_left_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
