/*
 * Lists 9.9 goods in a RecyclerView through GoodsListLoader, with price_max 9.9 and, when a cid
 * argument is given, the cid as request parameters. It takes the pull-to-refresh layout and the
 * floating buttons from the parent fragment's view, so that view must exist before this page's
 * initViews. Loading follows BaseFragment's lazy pattern: the load runs once the page is both
 * prepared and visible while its list is still empty. The static shownPage names the page made
 * visible last, for onParentTabShown's statistics.
 */
package com.dorlarel.shoppingguide.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app528480.R;
import com.dorlarel.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.dorlarel.shoppingguide.util.log.StatLogger;
import com.dorlarel.shoppingguide.util.recycler.FloatBtnHelper;
import com.dorlarel.shoppingguide.util.recycler.GoodsListLoader;

/**
 * A page of 9.9 goods (at most 9.9 in price), of one category when given one. It uses the
 * floating button (and the pull to refresh, where there is one) of the tab that hosts it.
 */
public class NineNineListFragment extends BaseChildFragment {

    /** The page last shown in its pager. */
    private static NineNineListFragment shownPage;
    /**
     * Created in initViews; lazyLoad checks isPrepared before touching it, so a change of
     * visibility before the views exist never reaches a null loader.
     */
    private GoodsListLoader loader;

    public static NineNineListFragment newInstance(String tabName) {
        // A null cid means no cid parameter, so the page lists 9.9 goods of every category.
        return newInstance(tabName, null);
    }

    public static NineNineListFragment newInstance(String tabName, String cid) {
        Bundle bundle = new Bundle();
        bundle.putString("tab_name", tabName);
        bundle.putString("cid", cid);
        NineNineListFragment fragment = new NineNineListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /** The tab that hosts the pages is shown again: the shown page starts its statistics. */
    public static void onParentTabShown() {
        if (shownPage != null) {
            // The tag ends with the page's tab name: a tab_name of "all" logs
            // "STAT_LOG_TAG-START->tab_nine_all".
            StatLogger.log("STAT_LOG_TAG-START->tab_nine_" + shownPage.getArguments().getString("tab_name"));
        }
    }

    @Override
    protected void inflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_nine_nine_list, container, false);
    }

    @Override
    protected void initViews() {
        RecyclerView recycler = (RecyclerView) rootView.findViewById(R.id.recycler_nine_nine_list);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The parent fragment's view, searched for the shared refresh layout and floating buttons.
        View host = getParentFragment().getView();
        loader = new GoodsListLoader(getActivity(), recycler, (SwipeToLoadLayout) host.findViewById(R.id.swipeToLoadLayout),
                rootView.findViewById(R.id.linear_loading), rootView.findViewById(R.id.linear_net_error_reload),
                (Button) rootView.findViewById(R.id.btn_net_error_reload), rootView.findViewById(R.id.relative_empty_base));
        // 9.9 goes in as a Double, next to whatever else the loader already holds in its params.
        loader.getParams().put("price_max", 9.9);
        if (getArguments().getString("cid") != null) {
            loader.getParams().put("cid", getArguments().getString("cid"));
        }
        FloatBtnHelper.bind(recycler, host.findViewById(R.id.relative_float_btn),
                host.findViewById(R.id.linear_float_btn_num), host.findViewById(R.id.linear_float_btn_to_top));
        // Set before lazyLoad, so a page already visible loads now; a hidden one waits for
        // setVisibleToUser to call lazyLoad.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected void onVisible() {
        // Not cleared in onInvisible, so it keeps naming the page shown last after that page is
        // hidden.
        shownPage = this;
    }

    @Override
    protected void lazyLoad() {
        // A page that already holds goods does not load again when shown again; a page with 0
        // goods loads each time it becomes visible.
        if (isVisible && isPrepared && loader.getAdapter().getGoodsCount() == 0) {
            loader.load();
        }
    }

    /** Loads the list again from its first page. */
    public void refresh() {
        // Loads regardless of visibility or of the goods already held.
        loader.load();
    }
}
