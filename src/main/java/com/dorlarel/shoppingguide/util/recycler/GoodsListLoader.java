/*
 * Binds a goods RecyclerView to PageLoader. The constructor creates the NormGoodsListAdapter,
 * attaches it, and makes a footer tap ask for the next page. request merges the caller's filter
 * parameters into each page request before fetching it, and show and showFailedPage put the result
 * into the adapter and its footer. Construct it, fill getParams, then call load(): scrolling
 * starts nothing before a first page has arrived.
 */
package com.dorlarel.shoppingguide.util.recycler;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dorlarel.shoppingguide.adapter.NormGoodsListAdapter;
import com.dorlarel.shoppingguide.adapter.holder.FooterViewHolder;
import com.dorlarel.shoppingguide.model.NormGoodsBean;
import com.dorlarel.shoppingguide.network.ApiResponse;
import com.dorlarel.shoppingguide.network.ApiServiceFactory;
import com.dorlarel.shoppingguide.network.ApiSigner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * Loads a goods list page by page into its adapter (see PageLoader), with the empty view for an
 * empty answer.
 */
public class GoodsListLoader extends PageLoader<NormGoodsBean> {

    private final View emptyView;
    private final NormGoodsListAdapter adapter;
    /**
     * Kept for the loader's lifetime and read on every request, so a change made through getParams
     * applies from the next page asked for. Calling load() is what restarts from page 1 with it.
     */
    private final Map<String, Object> params = new HashMap<>();

    public GoodsListLoader(Activity activity, RecyclerView recyclerView, SwipeToLoadLayout swipeLayout,
                           View loadingView, View errorView, Button retryButton, View emptyView) {
        super(activity, recyclerView, swipeLayout, loadingView, errorView, retryButton);
        this.emptyView = emptyView;
        adapter = new NormGoodsListAdapter(activity);
        recyclerView.setAdapter(adapter);
        // The footer tap asks for the page after the last one that succeeded. A failed page never
        // advances that counter, so tapping a failed footer repeats the same page.
        adapter.setFooterClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadNextPage();
            }
        });
    }

    /** The filter and sort of the list, sent with each page. */
    public Map<String, Object> getParams() {
        return params;
    }

    public NormGoodsListAdapter getAdapter() {
        return adapter;
    }

    @Override
    protected Observable<ApiResponse<List<NormGoodsBean>>> request(Map<String, Object> map) {
        // Copied after page and size were put in, so a "page" or "size" key in params would
        // replace them.
        map.putAll(params);
        return ApiServiceFactory.create(ApiServiceFactory.BASE_URL).getGoodsList(ApiSigner.sign(map, activity));
    }

    @Override
    protected void show(List<NormGoodsBean> goods, int page, boolean hasMore) {
        // Page 1 replaces the rows, so a refresh does not stack onto old goods. Emptiness is
        // judged on page 1 only, and a later empty page leaves the empty view as it was.
        if (page == 1) {
            adapter.setData(goods);
            if (emptyView != null) {
                emptyView.setVisibility(goods.isEmpty() ? View.VISIBLE : View.GONE);
            }
        } else {
            adapter.appendGoods(goods);
        }
        // With 10 goods the footer stays in its loading state for the next page; with 4 it says
        // there is no more.
        adapter.setFooterState(hasMore ? FooterViewHolder.STATE_LOADING : FooterViewHolder.STATE_NO_MORE);
    }

    @Override
    protected void showFailedPage() {
        adapter.setFooterState(FooterViewHolder.STATE_FAILED);
    }
}
