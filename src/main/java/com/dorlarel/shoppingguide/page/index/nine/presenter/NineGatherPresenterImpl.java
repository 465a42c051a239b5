/*
 * Drives one gather list screen. prepare gives the recycler a vertical layout, builds a
 * GoodsListLoader over the view's widgets with the list tag taken from the host activity's intent,
 * and binds the floating button to the recycler. loadData then starts that loader.
 */
package com.dorlarel.shoppingguide.page.index.nine.presenter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.dorlarel.shoppingguide.page.index.nine.NineGatherView;
import com.dorlarel.shoppingguide.util.recycler.FloatBtnHelper;
import com.dorlarel.shoppingguide.util.recycler.GoodsListLoader;

public class NineGatherPresenterImpl implements NineGatherPresenter {

    private final NineGatherView view;
    private GoodsListLoader loader;

    public NineGatherPresenterImpl(NineGatherView view) {
        this.view = view;
    }

    @Override
    public void prepare() {
        RecyclerView recycler = view.getRecyclerGoodsList();
        recycler.setLayoutManager(new LinearLayoutManager(view.getHostActivity()));
        // The last argument is null, so this screen's loader gets no empty-state layout, unlike
        // the half-price list, which passes one in the same place.
        loader = new GoodsListLoader(view.getHostActivity(), recycler, view.getSwipeToLoadLayout(),
                view.getLoadingLayout(), view.getErrorReloadLayout(), view.getBtnErrorReload(), null);
        // The tag goes into the loader's parameter map under "list", and it is null when the
        // intent lacks the extra. prepare must run before loadData, because loadData uses the
        // loader built here.
        loader.getParams().put("list", view.getHostActivity().getIntent().getStringExtra("intent_tag"));
        FloatBtnHelper.bind(recycler, view.getRelativeFloatBtn(), view.getLinearFloatBtnNum(), view.getLinearFloatBtnToTop());
    }

    @Override
    public void loadData(int type) {
        loader.load();
    }
}
