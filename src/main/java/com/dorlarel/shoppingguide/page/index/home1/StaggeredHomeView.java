/*
 * Gives a presenter the home's pick page through getters alone: the staggered goods grid with its
 * layout manager and refresh layout, the background and line views, and the floating count and
 * back-to-top controls.
 */
package com.dorlarel.shoppingguide.page.index.home1;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

/**
 * View contract for the home's pick page: its staggered goods grid, and the home's floating
 * button, backgrounds and lines.
 */
public interface StaggeredHomeView {

    Activity getCurrentActivity();

    StaggeredGridLayoutManager getStaggeredLayoutManager();

    RecyclerView getRecyclerView();
    SwipeToLoadLayout getRefreshLayout();
    /**
     * The one member that reports a state rather than returning an activity or a view.
     */
    boolean isCategoryPopupOpen();
    View getBannerBackgroundView();
    LinearLayout getFloatToTopLayout();
    View getPickBackgroundView();
    View getLineSnapBottom();
    View getRecyclerNewsArrival();
    View getLineSnapTop();
    View getNorBackgroundView();
    View getPickFixationBase1();
    View getPickFixationBase2();


    LinearLayout getDragFloatView();
    RelativeLayout getFloatBtnLayout();
    LinearLayout getFloatNumLayout();

    TextView getCurrentNumText();
    TextView getTotalNumText();
}
