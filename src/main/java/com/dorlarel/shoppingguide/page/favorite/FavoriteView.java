/*
 * Exposes the favourites screen's widgets to its presenter as getters, so the presenter shows,
 * hides and fills each part itself. The widgets group into the list with its pull-to-load layout,
 * the error, loading and not-logged-in panels, the manage bar, and two selection rows.
 */
package com.dorlarel.shoppingguide.page.favorite;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

/**
 * The favourites screen, as its presenter reaches it.
 */
public interface FavoriteView {

    /**
     * The hosting Activity, for anything that needs a Context or the UI thread.
     */
    Activity getHostActivity();

    RecyclerView getRecyclerGoodsList();

    SwipeToLoadLayout getSwipeToLoadLayout();

    /**
     * The error panel and its reload button.
     */
    LinearLayout getLinearErrorReload();

    Button getBtnErrorReload();

    LinearLayout getLinearLoading();

    TextView getTvLoadingMessage();

    LinearLayout getLinearNotLogin();

    /**
     * The manage bar: its toggle text and the delete area.
     */
    LinearLayout getLinearCollectManage();

    TextView getTvCollectManage();

    LinearLayout getLinearCollectDelete();

    /**
     * The invalid-selection row: a checkbox, remind text and a count shown between two bracket
     * TextViews.
     */
    LinearLayout getLinearInvalidBase();

    LinearLayout getLinearInvalidCbx();

    CheckBox getCheckboxCollectInvalid();

    TextView getTvCollectInvalidRemind();

    TextView getTvCollectInvalidBracket1();

    TextView getTvCollectInvalidNum();

    TextView getTvCollectInvalidBracket2();

    /**
     * The select-all row, laid out like the invalid row: a checkbox, remind text and the count
     * between two bracket TextViews.
     */
    LinearLayout getLinearAllBase();

    LinearLayout getLinearAllCbx();

    CheckBox getCheckboxCollectAll();

    TextView getTvCollectAllRemind();

    TextView getTvCollectAllBracket1();

    TextView getTvCollectAllNum();

    TextView getTvCollectAllBracket2();
}
