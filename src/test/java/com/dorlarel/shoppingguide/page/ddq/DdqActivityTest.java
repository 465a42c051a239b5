/*
 * Robolectric tests for the DdqActivity screen against the test API started before each test. They
 * cover routing through IntentHelper, the round indicator switching the list and the back arrow.
 * They also cover the static float-button and app-bar references across two instances, a close
 * before the rounds answer, and the net-error link to the settings. shownPage and shownGoods read
 * the visible list page and its goods count, returning null or 0 while it is not there yet so they
 * can sit inside waitFor.
 */
package com.dorlarel.shoppingguide.page.ddq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app528480.R;
import com.dorlarel.shoppingguide.TestEnv;
import com.dorlarel.shoppingguide.adapter.NormGoodsListAdapter;
import com.dorlarel.shoppingguide.util.intent.IntentHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.ApiStandIn;

@RunWith(RobolectricTestRunner.class)
public class DdqActivityTest {

    private ApiStandIn api;

    @Before
    public void setUp() {
        api = TestEnv.startApi();
    }

    @After
    public void tearDown() {
        api.stop();
    }

    private static DdqListFragment shownPage(DdqActivity screen) {
        for (Fragment page : screen.getSupportFragmentManager().getFragments()) {
            // The page the user sees is the fragment with the visible hint set; the cast assumes
            // every fragment of the screen is a DdqListFragment.
            if (page.getUserVisibleHint()) {
                return (DdqListFragment) page;
            }
        }
        return null;
    }

    private static int shownGoods(DdqActivity screen) {
        DdqListFragment page = shownPage(screen);
        // 0 covers both the page and its adapter being absent, so the count can be polled before
        // the first answer arrives.
        return page == null || page.recyclerGoodsList.getAdapter() == null ? 0
                : ((NormGoodsListAdapter) page.recyclerGoodsList.getAdapter()).getGoodsCount();
    }

    @Test
    public void routingOpensTheScreenWhichShowsEachRoundsGoodsAndBackClosesIt() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        IntentHelper.jump(from, IntentHelper.JUMP_DDQ, "", "");
        // The jump starts an activity rather than creating one, so the intent is taken from the
        // shadow and the screen is built from it to keep its extras.
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(DdqActivity.class.getName(), started.getComponent().getClassName());

        DdqActivity screen = Robolectric.buildActivity(DdqActivity.class, started).setup().get();
        // Waits for three rounds in the indicator and ten goods on the first round's page, as the
        // served data holds.
        TestEnv.waitFor(() -> screen.recIndicator.getChildCount() == 3 && shownGoods(screen) == 10);
        View first = shownPage(screen).recyclerGoodsList.getChildAt(0);
        assertEquals("Cotton T-shirt", ((TextView) first.findViewById(R.id.tv_goods_title)).getText().toString());

        screen.recIndicator.getChildAt(1).performClick();
        // Tapping the second round makes the visible page the one whose bean id is "2", with its
        // four goods.
        TestEnv.waitFor(() -> "2".equals(shownPage(screen).getBean().getId()) && shownGoods(screen) == 4);

        screen.linear_left_back.performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aScreenBackInFrontOfASecondOneGetsItsFloatingButtonBackAndClosingLetsGoOfIt() {
        ActivityController<DdqActivity> first = Robolectric.buildActivity(DdqActivity.class).setup();
        // Order matters: the first screen goes to the back, a second comes to the front, then the
        // first returns and the second is destroyed behind it. The static references must then be
        // the first screen's views, not cleared by the second's destroy.
        first.pause().stop();
        ActivityController<DdqActivity> second = Robolectric.buildActivity(DdqActivity.class).setup();
        second.pause();
        first.start().resume();
        second.stop().destroy();
        assertSame(first.get().findViewById(R.id.relative_float_btn), DdqActivity.getFloatBtnLayout());
        assertSame(first.get().findViewById(R.id.app_bar_layout), DdqActivity.getAppBarLayout());

        first.pause().stop().destroy();
        // Destroying the last screen clears both statics, so nothing keeps its views after it is
        // gone.
        assertNull(DdqActivity.getFloatBtnLayout());
        assertNull(DdqActivity.getAppBarLayout());
    }

    @Test
    public void closingTheScreenBeforeTheRoundsComeIsQuiet() {
        ActivityController<DdqActivity> screen = Robolectric.buildActivity(DdqActivity.class);
        // setup is the open step, and pause, stop and destroy are the close step, both run while
        // the rounds request is held.
        TestEnv.closeBeforeTheAnswer(api, "ddq/rounds", screen::setup, () -> screen.pause().stop().destroy());
    }

    @Test
    public void netErrorTextOpensTheNetworkSettings() {
        TestEnv.apiUnreachable();
        DdqActivity screen = Robolectric.buildActivity(DdqActivity.class).setup().get();
        TestEnv.waitFor(() -> screen.linearErrorReload.getVisibility() == View.VISIBLE);
        screen.tvNetErrorGoNetSetting.performClick();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());
    }
}
