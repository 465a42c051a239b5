/*
 * Puts one TextView per TabEntity into a single LinearLayout, the one child a HorizontalScrollView
 * may hold, and ties tab i to page i of the pager. A tap sets the pager's current item. The
 * pager's page-selected callback then restyles every tab through updateTabs and scrolls the row so
 * the tab sits scrollOffset pixels from the left edge.
 */
package com.dorlarel.shoppingguide.ui.widget.tablayout;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app528480.R;

import java.util.List;

/**
 * A row of text tabs bound to a ViewPager: a tap moves the pager, paging selects the tab and
 * scrolls it into view, less the scroll offset.
 */
public class CustomTabLayout extends HorizontalScrollView {

    private final LinearLayout tabsContainer;
    private ViewPager viewPager;
    /**
     * Sizes are in sp, one for the selected tab and one for the others. Both default to 14, so
     * selection changes only the colour until setTabTextSize is called.
     */
    private float selectedTextSize = 14f;
    private float textSize = 14f;
    /**
     * Pixels kept between the left edge and a newly selected tab. It is read on each page change,
     * so it may be set at any time.
     */
    private int scrollOffset;

    public CustomTabLayout(Context context) {
        this(context, null);
    }

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setTabTextSize(float selectedSize, float size) {
        selectedTextSize = selectedSize;
        textSize = size;
        updateTabs();
    }

    public void setScrollOffset(int scrollOffset) {
        this.scrollOffset = scrollOffset;
    }

    public void setViewPager(ViewPager pager, List<TabEntity> tabs) {
        viewPager = pager;
        // Tabs from an earlier call are dropped, so the new list fully replaces them.
        tabsContainer.removeAllViews();
        for (int i = 0; i < tabs.size(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(tabs.get(i).getTitle());
            tab.setGravity(Gravity.CENTER);
            int padding = (int) (12 * getResources().getDisplayMetrics().density);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTabs();
                View tab = tabsContainer.getChildAt(position);
                if (tab != null) {
                    // For example, a tab at left 300 with offset 100 scrolls to 200, while one at
                    // left 50 clamps to 0 rather than a negative scroll.
                    smoothScrollTo(Math.max(0, tab.getLeft() - scrollOffset), 0);
                }
            }
        });
        updateTabs();
    }

    private void updateTabs() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            // With no pager yet, no tab is selected, and all take the plain size and colour.
            boolean selected = viewPager != null && i == viewPager.getCurrentItem();
            tab.setSelected(selected);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? selectedTextSize : textSize);
            tab.setTextColor(getResources().getColor(selected ? R.color.color_accent : R.color.color_text));
        }
    }
}
