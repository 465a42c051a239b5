/*
 * Contract through which an order list presenter reaches its page. It gives the host activity for
 * context, the tab's name and state for the request, and the widgets the presenter wires up: the
 * swipe layout, recycler view, layout manager, loading and error layouts, and reload button.
 */
package com.dorlarel.shoppingguide.page.point;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dorlarel.shoppingguide.page.point.bean.OrderTabBean;
import com.dorlarel.shoppingguide.ui.widget.recycler.BetterRecyclerView;

/**
 * An order list page, as its presenter sees it.
 */
public interface IOrderListView {

    Activity getHostActivity();

    OrderTabBean getTabBean();

    String getTabName();

    String getPageFrom();

    SwipeToLoadLayout getSwipeToLoadLayout();

    BetterRecyclerView getRecyclerView();

    LinearLayoutManager getLayoutManager();

    LinearLayout getLoadingLayout();

    LinearLayout getErrorLayout();

    Button getReloadButton();
}
