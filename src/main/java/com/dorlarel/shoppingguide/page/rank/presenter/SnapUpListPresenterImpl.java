/*
 * Binds one snap-up tab's goods list to a GoodsListLoader and to the floating button helper.
 * initList must run before loadData, because loadData calls the loader that initList creates.
 * updatePosition only writes the number the caller passes into the view's current-number text.
 */
package com.dorlarel.shoppingguide.page.rank.presenter;

import com.dorlarel.shoppingguide.page.rank.SnapUpListView;
import com.dorlarel.shoppingguide.util.recycler.FloatBtnHelper;
import com.dorlarel.shoppingguide.util.recycler.GoodsListLoader;

/**
 * The goods of one snap-up tab (list "snap_" + tab id), with the screen's floating button.
 */
public class SnapUpListPresenterImpl implements SnapUpListPresenter {

    private final SnapUpListView view;
    private GoodsListLoader loader;

    public SnapUpListPresenterImpl(SnapUpListView view) {
        this.view = view;
    }

    @Override
    public void initList() {
        loader = new GoodsListLoader(view.getHostActivity(), view.getRecyclerView(), view.getSwipeToLoadLayout(),
                view.getLoadingLayout(), view.getNetErrorLayout(), view.getReloadButton(), view.getEmptyLayout());
        // The list parameter names the tab's goods; page id 3 gives "snap_3". It is set once and
        // kept for every load.
        loader.getParams().put("list", "snap_" + view.getPageId());
        FloatBtnHelper.bind(view.getRecyclerView(), view.getFloatBtnLayout(), view.getFloatNumLayout(),
                view.getFloatToTopLayout());
    }

    @Override
    public void loadData(int type) {
        loader.load();
    }

    @Override
    public void updatePosition(int position) {
        // The position is shown as a plain number; 12 becomes "12".
        view.getCurrentNumText().setText(String.valueOf(position));
    }
}
