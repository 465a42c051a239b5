/*
 * Shows one of six tab fragments at a time under a bottom bar. initViews makes all six once, and
 * each tap on a bar entry calls showTab with the entry's index in the bar, which hides the shown
 * fragment and shows, or first adds, the tapped one. shownTab is the index every other method
 * reads for the bar's chosen state, the back key and new intents. The bar's first six children
 * must be the entries in the order of the TAB_ constants.
 */
package com.dorlarel.shoppingguide.page.index.aindex;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dataoke.shoppingguide.app528480.R;
import com.dorlarel.shoppingguide.page.index.category1.IndexCategoryPro1Fg;
import com.dorlarel.shoppingguide.page.index.ddq.IndexDdqNewFragment;
import com.dorlarel.shoppingguide.page.index.favorite.IndexCollectFragment;
import com.dorlarel.shoppingguide.page.index.home1.IndexHomeNewFragment;
import com.dorlarel.shoppingguide.page.index.nine.IndexNineNewFragment;
import com.dorlarel.shoppingguide.page.index.personal.IndexPersonalCenterFragment;
import com.dorlarel.shoppingguide.ui.activity.base.BaseFgActivity;
import com.dorlarel.shoppingguide.ui.fragment.base.BaseChildFragment;

/**
 * The launcher: the six index tabs under a bottom bar (home, categories, rush-buy, 9.9,
 * favourites, personal centre). Each tab's fragment is made once and shown or hidden as the bar
 * is tapped; the back key and a push go first to the shown tab.
 */
public class IndexActivity extends BaseFgActivity {

    public static final int TAB_HOME = 0;
    public static final int TAB_CATEGORY = 1;
    public static final int TAB_DDQ = 2;
    public static final int TAB_NINE = 3;
    public static final int TAB_COLLECT = 4;
    public static final int TAB_PERSONAL = 5;

    /** A push with a jump has reached the index; the older "today" page reads and clears it. */
    public static boolean pushJumpPending;

    /** The tabs by their place in the bar. */
    private final BaseChildFragment[] tabs = new BaseChildFragment[6];
    private ViewGroup bar;
    /**
     * Stays at -1 until the first showTab, meaning no fragment is shown yet and none needs hiding.
     */
    private int shownTab = -1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_index;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        tabs[TAB_HOME] = IndexHomeNewFragment.newInstance("home");
        tabs[TAB_CATEGORY] = new IndexCategoryPro1Fg();
        tabs[TAB_DDQ] = IndexDdqNewFragment.newInstance("ddq");
        tabs[TAB_NINE] = IndexNineNewFragment.newInstance("nine");
        tabs[TAB_COLLECT] = IndexCollectFragment.newInstance("collect");
        tabs[TAB_PERSONAL] = IndexPersonalCenterFragment.newInstance("personal");
        bar = (ViewGroup) findViewById(R.id.linear_index_bar);
        for (int i = 0; i < tabs.length; i++) {
            bar.getChildAt(i).setOnClickListener(this);
        }
        // Every slot is filled just above, so all six bar entries are visible here.
        refreshIndexData();
        showTab(TAB_HOME);
    }

    @Override
    public void onClick(View v) {
        showTab(bar.indexOfChild(v));
    }

    /** Shows a tab (TAB_HOME ... TAB_PERSONAL) in place of the one shown. */
    public void showTab(int index) {
        // A tap on the shown tab, or on an empty slot, changes nothing.
        if (index == shownTab || tabs[index] == null) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (shownTab >= 0) {
            transaction.hide(tabs[shownTab]);
        }
        // A fragment is added only on its first showing; afterwards it is shown and hidden, so it
        // keeps its views and state.
        if (tabs[index].isAdded()) {
            transaction.show(tabs[index]);
        } else {
            transaction.add(R.id.frame_index_tab, tabs[index]);
        }
        // commitNow applies the change at once, so isAdded is true on the next call for this tab
        // and the bar update below matches what is shown.
        transaction.commitNow();
        shownTab = index;
        updateIndexState();
    }

    /** The bar shows the shown tab as chosen. */
    public void updateIndexState() {
        for (int i = 0; i < tabs.length; i++) {
            bar.getChildAt(i).setSelected(i == shownTab);
        }
    }

    /** The index's own data is the tabs it has: the bar offers those, and hides the others. */
    public void refreshIndexData() {
        for (int i = 0; i < tabs.length; i++) {
            bar.getChildAt(i).setVisibility(tabs[i] == null ? View.GONE : View.VISIBLE);
        }
    }

    /** The shown tab's key handler first (true: it has dealt with the key), then the usual. */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean dealt = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            switch (shownTab) {
                case TAB_HOME:
                    dealt = IndexHomeNewFragment.handleBackKey(keyCode, event);
                    break;
                case TAB_DDQ:
                    dealt = IndexDdqNewFragment.isNotBackKey(keyCode, event);
                    break;
                case TAB_NINE:
                    dealt = IndexNineNewFragment.isNotBackKey(keyCode, event);
                    break;
                case TAB_PERSONAL:
                    dealt = IndexPersonalCenterFragment.isNotBackKey(keyCode, event);
                    break;
                default:
                    break;
            }
        }
        // The usual handling runs only if the shown tab's handler returns false; the categories
        // and favourites tabs have no handler and always fall through.
        return dealt || super.onKeyDown(keyCode, event);
    }

    /** A push (extras INTENT_FROM_TYPE, intentBean), handed to the shown tab. */
    @Override
    protected void onNewIntent(Intent newIntent) {
        super.onNewIntent(newIntent);
        if (newIntent.getSerializableExtra("intentBean") != null) {
            // Set only when the push carries an intentBean extra; it is never cleared here.
            pushJumpPending = true;
        }
        // Handed to whichever tab is shown when the intent arrives.
        tabs[shownTab].onNewIntent(newIntent);
    }
}
