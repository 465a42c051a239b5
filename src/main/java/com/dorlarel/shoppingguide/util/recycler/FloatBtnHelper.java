/*
 * bind attaches one scroll listener to the list. While the list moves, it shows the number layout
 * with the first visible position; once scrolling stops, it swaps that for the to-top layout. The
 * whole button appears only while the first visible item is past position 0.
 */
package com.dorlarel.shoppingguide.util.recycler;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app528480.R;

/**
 * The floating button of a list: while the list scrolls it shows the first visible position over
 * the total, once it rests it offers "to top", which scrolls the list back.
 */
public class FloatBtnHelper {

    public static void bind(final RecyclerView recyclerView, final View floatBtn, final View numLayout, final View toTopLayout) {
        final TextView current = (TextView) numLayout.findViewById(R.id.tv_float_btn_num_current);
        final TextView total = (TextView) numLayout.findViewById(R.id.tv_float_btn_num_total);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                boolean idle = newState == RecyclerView.SCROLL_STATE_IDLE;
                numLayout.setVisibility(idle ? View.GONE : View.VISIBLE);
                toTopLayout.setVisibility(idle ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                // Nothing is laid out yet, so there is no first position to read.
                if (rv.getChildCount() == 0) {
                    return;
                }
                int first = rv.getChildAdapterPosition(rv.getChildAt(0));
                floatBtn.setVisibility(first > 0 ? View.VISIBLE : View.GONE);
                // The position is shown 1-based against the item count less one: first 4 of 21
                // items reads 5 over 20.
                current.setText(String.valueOf(first + 1));
                total.setText(String.valueOf(rv.getAdapter().getItemCount() - 1));
                // the list that scrolled last is the one in view
                toTopLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Jumps straight to the top without animating and hides the button at
                        // once.
                        recyclerView.scrollToPosition(0);
                        floatBtn.setVisibility(View.GONE);
                    }
                });
            }
        });
    }
}
