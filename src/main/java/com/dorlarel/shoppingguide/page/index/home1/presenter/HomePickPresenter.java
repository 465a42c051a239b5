/*
 * Loads the "pick" list into the home's staggered grid through a GoodsListLoader built from the
 * page's own loading and error views, and opens push targets. The loader is kept between calls. It
 * is rebuilt, and the floating button bound again, only when the recycler's adapter is no longer
 * the loader's, so a recreated view gets a fresh loader.
 */
package com.dorlarel.shoppingguide.page.index.home1.presenter;

import android.view.View;
import android.widget.Button;

import com.dataoke.shoppingguide.app528480.R;
import com.dorlarel.shoppingguide.page.index.home1.StaggeredHomeView;
import com.dorlarel.shoppingguide.util.intent.IntentHelper;
import com.dorlarel.shoppingguide.util.recycler.FloatBtnHelper;
import com.dorlarel.shoppingguide.util.recycler.GoodsListLoader;

/**
 * The pick page of the home: the goods of the list "pick" in a staggered grid, and the target of
 * a push handed to it.
 */
public class HomePickPresenter {

    /** The url of the last push handed to the pick page ("" once the page is refreshed). */
    public static String jumpUrl = "";

    private final StaggeredHomeView view;
    private GoodsListLoader loader;

    public HomePickPresenter(StaggeredHomeView view) {
        this.view = view;
    }

    /** The list's first visible position, into the floating button's number. */
    public void setCurrentPosition(int position) {
        view.getCurrentNumText().setText(String.valueOf(position));
    }

    /** Loads the goods from their first page (the list of the page's views, made once per view). */
    public void loadData() {
        if (loader == null || view.getRecyclerView().getAdapter() != loader.getAdapter()) {
            // The loading and error views are looked up in the refresh layout's parent, so they
            // must be its siblings in the page layout.
            View page = (View) view.getRefreshLayout().getParent();
            loader = new GoodsListLoader(view.getCurrentActivity(), view.getRecyclerView(), view.getRefreshLayout(),
                    page.findViewById(R.id.linear_loading), page.findViewById(R.id.linear_net_error_reload),
                    (Button) page.findViewById(R.id.btn_net_error_reload), null);
            loader.getParams().put("list", "pick");
            // the home's floating button: the button, its number, its "to top"
            FloatBtnHelper.bind(view.getRecyclerView(), view.getFloatBtnLayout(), view.getFloatNumLayout(), view.getFloatToTopLayout());
        }
        loader.load();
    }

    /** Opens the url of a push. */
    public void handlePushJump(String url) {
        IntentHelper.jump(view.getCurrentActivity(), IntentHelper.JUMP_URL, url, "");
    }
}
