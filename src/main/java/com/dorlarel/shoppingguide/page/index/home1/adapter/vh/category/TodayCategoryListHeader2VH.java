/*
 * Wraps a sort-bar row whose item view is itself the GoodsListOrderByView, exposed as a public
 * field so the adapter can reach the bar directly.
 */
package com.dorlarel.shoppingguide.page.index.home1.adapter.vh.category;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorlarel.shoppingguide.ui.widget.GoodsListOrderByView;

/**
 * The sort bar row of a home category's list. The adapter restores and saves its choice.
 */
public class TodayCategoryListHeader2VH extends RecyclerView.ViewHolder {

    public final GoodsListOrderByView orderByView;

    public TodayCategoryListHeader2VH(View itemView, Activity activity) {
        super(itemView);
        // The cast needs the row's inflated root to be the sort bar itself.
        orderByView = (GoodsListOrderByView) itemView;
    }

    /** The bar holds no data of the list: its choice is restored when the row is attached. */
    public void bindHeader() {
    }
}
