/*
 * Builds a GoodsListLoader over one round page's widgets, including its empty layout, and keys it
 * to that round through the list parameter; loadData then starts loading.
 */
package com.dorlarel.shoppingguide.page.mrbj.presenter;

import com.dorlarel.shoppingguide.page.halffare.HalfFareListView;
import com.dorlarel.shoppingguide.util.recycler.GoodsListLoader;

/**
 * The goods of one half-price round (list "half_" + round id).
 */
public class HalfFareListPresenterImpl implements HalfFareListPresenter {

    private final HalfFareListView view;
    private GoodsListLoader loader;

    public HalfFareListPresenterImpl(HalfFareListView view) {
        this.view = view;
    }

    @Override
    public void init() {
        loader = new GoodsListLoader(view.getHostActivity(), view.getRecyclerView(), view.getSwipeToLoadLayout(),
                view.getLoadingLayout(), view.getErrorReloadLayout(), view.getErrorReloadButton(), view.getEmptyBaseLayout());
        // For a round whose id is 12, the list parameter is "half_12". init must run before
        // loadData, since the loader is created here.
        loader.getParams().put("list", "half_" + view.getRoundBean().getId());
    }

    @Override
    public void loadData(int type) {
        loader.load();
    }

    @Override
    public void setPosition(int position) {
        // the half-price screen has no floating button to show it on
    }
}
