/*
 * Drives one round's goods list through a GoodsListLoader, which is given the recycler and the
 * refresh, loading, error and empty layouts, with its list parameter set to the round. prepare
 * must run before loadData, because it creates the loader. prepare also ties the floating button
 * to the recycler and hides it for the new list.
 */
package com.dorlarel.shoppingguide.page.index.ddq.presenter;

import android.view.View;

import com.dorlarel.shoppingguide.page.index.ddq.DdqListView;
import com.dorlarel.shoppingguide.util.recycler.FloatBtnHelper;
import com.dorlarel.shoppingguide.util.recycler.GoodsListLoader;

/**
 * Loads the goods of a round (the goods list "ddq_" + round id) page by page, and wires the
 * host's floating button to the list. Both list pages (the index tab's and DdqActivity's) use it.
 */
public class DdqListPresenterImpl implements DdqListPresenter {

    private final DdqListView view;
    private GoodsListLoader loader;

    public DdqListPresenterImpl(DdqListView view) {
        this.view = view;
    }

    @Override
    public void prepare() {
        loader = new GoodsListLoader(view.getHostActivity(), view.getRecyclerView(), view.getSwipeLayout(),
                view.getLoadingLayout(), view.getErrorReloadLayout(), view.getErrorReloadButton(), view.getEmptyBaseLayout());
        // For example, a round with id 12 asks for the list "ddq_12".
        loader.getParams().put("list", "ddq_" + view.getBean().getId());
        FloatBtnHelper.bind(view.getRecyclerView(), view.getFloatBtnLayout(), view.getFloatBtnNumLayout(), view.getFloatToTopLayout());
        // a new list starts at its top
        setCurrentPosition(0);
    }

    @Override
    public void loadData(int code) {
        loader.load();
    }

    /** The host's floating button shows for the page now in view when it is scrolled down. */
    @Override
    public void setCurrentPosition(int position) {
        // Any position past the first row shows the button; position 0 hides it.
        view.getFloatBtnLayout().setVisibility(position > 0 ? View.VISIBLE : View.GONE);
    }
}
