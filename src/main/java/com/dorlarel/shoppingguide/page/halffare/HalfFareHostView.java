/*
 * Declares the host screen's view pager, tab layout, base activity, loading and error-reload
 * layouts, reload button and empty layout, so that code holding only this interface can reach and
 * switch those views.
 */
package com.dorlarel.shoppingguide.page.halffare;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dorlarel.shoppingguide.ui.activity.base.BaseFgActivity;
import com.dorlarel.shoppingguide.ui.widget.HackyViewPager;
import com.dorlarel.shoppingguide.ui.widget.tablayout.CustomTabLayout;

public interface HalfFareHostView {

  HackyViewPager getViewPager();

  BaseFgActivity getBaseActivity();

  LinearLayout getLoadingLayout();

  LinearLayout getErrorReloadLayout();

  Button getErrorReloadButton();

  RelativeLayout getEmptyBaseLayout();

  CustomTabLayout getTabLayout();
}
