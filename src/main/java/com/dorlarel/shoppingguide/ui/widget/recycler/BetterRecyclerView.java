/*
 * Remembers where each gesture went down. For a move whose horizontal distance from there exceeds
 * the vertical one, it declines to intercept, leaving the drag for an enclosing horizontal pager
 * to claim.
 */
package com.dorlarel.shoppingguide.ui.widget.recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A RecyclerView that leaves a mostly horizontal drag to its parent (a ViewPager, say).
 */
public class BetterRecyclerView extends RecyclerView {

    private float downX;
    private float downY;

    public BetterRecyclerView(Context context) {
        super(context);
    }

    public BetterRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = e.getX();
            downY = e.getY();
        } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.abs(e.getX() - downX) > Math.abs(e.getY() - downY)) {
            // For instance, dx 30 and dy 10 returns false here; a tie or a steeper move goes to
            // RecyclerView's own handling.
            return false;
        }
        return super.onInterceptTouchEvent(e);
    }
}
