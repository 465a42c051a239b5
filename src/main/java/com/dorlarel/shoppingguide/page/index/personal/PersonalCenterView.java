/*
 * Defines what the personal-center presenter can reach on its screen: the host activity and one
 * getter per widget. IndexPersonalCenterFragment implements it by returning its bound fields, so
 * its getters return null once that fragment's views are unbound.
 */
package com.dorlarel.shoppingguide.page.index.personal;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlarel.shoppingguide.ui.widget.MyGridView;

public interface PersonalCenterView {
    LinearLayout getActivityBaseLayout();

    MyGridView getActivityGrid();

    /**
     * Lets the presenter reach the host Activity without holding the fragment type.
     */
    Activity getCurrentActivity();

    TextView getPointNumView();

    TextView getEstimateMonthView();

    LinearLayout getToolsBaseLayout();

    MyGridView getToolsGrid();

    ImageView getUserLogoView();

    TextView getLoginRegisterView();

    RelativeLayout getSignBaseLayout();

    TextView getSignRemindView();

    LinearLayout getSignInLayout();

    LinearLayout getNotSignRemindLayout();

    TextView getNotSignRemindView();

    LinearLayout getPointInfoLayout();

    LinearLayout getPointRulesLayout();

    LinearLayout getPointWithdrawLayout();

    LinearLayout getPointStoreLayout();

    TextView getEstimateTodayView();

    LinearLayout getGoodsStatusLayout();

    LinearLayout getMyOrderLayout();

    LinearLayout getCollectLayout();

    LinearLayout getFootprintLayout();

    //淘客工具
    LinearLayout getTkToolsBaseLayout();

    /**
     * Paired with getTkToolsBaseLayout, which returns the container this grid sits in.
     */
    MyGridView getTkToolsGrid();
}
