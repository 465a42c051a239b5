/*
 * Defines what the snap-up presenter gets from its host screen: the activity, the network-error
 * layout and reload button, the view pager and the custom tab strip. SnapUpNewActivity implements
 * it and is passed to SnapUpPresenterImpl when it is constructed.
 */
package com.dorlarel.shoppingguide.page.rank;

import android.widget.Button;
import android.widget.LinearLayout;

import com.dorlarel.shoppingguide.ui.activity.base.BaseFgActivity;
import com.dorlarel.shoppingguide.ui.widget.HackyViewPager;
import com.dorlarel.shoppingguide.ui.widget.tablayout.CustomTabLayout;

public interface SnapUpView {
    /**
     * 获取Activity
     */
    BaseFgActivity getSelf();

    /**
     * 获取网络断网页面控件
     */
    LinearLayout getErrorLayout();

    /**
     * 获取重新加载的button按钮
     */
    Button getReloadButton();

    /**
     * 获取viewpager
     */
    HackyViewPager getViewPager();

    /**
     * 获取tab
     */
    CustomTabLayout getTabLayout();
}
