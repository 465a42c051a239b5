/*
 * The presenter of the home page gets its host activity and fragment, plus the views it drives.
 * These are the title logo and hot-search text, the popup grid, the paged content with its
 * CustomTabLayout and cut line, the error reload row, and the draggable floating ad with its
 * image.
 */
package com.dorlarel.shoppingguide.ui.fragment.view;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlarel.shoppingguide.ui.widget.DragFloatView;
import com.dorlarel.shoppingguide.ui.widget.HackyViewPager;
import com.dorlarel.shoppingguide.ui.widget.tablayout.CustomTabLayout;

/**
 * The older "today" home page as its presenter reaches it.
 */
public interface TodayNewsView {

    LinearLayout getLinearIndexTitleLogo();

    TextView getTvTitleTodayHotSearchDesc();

    ImageView getImageTitleTodayLogo();

    Activity getHostActivity();

    Fragment getFragment();

    GridView getGridTodayDeployPop();

    HackyViewPager getViewPager();

    DragFloatView getDragFloatViewIndexAd();

    CustomTabLayout getCustomTabLayout();

    View getViewCutLineIndicator();

    LinearLayout getLinearErrorReload();

    ImageView getImageFloatIndexAd();
}
