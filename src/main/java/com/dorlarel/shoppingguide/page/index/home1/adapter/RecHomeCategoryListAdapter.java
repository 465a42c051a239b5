/*
 * Feeds a category goods grid. Position 0 is the category header, position 1 the sort bar, then
 * come one row per goods item and finally a footer showing load state, so the count is the goods
 * count plus three. getItemViewType maps positions to types and also sets headerOffset and
 * trailingOffset, which binding and getGoods use to turn adapter positions into list indexes. The
 * sort bar's choice is kept per category through ListOrderByDao: it is restored each time the bar
 * attaches to the window, and saved and followed by a presenter reload when the user picks another
 * order.
 */
package com.dorlarel.shoppingguide.page.index.home1.adapter;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.dataoke.shoppingguide.app528480.R;
import com.dorlarel.shoppingguide.db.dao.DataDao;
import com.dorlarel.shoppingguide.db.ListOrderByDao;
import com.dorlarel.shoppingguide.adapter.holder.FixFooterViewHolder;
import com.dorlarel.shoppingguide.adapter.holder.FooterViewHolder;
import com.dorlarel.shoppingguide.adapter.holder.NormGoodsListLinearVH1;
import com.dorlarel.shoppingguide.model.NormGoodsBean;
import com.dorlarel.shoppingguide.model.db.Goods_List_Order_By;
import com.dorlarel.shoppingguide.model.db.Today_Classify;
import com.dorlarel.shoppingguide.page.index.home1.presenter.CategoryPresenter;
import com.dorlarel.shoppingguide.page.index.home1.adapter.vh.category.TodayCategoryListHeader1VH;
import com.dorlarel.shoppingguide.page.index.home1.adapter.vh.category.TodayCategoryListHeader2VH;
import com.dorlarel.shoppingguide.ui.widget.GoodsListOrderByView;
import com.dorlarel.shoppingguide.util.log.LogUtil;

import java.util.List;

