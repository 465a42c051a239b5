/*
 * Shows the favourite goods through the shared goods-list adapter with its own row layout, and
 * adds a check box to each row in edit mode. setFavorites keeps the beans in favorites and hands a
 * copy to the base adapter, so a row's position indexes both lists alike. The presenter flips
 * editing and reads and fills selected directly. Each bind reads both fields to show and tick the
 * box, and the box's listener writes the row's id back into selected.
 */
package com.dorlarel.shoppingguide.page.favorite.presenter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.dataoke.shoppingguide.app528480.R;
import com.dorlarel.shoppingguide.adapter.NormGoodsListAdapter;
import com.dorlarel.shoppingguide.adapter.holder.FooterViewHolder;
import com.dorlarel.shoppingguide.adapter.holder.NormGoodsListLinearVH1;
import com.dorlarel.shoppingguide.model.FavoriteGoodsBean;
import com.dorlarel.shoppingguide.model.NormGoodsBean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The favourites: goods rows with a check box in edit mode, then the footer.
 */
class FavoriteGoodsAdapter extends NormGoodsListAdapter {

    private final Activity activity;
    /**
     * Kept in the same order as the base adapter's data, which setFavorites refills from the same
     * list; onBindViewHolder looks up the row's id here by position.
     */
    final List<FavoriteGoodsBean> favorites = new ArrayList<>();
    /** The ids of the ticked rows. */
    final Set<String> selected = new HashSet<>();
    boolean editing;

    FavoriteGoodsAdapter(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    void setFavorites(List<FavoriteGoodsBean> list) {
        favorites.clear();
        favorites.addAll(list);
        setData(new ArrayList<NormGoodsBean>(list));
        setFooterState(FooterViewHolder.STATE_NO_MORE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // the last position is always the footer
        if (viewType == getItemViewType(getItemCount() - 1)) {
            return super.onCreateViewHolder(parent, viewType);
        }
        return new NormGoodsListLinearVH1(activity.getLayoutInflater()
                .inflate(R.layout.item_recycler_favorite_goods, parent, false), activity);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (holder instanceof NormGoodsListLinearVH1) {
            final String id = favorites.get(position).getId();
            CheckBox checkBox = (CheckBox) holder.itemView.findViewById(R.id.checkbox_favorite_goods);
            checkBox.setVisibility(editing ? View.VISIBLE : View.GONE);
            // Drops the listener a recycled holder still carries before setting the tick.
            // Otherwise, moving a holder from ticked row a to row b would fire the old listener
            // with false and remove a from selected.
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(selected.contains(id));
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton button, boolean checked) {
                    if (checked) {
                        selected.add(id);
                    } else {
                        selected.remove(id);
                    }
                }
            });
        }
    }
}
