/*
 * Builds one equal-width text option per entry of TAGS, labelled by the same index of
 * goods_order_by_names, and keeps orderTag as the single chosen value. A tap on an option other
 * than the current one goes through selectOrder, which recolours every option, and then reaches
 * the listener. selectOrder called from code repaints silently.
 */
package com.dorlarel.shoppingguide.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app528480.R;

/**
 * The sort bar of a goods list: one option per sort value of the API ("" as listed, "sales",
 * "price", "price_desc", "coupon"); a tap on another option chooses it and tells the listener.
 */
public class GoodsListOrderByView extends LinearLayout {

    private static final String[] TAGS = {"", "sales", "price", "price_desc", "coupon"};

    private String orderTag = "";
    private OnOrderSelectedListener listener;

    public GoodsListOrderByView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The array must hold at least as many names as TAGS has entries; names and tags are
        // paired by index.
        String[] names = getResources().getStringArray(R.array.goods_order_by_names);
        for (int i = 0; i < TAGS.length; i++) {
            final String tag = TAGS[i];
            TextView option = new TextView(context);
            option.setText(names[i]);
            option.setTag(tag);
            option.setGravity(Gravity.CENTER);
            option.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the option already chosen does nothing and notifies no one.
                    if (!tag.equals(orderTag)) {
                        selectOrder(true, tag);
                        if (listener != null) {
                            listener.onOrderSelected(tag);
                        }
                    }
                }
            });
            addView(option, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        // Starts with the listed order chosen; no listener can be set yet, so none hears this.
        selectOrder(true, "");
    }

    public String getOrderTag() {
        return orderTag;
    }

    /** Shows the option of the tag as chosen (false: the listed order); the listener hears only taps. */
    public void selectOrder(boolean selected, String tag) {
        // A tag that matches no option is still stored, and it leaves every option unhighlighted.
        orderTag = selected ? tag : "";
        for (int i = 0; i < getChildCount(); i++) {
            TextView option = (TextView) getChildAt(i);
            boolean chosen = orderTag.equals(option.getTag());
            option.setSelected(chosen);
            option.setTextColor(getResources().getColor(chosen ? R.color.color_accent : R.color.color_text));
        }
    }

    public void setOnOrderSelectedListener(OnOrderSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnOrderSelectedListener {
        void onOrderSelected(String orderBy);
    }
}