public class RecHomeCategoryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    private Context appContext;

    private CategoryPresenter categoryPresenter;
    private String categoryId;
    private DataDao dataDao;

    private List<NormGoodsBean> goodsList;
    private Today_Classify todayClassify;

    private RecHomeCategoryListAdapter.OnItemClickListener itemClickListener;
    private RecHomeCategoryListAdapter.OnItemChildClickListener childClickListener;

    /**
     * Number of rows before the first goods item. It is 0 until getItemViewType first meets a
     * goods position, and 2 from then on.
     */
    private int headerOffset = 0;
    /**
     * Passed to the footer holder. A footer tap is forwarded only while this equals STATE_FAILED.
     */
    private int footerState = FooterViewHolder.STATE_LOADING;
    /**
     * Number of rows after the last goods item; getItemViewType sets it to 1 on every call.
     */
    private int trailingOffset = 0;

    public RecHomeCategoryListAdapter() {
    }

    public RecHomeCategoryListAdapter(Activity activity, CategoryPresenter categoryPresenter, String categoryId,
                                      Today_Classify todayClassify, List<NormGoodsBean> goodsList) {
        super();
        this.activity = activity;
        // activity must not be null, since its application context is read at once.
        this.appContext = this.activity.getApplicationContext();
        this.goodsList = goodsList;
        this.todayClassify = todayClassify;
        this.categoryPresenter = categoryPresenter;
        this.categoryId = categoryId;
        this.dataDao = new ListOrderByDao();
    }

    /**
     * 1.获取存储的指定分类排序
     * 2.设置该分类本地存储的排序信息
     */
    private void restoreOrderBy(GoodsListOrderByView orderByView) {
        // Looks up rows whose goods_list is "cid_" followed by the category id, sorted by the id
        // column, and uses only the first. With categoryId 12 the filter is goods_list='cid_12'.
        // If no row is found or the stored order is null, the sort bar is left as it is.
        Goods_List_Order_By orderBy = new Goods_List_Order_By();
        String where = "goods_list='cid_" + categoryId + "'";
        List<Goods_List_Order_By> orderByList = dataDao.query(where, "id");
        if (orderByList.size() > 0) {
            orderBy = orderByList.get(0);
            if (orderBy.getListOrderBy() != null) {
                if (!orderByView.getOrderTag().equals(orderBy.getListOrderBy())) {
                    //不相等
                }
                // The stored order is selected whether or not it differs from the bar's current
                // tag.
                orderByView.selectOrder(true, orderBy.getListOrderBy());
            }
        }
        LogUtil.log("RecHomeCategoryListAdapter_onAttachedToWindow--Find-->" + orderBy.getListOrderBy());
    }

    /** 仅更改:list_order_by
     * 存储该分类列表排序信息
     */
    private void saveOrderBy(String orderBy) {
        LogUtil.log("RecHomeCategoryListAdapter_onOrderSelectedChange-set-orderBy-->" + orderBy);
        ContentValues values = new ContentValues();
        // This method only updates rows that already exist; nothing here inserts a row for a
        // category that has none.
        String where = "goods_list='cid_" + categoryId + "'";

        values.put("list_order_by", orderBy);
        dataDao.update(values, where);

        // After saving, the category's data is loaded again through the presenter.
        categoryPresenter.loadData(70003);
    }

    @Override
    public int getItemCount() {
        // The three fixed rows are always counted, so an empty list still shows the header, the
        // sort bar and the footer. With 0 goods the count is 3 and the footer sits at position 2.
        return goodsList.size() + 3;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof NormGoodsListLinearVH1) {
            // Position 2 maps to list index 0. headerOffset is already 2 here because this
            // holder's type came from getItemViewType for a goods position.
            NormGoodsBean bean = goodsList.get(position - headerOffset);
            ((NormGoodsListLinearVH1) holder).bindGoods(bean);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than bind time, so rows inserted
                    // since binding are accounted for. The listener gets the adapter position, and
                    // getGoods turns it back into a list item.
                    int adapterPosition = holder.getAdapterPosition();
                    itemClickListener.onItemClick(v, adapterPosition);
                }
            });

        } else if (holder instanceof TodayCategoryListHeader1VH) {
            ((TodayCategoryListHeader1VH) holder).bindClassify(todayClassify);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                }
            });

        } else if (holder instanceof TodayCategoryListHeader2VH) {
            ((TodayCategoryListHeader2VH) holder).bindHeader();

        } else if (holder instanceof FooterViewHolder) {
            ((FooterViewHolder) holder).bindState(footerState, "");
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   // childClickListener must be set before the footer shows STATE_FAILED. The
                   // position passed on is the one captured at bind time.
                   if (footerState == FooterViewHolder.STATE_FAILED){
                        childClickListener.onItemChildClick(v,position);
                    }
                }
            });
        }
        holder.itemView.setContentDescription("" + position);
    }

    @Override
    public int getItemViewType(int position) {
        // positions that match no branch keep their own value as the type
        int itemType = position;
        // Worked example with 4 goods, giving a count of 7. Position 0 is the header (-1), 1 is
        // the sort bar (-2), 6 is the footer (-3) because 6 + 1 equals 7, and 2 to 5 are goods
        // (0). The footer test comes before the goods range, so the last row always gets the
        // footer type.
        trailingOffset = 1;
        if (position == 0) {
            itemType = -1;
        } else if (position == 1) {
            itemType = -2;
        } else if (position + trailingOffset == getItemCount()) {
            itemType = -3;
        } else if (1 < position && position <= goodsList.size() + 1) {
            itemType = 0;
            headerOffset = 2;
        }
        return itemType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;

        // These type numbers must match the ones chosen in getItemViewType.
        if (viewType == -1) {
            View view1 = View.inflate(parent.getContext(), R.layout.item_head_category_descpic, null);
            viewHolder = new TodayCategoryListHeader1VH(view1, activity);
        } else if (viewType == -2) {
            View view2 = View.inflate(parent.getContext(), R.layout.item_tab_order_by, null);
            viewHolder = new TodayCategoryListHeader2VH(view2, activity);
        } else if (viewType == -3) {
            View viewf = View.inflate(parent.getContext(), R.layout.layout_refresh_load_footer, null);
            viewHolder = new FooterViewHolder(viewf, activity);
        } else if (viewType == 0) {
            View view0 = View.inflate(parent.getContext(), R.layout.item_recycler_norm_goods_list_linear1, null);
            viewHolder = new NormGoodsListLinearVH1(view0, activity);
        } else {
            View view0 = View.inflate(parent.getContext(), R.layout.layout_refresh_load_footer, null);
            viewHolder = new FixFooterViewHolder(view0, activity);
        }
        return viewHolder;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView view) {
        super.onAttachedToRecyclerView(view);
        RecyclerView.LayoutManager layoutManager = view.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Both returns give 2, so every row, whether header, goods or footer, takes
                    // two spans.
                    if (position != 0 && position != 1 && trailingOffset + position == getItemCount()) {
                        return 2;
                    }
                    return 2;
                }
            });
        }
    }

    public void updateData(Today_Classify todayClassify, List<NormGoodsBean> goodsList) {
        this.todayClassify = todayClassify;
        this.goodsList = goodsList;
        notifyDataSetChanged();
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setChildClickListener(OnItemChildClickListener listener) {
        this.childClickListener = listener;
    }

    /**
     * Items are added one at a time to the list the adapter holds, which is the same list object
     * the caller passed in. Each item is announced at its list index plus the two header rows, so
     * appending to 3 goods notifies positions 5, 6 and so on in turn. An empty dataList sends no
     * notification.
     */
    public void appendGoods(List<NormGoodsBean> dataList) {
        for (NormGoodsBean goods : dataList) {
            int pos = goodsList.size();
            goodsList.add(goods);
            notifyItemInserted(pos + 2);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(View v, int position);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        // Runs each time the sort bar comes back on screen, so the stored order is applied again
        // and the listener is set again on the bar's current view.
        if (holder instanceof TodayCategoryListHeader2VH) {
            TodayCategoryListHeader2VH viewHolder2 = (TodayCategoryListHeader2VH) holder;
            restoreOrderBy(viewHolder2.orderByView);
            viewHolder2.orderByView.setOnOrderSelectedListener(new GoodsListOrderByView.OnOrderSelectedListener() {
                @Override
                public void onOrderSelected(String orderBy) {
                    saveOrderBy(orderBy);
                }
            });
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {

    }

    public int getFooterState() {
        return footerState;
    }

    public void setFooterState(int footerState) {
        this.footerState = footerState;
        // The footer's adapter position is the goods count plus 2, which is the last row.
        notifyItemChanged(2 + goodsList.size());
    }

    public NormGoodsBean getGoods(int position) {
        // Expects the adapter position of a goods row, such as the one passed to the item click
        // listener.
        return goodsList.get(position - headerOffset);
    }
}
