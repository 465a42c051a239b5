/*
 * Lets a web column presenter reach its page's views and parameter. getActivity matches the
 * support Fragment's own method, so a fragment that implements this interface gets that method
 * without writing it.
 */
package com.dorlarel.shoppingguide.page.index.home1;

import android.app.Activity;
import android.widget.Button;
import android.widget.LinearLayout;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dorlarel.shoppingguide.page.index.home1.view.ExtendedWebView;

public interface WebColumnView {

    Activity getActivity();

    SwipeToLoadLayout getSwipeToLoadLayout();

    ExtendedWebView getWebView();

    String getPageParam();

    LinearLayout getLoadingView();

    LinearLayout getErrorView();

    Button getErrorReloadButton();
}
