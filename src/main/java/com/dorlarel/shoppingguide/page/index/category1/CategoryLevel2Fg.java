/*
 * Builds a category page's grid in code from the page that newInstance put in the arguments; its
 * rows feed both a span lookup and a row adapter. The lookup and the adapter read item_type from
 * the same row list, so each row's width and layout always agree. A tap on any row hands its jump
 * type, value and title to IntentHelper.jump.
 */
package com.dorlarel.shoppingguide.page.index.category1;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app528480.R;
import com.dorlarel.shoppingguide.page.index.category.bean.CategoryLevel2;
import com.dorlarel.shoppingguide.page.index.category1.bean.CategoryLevel2Base;
import com.dorlarel.shoppingguide.ui.fragment.base.BaseFragment;
import com.dorlarel.shoppingguide.util.intent.IntentHelper;

import java.util.List;

/**
 * The page of a first-level category: its title row, its banner and its sub-categories in a
 * grid of three; a tap on a row opens its jump.
 */
public class CategoryLevel2Fg extends BaseFragment {

    private static final int SPAN = 3;

    public static CategoryLevel2Fg newInstance(CategoryLevel2Base page) {
        Bundle bundle = new Bundle();
        // The page travels as a Serializable, so it and its rows must stay serializable for the
        // fragment to be rebuilt from its arguments.
        bundle.putSerializable("page", page);
        CategoryLevel2Fg fragment = new CategoryLevel2Fg();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void inflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final List<CategoryLevel2> rows = ((CategoryLevel2Base) getArguments().getSerializable("page")).getCategoryLevel2();
        RecyclerView recycler = new RecyclerView(getContext());
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), SPAN);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Sub-categories take one of three columns, and titles and banners the whole row.
                // Rows of types 4, 2, 1, 1, 1, 1 give a title row, a banner row, three
                // sub-categories, then one alone.
                return rows.get(position).getItem_type() == 1 ? 1 : SPAN;
            }
        });
        recycler.setLayoutManager(layoutManager);
        recycler.setAdapter(new RowAdapter(rows));
        // The grid itself becomes rootView; no layout file is inflated.
        rootView = recycler;
    }

    /** The rows by their item_type: 4 title, 2 banner, 1 sub-category. */
    private static class RowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final List<CategoryLevel2> rows;

        RowAdapter(List<CategoryLevel2> rows) {
            this.rows = rows;
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }

        @Override
        public int getItemViewType(int position) {
            return rows.get(position).getItem_type();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Any type other than 4 or 2 falls to the sub-category layout.
            int layout = viewType == 4 ? R.layout.item_category_level2_title
                    : viewType == 2 ? R.layout.item_category_level2_banner : R.layout.item_category_level2_sub;
            // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final CategoryLevel2 row = rows.get(position);
            // Banners get no text; the title and sub-category layouts must hold
            // tv_category_level2_name.
            if (row.getItem_type() != 2) {
                ((TextView) holder.itemView.findViewById(R.id.tv_category_level2_name)).setText(row.getTitle());
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    IntentHelper.jump(view.getContext(), row.getJump_type(), row.getJump_value(), row.getTitle());
                }
            });
        }
    }
}
