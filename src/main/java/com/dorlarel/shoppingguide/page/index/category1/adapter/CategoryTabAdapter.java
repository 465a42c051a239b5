/*
 * Gives a vertical tab layout one tab per first-level category, in list order, each showing the
 * category's title.
 */
package com.dorlarel.shoppingguide.page.index.category1.adapter;

import android.content.Context;
import android.widget.TextView;

import com.dorlarel.shoppingguide.page.index.category1.bean.CategoryLevel1;
import com.dorlarel.shoppingguide.page.index.category1.widget.verticaltablayout.TabItem;
import com.dorlarel.shoppingguide.page.index.category1.widget.verticaltablayout.VerticalTabLayout;

import java.util.List;

/**
 * The first-level categories as vertical tabs: one titled tab each.
 */
public class CategoryTabAdapter implements VerticalTabLayout.TabAdapter {

    private final Context context;
    /**
     * Held by reference, not copied; getCount and getTab read it as it stands at each call.
     */
    private final List<CategoryLevel1> categories;

    public CategoryTabAdapter(Context context, List<CategoryLevel1> categories) {
        this.context = context;
        this.categories = categories;
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public TabItem getTab(int position) {
        // A new TabItem is built on every call; its first child must be a TextView, which gets the
        // title.
        TabItem tab = new TabItem(context);
        ((TextView) tab.getChildAt(0)).setText(categories.get(position).getTitle());
        return tab;
    }
}
