/*
 * Only the two-argument constructor exists, so this view can be inflated from layout XML but not
 * created in code with a Context alone.
 */
package com.dorlarel.shoppingguide.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The web view of the pages.
 */
public class XWebView extends WebView {

    public XWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
