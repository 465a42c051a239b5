package com.dorlarel.shoppingguide.page.index.home1;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dorlarel.shoppingguide.ui.widget.GoodsListOrderByView;
import com.dorlarel.shoppingguide.ui.widget.recycler.BetterRecyclerView;

/**
 * View contract for a home category page: its grid goods list with loading, net-error and sort
 * bars, and the home's floating button and lines. A presenter reaches the screen only through
 * these getters.
 */
public interface HomeListView {

    Activity getCurrentActivity();

    BetterRecyclerView getRecyclerView();

    SwipeToLoadLayout getRefreshLayout();

    Button getRetryButton();

    View getLineSnapTop();

    View getLineSnapBottom();

    GridLayoutManager getLayoutManager();

    LinearLayout getDragFloatView();
    RelativeLayout getFloatBtnLayout();
    LinearLayout getFloatNumLayout();

    TextView getCurrentNumText();

    TextView getTotalNumText();

    LinearLayout getFloatToTopLayout();
    LinearLayout getErrorReloadLayout();
    LinearLayout getLoadingLayout();
    GoodsListOrderByView getOrderByView();

    String getPageTitle();
    String getCategoryId();
}
