/*
 * Robolectric tests of the first-level category fragment IndexCategoryPro1Fg, hosted alone in a
 * plain FragmentActivity against the test API. They cover vertical tabs and a vertical pager built
 * from the same category answer and kept in step, each page's rows and what their taps open, and
 * static references let go on removal. They also cover the net-error view with settings and
 * reload, pull-to-refresh picking up changed data, and the search bar's hot word. The helpers
 * reach the tab layout, the pager, a page's RecyclerView and a laid-out row inside the fragment's
 * root view.
 */
package com.dorlarel.shoppingguide.page.index.category1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app528480.R;
import com.dorlarel.shoppingguide.TestEnv;
import com.dorlarel.shoppingguide.model.db.Goods_Search_Hot_New;
import com.dorlarel.shoppingguide.network.ApiServiceFactory;
import com.dorlarel.shoppingguide.network.ApiSigner;
import com.dorlarel.shoppingguide.page.index.category1.widget.vertical.XVerticalViewPager;
import com.dorlarel.shoppingguide.page.index.category1.widget.verticaltablayout.VerticalTabLayout;
import com.dorlarel.shoppingguide.page.index.home1.presenter.HotSearchPresenter;
import com.dorlarel.shoppingguide.ui.activity.SearchActivity;
import com.dorlarel.shoppingguide.util.intent.IntentNavigator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import standin.ApiStandIn;

@RunWith(RobolectricTestRunner.class)
public class IndexCategoryPro1FgTest {

    private ApiStandIn api;
    private FragmentActivity host;
    private View root;

    @Before
    public void setUp() {
        api = TestEnv.startApi();
    }

    @After
    public void tearDown() {
        api.stop();
        // hotSearches is static and one test fills it, so it is emptied after each test to keep
        // the others from seeing its words.
        HotSearchPresenter.hotSearches.clear();
    }

    private void showTab() {
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        IndexCategoryPro1Fg tab = new IndexCategoryPro1Fg();
        // commitNow runs the transaction at once, so the fragment's view exists when getView is
        // read.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        root = tab.getView();
    }

    private VerticalTabLayout tabs() {
        return root.findViewById(R.id.tab_layout_category_level1);
    }

    private XVerticalViewPager pager() {
        return root.findViewById(R.id.vertical_viewpager_category_level1);
    }

    private String tabTitle(int position) {
        return ((TextView) tabs().getTabAt(position).getChildAt(0)).getText().toString();
    }

    private boolean loaded(int count) {
        // Loaded means the pager's page count and the tab strip's child count both equal count: 3
        // for the full data, 2 after one category is removed.
        return pager().getAdapter() != null && pager().getAdapter().getCount() == count
                && ((ViewGroup) tabs().getChildAt(0)).getChildCount() == count;
    }

    private RecyclerView page(int position) {
        // instantiateItem hands back the fragment for the position, and its view is the page's
        // RecyclerView; it may be null until the fragment's view is made.
        return (RecyclerView) ((Fragment) pager().getAdapter().instantiateItem(pager(), position)).getView();
    }

