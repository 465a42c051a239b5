/*
 * Backs a tabbed ViewPager with two parallel lists that setData replaces together, so page i shows
 * fragments[i] under titles[i]; the page count comes from the fragments alone.
 */
package com.dorlarel.shoppingguide.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of a ViewPager, each a fragment under its title.
 */
public class BaseChildFragmentAdapter extends FragmentPagerAdapter {

    private final List<String> titles = new ArrayList<>();
    private final List<Fragment> fragments = new ArrayList<>();

    public BaseChildFragmentAdapter(FragmentManager fm, Context context) {
        super(fm);
    }

    /**
     * Copies both lists into its own, so later changes to the caller's lists do not reach the
     * pager; titles must be at least as long as fragments, or getPageTitle fails for the extra
     * pages.
     */
    public void setData(List<String> titles, List<? extends Fragment> fragments) {
        this.titles.clear();
        this.titles.addAll(titles);
        this.fragments.clear();
        this.fragments.addAll(fragments);
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        // The FragmentPagerAdapter base calls this only when its FragmentManager holds no fragment
        // for the position yet, so a page once created is reused from the manager.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
