/*
 * A tab cell whose centred title fills the whole cell, with colours that show whether it is
 * checked: accent text on white when checked, plain text on the background colour when not. Every
 * change of state goes through setChecked, which the constructor and toggle also use, so the flag
 * and the colours always agree.
 */
package com.dorlarel.shoppingguide.page.index.category1.widget.verticaltablayout;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.dataoke.shoppingguide.app528480.R;
import com.dorlarel.shoppingguide.page.index.category2.widget.verticaltablayout.VerticalTabItemView;

/**
 * A tab of the vertical tab layout: its title, marked while it is selected.
 */
public class TabItem extends VerticalTabItemView {

    private final TextView titleView;
    private boolean checked;

    public TabItem(Context context) {
        super(context);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Starts unchecked, so a new tab already carries the unchecked colours before the layout
        // checks one.
        setChecked(false);
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        titleView.setTextColor(getResources().getColor(checked ? R.color.color_accent : R.color.color_text));
        setBackgroundResource(checked ? R.color.color_white : R.color.color_background);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }
}
