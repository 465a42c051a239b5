/*
 * Lists the views and data that one daily-deal list page hands to its presenter. Some getters
 * return views owned by the page itself: the recycler, swipe layout, empty, loading and error
 * layouts. Others return the floating-button and coordinator views that the host fragment holds in
 * static fields. The presenter reads the round bean and the layout manager to load and position
 * the list.
 */
package com.dorlarel.shoppingguide.page.index.ddq;

import android.app.Activity;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dorlarel.shoppingguide.model.RushBuyRoundBean;
import com.dorlarel.shoppingguide.ui.widget.recycler.BetterRecyclerView;
import com.dorlarel.shoppingguide.util.stat.model.bean.PageFromStat;

public interface DdqListView {

	public BetterRecyclerView getRecyclerView();

	public RushBuyRoundBean getBean();

	public String getTitleText();

	public PageFromStat getPageFromStat();

	public SwipeToLoadLayout getSwipeLayout();

	public LinearLayoutManager getLayoutManager();

	public RelativeLayout getEmptyBaseLayout();

	/**
	 * In the implementer shown, this and the next four getters forward to static fields of the
	 * host fragment, so they return null when no host view exists.
	 */
	public RelativeLayout getFloatBtnLayout();

	public LinearLayout getFloatBtnNumLayout();

	public LinearLayout getFloatToTopLayout();

	public CoordinatorLayout getCoordinatorLayout();

	public AppBarLayout getAppBarLayout();

	public LinearLayout getErrorReloadLayout();

	public LinearLayout getLoadingLayout();

	public Button getErrorReloadButton();


	/**
	 * Returns the activity field of the base fragment, which the list implementer checks for null
	 * before its first load.
	 */
	public Activity getHostActivity();

}
