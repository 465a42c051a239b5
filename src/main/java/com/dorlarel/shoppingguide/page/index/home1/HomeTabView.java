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
 * View contract for the home tab: sign-in and message areas, the search box's word, the strategy
 * bar, the tab row, the category grid, the floating ad, the pager, and the activity.
 */
public interface HomeTabView {

    View getPlaceHolderView();
    View getMsgPointView();
    LinearLayout getNotSignLayout();
    LinearLayout getSignLayout();

    RelativeLayout getSignBaseLayout();
    TextView getSearchRecommendView();

    LinearLayout getStrategyLayout();
    CustomTabLayout getCustomTabLayout();
    LinearLayout getStrategyButton();
    LinearLayout getFloatAdLayout();
    LinearLayout getFloatCloseLayout();

    MyGridView getGridView();
    LinearLayout getErrorReloadLayout();
    HackyViewPager getViewPager();

    ImageView getIconView();

    Fragment getFragment();
    Activity getHostActivity();

}
