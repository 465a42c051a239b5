/*
 * Robolectric tests of IndexDdqNewFragment, a tab whose indicator row and view pager each hold one
 * entry per round the API returns, and of the IndexDdqNewListFragment pages inside it. Each test
 * runs against an API started in setUp and stopped in tearDown. showTab hosts the fragment in a
 * bare FragmentActivity, and shownPage finds the page on screen. Loading is asynchronous, so every
 * check that depends on API data polls with TestEnv.waitFor before asserting. The tests then drive
 * touches, clicks and scrolls, and read the fragment's fields and static accessors.
 */
package com.dorlarel.shoppingguide.page.index.ddq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app528480.R;
import com.dorlarel.shoppingguide.TestEnv;
import com.dorlarel.shoppingguide.adapter.NormGoodsListAdapter;
import com.dorlarel.shoppingguide.network.ApiServiceFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import standin.ApiStandIn;

@RunWith(RobolectricTestRunner.class)
public class IndexDdqNewFragmentTest {

    /**
     * Started before and stopped after each test, so no test shares a running API with another.
     */
    private ApiStandIn api;

    @Before
    public void setUp() {
        api = TestEnv.startApi();
    }

    @After
    public void tearDown() {
        api.stop();
    }

    private static IndexDdqNewFragment showTab() {
        // commitNow attaches the fragment synchronously, so its views exist when this returns;
        // newInstance gets an empty argument.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        IndexDdqNewFragment tab = IndexDdqNewFragment.newInstance("");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        return tab;
    }

    private static IndexDdqNewListFragment shownPage(IndexDdqNewFragment tab) {
        // Pages live in the tab's child fragment manager, and only the one on screen has its
        // user-visible hint set; the result is null until the pager has created its pages.
        for (Fragment page : tab.getChildFragmentManager().getFragments()) {
            if (page.getUserVisibleHint()) {
                return (IndexDdqNewListFragment) page;
            }
        }
        return null;
    }

