/*
 * Turns a ViewPager into a vertical pager by rotating touch input. Both touch entry points give
 * the base pager a copy of the event with its axes swapped and rescaled, so a drag up or down
 * drives the base class's sideways paging. Each copy is recycled once the base class has answered.
 */
package com.dorlarel.shoppingguide.page.index.category1.widget.vertical;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager that pages vertically: it reads a vertical drag as the horizontal drag of the
 * ViewPager, whose pages the VerticalPageTransformer lays out one above the other.
 */
public class XVerticalViewPager extends ViewPager {

    public XVerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean canScrollVertically(int direction) {
        // Views asking whether this pager can move up or down get the base pager's sideways
        // answer, because its pages advance on the swapped axis.
        return super.canScrollHorizontally(direction);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        MotionEvent swapped = swapXY(ev);
        boolean intercepted = super.onInterceptTouchEvent(swapped);
        // The copy comes from the event pool, so it goes back after use; the caller's own event is
        // never changed.
        swapped.recycle();
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        MotionEvent swapped = swapXY(ev);
        boolean handled = super.onTouchEvent(swapped);
        swapped.recycle();
        return handled;
    }

    /** The event with x and y swapped, in the pager's width and height. */
    private MotionEvent swapXY(MotionEvent ev) {
        MotionEvent swapped = MotionEvent.obtain(ev);
        // Each coordinate is taken as a fraction of its own axis and placed at that fraction of
        // the other axis: on a 1080 by 1920 pager, a touch at x 540, y 480 becomes x 270 (480/1920
        // of 1080) and y 960 (540/1080 of 1920).
        swapped.setLocation(ev.getY() / getHeight() * getWidth(), ev.getX() / getWidth() * getHeight());
        return swapped;
    }
}
