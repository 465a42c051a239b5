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
 * View contract for a staggered-grid home list. Unlike HomeListView, it reports refresh state
 * through isRefreshing and has separate network error, retry, error and empty views.
 */
public interface StaggeredHomeView {

    Activity getCurrentActivity();

    StaggeredGridLayoutManager getStaggeredLayoutManager();

    RecyclerView getRecyclerView();
    SwipeToLoadLayout getRefreshLayout();
    boolean isRefreshing();
    View getTopView();
    LinearLayout getHeaderLayout();
    View getFooterView();
    View getBannerView();
    View getNetErrorView();
    View getRetryView();
    View getLoadingView();
    View getErrorView();
    View getEmptyView();


    LinearLayout getCategoryLayout();
    RelativeLayout getSearchLayout();
    LinearLayout getMenuLayout();

    TextView getTitleView();
    TextView getSubtitleView();
}
