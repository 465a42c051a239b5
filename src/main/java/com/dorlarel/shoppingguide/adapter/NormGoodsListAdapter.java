/*
 * Shows the goods in setData's order, with appendGoods adding the next page at the end, followed
 * by a single footer row whose look follows footerState. The footer sits at position
 * goodsList.size() and always exists, even when the list is empty. The caller drives paging by
 * calling setFooterState as pages load, end or fail, and a tap on the footer reaches
 * footerClickListener only while the state is STATE_FAILED.
 */
package com.dorlarel.shoppingguide.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.dataoke.shoppingguide.app528480.R;
import com.dorlarel.shoppingguide.adapter.holder.FooterViewHolder;
import com.dorlarel.shoppingguide.adapter.holder.NormGoodsListLinearVH1;
import com.dorlarel.shoppingguide.model.NormGoodsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A goods list: one row per goods item, then the footer row.
 */
public class NormGoodsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_GOODS = 0;
    private static final int TYPE_FOOTER = 1;

    private final Activity activity;
    private final List<NormGoodsBean> goodsList = new ArrayList<>();
    /**
     * Starts as loading, so a new list shows the progress footer until the caller reports another
     * state.
     */
    private int footerState = FooterViewHolder.STATE_LOADING;
    private View.OnClickListener footerClickListener;

    public NormGoodsListAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setData(List<NormGoodsBean> goods) {
        goodsList.clear();
        goodsList.addAll(goods);
        notifyDataSetChanged();
    }

    public void appendGoods(List<NormGoodsBean> goods) {
        // Rows before this index stay put; e.g. with 20 goods shown, appending 10 inserts
        // positions 20 to 29 and the footer moves to 30.
        int start = goodsList.size();
        goodsList.addAll(goods);
        notifyItemRangeInserted(start, goods.size());
    }

    public int getGoodsCount() {
        return goodsList.size();
    }

    public void setFooterState(int footerState) {
        this.footerState = footerState;
        // The footer's position equals the goods count, so only that row is rebound with the new
        // state.
        notifyItemChanged(goodsList.size());
    }

    /** Hears a tap on the footer while a page has failed. */
    public void setFooterClickListener(View.OnClickListener listener) {
        footerClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // One more than the goods, for the footer; an empty list still has 1 row.
        return goodsList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 goods, positions 0 to 2 are goods and position 3 is the footer.
        return position < goodsList.size() ? TYPE_GOODS : TYPE_FOOTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_GOODS) {
            return new NormGoodsListLinearVH1(activity.getLayoutInflater()
                    .inflate(R.layout.item_recycler_norm_goods_list_linear1, parent, false), activity);
        }
        return new FooterViewHolder(activity.getLayoutInflater()
                .inflate(R.layout.layout_refresh_load_footer, parent, false), activity);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof NormGoodsListLinearVH1) {
            ((NormGoodsListLinearVH1) holder).bindGoods(goodsList.get(position));
        } else {
            ((FooterViewHolder) holder).bindState(footerState, "");
            // The listener reads footerState when tapped, not when bound, so taps while loading or
            // with no more pages do nothing.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (footerState == FooterViewHolder.STATE_FAILED && footerClickListener != null) {
                        footerClickListener.onClick(v);
                    }
                }
            });
        }
    }
}
