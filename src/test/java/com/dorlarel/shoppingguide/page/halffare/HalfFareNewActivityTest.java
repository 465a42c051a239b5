/*
 * Robolectric tests of the half-fare screen reached through IntentHelper's JUMP_HALF_FARE. Rounds
 * become tabs and each tab's page lists its goods. Pull-to-refresh reloads from the changed test
 * data, an empty round shows the empty view, and a failed rounds request shows the net error until
 * reload. The helpers look pages up by their pager tag and return -1 for a page or adapter not yet
 * there, so waits and asserts can tell absent from empty.
 */
package com.dorlarel.shoppingguide.page.halffare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app528480.R;
import com.dorlarel.shoppingguide.TestEnv;
import com.dorlarel.shoppingguide.adapter.NormGoodsListAdapter;
import com.dorlarel.shoppingguide.network.ApiServiceFactory;
import com.dorlarel.shoppingguide.util.intent.IntentHelper;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.ApiStandIn;

@RunWith(RobolectricTestRunner.class)
public class HalfFareNewActivityTest {

    private ApiStandIn api;

    @Before
    public void setUp() {
        api = TestEnv.startApi();
    }

    @After
    public void tearDown() {
        api.stop();
    }

    private HalfFareNewActivity open() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        IntentHelper.jump(from, IntentHelper.JUMP_HALF_FARE, "", "");
        Intent opened = shadowOf(from).getNextStartedActivity();
        // Guards against the jump also starting a second screen.
        assertNull("a jump opens one screen", shadowOf(from).getNextStartedActivity());
        return Robolectric.buildActivity(HalfFareNewActivity.class, opened).setup().get();
    }

    private HalfFareNewGoodsListFragment page(HalfFareNewActivity activity, int position) {
        // FragmentPagerAdapter tags its fragments "android:switcher:" + pager id + ":" + item id,
        // which equals the position unless the adapter overrides getItemId. A page not yet created
        // gives null.
        return (HalfFareNewGoodsListFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position);
    }

    private int goods(HalfFareNewActivity activity, int position) {
        HalfFareNewGoodsListFragment page = page(activity, position);
        NormGoodsListAdapter adapter = page == null ? null : (NormGoodsListAdapter) page.getRecyclerView().getAdapter();
        // -1 means not created yet and 0 means an empty list; aRoundWithoutGoodsShowsTheEmptyView
        // relies on that difference.
        return adapter == null ? -1 : adapter.getGoodsCount();
    }

    private ViewGroup tabs(HalfFareNewActivity activity) {
        // The tab views are the children of the tab layout's first child, which is where their
        // count, text and clicks are read.
        return (ViewGroup) activity.getTabLayout().getChildAt(0);
    }

    @Test
    public void closingTheScreenBeforeTheRoundsComeIsQuiet() {
        ActivityController<HalfFareNewActivity> screen = Robolectric.buildActivity(HalfFareNewActivity.class);
        TestEnv.closeBeforeTheAnswer(api, "half/rounds", screen::setup, () -> screen.pause().stop().destroy());
    }

    @Test
    public void routingOpensTheRoundsAsTabsEachListingItsGoodsAndPullRefreshes() {
        final HalfFareNewActivity activity = open();
        TestEnv.waitFor(() -> goods(activity, 0) == 10);
        assertEquals(3, tabs(activity).getChildCount());
        // Tab titles come from the rounds; here it is the second round's time.
        assertEquals("15:00", ((TextView) tabs(activity).getChildAt(1)).getText().toString());

        tabs(activity).getChildAt(1).performClick();
        TestEnv.waitFor(() -> goods(activity, 1) == 5);
        // Adds half_2 to the lists of the 40th goods in the served data. After the pull, tab 1's
        // list is expected to grow from 5 to 6.
        JsonObject lastGoods = api.data.getAsJsonArray("goods").get(39).getAsJsonObject();
        lastGoods.getAsJsonArray("lists").add("half_2");
        // The drag is sent to tab 1's SwipeToLoadLayout to start its refresh.
        TestEnv.pullDown(page(activity, 1).getSwipeToLoadLayout());
        TestEnv.waitFor(() -> goods(activity, 1) == 6);
    }

    @Test
    public void aRoundWithoutGoodsShowsTheEmptyView() {
        final HalfFareNewActivity activity = open();
        TestEnv.waitFor(() -> goods(activity, 0) == 10);
        tabs(activity).getChildAt(2).performClick();
        TestEnv.waitFor(() -> page(activity, 2) != null
                && page(activity, 2).getEmptyBaseLayout().getVisibility() == View.VISIBLE);
        assertEquals(0, goods(activity, 2));
    }

    @Test
    public void roundsThatFailShowTheNetErrorAndReloadRetries() {
        TestEnv.apiUnreachable();
        final HalfFareNewActivity activity = open();
        // The net-error layout is read through a static getter on the activity class.
        TestEnv.waitFor(() -> HalfFareNewActivity.getNetErrorLayout().getVisibility() == View.VISIBLE);
        // Pointing the app back at the running API before the reload tap lets the retry succeed.
        System.setProperty(ApiServiceFactory.BASE_URL_PROPERTY, api.url());
        activity.findViewById(R.id.btn_net_error_reload).performClick();
        TestEnv.waitFor(() -> goods(activity, 0) == 10);
        assertEquals(View.GONE, HalfFareNewActivity.getNetErrorLayout().getVisibility());
    }
}
