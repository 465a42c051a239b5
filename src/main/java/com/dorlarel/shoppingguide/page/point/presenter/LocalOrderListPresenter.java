/*
 * Shows the orders stored in OrderDao as a single page. init attaches an adapter, and every load,
 * whether a first load or a refresh, rereads the whole table and replaces the list.
 */
package com.dorlarel.shoppingguide.page.point.presenter;

import com.dorlarel.shoppingguide.adapter.holder.FooterViewHolder;
import com.dorlarel.shoppingguide.db.OrderDao;
import com.dorlarel.shoppingguide.page.point.IOrderListView;

/**
 * The orders kept on this device (those the order search found), read from the app's database.
 */
public class LocalOrderListPresenter implements IOrderListPresenter {

    private final IOrderListView view;
    private OrderListAdapter adapter;

    public LocalOrderListPresenter(IOrderListView view) {
        this.view = view;
    }

    @Override
    public void init() {
        adapter = new OrderListAdapter(view.getHostActivity());
        view.getRecyclerView().setAdapter(adapter);
    }

    @Override
    public void loadData(int type) {
        // Passing false for append replaces the rows rather than adding to them, so a refresh
        // shows the current table without duplicates.
        adapter.setOrders(OrderDao.list(view.getHostActivity()), false);
        // There is no paging, so the footer always reads no-more. The refresh indicator is stopped
        // right away because the database read has already finished.
        adapter.setFooterState(FooterViewHolder.STATE_NO_MORE);
        view.getSwipeToLoadLayout().setRefreshing(false);
    }
}
