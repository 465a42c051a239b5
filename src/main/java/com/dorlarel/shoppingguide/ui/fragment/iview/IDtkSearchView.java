/*
 * The presenter of the search start page gets its host activity and its intent from here. It also
 * gets every view it fills: the search box, the hot, category and history tag rows with their
 * containers, the history clear control, the related-word panel with its list, and the back, right
 * icon and keyword views.
 */
package com.dorlarel.shoppingguide.ui.fragment.iview;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlarel.shoppingguide.ui.widget.CleanableEditText;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * The search start page as its presenter sees it.
 */
public interface IDtkSearchView {

    Activity getActivity();

    Intent getIntent();

    CleanableEditText getEditText();

    LinearLayout getRightIconView();

    LinearLayout getHistoryListView();

    TagFlowLayout getHotTagLayout();

    TagFlowLayout getCategoryTagLayout();

    TagFlowLayout getHistoryTagLayout();

    LinearLayout getClearHistoryView();

    RelativeLayout getRelativeWordView();

    ListView getRelativeListView();

    LinearLayout getSearchBackView();

    TextView getKeywordView();

    LinearLayout getHotListView();

    LinearLayout getCategoryListView();
}
