/*
 * Shows the 9.9 tab's navigation entries as one text row each. NineIndexPresenter fills the
 * adapter through setData after every index answer, and tapping a row opens the gather list for
 * that entry's tag and title.
 */
package com.dorlarel.shoppingguide.page.index.nine.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app528480.R;
import com.dorlarel.shoppingguide.page.index.nine.bean.NineIndexBean;
import com.dorlarel.shoppingguide.util.intent.IntentHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The navigation entries of the 9.9 tab; a tap opens the entry's gather list.
 */
public class NineNavigationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Activity activity;
    /**
     * This is the adapter's own list: setData clears it and refills it, so later adds or removals
     * on the caller's list do not reach the rows.
     */
    private final List<NineIndexBean.Navigation> entries = new ArrayList<>();

    public NineNavigationAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setData(List<NineIndexBean.Navigation> data) {
        entries.clear();
        entries.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView.ViewHolder is abstract, which is why an empty anonymous subclass is used.
        // The layout's root view must be a TextView, because binding casts itemView to one.
        return new RecyclerView.ViewHolder(activity.getLayoutInflater()
                .inflate(R.layout.item_recycler_nine_navigation, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The entry is final so the click listener can capture the entry bound at this position.
        final NineIndexBean.Navigation entry = entries.get(position);
        ((TextView) holder.itemView).setText(entry.getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentHelper.jump(activity, IntentHelper.JUMP_NINE_GATHER, entry.getTag(), entry.getTitle());
            }
        });
    }
}
