/*
 * Lays out one text entry per round in a horizontal list, labelled by its round_show. The entry
 * whose position equals the pager's current item is shown selected. Each page change rebinds every
 * entry to move that highlight and scrolls the strip to the new entry. A tap on an entry sets the
 * pager's current item, which in turn fires that page change.
 */
package com.dorlarel.shoppingguide.ui.widget.recycler;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app528480.R;
import com.dorlarel.shoppingguide.model.RushBuyRoundBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontal strip of the rounds above their ViewPager, one entry (its round_show) per round:
 * it selects the entry of the pager's page and a tap on an entry switches the pager to it.
 */
public class RecyclerIndicatorView extends RecyclerView {

    /**
     * This is a copy of the caller's list, so later changes to that list are not seen until
     * setViewPager is called again.
     */
    private final List<RushBuyRoundBean> rounds = new ArrayList<>();
    private ViewPager viewPager;

    public RecyclerIndicatorView(Context context) {
        this(context, null);
    }

    public RecyclerIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        setAdapter(new Adapter<ViewHolder>() {
            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView entry = new TextView(parent.getContext());
                entry.setGravity(Gravity.CENTER);
                // Sets 16 dp of side padding, for example 32 px at density 2.
                int padding = (int) (16 * getResources().getDisplayMetrics().density);
                entry.setPadding(padding, 0, padding, 0);
                entry.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
                // ViewHolder is abstract, hence the empty subclass.
                return new ViewHolder(entry) {
                };
            }

            @Override
            public void onBindViewHolder(final ViewHolder holder, int position) {
                TextView entry = (TextView) holder.itemView;
                // viewPager is only read once rounds exist, and rounds are filled only in
                // setViewPager after the pager is set, so binding never runs before a pager is
                // known.
                boolean selected = position == viewPager.getCurrentItem();
                entry.setText(rounds.get(position).getRound_show());
                entry.setSelected(selected);
                entry.setTextColor(getResources().getColor(selected ? R.color.color_accent : R.color.color_text));
                entry.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The holder's position is read at tap time rather than the position it
                        // was bound with, so it stays right if the entry has moved since.
                        viewPager.setCurrentItem(holder.getAdapterPosition());
                    }
                });
            }

            @Override
            public int getItemCount() {
                return rounds.size();
            }
        });
    }

    /** Shows the rounds and follows the pager that has one page per round. */
    public void setViewPager(ViewPager pager, List<RushBuyRoundBean> items) {
        viewPager = pager;
        rounds.clear();
        rounds.addAll(items);
        getAdapter().notifyDataSetChanged();
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                getAdapter().notifyDataSetChanged();
                smoothScrollToPosition(position);
            }
        });
    }
}
