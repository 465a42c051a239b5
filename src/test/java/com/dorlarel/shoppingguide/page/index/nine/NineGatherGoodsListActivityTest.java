/*
 * Opens NineGatherGoodsListActivity under Robolectric with a tag and title in its intent, against
 * a fresh ApiStandIn for each test. The first test holds the server's lock while the screen opens,
 * so the loading view can be seen before any answer. It then checks the first page of 10 goods,
 * paging on to 20, a pull refresh back to 10, and the back button. The second test starts with the
 * server unreachable and retries after restoring the base URL.
 */
package com.dorlarel.shoppingguide.page.index.nine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.dorlarel.shoppingguide.TestEnv;
import com.dorlarel.shoppingguide.adapter.NormGoodsListAdapter;
import com.dorlarel.shoppingguide.network.ApiServiceFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.ApiStandIn;

@RunWith(RobolectricTestRunner.class)
public class NineGatherGoodsListActivityTest {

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
     * Builds the intent with the gather tag and a fixed title, and runs the activity through setup
     * so that its views and first request exist.
     */
    private NineGatherGoodsListActivity open(String tag) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NineGatherGoodsListActivity.class)
                .putExtra("intent_tag", tag).putExtra("intent_title", "Gathered");
        return Robolectric.buildActivity(NineGatherGoodsListActivity.class, intent).setup().get();
    }

    /**
     * Counts the goods held by the list's NormGoodsListAdapter. The test reads the activity's view
     * fields directly.
     */
    private static int goods(NineGatherGoodsListActivity screen) {
        return ((NormGoodsListAdapter) screen.recyclerGoodsList.getAdapter()).getGoodsCount();
    }

    @Test
    public void showsTitleAndGoodsRefreshesPagesOnAndCloses() {
        NineGatherGoodsListActivity screen;
        synchronized (api) {
            // a list longer than one page; the stand-in answers once the lock is free
            screen = open("pick");
            // The assertion runs inside the synchronized block, because only there is the answer
            // still held back and the loading view still shown.
            assertEquals(View.VISIBLE, screen.linearLoading.getVisibility());
        }
        assertEquals("Gathered", screen.tvGoodsListTitle.getText().toString());
        // The "pick" list is longer than one page, so the first answer fills exactly 10 goods.
        TestEnv.waitFor(() -> goods(screen) == 10);
        assertEquals(View.GONE, screen.linearLoading.getVisibility());

        // A scroll far past the end triggers the next page, which adds another 10 goods for 20 in
        // all.
        screen.recyclerGoodsList.scrollBy(0, 100000);
        TestEnv.waitFor(() -> goods(screen) == 20);

        screen.recyclerGoodsList.scrollToPosition(0);
        // The pull is only taken once the list can no longer scroll up, so the test waits for the
        // list to reach the top first.
        TestEnv.waitFor(() -> !screen.recyclerGoodsList.canScrollVertically(-1));
        TestEnv.pullDown(screen.mSwipeToLoadLayout);
        assertTrue(screen.mSwipeToLoadLayout.isRefreshing());
        // A refresh replaces the list rather than adding to it, so the count falls back to the
        // first page's 10.
        TestEnv.waitFor(() -> !screen.mSwipeToLoadLayout.isRefreshing() && goods(screen) == 10);

        screen.linearLeftBack.performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void netErrorShowsItsViewAndRetryLoadsTheGatherList() {
        // The first load fails and shows the error view. The base URL property is then restored so
        // the retry click loads the 7 goods of "gather_1".
        TestEnv.apiUnreachable();
        NineGatherGoodsListActivity screen = open("gather_1");
        TestEnv.waitFor(() -> screen.linearErrorReload.getVisibility() == View.VISIBLE);
        System.setProperty(ApiServiceFactory.BASE_URL_PROPERTY, api.url());
        screen.btnErrorReload.performClick();
        TestEnv.waitFor(() -> goods(screen) == 7);
        assertEquals(View.GONE, screen.linearErrorReload.getVisibility());
    }
}
