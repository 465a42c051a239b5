/*
 * Robolectric tests of the search screen, run against a local API server. Each test starts from a
 * plain Activity, lets IntentNavigator or IntentHelper start SearchActivity, then builds
 * SearchActivity by hand from the recorded intent. They cover the start page's hot, category and
 * history tags, blank and typed searches with the history they record, related words while typing,
 * back closing the keyboard, the results page's clipboard check on resume, and direct jumps to
 * results. searched reads the Goods_Search_Hot_New extra of the next started activity to learn
 * what a tap searched for.
 */
package com.dorlarel.shoppingguide.ui.fragment.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app528480.R;
import com.dorlarel.shoppingguide.TestEnv;
import com.dorlarel.shoppingguide.adapter.NormGoodsListAdapter;
import com.dorlarel.shoppingguide.data.cache.ClipboardCache;
import com.dorlarel.shoppingguide.db.SearchHistoryDao;
import com.dorlarel.shoppingguide.model.db.Goods_Search_Hot_New;
import com.dorlarel.shoppingguide.ui.activity.SearchActivity;
import com.dorlarel.shoppingguide.util.intent.IntentHelper;
import com.dorlarel.shoppingguide.util.intent.IntentNavigator;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import standin.ApiStandIn;

@RunWith(RobolectricTestRunner.class)
public class SearchPagesTest {

    /**
     * The from-type that opens the start page; IntentNavigator.FROM_RESULT opens the results
     * instead.
     */
    private static final String FROM_TAB = "intent_search_from_normal_start";
    private ApiStandIn api;
    private Activity from;

    @Before
    public void setUp() {
        api = TestEnv.startApi();
        from = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        api.stop();
    }

    private SearchActivity open(String fromType, Goods_Search_Hot_New word) {
        IntentNavigator.start(from, fromType, word);
        return next(from);
    }

