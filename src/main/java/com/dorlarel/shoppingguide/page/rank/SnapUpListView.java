/*
 * Defines what the snap-up list presenter gets from its page: the page's id, name and source, plus
 * the list, layout manager, refresh layout, loading, empty and network-error layouts, and the
 * floating button views. SnapUpListFragment returns most of these from its own bound views, and
 * returns the floating button getters from SnapUpNewActivity's statics.
 */
package com.dorlarel.shoppingguide.page.rank;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dorlarel.shoppingguide.ui.widget.recycler.BetterRecyclerView;
import com.dorlarel.shoppingguide.util.stat.model.bean.PageFromStat;

public interface SnapUpListView {
    TextView getCurrentNumText();// 获取悬浮按钮当前数字控件

    Activity getHostActivity();// 获取宿主Activity

    LinearLayout getLoadingLayout();// 获取加载控件

    BetterRecyclerView getRecyclerView();// 获取商品列表控件

    int getPageId();// 获取页ID

    String getPageName();// 获取页名称

    PageFromStat getPageFromStat();// 获取页来源

    SwipeToLoadLayout getSwipeToLoadLayout();// 获取刷新布局

    LinearLayoutManager getLayoutManager();//获取layoutManager

    RelativeLayout getEmptyLayout();//获取空布局

    RelativeLayout getFloatBtnLayout();//获取悬浮按钮布局

    LinearLayout getFloatNumLayout();//获取悬浮按钮布局

    TextView getTotalNumText();//获取悬浮按钮总数控件

    LinearLayout getFloatToTopLayout();//获取悬浮按钮布局

    LinearLayout getNetErrorLayout();//获取断网重试布局

    /**
     * Returns the reload button inside the page's network-error layout.
     */
    Button getReloadButton();

}
