/*
 * Declares an abstract tab item view: a frame layout that can hold a checked state.
 */
package com.dorlarel.shoppingguide.page.index.category2.widget.verticaltablayout;

import android.content.Context;
import android.widget.Checkable;
import android.widget.FrameLayout;

public abstract class VerticalTabItemView extends FrameLayout implements Checkable {

	public VerticalTabItemView(Context context) {
		super(context);
	}
}
