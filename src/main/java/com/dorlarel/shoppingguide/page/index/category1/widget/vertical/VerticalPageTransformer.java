/*
 * Stacks the pages vertically by undoing the pager's sideways shift and moving each page by its
 * height instead. For the next page, at position 1 with a 1080-pixel width, translationX is -1080
 * and translationY is one page height.
 */
package com.dorlarel.shoppingguide.page.index.category1.widget.vertical;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Lays the pages of a ViewPager out one above the other instead of side by side.
 */
public class VerticalPageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        page.setTranslationX(page.getWidth() * -position);
        page.setTranslationY(page.getHeight() * position);
    }
}
