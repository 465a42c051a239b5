/*
 * Converts a size in density-independent pixels to pixels by handing it to ScreenUtil.dp2px.
 */
package com.dorlarel.shoppingguide.page.index.category.util;

import com.dorlarel.shoppingguide.util.common.ScreenUtil;

/**
 * Sizes of the category tab.
 */
public class CategoryDimens {

    public static int dp2px(float dp) {
        return ScreenUtil.dp2px(dp);
    }
}
