/*
 * Spaces the pick page's goods grid by handing SpaceItemDecoration the goods-grid type together
 * with the gap in dp that the caller passes in.
 */
package com.dorlarel.shoppingguide.page.index.home1.util;

import android.content.Context;

import com.dorlarel.shoppingguide.util.recycler.SpaceItemDecoration;

/**
 * Spacing of the pick page's goods grid: its columns and rows parted by the given dp.
 */
public class HomePickSpaceItemDecoration extends SpaceItemDecoration {

    public HomePickSpaceItemDecoration(Context context, int spaceDp) {
        super(context, TYPE_GOODS_GRID, spaceDp);
    }
}
