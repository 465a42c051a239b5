/*
 * Shows a close icon as the end compound drawable while the box holds at least one character. The
 * icon is sized at one and a half times the text size. A finger lifted over that right-edge strip
 * clears the text, and the resulting text change removes the icon again.
 */
package com.dorlarel.shoppingguide.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * An EditText with a clear control at its end, shown while it holds text; a tap on it empties it.
 */
public class CleanableEditText extends EditText {

    private final Drawable clear;

    public CleanableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        clear = context.getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        int size = (int) (getTextSize() * 1.5f);
        // setCompoundDrawables draws with the bounds set here, not the drawable's intrinsic size;
        // for example, 32 px text gives a 48 by 48 px icon.
        clear.setBounds(0, 0, size, size);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                setCompoundDrawables(null, null, s.length() > 0 ? clear : null, null);
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Index 2 is the end (right) drawable, which is non-null only while there is text.
        // getTotalPaddingRight spans the icon and its padding, so a lift anywhere in that strip
        // clears the box.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getTotalPaddingRight()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
