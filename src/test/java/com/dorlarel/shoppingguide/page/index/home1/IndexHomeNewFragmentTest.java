/*
 * Robolectric tests of the home tab of IndexActivity. That tab is IndexHomeNewFragment, whose
 * pager holds a pick page, category pages and a web column. The tests also cover the category
 * popup grid, the search, sign-in and message header, and push intents. start builds the whole
 * IndexActivity and waits for the static viewPager's adapter. page reads fragments from that
 * adapter, and tapTab taps a home tab and then runs the pager's scroll to its end, since no frames
 * are drawn. goods, byPrice and sortOf read a category list laid out as two header rows, the goods
 * rows, and one last row. started names the next screen opened, by class or by URL.
 */
package com.dorlarel.shoppingguide.page.index.home1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app528480.R;
import com.dorlarel.shoppingguide.TestEnv;
import com.dorlarel.shoppingguide.aapush.bean.IntentDataBean;
import com.dorlarel.shoppingguide.model.db.Goods_Search_Hot_New;
import com.dorlarel.shoppingguide.network.ApiServiceFactory;
import com.dorlarel.shoppingguide.network.ApiSigner;
import com.dorlarel.shoppingguide.page.index.aindex.IndexActivity;
import com.dorlarel.shoppingguide.page.index.home1.adapter.RecHomeCategoryListAdapter;
import com.dorlarel.shoppingguide.page.index.home1.adapter.vh.category.TodayCategoryListHeader2VH;
import com.dorlarel.shoppingguide.page.personal.login.UserLoginActivity;
import com.dorlarel.shoppingguide.page.personal.login.UserLoginActivityTest;
import com.dorlarel.shoppingguide.page.personal.msg.MessageActivity;
import com.dorlarel.shoppingguide.page.point.SignInActivity;
import com.dorlarel.shoppingguide.util.common.LoginUtil;
import com.dorlarel.shoppingguide.util.intent.IntentNavigator;
import com.google.gson.Gson;
import com.google.gson.JsonArray;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import standin.ApiStandIn;

@RunWith(RobolectricTestRunner.class)
public class IndexHomeNewFragmentTest {

    private ApiStandIn api;
    /**
     * Kept so tests can destroy the activity or send it new intents.
     */
    private ActivityController<IndexActivity> controller;
    private IndexActivity index;

    @Before
    public void setUp() {
        api = TestEnv.startApi();
    }

    @After
    public void tearDown() {
        api.stop();
    }

    /** Starts the index, whose home tab shows once its pages have come. */
    private void start() {
        controller = Robolectric.buildActivity(IndexActivity.class).setup();
        index = controller.get();
        // viewPager is static, so it is read straight from IndexHomeNewFragment rather than from
        // the activity.
        TestEnv.waitFor(() -> IndexHomeNewFragment.viewPager.getAdapter() != null);
    }

    private <T> T page(int position) {
        // The cast is unchecked: the type the caller assigns to picks T, and a wrong type fails
        // with ClassCastException there.
        return (T) ((FragmentPagerAdapter) IndexHomeNewFragment.viewPager.getAdapter()).getItem(position);
    }

    private void tap(int id) {
        index.findViewById(id).performClick();
    }

    /** Taps a tab of the home and lets the pager's scroll end, as a screen's frames would. */
    private void tapTab(int position) {
        ((ViewGroup) ((ViewGroup) index.findViewById(R.id.index_home_custom_tab)).getChildAt(0)).getChildAt(position).performClick();
        // Idling a second runs the posted tab work and moves the scroller's clock on. The first
        // computeScroll moves the pager to the scroller's end, and the second finds the scroller
        // done and completes the scroll. The final idle runs the page-change work that follows.
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        looper.idleFor(Duration.ofSeconds(1));
        IndexHomeNewFragment.viewPager.computeScroll();
        IndexHomeNewFragment.viewPager.computeScroll();
        looper.idleFor(Duration.ofSeconds(1));
    }

    private void tapBar(int tab) {
        ((ViewGroup) index.findViewById(R.id.linear_index_bar)).getChildAt(tab).performClick();
    }

    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    private static int goods(HomeCategoryNewFragment category) {
        // Returns -1 while the list or its adapter is missing, so waitFor keeps polling. The three
        // rows taken off are the name header at 0, the sort bar at 1 and one last row. For
        // example, 13 items give 10 goods.
        return category.getRecyclerView() == null || category.getRecyclerView().getAdapter() == null
                ? -1 : category.getRecyclerView().getAdapter().getItemCount() - 3;
    }

    private String started() {
        // An intent that opens a URL has no component, so its data string is returned instead of a
        // class name.
        Intent intent = shadowOf(index).getNextStartedActivity();
        return intent.getComponent() == null ? intent.getDataString() : intent.getComponent().getClassName();
    }

