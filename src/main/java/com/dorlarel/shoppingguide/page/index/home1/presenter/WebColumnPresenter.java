/*
 * Wires a home web column's WebView. init sets a client that hides the loading view and stops the
 * pull-to-refresh spinner when a page finishes, and shows the error view on a load error; it also
 * points the error button back at loadData. loadData loads the column's url the first time and
 * reloads the page after that.
 */
package com.dorlarel.shoppingguide.page.index.home1.presenter;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorlarel.shoppingguide.page.index.home1.WebColumnView;
import com.dorlarel.shoppingguide.page.index.home1.view.ExtendedWebView;

/**
 * A web column of the home: its url in the page's web view; loading view until the page has
 * loaded, net-error view (whose button retries) when it fails.
 */
public class WebColumnPresenter implements HomePresenter {

    private final WebColumnView view;

    public WebColumnPresenter(WebColumnView view) {
        this.view = view;
    }

    @Override
    public void init() {
        view.getWebView().setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String url) {
                view.getLoadingView().setVisibility(View.GONE);
                view.getSwipeToLoadLayout().setRefreshing(false);
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                // The error view is only shown here; it is hidden again at the start of the next
                // loadData.
                view.getErrorView().setVisibility(View.VISIBLE);
            }
        });
        view.getErrorReloadButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
    }

    /** Loads the column's url, or reloads the page it shows. */
    @Override
    public void loadData() {
        ExtendedWebView webView = view.getWebView();
        view.getErrorView().setVisibility(View.GONE);
        // A web view that has loaded nothing has no url, which marks the first load; after that,
        // for example on a retry, the current page is reloaded instead.
        if (webView.getUrl() == null) {
            // Only the first load shows the loading view; a reload shows none.
            view.getLoadingView().setVisibility(View.VISIBLE);
            webView.loadUrl(view.getPageParam());
        } else {
            webView.reload();
        }
    }
}
