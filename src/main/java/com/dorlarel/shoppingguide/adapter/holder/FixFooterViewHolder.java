/*
 * Wraps an inflated layout without finding or binding any of its views, so the row looks exactly
 * as the layout defines it.
 */
package com.dorlarel.shoppingguide.adapter.holder;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A footer row that shows its layout as it is, with no state.
 */
public class FixFooterViewHolder extends RecyclerView.ViewHolder {

    public FixFooterViewHolder(View itemView, Activity activity) {
        super(itemView);
    }
}
