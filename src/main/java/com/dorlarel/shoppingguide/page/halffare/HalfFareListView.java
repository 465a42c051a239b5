/*
 * Lists what a list presenter needs from one page of goods: its activity, list widgets, round
 * data, statistics source, and the loading, error and empty views. HalfFareNewGoodsListFragment
 * implements it and passes itself to HalfFareListPresenterImpl. The getters named with Activity
 * return views of the host HalfFareNewActivity, and the rest return the page's own views.
 */
package com.dorlarel.shoppingguide.page.halffare;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dorlarel.shoppingguide.model.RushBuyRoundBean;
import com.dorlarel.shoppingguide.ui.widget.recycler.BetterRecyclerView;
import com.dorlarel.shoppingguide.util.stat.model.bean.PageFromStat;

public interface HalfFareListView {
  Activity getHostActivity();

  BetterRecyclerView getRecyclerView();

  RushBuyRoundBean getRoundBean();

  String getRound();

  PageFromStat getPageFromStat();

  SwipeToLoadLayout getSwipeToLoadLayout();

  LinearLayoutManager getLayoutManager();

  RelativeLayout getEmptyBaseLayout();

  /**
   * Returns the empty view of the host activity, not the page's own empty layout from
   * getEmptyBaseLayout.
   */
  RelativeLayout getActivityEmptyView();

  LinearLayout getActivityNetErrorLayout();

  TextView getActivityNetErrorText();

  TextView getActivityLoadingText();

  LinearLayout getActivityLoadingLayout();

  LinearLayout getErrorReloadLayout();

  LinearLayout getLoadingLayout();

  Button getErrorReloadButton();

}
