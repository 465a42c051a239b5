/*
 * Lists the views and host objects that the daily-deal host screen hands to its presenter. The
 * presenter builds the tab indicator and view pager through these getters and toggles the loading
 * and error-reload layouts.
 */
package com.dorlarel.shoppingguide.page.index.ddq;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dorlarel.shoppingguide.ui.widget.HackyViewPager;
import com.dorlarel.shoppingguide.ui.widget.recycler.RecyclerIndicatorView;

public interface DdqHostView {

	/**
	 * The implementer shown returns its child fragment manager, so pages created through it are
	 * nested in the host fragment.
	 */
	public FragmentManager getSupportFragmentManager();

	public Activity getHostActivity();

	public RelativeLayout getTabBackground();

	public RecyclerIndicatorView getIndicatorView();

	public HackyViewPager getViewPager();

	public LinearLayout getLoadingLayout();

	public LinearLayout getErrorReloadLayout();

	public Button getErrorReloadButton();

}
