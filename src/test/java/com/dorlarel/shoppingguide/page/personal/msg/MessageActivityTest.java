/*
 * Opens MessageActivity after logging in as one of two users and checks the list the server
 * returns. The first user has three messages, newest first. The second user has none, which shows
 * the empty view. An unreachable server shows the error view, whose button loads the list once the
 * base URL is restored. Each row is read by having the adapter build its view and joining its two
 * text lines.
 */
package com.dorlarel.shoppingguide.page.personal.msg;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app528480.R;
import com.dorlarel.shoppingguide.TestEnv;
import com.dorlarel.shoppingguide.network.ApiServiceFactory;
import com.dorlarel.shoppingguide.page.personal.login.UserLoginActivityTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.ApiStandIn;

@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {

    private ApiStandIn api;

    @Before
    public void setUp() {
        api = TestEnv.startApi();
    }

    @After
    public void tearDown() {
        api.stop();
    }

    /**
     * The login must finish before the activity is built, because the messages are requested for
     * the logged-in user.
     */
    private MessageActivity openAs(String phone, String password) {
        TestEnv.waitFor(UserLoginActivityTest.logIn(phone, password)::isFinishing);
        return Robolectric.buildActivity(MessageActivity.class).setup().get();
    }

    /**
     * Asks the adapter to build the row view and joins its text1 and text2 with " / ", for example
     * "title / time".
     */
    private static String text(ListView list, int row) {
        View view = list.getAdapter().getView(row, null, list);
        return ((TextView) view.findViewById(android.R.id.text1)).getText() + " / "
                + ((TextView) view.findViewById(android.R.id.text2)).getText();
    }

    @Test
    public void showsTheUsersMessagesNewestFirst() {
        ListView list = openAs("13800000001", "123456").findViewById(R.id.list_message);
        TestEnv.waitFor(() -> list.getCount() > 0);
        // The first row is the newest message and the last of the three is the oldest, which shows
        // the order.
        assertEquals(3, list.getCount());
        assertEquals("Your order has shipped / 2024-05-03 20:15", text(list, 0));
        assertEquals("Welcome to the shopping guide / 2024-05-01 09:30", text(list, 2));
    }

    @Test
    public void noMessagesShowsTheEmptyView() {
        // The second user has no messages, so the empty view appears and the loading view is
        // hidden.
        MessageActivity activity = openAs("13800000002", "abcdef");
        TestEnv.waitFor(() -> activity.findViewById(R.id.relative_empty_base).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.linear_loading).getVisibility());
    }

    @Test
    public void netErrorShowsTheErrorViewWhoseButtonRetries() {
        TestEnv.waitFor(UserLoginActivityTest.logIn("13800000001", "123456")::isFinishing);
        // The login succeeds first and only then is the server made unreachable, so only the
        // message request fails.
        TestEnv.apiUnreachable();
        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
        View error = activity.findViewById(R.id.linear_net_error_reload);
        TestEnv.waitFor(() -> error.getVisibility() == View.VISIBLE);

        System.setProperty(ApiServiceFactory.BASE_URL_PROPERTY, api.url());
        activity.findViewById(R.id.btn_net_error_reload).performClick();
        ListView list = activity.findViewById(R.id.list_message);
        TestEnv.waitFor(() -> list.getCount() == 3);
        assertEquals(View.GONE, error.getVisibility());
    }
}
