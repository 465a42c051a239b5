/*
 * Feeds a ViewPager one CategoryLevel2Fg per first-level category, in list order.
 * FragmentStatePagerAdapter calls getItem whenever a page's fragment must be made, and each new
 * fragment gets its page in its arguments.
 */
package com.dorlarel.shoppingguide.page.index.category1.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dorlarel.shoppingguide.page.index.category1.CategoryLevel2Fg;
import com.dorlarel.shoppingguide.page.index.category1.bean.CategoryLevel2Base;

import java.util.List;

/**
 * One page per first-level category, showing its rows.
 */
public class CategoryPagerAdapter extends FragmentStatePagerAdapter {

    private List<CategoryLevel2Base> pages;

    public CategoryPagerAdapter(FragmentManager fm, List<CategoryLevel2Base> pages) {
        super(fm);
        this.pages = pages;
    }

    public void setData(List<CategoryLevel2Base> pages) {
        // Replaces the list and tells the pager its count may have changed.
        this.pages = pages;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return CategoryLevel2Fg.newInstance(pages.get(position));
    }

    @Override
    public int getCount() {
        return pages.size();
    }
}
