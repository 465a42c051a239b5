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
import com.dorlarel.shoppingguide.util.log.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Loads a goods list page by page into its adapter: the loading view while the first page is
 * awaited, the net-error view (whose button retries) when it fails, the empty view for an empty
 * answer; the refresh stops with the answer, and reaching the footer asks for the next page.
 */
public class GoodsListLoader {

    public static final int PAGE_SIZE = 10;

    private final Activity activity;
    private final SwipeToLoadLayout swipeLayout;
    private final View loadingView;
    private final View errorView;
    private final View emptyView;
    private final NormGoodsListAdapter adapter;
    private final Map<String, Object> params = new HashMap<>();
    private int page;
    private boolean loading;
    private boolean hasMore;

    public GoodsListLoader(Activity activity, RecyclerView recyclerView, SwipeToLoadLayout swipeLayout,
                           View loadingView, View errorView, Button retryButton, View emptyView) {
        this.activity = activity;
        this.swipeLayout = swipeLayout;
        this.loadingView = loadingView;
        this.errorView = errorView;
        this.emptyView = emptyView;
        adapter = new NormGoodsListAdapter(activity);
        recyclerView.setAdapter(adapter);
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                load();
            }
        });
        adapter.setFooterClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadPage(page + 1);
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                int count = rv.getChildCount();
                if (hasMore && !loading && count > 0
                        && rv.getChildAdapterPosition(rv.getChildAt(count - 1)) >= adapter.getItemCount() - 1) {
                    loadPage(page + 1);
                }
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

    /** Loads the list again from its first page. */
    public void load() {
        loadPage(1);
    }

    private void loadPage(final int target) {
        loading = true;
        errorView.setVisibility(View.GONE);
        if (adapter.getGoodsCount() == 0) {
            loadingView.setVisibility(View.VISIBLE);
        }
        Map<String, Object> map = new HashMap<>(params);
        map.put("page", target);
        map.put("size", PAGE_SIZE);
        ApiServiceFactory.create(ApiServiceFactory.BASE_URL)
                .getGoodsList(ApiSigner.sign(map, activity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ApiResponse<List<NormGoodsBean>>>() {
                    @Override
                    public void call(ApiResponse<List<NormGoodsBean>> response) {
                        List<NormGoodsBean> goods = response.getData() == null
                                ? new ArrayList<NormGoodsBean>() : response.getData();
                        finish();
                        page = target;
                        hasMore = goods.size() >= PAGE_SIZE;
                        if (target == 1) {
                            adapter.setData(goods);
                            if (emptyView != null) {
                                emptyView.setVisibility(goods.isEmpty() ? View.VISIBLE : View.GONE);
                            }
                        } else {
                            adapter.appendGoods(goods);
                        }
                        adapter.setFooterState(hasMore ? FooterViewHolder.STATE_LOADING : FooterViewHolder.STATE_NO_MORE);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.error("GoodsListLoader--page " + target + "-->" + throwable);
                        finish();
                        if (target == 1) {
                            errorView.setVisibility(View.VISIBLE);
                        } else {
                            adapter.setFooterState(FooterViewHolder.STATE_FAILED);
                        }
                    }
                });
    }

    private void finish() {
        loading = false;
        loadingView.setVisibility(View.GONE);
        if (swipeLayout != null) {
            swipeLayout.setRefreshing(false);
        }
    }
}
