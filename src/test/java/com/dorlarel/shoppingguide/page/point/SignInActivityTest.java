/*
 * Checks SignInActivity for a logged-in user against a fresh ApiStandIn. The first sign-in raises
 * the points from 100 to 110 and changes the button's label. A second try on the same day is
 * refused with a message and leaves the points alone. A new instance of the screen loads that
 * signed-in state from the server.
 */
package com.dorlarel.shoppingguide.page.point;

import static org.junit.Assert.assertEquals;

import android.widget.Button;
import android.widget.TextView;

import com.dataoke.shoppingguide.app528480.R;
import com.dorlarel.shoppingguide.TestEnv;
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
public class SignInActivityTest {

    private ApiStandIn api;

    @Before
    public void setUp() {
        api = TestEnv.startApi();
    }

    @After
    public void tearDown() {
        api.stop();
    }

    @Test
    public void signsInOnceAndASecondTryTheSameDayIsRefused() {
        // The screen reads the user's points and sign-in state, so the login must finish before it
        // opens.
        TestEnv.waitFor(UserLoginActivityTest.logIn("13800000001", "123456")::isFinishing);
        SignInActivity activity = Robolectric.buildActivity(SignInActivity.class).setup().get();
        TextView points = activity.findViewById(R.id.tv_sign_in_points);
        Button button = activity.findViewById(R.id.btn_sign_in);
        TestEnv.waitFor(() -> "100".equals(points.getText().toString()));
        assertEquals(activity.getString(R.string.btn_sign_in), button.getText().toString());

        button.performClick();
        // The sign-in adds 10 points, from 100 to 110, and the button then shows the done label.
        TestEnv.waitFor(() -> "110".equals(points.getText().toString()));
        assertEquals(activity.getString(R.string.sign_in_done), button.getText().toString());

        button.performClick();
        TestEnv.waitFor(() -> "Already signed in today".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("110", points.getText().toString());

        // A new instance shows the done label and 110 points, so the state comes from the server
        // rather than from the first screen's fields.
        SignInActivity again = Robolectric.buildActivity(SignInActivity.class).setup().get();
        TextView shown = again.findViewById(R.id.btn_sign_in);
        TestEnv.waitFor(() -> again.getString(R.string.sign_in_done).equals(shown.getText().toString()));
        assertEquals("110", ((TextView) again.findViewById(R.id.tv_sign_in_points)).getText().toString());
    }
}
