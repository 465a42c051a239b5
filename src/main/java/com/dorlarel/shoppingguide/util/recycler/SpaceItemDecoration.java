/*
 * Gives every row a bottom gap of the converted spacing, and for the grid type also half that gap
 * on each side.
 */
package com.dorlarel.shoppingguide.util.recycler;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spacing of the list rows. The type code of the list decides the spacing: a goods grid (10024)
 * parts its columns and rows, the linear lists leave the space below each row.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    public static final int TYPE_GOODS_GRID = 10024;

    private final int type;
    private final int space;

    public SpaceItemDecoration(Context context, int type, int spaceDp) {
        this.type = type;
        // Converts dp to pixels, rounded to the nearest: 3dp at density 1.5 is 4.5 + 0.5 = 5px.
        this.space = (int) (spaceDp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (type == TYPE_GOODS_GRID) {
            // Each grid cell takes half on both sides, so neighbours are space apart. With an odd
            // space of 5, each half is 2 and the gap is 4.
            outRect.left = space / 2;
            outRect.right = space / 2;
        }
        outRect.bottom = space;
    }
}
