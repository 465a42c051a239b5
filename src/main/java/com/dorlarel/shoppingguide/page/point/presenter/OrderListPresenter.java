package com.dorlarel.shoppingguide.page.point.presenter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dorlarel.shoppingguide.adapter.holder.FooterViewHolder;
import com.dorlarel.shoppingguide.network.ApiResponse;
import com.dorlarel.shoppingguide.network.ApiServiceFactory;
import com.dorlarel.shoppingguide.network.ApiSigner;
import com.dorlarel.shoppingguide.page.point.IOrderListView;
import com.dorlarel.shoppingguide.page.point.bean.OrderBean;
import com.dorlarel.shoppingguide.util.common.LoginUtil;
import com.dorlarel.shoppingguide.util.log.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The logged-in user's orders of one tab's state, page by page: the loading layout while the
 * first page is awaited, the net-error layout (its button retries) when it fails; the refresh
 * stops with the answer, and reaching the footer asks for the next page.
 */
public class OrderListPresenter implements IOrderListPresenter {

    private static final int PAGE_SIZE = 10;

    private final IOrderListView view;
    private Activity activity;
    private SwipeToLoadLayout swipeLayout;
    private View loadingLayout;
    private View errorLayout;
    private OrderListAdapter adapter;
    private int page;
    private boolean loading;
    private boolean hasMore;

    public OrderListPresenter(IOrderListView view) {
        this.view = view;
    }

    @Override
    public void init() {
        activity = view.getHostActivity();
        swipeLayout = view.getSwipeToLoadLayout();
        loadingLayout = view.getLoadingLayout();
        errorLayout = view.getErrorLayout();
        adapter = new OrderListAdapter(activity);
        view.getRecyclerView().setAdapter(adapter);
        view.getReloadButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadPage(1);
            }
        });
        view.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int count = recyclerView.getChildCount();
                if (hasMore && !loading && count > 0 && recyclerView.getChildAdapterPosition(
                        recyclerView.getChildAt(count - 1)) >= adapter.getItemCount() - 1) {
                    loadPage(page + 1);
                }
            }
        });
    }

    @Override
    public void loadData(int type) {
        loadPage(1);
    }

    private void loadPage(final int target) {
        loading = true;
        errorLayout.setVisibility(View.GONE);
        if (adapter.getOrderCount() == 0) {
            loadingLayout.setVisibility(View.VISIBLE);
        }
        Map<String, Object> map = new HashMap<>();
        map.put("token", LoginUtil.getToken(activity));
        map.put("state", view.getTabBean().getState());
        map.put("page", target);
        map.put("size", PAGE_SIZE);
        ApiServiceFactory.create(ApiServiceFactory.BASE_URL)
                .getOrderList(ApiSigner.sign(map, activity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ApiResponse<List<OrderBean>>>() {
                    @Override
                    public void call(ApiResponse<List<OrderBean>> response) {
                        List<OrderBean> orders = response.getData() == null
                                ? new ArrayList<OrderBean>() : response.getData();
                        finish();
                        page = target;
                        hasMore = orders.size() >= PAGE_SIZE;
                        adapter.setOrders(orders, target > 1);
                        adapter.setFooterState(hasMore ? FooterViewHolder.STATE_LOADING : FooterViewHolder.STATE_NO_MORE);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.error("OrderListPresenter--page " + target + "-->" + throwable);
                        finish();
                        if (target == 1) {
                            errorLayout.setVisibility(View.VISIBLE);
                        } else {
                            adapter.setFooterState(FooterViewHolder.STATE_FAILED);
                        }
                    }
                });
    }

    private void finish() {
        loading = false;
        loadingLayout.setVisibility(View.GONE);
        swipeLayout.setRefreshing(false);
    }
}
