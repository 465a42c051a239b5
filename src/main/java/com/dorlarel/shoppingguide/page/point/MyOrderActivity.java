/*
 * Builds the my-orders pager from the order_tab_name string array, with each name becoming a tab.
 * Tabs whose index falls within STATES get a server-backed list page, and later ones get the local
 * list page. The same names feed the fragment adapter's titles and the tab layout's entities, so
 * tabs and pages stay aligned by index. The search layout opens MyOrderSearchActivity.
 */
package com.dorlarel.shoppingguide.page.point;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.dataoke.shoppingguide.app528480.R;
import com.dorlarel.shoppingguide.adapter.BaseChildFragmentAdapter;
import com.dorlarel.shoppingguide.page.point.bean.OrderTabBean;
import com.dorlarel.shoppingguide.ui.activity.base.BaseFgActivity;
import com.dorlarel.shoppingguide.ui.widget.HackyViewPager;
import com.dorlarel.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.dorlarel.shoppingguide.ui.widget.tablayout.TabEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * My orders: a tab per order state over the order list pages, the last tab the orders kept on
 * this device; the search button opens the order search.
 */
public class MyOrderActivity extends BaseFgActivity {

    /** The order state of each tab but the last ("" for all). */
    private static final String[] STATES = {"", "paid", "settled", "invalid"};

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_order;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        HackyViewPager viewPager = (HackyViewPager) findViewById(R.id.viewpager);
        String[] names = getResources().getStringArray(R.array.order_tab_name);
        List<Fragment> pages = new ArrayList<>();
        List<TabEntity> entities = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            // An index past STATES gets the empty state. For example, with five names, index 4
            // becomes a local tab with state "".
            OrderTabBean tab = new OrderTabBean(names[i], i < STATES.length ? STATES[i] : "");
            pages.add(i < STATES.length ? MyOrderListFragment.newInstance(tab, i, null)
                    : MyOrderListLocalFragment.newInstance(tab, i, null));
            TabEntity entity = new TabEntity();
            entity.setTitle(tab.getTabName());
            entities.add(entity);
        }
        BaseChildFragmentAdapter adapter = new BaseChildFragmentAdapter(getSupportFragmentManager(), this);
        // The titles keep the order of the names, so title i and page i describe the same tab.
        adapter.setData(Arrays.asList(names), pages);
        viewPager.setAdapter(adapter);
        ((CustomTabLayout) findViewById(R.id.custom_smart_text_tab)).setViewPager(viewPager, entities);
        findViewById(R.id.linear_my_order_search).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the search layout has this listener, so every click opens the search.
        startActivity(new Intent(this, MyOrderSearchActivity.class));
    }
}
