/*
 * Robolectric tests that add IndexNineNineFragment to a bare FragmentActivity while a local API
 * server from TestEnv.startApi answers its requests. One test checks the two tab titles, the two
 * pager pages and that each page's list fills with goods. The other checks that removing the page
 * clears its static floating-button references. goodsOfPage reaches through the pager adapter into
 * a page's recycler to count the goods its adapter holds.
 */
package com.dorlarel.shoppingguide.ui.fragment.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app528480.R;
import com.dorlarel.shoppingguide.TestEnv;
import com.dorlarel.shoppingguide.adapter.NormGoodsListAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.ApiStandIn;

@RunWith(RobolectricTestRunner.class)
public class IndexNineNineFragmentTest {

    private ApiStandIn api;

    @Before
    public void setUp() {
        // A new server is started before each test and stopped after it, so one test's changes
        // never reach the next.
        api = TestEnv.startApi();
    }

    @After
    public void tearDown() {
        api.stop();
    }

    private int goodsOfPage(IndexNineNineFragment page, int position) {
        // This relies on getItem returning the page fragment that is already attached, because
        // getView is null until that fragment's view has been created.
        RecyclerView recycler = ((FragmentPagerAdapter) page.viewpager.getAdapter()).getItem(position).getView().findViewById(R.id.recycler_nine_nine_list);
        return ((NormGoodsListAdapter) recycler.getAdapter()).getGoodsCount();
    }

    @Test
    public void showsTwoTabsOverTwoNineGoodsLists() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        IndexNineNineFragment page = new IndexNineNineFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();

        // The tab widget's first child holds one TextView per tab, in the order of the pager's
        // pages.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) host.findViewById(R.id.custom_smart_text_tab)).getChildAt(0);
        assertEquals("Tab 1", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("Tab 2", ((TextView) tabs.getChildAt(1)).getText().toString());
        assertEquals(2, page.viewpager.getAdapter().getCount());
        // The goods arrive asynchronously from the server, so the test waits until the first
        // page's adapter holds the 10 goods its answer gives.
        TestEnv.waitFor(() -> goodsOfPage(page, 0) == 10);

        // The second page's list is only awaited after its tab is tapped, which selects that page.
        tabs.getChildAt(1).performClick();
        TestEnv.waitFor(() -> goodsOfPage(page, 1) == 10);
    }

    @Test
    public void removingThePageLetsGoOfItsFloatingButton() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        IndexNineNineFragment page = new IndexNineNineFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        host.getSupportFragmentManager().beginTransaction().remove(page).commitNow();
        // The getters are static and so outlive the fragment; both must be null once the fragment
        // is removed.
        assertNull(IndexNineNineFragment.getFloatButtonLayout());
        assertNull(IndexNineNineFragment.getTvFloatNumCurrent());
    }
}
