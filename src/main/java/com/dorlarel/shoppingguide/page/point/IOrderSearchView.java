/*
 * Contract giving the order search presenter the activity, the order number box, the clickable
 * search layout, and the loading layout with its progress text.
 */
package com.dorlarel.shoppingguide.page.point;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlarel.shoppingguide.ui.activity.base.BaseActivity;
import com.dorlarel.shoppingguide.ui.widget.CleanableEditText;

/**
 * The order search screen, as its presenter sees it.
 */
public interface IOrderSearchView {

    BaseActivity getBaseActivity();

    CleanableEditText getOrderNoEditText();

    LinearLayout getSearchLayout();

    LinearLayout getLoadingLayout();

    TextView getProgressMessageView();
}
