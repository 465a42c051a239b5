/*
 * Gives NineIndexPresenter the host activity, the child fragment manager for the category pages,
 * the horizontal navigation recycler, the pager and its tab layout, the app bar, the
 * pull-to-refresh layout, and the loading and error-reload layouts with their retry button.
 */
package com.dorlarel.shoppingguide.page.index.nine;

import android.app.Activity;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dorlarel.shoppingguide.ui.widget.tablayout.CustomTabLayout;

/**
 * The 9.9 tab as its presenter sees it.
 */
public interface NineIndexView {

    FragmentManager getChildFragManager();

    RecyclerView getNavigationRecycler();

    ViewPager getViewPager();

    CustomTabLayout getTabLayout();

    LinearLayout getLoadingLayout();

    LinearLayout getErrorReloadLayout();

    Button getErrorReloadButton();

    AppBarLayout getAppBarLayout();

    SwipeToLoadLayout getSwipeToLoadLayout();

    FrameLayout getIndicatorBase();

    Activity getHostActivity();
}
