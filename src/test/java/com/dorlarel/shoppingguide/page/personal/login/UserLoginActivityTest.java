/*
 * Checks UserLoginActivity under Robolectric against a fresh ApiStandIn. It also provides the
 * logIn helper that the other screen tests use to get a logged-in user before opening their
 * screen. A good password makes the screen finish with the token stored, as LoginUtil reports. An
 * empty field or a wrong password leaves the screen open with a message.
 */
package com.dorlarel.shoppingguide.page.personal.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.dataoke.shoppingguide.app528480.R;
import com.dorlarel.shoppingguide.TestEnv;
import com.dorlarel.shoppingguide.util.common.LoginUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.ApiStandIn;

@RunWith(RobolectricTestRunner.class)
public class UserLoginActivityTest {

    private ApiStandIn api;

    @Before
    public void setUp() {
        api = TestEnv.startApi();
    }

    @After
    public void tearDown() {
        api.stop();
    }

    /** Opens the login screen, types the phone number and password and taps the button. */
    public static UserLoginActivity logIn(String phone, String password) {
        // Runs the activity through setup so that its fields and button exist. The click only
        // sends the request, so callers wait on isFinishing to know the login is done.
        UserLoginActivity activity = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edt_login_phone)).setText(phone);
        ((EditText) activity.findViewById(R.id.edt_login_password)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
        return activity;
    }

    @Test
    public void goodPasswordKeepsTheTokenAndCloses() {
        UserLoginActivity activity = logIn("13800000001", "123456");
        TestEnv.waitFor(activity::isFinishing);
        assertTrue(LoginUtil.isLoggedIn(activity));
    }

    @Test
    public void emptyFieldOrWrongPasswordShowsAMessageAndStays() {
        // An empty password is refused before any request, so the message can be checked right
        // after the click without waiting.
        UserLoginActivity empty = logIn("13800000001", "");
        assertEquals(empty.getString(R.string.login_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(empty.isFinishing());

        // A wrong password goes to the server, so the test waits for its message. It then checks
        // that the screen stays open and no login is stored.
        UserLoginActivity wrong = logIn("13800000001", "12345");
        TestEnv.waitFor(() -> "Wrong phone number or password".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(wrong.isFinishing());
        assertFalse(LoginUtil.isLoggedIn(wrong));
    }
}
