/*
 * Gives the gather list's presenter the host activity and the widgets it drives: the goods
 * recycler, the pull-to-refresh layout, the floating button with its position counter and
 * back-to-top part, and the loading and error-reload layouts.
 */
package com.dorlarel.shoppingguide.page.index.nine;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

/**
 * The gather list screen as its presenter sees it.
 */
public interface NineGatherView {

    Activity getHostActivity();

    RecyclerView getRecyclerGoodsList();

    SwipeToLoadLayout getSwipeToLoadLayout();

    RelativeLayout getRelativeFloatBtn();

    LinearLayout getLinearFloatBtnNum();

    TextView getTvFloatBtnNumCurrent();

    TextView getTvFloatBtnNumTotal();

    LinearLayout getLinearFloatBtnToTop();

    LinearLayout getErrorReloadLayout();

    Button getBtnErrorReload();

    LinearLayout getLoadingLayout();

    TextView getTvLoadingMessage();
}
