/*
 * The presenter of the search results page reaches its host activity, root view, search box,
 * keyword label, and the back and right-hand icon areas through these getters.
 */
package com.dorlarel.shoppingguide.ui.fragment.iview;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlarel.shoppingguide.ui.widget.CleanableEditText;

/**
 * The search results page as its presenter sees it; the list and its state views are looked up
 * in getView().
 */
public interface IAllSearchView {

    Activity getActivity();

    View getView();

    CleanableEditText getEditText();

    TextView getKeywordView();

    LinearLayout getSearchBackView();

    LinearLayout getRightIconView();
}
