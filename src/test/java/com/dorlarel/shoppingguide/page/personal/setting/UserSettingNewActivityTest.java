/*
 * Logs in through UserLoginActivityTest.logIn, opens UserSettingNewActivity, and checks that the
 * logout button clears the stored login through LoginUtil and finishes the screen. A fresh
 * ApiStandIn runs for the test.
 */
package com.dorlarel.shoppingguide.page.personal.setting;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dataoke.shoppingguide.app528480.R;
import com.dorlarel.shoppingguide.TestEnv;
import com.dorlarel.shoppingguide.page.personal.login.UserLoginActivityTest;
import com.dorlarel.shoppingguide.util.common.LoginUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.ApiStandIn;

@RunWith(RobolectricTestRunner.class)
public class UserSettingNewActivityTest {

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
    public void logOutClearsTheTokenAndGoesBack() {
        // The login must finish before the settings screen opens, so that the screen starts with a
        // stored token.
        TestEnv.waitFor(UserLoginActivityTest.logIn("13800000001", "123456")::isFinishing);
        UserSettingNewActivity activity = Robolectric.buildActivity(UserSettingNewActivity.class).setup().get();
        assertTrue(LoginUtil.isLoggedIn(activity));

        activity.findViewById(R.id.btn_setting_logout).performClick();
        // Both checks run right after the click with no wait, so the logout is expected to take
        // effect synchronously.
        assertFalse(LoginUtil.isLoggedIn(activity));
        assertTrue(activity.isFinishing());
    }
}
