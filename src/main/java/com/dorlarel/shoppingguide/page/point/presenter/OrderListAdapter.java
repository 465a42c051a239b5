/*
 * RecyclerView adapter that lays out the orders followed by exactly one footer row. The footer's
 * state (loading, no more, failed) is held apart from the orders. The footer always sits at
 * position orders.size(), so the item count is the size plus one. Each position's view type
 * depends only on whether it falls before that index.
 */
package com.dorlarel.shoppingguide.page.point.presenter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app528480.R;
import com.dorlarel.shoppingguide.adapter.holder.FooterViewHolder;
import com.dorlarel.shoppingguide.page.point.bean.OrderBean;

import java.util.ArrayList;
import java.util.List;

/**
 * An order list: one row per order, then the footer row.
 */
public class OrderListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_ORDER = 0;
    private static final int TYPE_FOOTER = 1;

    private final Activity activity;
    private final List<OrderBean> orders = new ArrayList<>();
    /**
     * Starts at STATE_LOADING, so a newly attached, still-empty list shows a loading footer.
     */
    private int footerState = FooterViewHolder.STATE_LOADING;

    public OrderListAdapter(Activity activity) {
        this.activity = activity;
    }

    /** Shows the orders in place of the list, or after it when appending. */
    public void setOrders(List<OrderBean> list, boolean append) {
        // The old rows are dropped only when not appending. For example, 10 rows plus an appended
        // page of 10 give 20, while a replacing call with 10 leaves 10.
        if (!append) {
            orders.clear();
        }
        orders.addAll(list);
        // A full notify is used because both the rows and the footer's position may have moved.
        notifyDataSetChanged();
    }

    public void setFooterState(int footerState) {
        this.footerState = footerState;
        // orders.size() is the footer's position, so only that row is rebound; with 7 orders the
        // footer is item 7.
        notifyItemChanged(orders.size());
    }

    @Override
    public int getItemCount() {
        // The footer makes the count one more than the orders, so an empty list still has one
        // item.
        return orders.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // For example, with 3 orders, positions 0 to 2 are order rows and position 3 is the
        // footer.
        return position < orders.size() ? TYPE_ORDER : TYPE_FOOTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ORDER) {
            return new OrderViewHolder(activity.getLayoutInflater().inflate(R.layout.item_recycler_order_list, parent, false));
        }
        return new FooterViewHolder(activity.getLayoutInflater()
                .inflate(R.layout.layout_refresh_load_footer, parent, false), activity);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The row type is checked by holder class, matching the two holders onCreateViewHolder
        // makes.
        if (holder instanceof OrderViewHolder) {
            OrderViewHolder row = (OrderViewHolder) holder;
            OrderBean order = orders.get(position);
            row.orderNo.setText(order.getOrder_no());
            row.title.setText(order.getTitle());
            row.price.setText(order.getPrice());
            row.state.setText(order.getState());
            row.time.setText(order.getTime());
        } else {
            ((FooterViewHolder) holder).bindState(footerState, "");
        }
    }

    /**
     * Caches the five text views of an order row, so binding does no view lookups.
     */
    static class OrderViewHolder extends RecyclerView.ViewHolder {

        final TextView orderNo;
        final TextView title;
        final TextView price;
        final TextView state;
        final TextView time;

        OrderViewHolder(View itemView) {
            super(itemView);
            orderNo = (TextView) itemView.findViewById(R.id.tv_order_no);
            title = (TextView) itemView.findViewById(R.id.tv_order_title);
            price = (TextView) itemView.findViewById(R.id.tv_order_price);
            state = (TextView) itemView.findViewById(R.id.tv_order_state);
            time = (TextView) itemView.findViewById(R.id.tv_order_time);
        }
    }
}
