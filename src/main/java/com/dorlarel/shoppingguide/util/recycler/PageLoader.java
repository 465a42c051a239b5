/*
 * Drives paged loading for a RecyclerView: load() and loadNextPage() both go through loadPage,
 * which marks the loader busy, shows the right placeholder views and subscribes to the subclass's
 * request off the main thread. The answer comes back on the main thread. There finish clears the
 * busy flag and the spinners, the page counter and hasMore are updated, and the subclass's show or
 * showFailedPage draws the result. The scroll listener and the retry button are wired once in the
 * constructor and feed back into the same two entry points.
 */
package com.dorlarel.shoppingguide.util.recycler;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dorlarel.shoppingguide.network.ApiResponse;
import com.dorlarel.shoppingguide.util.log.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Loads a list (its rows, then a footer row) page by page: the loading view while the list is
 * empty and a page is awaited, the net-error view (whose button retries) when the first page
 * fails; the refresh stops with the answer, and reaching the footer asks for the next page.
 */
public abstract class PageLoader<T> {

    public static final int PAGE_SIZE = 10;

    protected final Activity activity;
    private final RecyclerView recyclerView;
    private final SwipeToLoadLayout swipeLayout;
    private final View loadingView;
    private final View errorView;
    /**
     * Last page that loaded successfully. It is 0 until the first answer, so loadNextPage before
     * any load asks for page 1.
     */
    private int page;
    /**
     * True from the start of a request until its answer or error. The scroll listener checks it so
     * that scrolling does not fire duplicate requests.
     */
    private boolean loading;
    /**
     * False until a first page arrives, so scrolling before load() never starts a request.
     */
    private boolean hasMore;

    protected PageLoader(Activity activity, RecyclerView recyclerView, SwipeToLoadLayout swipeLayout,
                         View loadingView, View errorView, Button retryButton) {
        this.activity = activity;
        this.recyclerView = recyclerView;
        this.swipeLayout = swipeLayout;
        this.loadingView = loadingView;
        this.errorView = errorView;
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                load();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                // Fires when the last laid-out child is the adapter's last item, e.g. with 11
                // items the view at position 10 is on screen. The count > 0 test keeps an empty
                // list from reaching getChildAt(-1).
                int count = rv.getChildCount();
                if (hasMore && !loading && count > 0
                        && rv.getChildAdapterPosition(rv.getChildAt(count - 1)) >= rv.getAdapter().getItemCount() - 1) {
                    loadNextPage();
                }
            }
        });
    }

    /** The request of a page; page and size are among the parameters. */
    protected abstract Observable<ApiResponse<List<T>>> request(Map<String, Object> params);

    /** Shows a page's rows (page 1 in place of the list's) and the footer for hasMore. */
    protected abstract void show(List<T> items, int page, boolean hasMore);

    /** Shows a later page's failure in the footer. */
    protected abstract void showFailedPage();

    /** Loads the list again from its first page. */
    public void load() {
        loadPage(1);
    }

    /** Loads the page after the last one (a tap on the footer of a failed page). */
    public void loadNextPage() {
        loadPage(page + 1);
    }

    private void loadPage(final int target) {
        loading = true;
        errorView.setVisibility(View.GONE);
        // A count of at most 1 means no goods rows are shown, only the footer, so only then is the
        // full-screen loading view shown. With rows present, progress shows in the footer.
        if (recyclerView.getAdapter().getItemCount() <= 1) {
            loadingView.setVisibility(View.VISIBLE);
        }
        Map<String, Object> map = new HashMap<>();
        map.put("page", target);
        map.put("size", PAGE_SIZE);
        // The request runs on an io thread and its answer is delivered on the main thread, so
        // page, hasMore, loading and the views are only written from the main thread.
        request(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ApiResponse<List<T>>>() {
                    @Override
                    public void call(ApiResponse<List<T>> response) {
                        // A null data list is treated as an empty page rather than an error.
                        List<T> items = response.getData() == null ? new ArrayList<T>() : response.getData();
                        finish();
                        // The counter advances only on success: after page 2 loaded and page 3
                        // failed, the next loadNextPage asks for 3 again.
                        page = target;
                        // A short page ends the list: 10 items (PAGE_SIZE) keep hasMore true,
                        // while 7 set it false. A full last page costs one extra request, which
                        // comes back empty.
                        hasMore = items.size() >= PAGE_SIZE;
                        show(items, target, hasMore);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.error("PageLoader--page " + target + "-->" + throwable);
                        finish();
                        // A page 1 failure shows the full error view with its retry button. Later
                        // pages keep their rows and report the failure in the footer.
                        if (target == 1) {
                            errorView.setVisibility(View.VISIBLE);
                        } else {
                            showFailedPage();
                        }
                    }
                });
    }

    /**
     * Called on both success and error so the busy flag, the loading view and the pull-to-refresh
     * spinner never stay on. swipeLayout may be null; the loading and error views may not.
     */
    private void finish() {
        loading = false;
        loadingView.setVisibility(View.GONE);
        if (swipeLayout != null) {
            swipeLayout.setRefreshing(false);
        }
    }
}
