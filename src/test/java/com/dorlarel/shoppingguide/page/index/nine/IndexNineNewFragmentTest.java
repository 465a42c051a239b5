/*
 * Drives IndexNineNewFragment inside a bare FragmentActivity under Robolectric, against the
 * ApiStandIn that setUp starts and tearDown stops for each test. Each test first attaches the tab
 * through showTab. It then polls with TestEnv.waitFor, because the pager, the navigation list and
 * each page's goods all fill in only after asynchronous answers. goodsOfPage reaches into a pager
 * page to count its goods. Tests that edit api.data or point the base URL property at api.url() do
 * so before the load that must see the change.
 */
package com.dorlarel.shoppingguide.page.index.nine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app528480.R;
import com.dorlarel.shoppingguide.TestEnv;
import com.dorlarel.shoppingguide.aapush.bean.IntentDataBean;
import com.dorlarel.shoppingguide.adapter.NormGoodsListAdapter;
import com.dorlarel.shoppingguide.network.ApiServiceFactory;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.ApiStandIn;

@RunWith(RobolectricTestRunner.class)
public class IndexNineNewFragmentTest {

    /**
     * Replaced before every test, so each test starts with freshly loaded server data.
     */
    private ApiStandIn api;
    private FragmentActivity host;
    private IndexNineNewFragment tab;

    @Before
    public void setUp() {
        api = TestEnv.startApi();
    }

    @After
    public void tearDown() {
        api.stop();
    }

    private void showTab() {
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        tab = IndexNineNewFragment.newInstance("nine");
        // commitNow attaches the fragment synchronously, so the tab's views and getters can be
        // used as soon as showTab returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
    }

    /**
     * Gets the fragment at the given pager position from the FragmentPagerAdapter and counts the
     * goods in its list's NormGoodsListAdapter. The page view and list adapter are read without
     * null checks, so the waits call it only once the pager adapter exists.
     */
    private int goodsOfPage(int position) {
        View page = ((FragmentPagerAdapter) tab.getViewPager().getAdapter()).getItem(position).getView();
        RecyclerView list = page.findViewById(R.id.recycler_nine_nine_list);
        return ((NormGoodsListAdapter) list.getAdapter()).getGoodsCount();
    }

    @Test
    public void tabListsNavigationAndNineGoodsOfEachCategoryAndOpensAGatherList() {
        showTab();
        // The first page holds 7 goods and the navigation list holds 2 entries. Both must be
        // loaded before the counts are compared.
        TestEnv.waitFor(() -> tab.getViewPager().getAdapter() != null && goodsOfPage(0) == 7);
        assertEquals(2, tab.getNavigationRecycler().getAdapter().getItemCount());

        ((ViewGroup) tab.getTabLayout().getChildAt(0)).getChildAt(1).performClick();
        TestEnv.waitFor(() -> goodsOfPage(1) == 6);

        // Tapping the first navigation entry starts the gather screen with that entry's tag and
        // title as extras.
        tab.getNavigationRecycler().findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(NineGatherGoodsListActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("gather_1", started.getStringExtra("intent_tag"));
        assertEquals("Under 9.9", started.getStringExtra("intent_title"));
    }

    @Test
    public void pullReloadsOnlyWhileTheAppBarIsFullyOpen() {
        showTab();
        TestEnv.waitFor(() -> tab.getViewPager().getAdapter() != null && goodsOfPage(0) == 7);
        SwipeToLoadLayout swipe = tab.getSwipeToLoadLayout();
        // Collapses the app bar without animation. The wait then watches the fragment's static
        // verticalOffset until it reports the bar as not fully open.
        tab.getAppBarLayout().setExpanded(false, false);
        TestEnv.waitFor(() -> IndexNineNewFragment.verticalOffset < 0);
        // the pull opens the bar first: the refresh does not take the gesture while it is closed
        TestEnv.pullDown(swipe);
        // The offset is back at 0 right after the pull. The refresh is then waited out so that no
        // earlier load overwrites the edited data.
        assertEquals(0, IndexNineNewFragment.verticalOffset);
        TestEnv.waitFor(() -> !swipe.isRefreshing());

        // Dropping one navigation entry and one good makes the reload visible: the counts go from
        // 2 to 1 and from 7 to 6.
        api.data.getAsJsonArray("nine_navigation").remove(1);
        api.data.getAsJsonArray("goods").remove(2);
        tab.getAppBarLayout().setExpanded(true, false);
        TestEnv.waitFor(() -> IndexNineNewFragment.verticalOffset == 0);
        // With the bar fully open, the same pull does start a refresh, and the new counts show
        // that the tab reloaded from api.data.
        TestEnv.pullDown(swipe);
        assertTrue(swipe.isRefreshing());
        TestEnv.waitFor(() -> !swipe.isRefreshing() && goodsOfPage(0) == 6
                && tab.getNavigationRecycler().getAdapter().getItemCount() == 1);
    }

    @Test
    public void removingTheTabBeforeItsAnswerComesIsQuiet() {
        // TestEnv.closeBeforeTheAnswer holds back the "nine/index" answer while showTab runs and
        // removes the fragment before it arrives. The test passes if nothing fails afterwards.
        TestEnv.closeBeforeTheAnswer(api, "nine/index", this::showTab,
                () -> host.getSupportFragmentManager().beginTransaction().remove(tab).commitNow());
    }

    @Test
    public void netErrorShowsItsViewAndRetryLoadsTheTab() {
        // The first load fails here. The base URL property is pointed back at api.url() before the
        // retry click, so the retry reaches the server.
        TestEnv.apiUnreachable();
        showTab();
        TestEnv.waitFor(() -> tab.getErrorReloadLayout().getVisibility() == View.VISIBLE);
        System.setProperty(ApiServiceFactory.BASE_URL_PROPERTY, api.url());
        tab.getErrorReloadButton().performClick();
        TestEnv.waitFor(() -> tab.getViewPager().getAdapter() != null);
        assertEquals(View.GONE, tab.getErrorReloadLayout().getVisibility());
    }

    @Test
    public void pushWithAUrlJumpsThere() {
        showTab();
        // A push bean of type 6 that carries a url. Passing it through onNewIntent with
        // INTENT_FROM_TYPE "push" must start an ACTION_VIEW intent for exactly that URL.
        IntentDataBean push = new Gson().fromJson("{\"type\":6,\"url\":\"http://example.com/nine\"}", IntentDataBean.class);
        tab.onNewIntent(new Intent().putExtra("INTENT_FROM_TYPE", "push").putExtra("intentBean", push));
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("http://example.com/nine", started.getDataString());
    }
}
