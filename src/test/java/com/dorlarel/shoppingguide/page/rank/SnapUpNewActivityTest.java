/*
 * Tests SnapUpNewActivity and its SnapUpListFragment pages against a fresh ApiStandIn. The
 * floating button, its count text and its to-top row are reached through static getters on the
 * activity. These refer to whichever instance is in front, and they are cleared when that screen
 * is destroyed. Other tests cover the routing through IntentHelper, closing the screen before the
 * tabs answer, paging with the floating button, and the error view with retry. Pages are found by
 * the FragmentPagerAdapter tag for their position and may not exist until the pager creates them.
 */
package com.dorlarel.shoppingguide.page.rank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app528480.R;
import com.dorlarel.shoppingguide.TestEnv;
import com.dorlarel.shoppingguide.adapter.NormGoodsListAdapter;
import com.dorlarel.shoppingguide.network.ApiServiceFactory;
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
public class SnapUpNewActivityTest {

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
     * Opens the screen the way the app routes to it. IntentHelper.jump starts an intent from a
     * plain activity, and that intent is used to build SnapUpNewActivity.
     */
    private SnapUpNewActivity open() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        IntentHelper.jump(from, IntentHelper.JUMP_SNAP_UP, "", "Snap-up");
        return Robolectric.buildActivity(SnapUpNewActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    /**
     * Returns null until the pager has created the fragment for that position.
     */
    private SnapUpListFragment page(SnapUpNewActivity activity, int position) {
        return (SnapUpListFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position);
    }

    /**
     * Returns 0 while the list has no adapter, so polling a page before its first answer is
     * harmless.
     */
    private static int goods(SnapUpListFragment page) {
        NormGoodsListAdapter adapter = (NormGoodsListAdapter) page.getRecyclerView().getAdapter();
        return adapter == null ? 0 : adapter.getGoodsCount();
    }

    @Test
    public void aScreenBackInFrontOfASecondOneGetsItsFloatingButtonBackAndClosingLetsGoOfIt() {
        // The first screen goes to the back, and a second one opens and is then destroyed. The
        // static getters must then point at the first screen's views again.
        ActivityController<SnapUpNewActivity> first = Robolectric.buildActivity(SnapUpNewActivity.class).setup();
        first.pause().stop();
        ActivityController<SnapUpNewActivity> second = Robolectric.buildActivity(SnapUpNewActivity.class).setup();
        second.pause();
        first.start().resume();
        second.stop().destroy();
        assertSame(first.get().findViewById(R.id.relative_float_btn), SnapUpNewActivity.getFloatBtnLayout());
        assertSame(first.get().findViewById(R.id.viewpager), first.get().getViewPager());

        // Destroying the last screen clears the static floating views, so the getters return null.
        first.pause().stop().destroy();
        assertNull(SnapUpNewActivity.getFloatBtnLayout());
        assertNull(SnapUpNewActivity.getFloatNumLayout());
    }

    @Test
    public void closingTheScreenBeforeTheTabsComeIsQuiet() {
        ActivityController<SnapUpNewActivity> screen = Robolectric.buildActivity(SnapUpNewActivity.class);
        // closeBeforeTheAnswer holds back the "snap/tabs" answer while setup runs and destroys the
        // screen before it arrives. The test passes if nothing fails afterwards.
        TestEnv.closeBeforeTheAnswer(api, "snap/tabs", screen::setup, () -> screen.pause().stop().destroy());
    }

    @Test
    public void routingOpensTheScreenWithItsTitle() {
        SnapUpNewActivity activity = open();
        assertEquals("Snap-up", ((TextView) activity.findViewById(R.id.tv_snap_up_new_title)).getText().toString());
    }

    @Test
    public void eachTabListsItsGoodsPagesOnWithTheFloatingButtonAndRefreshOff() {
        final SnapUpNewActivity activity = open();
        TestEnv.waitFor(() -> page(activity, 0) != null && goods(page(activity, 0)) == 10);
        ViewGroup tabs = (ViewGroup) activity.getTabLayout().getChildAt(0);
        assertEquals("Coming up", ((TextView) tabs.getChildAt(1)).getText().toString());

        final SnapUpListFragment first = page(activity, 0);
        // Pull refresh is turned off on these pages, so a pull does not start refreshing.
        TestEnv.pullDown(first.getSwipeToLoadLayout());
        assertFalse(first.getSwipeToLoadLayout().isRefreshing());

        // The first scroll loads the next page, so 10 goods become 16. The second scroll moves far
        // enough to show the floating button, whose count reads 16.
        first.getRecyclerView().scrollBy(0, 100000);
        TestEnv.waitFor(() -> goods(first) == 16);
        first.getRecyclerView().scrollBy(0, 100000);
        assertEquals(View.VISIBLE, SnapUpNewActivity.getFloatBtnLayout().getVisibility());
        assertEquals("16", SnapUpNewActivity.getTotalNumText().getText().toString());
        // The to-top row scrolls back and hides the floating button.
        SnapUpNewActivity.getFloatToTopLayout().performClick();
        assertEquals(View.GONE, SnapUpNewActivity.getFloatBtnLayout().getVisibility());

        // Clicking the second tab moves the pager to position 1, which loads its own 5 goods.
        tabs.getChildAt(1).performClick();
        TestEnv.waitFor(() -> page(activity, 1) != null && goods(page(activity, 1)) == 5);
        assertEquals(1, activity.getViewPager().getCurrentItem());
    }

    @Test
    public void backButtonClosesTheScreen() {
        SnapUpNewActivity activity = open();
        activity.findViewById(R.id.linear_snap_up_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tabsThatFailShowTheNetErrorAndReloadRetries() {
        // The tabs request fails and shows the error layout. With the base URL restored, the
        // reload button loads the tabs and the first page's 10 goods.
        TestEnv.apiUnreachable();
        final SnapUpNewActivity activity = open();
        TestEnv.waitFor(() -> activity.getErrorLayout().getVisibility() == View.VISIBLE);
        System.setProperty(ApiServiceFactory.BASE_URL_PROPERTY, api.url());
        activity.getReloadButton().performClick();
        TestEnv.waitFor(() -> page(activity, 0) != null && goods(page(activity, 0)) == 10);
        assertEquals(View.GONE, activity.getErrorLayout().getVisibility());
    }
}
