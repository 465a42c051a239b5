/*
 * A scrolling column of tabs held in one vertical strip, built from an adapter and kept to a
 * single checked tab. setTabAdapter rebuilds the strip and checks the first tab. A tap on any tab
 * goes through setTabSelected, which unchecks the old tab, checks the new one and reports it, or
 * reports a reselect when the same tab is tapped again. Set the tab height and the listener before
 * the adapter, because both are read while the strip is being built.
 */
package com.dorlarel.shoppingguide.page.index.category1.widget.verticaltablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * Tabs in a scrolling column: one TabItem per entry of its adapter, of the given height; a tap
 * selects the tab and tells the listener.
 */
public class VerticalTabLayout extends ScrollView {

    /** The tabs to show. */
    public interface TabAdapter {
        int getCount();

        TabItem getTab(int position);
    }

    public interface TabSelectedListener {
        void onTabSelected(TabItem tab, int position);

        void onTabReselected(TabItem tab, int position);
    }

    private final LinearLayout tabStrip;
    /**
     * The height each tab gets when it is added; changing it later does not resize tabs already in
     * the strip.
     */
    private int tabHeight = LinearLayout.LayoutParams.WRAP_CONTENT;
    /**
     * The position of the checked tab, or -1 while none is; it indexes the strip's children.
     */
    private int selected = -1;
    private TabSelectedListener listener;

    public VerticalTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        tabStrip = new LinearLayout(context);
        tabStrip.setOrientation(LinearLayout.VERTICAL);
        addView(tabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTabHeight(int height) {
        tabHeight = height;
    }

    public void setOnTabSelectedListener(TabSelectedListener listener) {
        this.listener = listener;
    }

    public void setTabAdapter(TabAdapter adapter) {
        tabStrip.removeAllViews();
        // Reset so that the first tab of the new strip counts as a new selection rather than a
        // reselect of an old position.
        selected = -1;
        for (int i = 0; i < adapter.getCount(); i++) {
            // Copied into a final local so that each click listener keeps its own position.
            final int position = i;
            TabItem tab = adapter.getTab(i);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    setTabSelected(position);
                }
            });
            tabStrip.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, tabHeight));
        }
        // An empty adapter leaves the strip empty and nothing selected.
        if (adapter.getCount() > 0) {
            setTabSelected(0);
        }
    }

    public TabItem getTabAt(int position) {
        // Casts the strip's child; ViewGroup gives null for a position outside the strip.
        return (TabItem) tabStrip.getChildAt(position);
    }

    /** Selects the tab at position and tells the listener. */
    public void setTabSelected(int position) {
        TabItem tab = getTabAt(position);
        // A tap on the tab that is already checked changes nothing, but it is still reported, as a
        // reselect.
        if (position == selected) {
            if (listener != null) {
                listener.onTabReselected(tab, position);
            }
            return;
        }
        if (selected >= 0) {
            getTabAt(selected).setChecked(false);
        }
        selected = position;
        tab.setChecked(true);
        if (listener != null) {
            listener.onTabSelected(tab, position);
        }
    }
}