    private View row(int page, int position) {
        // Only rows already laid out have a holder. For others, findViewHolderForAdapterPosition
        // gives null and this throws, so pages are waited for first.
        return page(page).findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void tabsLoadOnePageEachAndFollowThePager() {
        showTab();
        TestEnv.waitFor(() -> loaded(3));
        // Tab titles in order, joined with spaces.
        assertEquals("Daily Beauty Digital", tabTitle(0) + " " + tabTitle(1) + " " + tabTitle(2));

        // A quick upward drag over the pager. It goes down 10px above its bottom, then eight moves
        // 20ms apart each rise by an eighth of that height to y=0, then up at y=10, 180ms after
        // the start.
        long t = SystemClock.uptimeMillis();
        int x = pager().getWidth() / 2;
        int bottom = pager().getHeight() - 10;
        pager().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, bottom, 0));
        for (int i = 1; i <= 8; i++) {
            pager().dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, bottom - bottom * i / 8, 0));
        }
        pager().dispatchTouchEvent(MotionEvent.obtain(t, t + 180, MotionEvent.ACTION_UP, x, 10, 0));
        // The pager moved to page 1, and the tabs followed it.
        assertEquals(1, pager().getCurrentItem());
        assertTrue(tabs().getTabAt(1).isChecked());
        assertFalse(tabs().getTabAt(0).isChecked());

        // The other direction: a tab tap moves the pager.
        tabs().getTabAt(2).performClick();
        assertEquals(2, pager().getCurrentItem());
    }

    @Test
    public void pageShowsTitleBannerAndSubCategoriesThatEachOpenTheirJump() {
        showTab();
        // Waits for the first page's five rows to be laid out, since row() needs their holders.
        TestEnv.waitFor(() -> loaded(3) && page(0) != null && page(0).getChildCount() == 5);
        // The first row is the page's level-two name TextView, holding the category title.
        assertEquals("Daily", ((TextView) row(0, 0)).getText().toString());
        assertEquals(R.id.tv_category_level2_name, row(0, 0).getId());
        assertEquals(4, page(0).getAdapter().getItemViewType(0));
        assertEquals(2, page(0).getAdapter().getItemViewType(1));
        // a first level without a banner has no banner row
        assertEquals(2, page(1).getAdapter().getItemCount());
        assertEquals(1, page(1).getAdapter().getItemViewType(1));

        // Each row opens the search screen for one hot word; the title row and the row after it
        // lead to the same word.
        assertEquals("Sports 3", categoryOpenedBy(row(0, 2)));
        assertEquals("Daily 1", categoryOpenedBy(row(0, 0)));
        assertEquals("Daily 1", categoryOpenedBy(row(0, 1)));

        // The last row of page 0 opens a url instead, as an ACTION_VIEW intent.
        row(0, 4).performClick();
        Intent url = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, url.getAction());
        assertEquals("http://shop.example/daily", url.getDataString());
    }

    /** Taps the row; the search screen it opens shows the goods of this category. */
    private String categoryOpenedBy(View row) {
        // The click must start the search activity with the category's hot word as a serializable
        // extra. The returned text is the word's name and describe joined by a space.
        row.performClick();
        Intent category = shadowOf(host).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), category.getComponent().getClassName());
        Goods_Search_Hot_New word = (Goods_Search_Hot_New) category.getSerializableExtra(IntentNavigator.EXTRA_HOT_WORD);
        return word.getName() + " " + word.getDescribe();
    }

    @Test
    public void removingTheTabLetsGoOfItsActivityViewsAndAdapter() {
        showTab();
        TestEnv.waitFor(() -> loaded(3));
        // Removing the fragment runs its teardown. The asserts expect the statics activity,
        // viewPager and categoryAdapter to be nulled so they do not keep the host alive.
        host.getSupportFragmentManager().beginTransaction()
                .remove(host.getSupportFragmentManager().findFragmentById(android.R.id.content)).commitNow();
        assertNull(IndexCategoryPro1Fg.activity);
        assertNull(IndexCategoryPro1Fg.viewPager);
        assertNull(IndexCategoryPro1Fg.categoryAdapter);
    }

    @Test
    public void netErrorOffersSettingsAndReloadAndPullLoadsAgain() {
        TestEnv.apiUnreachable();
        showTab();
        View error = root.findViewById(R.id.linear_net_error_reload);
        // With nothing listening, the category request fails and the net-error view appears.
        TestEnv.waitFor(() -> error.getVisibility() == View.VISIBLE);
        root.findViewById(R.id.tv_net_error_go_net_setting).performClick();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(host).getNextStartedActivity().getAction());

        // Pointing the app at the running API before tapping reload lets the retry load all three
        // categories and hide the error.
        System.setProperty(ApiServiceFactory.BASE_URL_PROPERTY, api.url());
        root.findViewById(R.id.btn_net_error_reload).performClick();
        TestEnv.waitFor(() -> loaded(3));
        assertEquals(View.GONE, error.getVisibility());

        // Removes the first category from the served data, so after the pull only two remain and
        // Beauty comes first. This shows that a refresh replaces the tabs rather than adding to
        // them.
        api.data.getAsJsonArray("category_pro").remove(0);
        TestEnv.pullDown(root.findViewById(R.id.swipeToLoadLayout));
        TestEnv.waitFor(() -> loaded(2));
        assertEquals("Beauty", tabTitle(0));
    }

    @Test
    public void searchBarShowsTheAssignedHotWordAndOpensTheSearch() {
        // Fills the static hot-word list from the API synchronously through toBlocking, before the
        // tab is created, so the tab finds the words already there.
        HotSearchPresenter.hotSearches.addAll(ApiServiceFactory.create(ApiServiceFactory.BASE_URL)
                .getSearchHotWords(ApiSigner.sign(new HashMap<>(), null)).toBlocking().first().getData());
        showTab();
        TestEnv.waitFor(() -> loaded(3));
        // The search bar is expected to show Phone from that list.
        assertEquals("Phone", ((TextView) root.findViewById(R.id.tv_search_keyword)).getText().toString());

        root.findViewById(R.id.linear_title_search_bac).performClick();
        Intent search = shadowOf(host).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        // The search is opened as a normal start carrying the same hot word.
        assertEquals("intent_search_from_normal_start", search.getStringExtra(IntentNavigator.EXTRA_FROM_TYPE));
        assertEquals("Phone", ((Goods_Search_Hot_New) search.getSerializableExtra(IntentNavigator.EXTRA_HOT_WORD)).getName());
    }
}