    @Test
    public void pickPageShowsItsGoodsAndAPullRefreshesItAndTheIndex() {
        start();
        HomePickNewFragment pick = page(0);
        RecyclerView list = pick.getRecyclerView();
        TestEnv.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 11);
        assertEquals("Cotton T-shirt", text(list, 0, R.id.tv_goods_title));
        assertEquals(2, pick.getStaggeredLayoutManager().getSpanCount());

        // api.data is what the API serves, so editing it changes the next response.
        api.data.getAsJsonArray("goods").remove(0);
        TestEnv.pullDown(pick.getRefreshLayout());
        TestEnv.waitFor(() -> !pick.getRefreshLayout().isRefreshing() && "Denim jacket".equals(text(list, 0, R.id.tv_goods_title)));
        ViewGroup bar = index.findViewById(R.id.linear_index_bar);
        assertTrue(bar.getChildAt(IndexActivity.TAB_HOME).isSelected());
    }

    @Test
    public void closingTheIndexLetsGoOfTheHomeViews() {
        start();
        controller.pause().stop().destroy();
        assertNull(IndexHomeNewFragment.viewPager);
        assertNull(IndexHomeNewFragment.getFloatBtn());
        assertNull(IndexHomeNewFragment.getDragFloatView());
    }

    @Test
    public void categoryPageShowsHeaderSortBarAndGoodsPagesOnAndRefreshes() {
        JsonArray all = api.data.getAsJsonArray("goods");
        for (int i = 0; i < 5; i++) {
            all.add(all.get(0));
        }
        start();
        tapTab(1);
        HomeCategoryNewFragment daily = page(1);
        TestEnv.waitFor(() -> goods(daily) == 10);
        RecyclerView list = daily.getRecyclerView();
        assertEquals("Daily", text(list, 0, R.id.tv_category_desc_name));
        assertTrue(list.findViewHolderForAdapterPosition(1) instanceof TodayCategoryListHeader2VH);
        list.scrollBy(0, 100000);
        TestEnv.waitFor(() -> goods(daily) == 12);

        all.remove(0);
        list.scrollToPosition(0);
        TestEnv.waitFor(() -> !list.canScrollVertically(-1));
        TestEnv.pullDown(daily.getRefreshLayout());
        TestEnv.waitFor(() -> !daily.getRefreshLayout().isRefreshing()
                && "g7".equals(((RecHomeCategoryListAdapter) list.getAdapter()).getGoods(2).getId()));
    }

    /**
     * True when prices never fall from the goods row at 2 through the one before the last row.
     * Each row from 3 is compared with the row before it, so a list with zero or one goods gives
     * true.
     */
    private static boolean byPrice(HomeCategoryNewFragment category) {
        RecHomeCategoryListAdapter adapter = (RecHomeCategoryListAdapter) category.getRecyclerView().getAdapter();
        for (int i = 3; i < adapter.getItemCount() - 1; i++) {
            if (adapter.getGoods(i).getPrice() < adapter.getGoods(i - 1).getPrice()) {
                return false;
            }
        }
        return true;
    }

    private static String sortOf(HomeCategoryNewFragment category) {
        // The sort bar is the header at position 1, and its order tag names the current sort.
        return ((TodayCategoryListHeader2VH) category.getRecyclerView().findViewHolderForAdapterPosition(1)).orderByView.getOrderTag();
    }

    @Test
    public void aSortReloadsTheGoodsInThatOrderAndIsKeptForTheCategory() {
        start();
        tapTab(1);
        HomeCategoryNewFragment daily = page(1);
        TestEnv.waitFor(() -> goods(daily) == 7);
        assertFalse(byPrice(daily));
        TodayCategoryListHeader2VH bar = (TodayCategoryListHeader2VH) daily.getRecyclerView().findViewHolderForAdapterPosition(1);
        bar.orderByView.getChildAt(2).performClick();
        TestEnv.waitFor(() -> byPrice(daily));

        tapTab(3);
        assertNull(daily.getRecyclerView());
        tapTab(1);
        TestEnv.waitFor(() -> goods(daily) == 7);
        assertEquals("price", sortOf(daily));
        assertTrue(byPrice(daily));
        tapTab(2);
        HomeCategoryNewFragment beauty = page(2);
        TestEnv.waitFor(() -> goods(beauty) == 7);
        assertEquals("", sortOf(beauty));
    }

    @Test
    public void theCategoryButtonOpensTheGridWhoseChoiceSwitchesAndEveryCloseControlClosesIt() {
        start();
        View popup = index.findViewById(R.id.index_home_category_pop_base);
        GridView grid = index.findViewById(R.id.index_home_grid_pop_category);
        tap(R.id.linear_index_home_category_pick_open);
        TestEnv.waitFor(() -> grid.getChildCount() == 4);
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        TestEnv.waitFor(() -> !popup.isShown());
        assertEquals(2, IndexHomeNewFragment.viewPager.getCurrentItem());

        tap(R.id.linear_index_home_category_pick_open);
        assertTrue(popup.isShown());
        tap(R.id.index_home_v_pop_close);
        TestEnv.waitFor(() -> !popup.isShown());
        tap(R.id.linear_index_home_category_pick_open);
        popup.performClick();
        TestEnv.waitFor(() -> !popup.isShown());
    }

    @Test
    public void searchSignInAndMessagesOpenTheirScreensOrLoginAndTheSignAreaFollowsTheApi() {
        start();
        TextView box = index.findViewById(R.id.tv_index_home_search_recommend);
        TextView remind = index.findViewById(R.id.tv_index_home_not_sign_remind);
        TestEnv.waitFor(() -> "Phone".equals(box.getText().toString()) && "Sign in".equals(remind.getText().toString()));
        assertTrue(remind.isShown());
        tap(R.id.linear_index_home_search_base);
        Intent search = shadowOf(index).getNextStartedActivity();
        // The search screen receives the hot word that the box shows.
        assertEquals("Phone", ((Goods_Search_Hot_New) search.getSerializableExtra(IntentNavigator.EXTRA_HOT_WORD)).getName());
        tap(R.id.relative_index_home_sign_base);
        assertEquals(UserLoginActivity.class.getName(), started());
        tap(R.id.linear_index_home_msg_base);
        assertEquals(UserLoginActivity.class.getName(), started());

        TestEnv.waitFor(UserLoginActivityTest.logIn("13800000001", "123456")::isFinishing);
        Map<String, Object> token = new HashMap<>();
        token.put("token", LoginUtil.getToken(index));
        // toBlocking().first() waits for the sign-in response, so the server has recorded it
        // before the home asks again.
        ApiServiceFactory.create(ApiServiceFactory.BASE_URL).signIn(ApiSigner.sign(token, index)).toBlocking().first();
        // Leaving the home for another bar tab and returning makes the home fetch its sign state
        // again.
        tapBar(IndexActivity.TAB_NINE);
        tapBar(IndexActivity.TAB_HOME);
        TestEnv.waitFor(() -> index.findViewById(R.id.gf_index_home_sign_pic).isShown() && !remind.isShown());
        tap(R.id.relative_index_home_sign_base);
        assertEquals(SignInActivity.class.getName(), started());
        tap(R.id.linear_index_home_msg_base);
        assertEquals(MessageActivity.class.getName(), started());
    }

    @Test
    public void aWebColumnLoadsItsUrlAlsoWhenItComesBackAndARefreshReloadsIt() {
        start();
        tapTab(3);
        HomeWebColumnFragment column = page(3);
        TestEnv.waitFor(() -> column.getWebView() != null && shadowOf(column.getWebView()).getLastLoadedUrl() != null);
        tapTab(0);
        assertNull(column.getWebView());
        tapTab(3);
        TestEnv.waitFor(() -> column.getWebView() != null && shadowOf(column.getWebView()).getLastLoadedUrl() != null);
        WebView web = column.getWebView();
        assertEquals("http://m.shopguide.example/column/guide", shadowOf(web).getLastLoadedUrl());
        assertTrue(column.getLoadingView().isShown());
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        assertFalse(column.getLoadingView().isShown());
        // Robolectric's web view leaves its size to an engine it lacks: 0 by 0, so no pull reaches
        // it; the layout's refresh callback is called as a pull calls it
        column.onRefresh();
        assertEquals(1, shadowOf(web).getReloadInvocations());
    }

    @Test
    public void aPushOfType6OpensItsUrlAndOfType13GoesToThePickPageWhichOpensIt() {
        start();
        push(6, "http://example.com/a");
        assertEquals("http://example.com/a", started());
        tapTab(2);
        push(13, "http://example.com/b");
        assertEquals(0, IndexHomeNewFragment.viewPager.getCurrentItem());
        assertEquals("http://example.com/b", started());
    }

    private void push(int type, String url) {
        // Gson builds the bean from JSON, and newIntent delivers it to the running index the way a
        // tapped push with "INTENT_FROM_TYPE" set to "push" arrives.
        IntentDataBean bean = new Gson().fromJson("{\"type\":" + type + ",\"url\":\"" + url + "\"}", IntentDataBean.class);
        controller.newIntent(new Intent().putExtra("INTENT_FROM_TYPE", "push").putExtra("intentBean", bean));
    }
}