    private static IndexDdqNewListFragment shownPageWithGoods(IndexDdqNewFragment tab) {
        // More than one laid-out child means the list holds rows, so callers can read items at
        // once.
        TestEnv.waitFor(() -> shownPage(tab) != null && shownPage(tab).recyclerGoodsList.getChildCount() > 1);
        return shownPage(tab);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void tabShowsOneEntryAndOnePagePerRoundAndSwipeOrTapSwitchesBoth() {
        IndexDdqNewFragment tab = showTab();
        TestEnv.waitFor(() -> tab.recIndicator.getChildCount() == 3);
        assertEquals(3, tab.viewpager.getAdapter().getCount());
        assertEquals("10:00", ((TextView) tab.recIndicator.getChildAt(0)).getText().toString());
        assertEquals("20:00", ((TextView) tab.recIndicator.getChildAt(2)).getText().toString());
        assertTrue(tab.recIndicator.getChildAt(0).isSelected());

        // The swipe goes DOWN at x=300, then 14 MOVEs from 280 down to 20 in 20 px steps, then UP
        // at 20. Each MOVE advances t by 10 ms, so the pager can measure a leftward drag of 280 px
        // and page forward from 0 to 1.
        long t = SystemClock.uptimeMillis();
        tab.viewpager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 100, 0));
        for (int x = 280; x >= 20; x -= 20) {
            tab.viewpager.dispatchTouchEvent(MotionEvent.obtain(t, t += 10, MotionEvent.ACTION_MOVE, x, 100, 0));
        }
        tab.viewpager.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 20, 100, 0));
        TestEnv.waitFor(() -> tab.recIndicator.getChildAt(1).isSelected());
        assertEquals(1, tab.viewpager.getCurrentItem());
        assertFalse(tab.recIndicator.getChildAt(0).isSelected());

        // A tap on an entry must move the pager and also move the selection, just as the swipe
        // did.
        tab.recIndicator.getChildAt(2).performClick();
        TestEnv.waitFor(() -> tab.recIndicator.getChildAt(2).isSelected());
        assertEquals(2, tab.viewpager.getCurrentItem());
        assertFalse(tab.recIndicator.getChildAt(1).isSelected());
    }

    @Test
    public void roundListShowsItsGoodsRefreshesOnPullAndPagesAtTheFooter() {
        IndexDdqNewListFragment page = shownPageWithGoods(showTab());
        View first = page.recyclerGoodsList.getChildAt(0);
        assertEquals("Cotton T-shirt", text(first, R.id.tv_goods_title));
        assertEquals("27.9", text(first, R.id.tv_goods_price));
        NormGoodsListAdapter adapter = (NormGoodsListAdapter) page.recyclerGoodsList.getAdapter();
        assertEquals(10, adapter.getGoodsCount());

        // An oversized scroll drives the list to its end, which brings the footer into view and
        // starts the next page load.
        page.recyclerGoodsList.scrollBy(0, 100000);
        TestEnv.waitFor(() -> adapter.getGoodsCount() == 14);
        // With 14 goods at positions 0 to 13, position 14 is the footer row. A hidden spinner and
        // shown text there mean no load is running.
        page.recyclerGoodsList.scrollToPosition(14);
        TestEnv.waitFor(() -> page.recyclerGoodsList.findViewHolderForAdapterPosition(14) != null);
        View footer = page.recyclerGoodsList.findViewHolderForAdapterPosition(14).itemView;
        assertEquals(View.GONE, footer.findViewById(R.id.progress_refresh_load_footer).getVisibility());
        assertEquals(View.VISIBLE, footer.findViewById(R.id.tv_refresh_load_footer).getVisibility());

        page.recyclerGoodsList.scrollToPosition(0);
        // A pull only starts a refresh when the list cannot scroll further up, so the test waits
        // until it is at the very top.
        TestEnv.waitFor(() -> !page.recyclerGoodsList.canScrollVertically(-1));
        TestEnv.pullDown(page.mSwipeToLoadLayout);
        assertTrue(page.mSwipeToLoadLayout.isRefreshing());
        TestEnv.waitFor(() -> !page.mSwipeToLoadLayout.isRefreshing());
        assertEquals(10, adapter.getGoodsCount());
    }

    @Test
    public void removingTheTabLetsGoOfItsViews() {
        IndexDdqNewFragment tab = showTab();
        tab.getFragmentManager().beginTransaction().remove(tab).commitNow();
        assertNull(IndexDdqNewFragment.getFloatBtnLayout());
        assertNull(IndexDdqNewFragment.getAppBarLayout());
    }

    @Test
    public void loadingThenNetErrorWhoseButtonRetriesAndAnEmptyRoundShowsTheEmptyLayout() {
        TestEnv.apiUnreachable();
        IndexDdqNewFragment tab = showTab();
        TestEnv.waitFor(() -> tab.linearErrorReload.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, tab.linearLoading.getVisibility());

        // Pointing the base-URL system property at the running API before the click lets the retry
        // reach it.
        System.setProperty(ApiServiceFactory.BASE_URL_PROPERTY, api.url());
        tab.btnErrorReload.performClick();
        assertEquals(View.VISIBLE, tab.linearLoading.getVisibility());
        assertEquals(View.GONE, tab.linearErrorReload.getVisibility());
        TestEnv.waitFor(() -> tab.recIndicator.getChildCount() == 3);
        assertEquals(View.GONE, tab.linearLoading.getVisibility());

        tab.recIndicator.getChildAt(2).performClick();
        TestEnv.waitFor(() -> "3".equals(shownPage(tab).getBean().getId())
                && shownPage(tab).relativeEmptyBase.getVisibility() == View.VISIBLE);
    }

    @Test
    public void floatingButtonCountsAndGoesToTopAndPullingWithTheBarCollapsedExpandsIt() {
        IndexDdqNewFragment tab = showTab();
        IndexDdqNewListFragment page = shownPageWithGoods(tab);
        page.recyclerGoodsList.scrollBy(0, 1500);
        assertEquals(View.VISIBLE, IndexDdqNewFragment.getFloatBtnLayout().getVisibility());
        int first = page.getLayoutManager().findFirstVisibleItemPosition();
        assertTrue(first > 0);
        assertEquals(String.valueOf(first + 1), text(IndexDdqNewFragment.getFloatBtnLayout(), R.id.tv_float_btn_num_current));
        assertEquals("10", text(IndexDdqNewFragment.getFloatBtnLayout(), R.id.tv_float_btn_num_total));

        IndexDdqNewFragment.getFloatToTopLayout().performClick();
        TestEnv.waitFor(() -> page.getLayoutManager().findFirstVisibleItemPosition() == 0);
        assertEquals(View.GONE, IndexDdqNewFragment.getFloatBtnLayout().getVisibility());

        // Collapsing without animation makes scrollOffset negative. A single MOVE with no DOWN
        // before it then counts as a pull. Idling the main looper for a second lets the bar expand
        // fully, back to offset 0.
        IndexDdqNewFragment.getAppBarLayout().setExpanded(false, false);
        TestEnv.waitFor(() -> IndexDdqNewFragment.scrollOffset < 0);
        long t = SystemClock.uptimeMillis();
        page.mSwipeToLoadLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 40, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(0, IndexDdqNewFragment.scrollOffset);

        // a new gesture that starts lower and moves up is no pull
        IndexDdqNewFragment.getAppBarLayout().setExpanded(false, false);
        TestEnv.waitFor(() -> IndexDdqNewFragment.scrollOffset < 0);
        // The DOWN at y=500 starts a fresh gesture, and the MOVE to 480 goes up by 20 px, so the
        // bar must stay collapsed.
        page.mSwipeToLoadLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 500, 0));
        page.mSwipeToLoadLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 480, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(IndexDdqNewFragment.scrollOffset < 0);
    }
}
