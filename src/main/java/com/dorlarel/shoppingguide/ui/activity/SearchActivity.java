/*
 * Chooses the page the search screen hosts from the intent's from-type extra: FROM_RESULT gives
 * the results page, and any other value or none gives the start page. The page is added into the
 * frame from initViews, which BaseFgActivity calls during onCreate.
 */
package com.dorlarel.shoppingguide.ui.activity;

import android.os.Bundle;

import com.dataoke.shoppingguide.app528480.R;
import com.dorlarel.shoppingguide.ui.activity.base.BaseFgActivity;
import com.dorlarel.shoppingguide.ui.fragment.base.BaseFragment;
import com.dorlarel.shoppingguide.ui.fragment.search.AllSearchFragment;
import com.dorlarel.shoppingguide.ui.fragment.search.DtkSearchFragment;
import com.dorlarel.shoppingguide.util.intent.IntentNavigator;

/**
 * The search screen (opened by IntentNavigator): the start page, or the results of a word.
 */
public class SearchActivity extends BaseFgActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        String fromType = intent.getStringExtra(IntentNavigator.EXTRA_FROM_TYPE);
        BaseFragment page = IntentNavigator.FROM_RESULT.equals(fromType)
                ? AllSearchFragment.newInstance(null) : DtkSearchFragment.newInstance(null);
        // Marked visible up front, as it is the screen's only page and not in a pager, so
        // BaseFragment's visibility hooks and lazyLoad run for it.
        page.setUserVisibleHint(true);
        getSupportFragmentManager().beginTransaction().add(R.id.frame_search_base, page).commit();
    }
}
