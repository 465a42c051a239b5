/*
 * Drives a server-paged order list through PageLoader, which takes the loading, error and refresh
 * layouts and the reload button. This class supplies only the request and how each page reaches
 * the adapter. Each request adds the token and the tab's state to the map PageLoader passes in.
 * Each answer replaces the rows on page 1 or appends them on later pages. loadData ignores its
 * type and always calls load, so a first load and a refresh behave alike.
 */
package com.dorlarel.shoppingguide.page.point.presenter;

import com.dorlarel.shoppingguide.adapter.holder.FooterViewHolder;
import com.dorlarel.shoppingguide.network.ApiResponse;
import com.dorlarel.shoppingguide.network.ApiServiceFactory;
import com.dorlarel.shoppingguide.network.ApiSigner;
import com.dorlarel.shoppingguide.page.point.IOrderListView;
import com.dorlarel.shoppingguide.page.point.bean.OrderBean;
import com.dorlarel.shoppingguide.util.common.LoginUtil;
import com.dorlarel.shoppingguide.util.recycler.PageLoader;

import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * The logged-in user's orders of one tab's state, page by page: the loading layout while the
 * first page is awaited, the net-error layout (its button retries) when it fails; the refresh
 * stops with the answer, and reaching the footer asks for the next page.
 */
public class OrderListPresenter implements IOrderListPresenter {

    private final IOrderListView view;
    private PageLoader<OrderBean> loader;

    public OrderListPresenter(IOrderListView view) {
        this.view = view;
    }

    @Override
    public void init() {
        final OrderListAdapter adapter = new OrderListAdapter(view.getHostActivity());
        view.getRecyclerView().setAdapter(adapter);
        loader = new PageLoader<OrderBean>(view.getHostActivity(), view.getRecyclerView(), view.getSwipeToLoadLayout(),
                view.getLoadingLayout(), view.getErrorLayout(), view.getReloadButton()) {
            @Override
            protected Observable<ApiResponse<List<OrderBean>>> request(Map<String, Object> map) {
                // The token and state are read at request time, so every page uses the current
                // login. Here, activity is the one the loader was built with, inherited from
                // PageLoader.
                map.put("token", LoginUtil.getToken(activity));
                map.put("state", view.getTabBean().getState());
                return ApiServiceFactory.create(ApiServiceFactory.BASE_URL).getOrderList(ApiSigner.sign(map, activity));
            }

            @Override
            protected void show(List<OrderBean> orders, int page, boolean hasMore) {
                // Only page 1 replaces the rows, so a reload does not keep stale rows; page 2 adds
                // its orders after page 1's.
                adapter.setOrders(orders, page > 1);
                // The footer stays on loading while more pages exist, and otherwise reads no-more.
                adapter.setFooterState(hasMore ? FooterViewHolder.STATE_LOADING : FooterViewHolder.STATE_NO_MORE);
            }

            @Override
            protected void showFailedPage() {
                // Only the footer switches to failed; the rows already shown stay.
                adapter.setFooterState(FooterViewHolder.STATE_FAILED);
            }
        };
    }

    @Override
    public void loadData(int type) {
        loader.load();
    }
}
