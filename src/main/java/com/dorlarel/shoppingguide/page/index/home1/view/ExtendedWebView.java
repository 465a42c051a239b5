/*
 * A WebView subclass whose only addition is the two-argument constructor, which is the one used
 * when the view is inflated from a layout.
 */
package com.dorlarel.shoppingguide.page.index.home1.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The web view of a web column page.
 */
public class ExtendedWebView extends WebView {

    public ExtendedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