    /**
     * Robolectric records started activities without launching them, so next takes the recorded
     * intent, checks that it targets SearchActivity, and builds that activity through create,
     * start and resume.
     */
    private static SearchActivity next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
    }

    private static Goods_Search_Hot_New searched(Activity activity) {
        // The intent is taken off the queue, so each call sees only the search started since the
        // previous one.
        return (Goods_Search_Hot_New) shadowOf(activity).getNextStartedActivity().getSerializableExtra(IntentNavigator.EXTRA_HOT_WORD);
    }

    private static int goods(RecyclerView list) {
        return ((NormGoodsListAdapter) list.getAdapter()).getGoodsCount();
    }

    @Test
    public void startPageShowsTagsATapSearchesAndClearEmptiesTheHistory() {
        // History is seeded before the screen opens so that the start page lists it.
        SearchHistoryDao.add(from, "socks");
        SearchActivity page = open(FROM_TAB, null);
        TagFlowLayout hot = page.findViewById(R.id.flowlayout_search_hot);
        TagFlowLayout categories = page.findViewById(R.id.flowlayout_search_category);
        TagFlowLayout history = page.findViewById(R.id.flowlayout_search_history);
        // The hot and category tags come from the server asynchronously, six of each.
        TestEnv.waitFor(() -> hot.getChildCount() == 6 && categories.getChildCount() == 6);
        assertEquals("socks", ((TextView) history.getChildAt(0)).getText().toString());

        hot.getChildAt(0).performClick();
        assertEquals("Tea", searched(page).getName());
        categories.getChildAt(1).performClick();
        Goods_Search_Hot_New category = searched(page);
        // A category tag searches with ACT_CATEGORY and carries the category id in describe, which
        // is "2" for the second tag.
        assertEquals(Goods_Search_Hot_New.ACT_CATEGORY, category.getAct());
        assertEquals("2", category.getDescribe());

        // Clearing must empty the tag layout, hide the history section and empty the stored
        // history.
        page.findViewById(R.id.linear_clear_history).performClick();
        assertEquals(0, history.getChildCount());
        assertEquals(View.GONE, page.findViewById(R.id.linear_history_list).getVisibility());
        assertTrue(SearchHistoryDao.list(from).isEmpty());
    }

    @Test
    public void searchingATypedWordShowsItsGoodsAndRecordsIt() {
        SearchActivity page = open(FROM_TAB, null);
        EditText box = page.findViewById(R.id.edt_search_keyword);
        // Text of spaces only starts no search, so no activity is recorded.
        box.setText("  ");
        page.findViewById(R.id.linear_right_icon_search).performClick();
        assertNull(shadowOf(page).getNextStartedActivity());

        box.setText("shirt");
        page.findViewById(R.id.linear_right_icon_search).performClick();
        // A search from the start page opens a second SearchActivity that shows the results.
        SearchActivity results = next(page);
        RecyclerView list = results.findViewById(R.id.recycler_search_result);
        TestEnv.waitFor(() -> goods(list) == 2);

        EditText resultBox = results.findViewById(R.id.edt_search_keyword);
        resultBox.setText("tea");
        // On the results page, search-all reloads the same list in place: "tea" gives 1 good where
        // "shirt" gave 2.
        results.findViewById(R.id.linear_right_icon_search_all).performClick();
        TestEnv.waitFor(() -> goods(list) == 1);
        resultBox.setText("shirt");
        results.findViewById(R.id.linear_right_icon_search_all).performClick();
        // History is newest first with no duplicates: searching shirt, then tea, then shirt again
        // gives ["shirt", "tea"].
        assertEquals(Arrays.asList("shirt", "tea"), SearchHistoryDao.list(from));
    }

    @Test
    public void typingShowsRelatedWordsAndATapSearchesOne() {
        SearchActivity page = open(FROM_TAB, null);
        ((EditText) page.findViewById(R.id.edt_search_keyword)).setText("pho");
        ListView related = page.findViewById(R.id.list_relative_search_word);
        // Related words arrive asynchronously after typing; the test waits for an adapter holding
        // 4 of them.
        TestEnv.waitFor(() -> related.getAdapter() != null && related.getAdapter().getCount() == 4);
        assertEquals(View.VISIBLE, page.findViewById(R.id.layout_search_word_relative).getVisibility());

        // A row view for position 2 is built from the adapter and clicked with position and id 2,
        // which searches the third word.
        related.performItemClick(related.getAdapter().getView(2, null, related), 2, 2);
        assertEquals("Earphones", searched(page).getName());
    }

    @Test
    public void backHidesTheKeyboardAndClosesTheScreen() {
        SearchActivity page = open(FROM_TAB, null);
        InputMethodManager keyboard = (InputMethodManager) page.getSystemService(Context.INPUT_METHOD_SERVICE);
        keyboard.showSoftInput(page.findViewById(R.id.edt_search_keyword), 0);
        page.findViewById(R.id.linear_left_back).performClick();
        // Back must hide the keyboard that was shown and finish the screen.
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
        assertTrue(page.isFinishing());
    }

    @Test
    public void resultsPageComparesTheClipboardWithTheLastOfferedTextEachTimeItComesBack() {
        // FROM_RESULT opens the results directly; the controller is kept so the screen can be
        // paused and resumed.
        IntentNavigator.start(from, IntentNavigator.FROM_RESULT, Goods_Search_Hot_New.keyword("tea"));
        ActivityController<SearchActivity> screen =
                Robolectric.buildActivity(SearchActivity.class, shadowOf(from).getNextStartedActivity()).setup();
        RecyclerView list = screen.get().findViewById(R.id.recycler_search_result);
        TestEnv.waitFor(() -> goods(list) == 1);

        ClipboardManager clipboard = (ClipboardManager) from.getSystemService(Context.CLIPBOARD_SERVICE);
        // When the clipboard equals the last text saved in ClipboardCache, resuming shows no
        // dialog and leaves the list as it was.
        ClipboardCache.saveLastContent(from, "Mug");
        clipboard.setPrimaryClip(ClipData.newPlainText(null, "Mug"));
        screen.pause().resume();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(1, goods(list));

        // new text: the dialog's colour is a hidden string, so it fails (README)
        clipboard.setPrimaryClip(ClipData.newPlainText(null, "Dark chocolate"));
        screen.pause();
        assertThrows(StringIndexOutOfBoundsException.class, screen::resume);
    }

    @Test
    public void navigatorOpensTheStartPageAndJumpsOpenResults() {
        SearchActivity page = open(FROM_TAB, Goods_Search_Hot_New.keyword("Phone"));
        // A keyword passed to the start page becomes the search box's hint, not its text.
        assertEquals("Phone", ((EditText) page.findViewById(R.id.edt_search_keyword)).getHint().toString());

        // A category jump with id "2" and title "Beauty" opens the results for that category,
        // which hold 7 goods.
        IntentHelper.jump(from, IntentHelper.JUMP_CATEGORY_GOODS, "2", "Beauty");
        RecyclerView list = next(from).findViewById(R.id.recycler_search_result);
        TestEnv.waitFor(() -> goods(list) == 7);
    }
}
