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
 * View contract for a grid goods list with a title, a filter bar, tabs and sort options. A
 * presenter reaches the screen only through these getters.
 */
public interface HomeListView {

    Activity getCurrentActivity();

    BetterRecyclerView getRecyclerView();

    SwipeToLoadLayout getRefreshLayout();

    Button getRetryButton();

    View getLoadingView();

    View getErrorView();

    GridLayoutManager getLayoutManager();

    LinearLayout getTopLayout();
    RelativeLayout getFilterLayout();
    LinearLayout getBottomLayout();

    TextView getTitleView();

    TextView getSubtitleView();

    LinearLayout getTabLayout();
    LinearLayout getSortLayout();
    LinearLayout getPriceLayout();
    GoodsListOrderByView getOrderByView();

    String getPageTitle();
    String getCategoryId();
}
