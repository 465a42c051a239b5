/*
 * Moves itself by translation as the finger moves, measuring each step from the previous event's
 * raw screen position. A gesture with no move event at all is treated as a click.
 */
package com.dorlarel.shoppingguide.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * A floating view that follows the finger which drags it; a touch that does not move is a click.
 */
public class DragFloatView extends LinearLayout {

    private float lastX;
    private float lastY;
    private boolean dragged;

    public DragFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Raw coordinates are used because the view itself shifts under the finger. Any
                // single move, even one pixel, marks the gesture as a drag.
                setTranslationX(getTranslationX() + event.getRawX() - lastX);
                setTranslationY(getTranslationY() + event.getRawY() - lastY);
                dragged = true;
                break;
            case MotionEvent.ACTION_UP:
                if (!dragged) {
                    performClick();
                }
                break;
            default:
                break;
        }
        // These are recorded after every event, the down included, so the first move measures from
        // the touch-down point.
        lastX = event.getRawX();
        lastY = event.getRawY();
        return true;
    }
}
