/*
 * Holds the name view of a category list's header row, found once when the holder is made, and
 * fills it from a Today_Classify on each bind.
 */
package com.dorlarel.shoppingguide.page.index.home1.adapter.vh.category;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app528480.R;
import com.dorlarel.shoppingguide.model.db.Today_Classify;

/**
 * The header row of a home category's list: a placeholder for the category's picture, and its name.
 */
public class TodayCategoryListHeader1VH extends RecyclerView.ViewHolder {

    private final TextView name;

    public TodayCategoryListHeader1VH(View itemView, Activity activity) {
        super(itemView);
        name = (TextView) itemView.findViewById(R.id.tv_category_desc_name);
    }

    public void bindClassify(Today_Classify classify) {
        // Only the name is set; the rest of the row keeps what its layout gives it.
        name.setText(classify.getName());
    }
}
