package com.dorlarel.shoppingguide.page.index.home1;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlarel.shoppingguide.ui.widget.HackyViewPager;
import com.dorlarel.shoppingguide.ui.widget.MyGridView;
import com.dorlarel.shoppingguide.ui.widget.tablayout.CustomTabLayout;

/**
 * View contract for a tabbed home page: header and footer, tab bar, side containers, grid, view
 * pager, and the activity.
 */
public interface HomeTabView {

    View getHeaderView();
    View getFooterView();
    LinearLayout getTopContainer();
    LinearLayout getBottomContainer();

    RelativeLayout getHeaderContainer();
    TextView getTitleView();

    LinearLayout getTabContainer();
    CustomTabLayout getCustomTabLayout();
    LinearLayout getSideContainer();
    LinearLayout getLeftContainer();
    LinearLayout getRightContainer();

    MyGridView getGridView();
    LinearLayout getGridContainer();
    HackyViewPager getViewPager();

    ImageView getIconView();

    Fragment getFragment();
    Activity getHostActivity();

}
