/*
 * Robolectric tests that build a real IndexActivity, add IndexTodayNewsFragment to its tab frame
 * and run it against a local API server. They cover the tabs loaded into the tab row and the
 * pager, the error view and its retry, the deploy grid with its animations and the ways it closes,
 * removing the page before its answer arrives, the search entry, and a pushed jump to a saved
 * classify. The pager, handleBackKey and jumpToPushedClassify are static, so the tests reach them
 * through the class rather than through the page. start must run before view or tabs, which read
 * the current page's view.
 */
package com.dorlarel.shoppingguide.ui.fragment.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.GridView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app528480.R;
import com.dorlarel.shoppingguide.TestEnv;
import com.dorlarel.shoppingguide.aapush.bean.IntentDataBean;
import com.dorlarel.shoppingguide.common.prefs.ClassifyStore;
import com.dorlarel.shoppingguide.network.ApiServiceFactory;
import com.dorlarel.shoppingguide.page.index.aindex.IndexActivity;
import com.dorlarel.shoppingguide.ui.activity.SearchActivity;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.ApiStandIn;

/**
 * The page added to the index activity: the home pages it shows as its classify pages use the
 * index (its home tab's floating button, the index's refresh).
 */
@RunWith(RobolectricTestRunner.class)
public class IndexTodayNewsFragmentTest {

    private ApiStandIn api;
    /**
     * The controller is kept so that the push test can deliver a new intent to the same running
     * activity.
     */
    private ActivityController<IndexActivity> controller;
    private IndexActivity host;
    private IndexTodayNewsFragment page;

    @Before
    public void setUp() {
        api = TestEnv.startApi();
    }

    @After
    public void tearDown() {
        api.stop();
    }

    private void start() {
        controller = Robolectric.buildActivity(IndexActivity.class).setup();
        host = controller.get();
        page = IndexTodayNewsFragment.newInstance("today");
        // The page goes into frame_index_tab inside IndexActivity rather than into a bare host,
        // because the page works through the index activity.
        host.getSupportFragmentManager().beginTransaction().add(R.id.frame_index_tab, page).commitNow();
    }

    private <T extends View> T view(int id) {
        return page.getView().findViewById(id);
    }

    private ViewGroup tabs() {
        // The tab widget's first child is the container that holds one TextView per tab.
        return (ViewGroup) ((ViewGroup) view(R.id.custom_smart_text_tab)).getChildAt(0);
    }

    private void startWithTabs() {
        start();
        // Three tabs means the pick page plus the two classify tabs from the server's answer have
        // arrived.
        TestEnv.waitFor(() -> tabs().getChildCount() == 3);
    }

    @Test
    public void loadsTheClassifyTabsAfterThePickPageIntoTheTabRowAndThePager() {
        startWithTabs();
        assertEquals("Picks", ((TextView) tabs().getChildAt(0)).getText().toString());
        assertEquals("Daily", ((TextView) tabs().getChildAt(1)).getText().toString());
        assertEquals("Beauty", ((TextView) tabs().getChildAt(2)).getText().toString());
        assertEquals(3, IndexTodayNewsFragment.viewPager.getAdapter().getCount());
        tabs().getChildAt(2).performClick();
        // Tapping the third tab selects pager item 2, so the tab positions and the page positions
        // line up.
        assertEquals(2, IndexTodayNewsFragment.viewPager.getCurrentItem());
    }

    @Test
    public void aFailedLoadShowsTheErrorViewWhoseButtonLoadsAgain() {
        // With the server unreachable the first load fails; setting BASE_URL_PROPERTY back to this
        // server's address before tapping reload shows that the button requests again rather than
        // keeping the failure.
        TestEnv.apiUnreachable();
        start();
        View error = view(R.id.linear_error_reload);
        TestEnv.waitFor(error::isShown);
        System.setProperty(ApiServiceFactory.BASE_URL_PROPERTY, api.url());
        view(R.id.btn_error_reload).performClick();
        TestEnv.waitFor(() -> tabs().getChildCount() == 3);
        assertFalse(error.isShown());
    }

    @Test
    public void theDeployButtonOpensTheGridWhoseChoiceSwitchesAndCloseOrBackCloseIt() {
        startWithTabs();
        View pop = view(R.id.layout_today_pop);
        GridView grid = view(R.id.grid_today_deploy_pop);
        view(R.id.linear_today_deploy).performClick();
        assertTrue(pop.isShown());
        // Opening the pop starts a rotation on the arrow image and a slide on the grid.
        assertTrue(view(R.id.img_today_deploy).getAnimation() instanceof RotateAnimation);
        assertTrue(grid.getAnimation() instanceof TranslateAnimation);
        // The grid's three items are awaited because they are filled after the pop opens.
        TestEnv.waitFor(() -> grid.getChildCount() == 3);
        // Clicking grid position 1 must both close the pop and select pager item 1.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        TestEnv.waitFor(() -> !pop.isShown());
        assertEquals(1, IndexTodayNewsFragment.viewPager.getCurrentItem());

        view(R.id.linear_today_deploy).performClick();
        view(R.id.view_pop_close).performClick();
        TestEnv.waitFor(() -> !pop.isShown());
        view(R.id.linear_today_deploy).performClick();
        // handleBackKey returns true when back closes an open pop; once the pop is closed, the
        // next back returns false so the key is left to others.
        assertTrue(IndexTodayNewsFragment.handleBackKey(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        TestEnv.waitFor(() -> !pop.isShown());
        assertFalse(IndexTodayNewsFragment.handleBackKey(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
    }

    @Test
    public void removingThePageBeforeItsAnswerComesIsQuiet() {
        // The page is removed while its home/tabs request is still unanswered, and the late answer
        // must not raise anything.
        TestEnv.closeBeforeTheAnswer(api, "home/tabs", this::start,
                () -> host.getSupportFragmentManager().beginTransaction().remove(page).commitNow());
    }

    @Test
    public void theSearchEntryOpensTheSearchScreen() {
        startWithTabs();
        view(R.id.linear_title_search_rec).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPushedJumpGoesToThePageOfTheKeptClassifyAndClearsTheFlag() {
        startWithTabs();
        // The saved classify id "2" is expected to lead to pager item 2, given the tabs this
        // server returns.
        ClassifyStore.setClassifyId(host, "2");
        IntentDataBean bean = new Gson().fromJson("{\"type\":0}", IntentDataBean.class);
        // A push-origin intent with a type-0 bean, delivered to the running IndexActivity, sets
        // the static pushJumpPending flag.
        controller.newIntent(new Intent().putExtra("INTENT_FROM_TYPE", "push").putExtra("intentBean", bean));
        assertTrue(IndexActivity.pushJumpPending);
        // The jump is called directly; it must select the saved classify's page and clear the
        // flag.
        IndexTodayNewsFragment.jumpToPushedClassify();
        assertEquals(2, IndexTodayNewsFragment.viewPager.getCurrentItem());
        assertFalse(IndexActivity.pushJumpPending);
    }
}
