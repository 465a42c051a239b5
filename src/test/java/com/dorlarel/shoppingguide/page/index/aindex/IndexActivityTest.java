/*
 * Robolectric tests of the main IndexActivity, created fresh after the test API starts. They cover
 * the bottom bar switching tabs, each with its data, the personal centre's favourites row, back
 * closing the home popup before the app, and a push intent reaching the shown tab. Tabs are
 * swapped by hiding fragments, so shown() takes the first fragment that is not hidden. tapBar
 * relies on the bar's children being in tab-constant order.
 */
package com.dorlarel.shoppingguide.page.index.aindex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app528480.R;
import com.dorlarel.shoppingguide.TestEnv;
import com.dorlarel.shoppingguide.aapush.bean.IntentDataBean;
import com.dorlarel.shoppingguide.page.index.favorite.IndexCollectFragment;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.ApiStandIn;

@RunWith(RobolectricTestRunner.class)
public class IndexActivityTest {

    private ApiStandIn api;
    private ActivityController<IndexActivity> controller;
    private IndexActivity index;

    @Before
    public void setUp() {
        api = TestEnv.startApi();
        // Set up after startApi so the first requests already go to the running API.
        controller = Robolectric.buildActivity(IndexActivity.class).setup();
        index = controller.get();
    }

    @After
    public void tearDown() {
        api.stop();
    }

    /** The fragment of the shown tab. */
    private Fragment shown() {
        for (Fragment tab : index.getSupportFragmentManager().getFragments()) {
            if (!tab.isHidden()) {
                return tab;
            }
        }
        return null;
    }

    private void tapBar(int tab) {
        ((ViewGroup) index.findViewById(R.id.linear_index_bar)).getChildAt(tab).performClick();
    }

    @Test
    public void startShowsHomeWithItsDataAndEachBarTapShowsThatTabWithItsData() {
        ViewPager pager = index.findViewById(R.id.viewpager);
        // Home is ready once its pager is shown and has an adapter; only then are the other tabs
        // tapped.
        TestEnv.waitFor(() -> pager.isShown() && pager.getAdapter() != null);
        // Indexed by tab constant: each view is one that only has content once that tab's data has
        // come.
        int[] dataViews = {0, R.id.tab_layout_category_level1, R.id.recycler_indicator,
                R.id.recycler_nine_new_top_navigation, R.id.linear_not_login, R.id.tv_personal_login_register};
        for (int tab = IndexActivity.TAB_CATEGORY; tab <= IndexActivity.TAB_PERSONAL; tab++) {
            tapBar(tab);
            View data = index.findViewById(dataViews[tab]);
            // A ViewGroup counts as loaded only once it has children; a plain view just needs to
            // be shown. The home pager must be hidden on every other tab.
            TestEnv.waitFor(() -> data.isShown() && (!(data instanceof ViewGroup) || ((ViewGroup) data).getChildCount() > 0));
            assertFalse(pager.isShown());
        }
        // Without a login, the personal tab offers Log in.
        assertEquals("Log in", ((TextView) index.findViewById(R.id.tv_personal_login_register)).getText().toString());
    }

    @Test
    public void thePersonalCentresFavouritesRowSwitchesToTheFavouritesTab() {
        tapBar(IndexActivity.TAB_PERSONAL);
        index.findViewById(R.id.linear_to_collect).performClick();
        assertTrue(shown() instanceof IndexCollectFragment);
        // The bar must follow the switch, not just the content.
        assertTrue(((ViewGroup) index.findViewById(R.id.linear_index_bar)).getChildAt(IndexActivity.TAB_COLLECT).isSelected());
    }

    @Test
    public void backClosesTheHomePopupFirstThenTheApp() {
        View popup = index.findViewById(R.id.index_home_category_pop_base);
        index.findViewById(R.id.linear_index_home_category_pick_open).performClick();
        assertTrue(popup.isShown());
        pressBack();
        // Hiding after back is waited for rather than asserted at once.
        TestEnv.waitFor(() -> !popup.isShown());
        assertFalse(index.isFinishing());
        // With the popup gone, the same key now finishes the activity.
        pressBack();
        assertTrue(index.isFinishing());
    }

    private void pressBack() {
        // Both halves are sent, as a real key press does.
        index.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        index.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void aPushReachesTheShownTab() {
        tapBar(IndexActivity.TAB_NINE);
        // type 5 means nothing to the home tab; the 9.9 tab opens the url of any push
        IntentDataBean push = new Gson().fromJson("{\"type\":5,\"url\":\"http://example.com/p\"}", IntentDataBean.class);
        // newIntent delivers the push to the running activity, with the from-type extra set to
        // push and the parsed bean as an extra. The started activity is expected to carry the push
        // url as its data.
        controller.newIntent(new Intent().putExtra("INTENT_FROM_TYPE", "push").putExtra("intentBean", push));
        assertEquals("http://example.com/p", shadowOf(index).getNextStartedActivity().getDataString());
    }
}
