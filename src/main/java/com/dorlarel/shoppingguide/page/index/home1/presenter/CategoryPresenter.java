/*
 * Runs a home category page. initViews builds the list adapter, binds the floating button and
 * creates a PageLoader whose request asks for the category's goods in the current sort.
 * initListeners wires retry, footer and item taps, and loadData reads the sort kept for the
 * category before every load. The calls must come in that order, because the listeners and
 * loadData use the adapter and loader that initViews makes. The first page replaces the list under
 * a fresh header, later pages are appended, and the footer shows whether more can come.
 */
package com.dorlarel.shoppingguide.page.index.home1.presenter;

import android.view.View;

import com.dorlarel.shoppingguide.adapter.holder.FooterViewHolder;
import com.dorlarel.shoppingguide.db.ListOrderByDao;
import com.dorlarel.shoppingguide.model.NormGoodsBean;
import com.dorlarel.shoppingguide.model.db.Today_Classify;
import com.dorlarel.shoppingguide.network.ApiResponse;
import com.dorlarel.shoppingguide.network.ApiServiceFactory;
import com.dorlarel.shoppingguide.network.ApiSigner;
import com.dorlarel.shoppingguide.page.index.home1.HomeListView;
import com.dorlarel.shoppingguide.page.index.home1.adapter.RecHomeCategoryListAdapter;
import com.dorlarel.shoppingguide.util.log.LogUtil;
import com.dorlarel.shoppingguide.util.recycler.FloatBtnHelper;
import com.dorlarel.shoppingguide.util.recycler.PageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * A home category page: the category's goods page by page under its header and sort bar, in the
 * order kept for the category.
 */
public class CategoryPresenter implements HomeCategoryPresenterContract {

    /**
     * The type code of a first load; the retry button reuses it, so a retry also shows the loading
     * view.
     */
    private static final int LOAD_FIRST = 70002;

    private final HomeListView view;
    private RecHomeCategoryListAdapter adapter;
    private PageLoader<NormGoodsBean> loader;
    /**
     * Empty until loadData reads the kept order; the loader's request reads this field on every
     * call, so a page fetched later uses the order current at that time.
     */
    private String sort = "";

    public CategoryPresenter(HomeListView view) {
        this.view = view;
    }

    /** The list's first visible position, into the floating button's number. */
    @Override
    public void setCurrentPosition(int position) {
        view.getCurrentNumText().setText(String.valueOf(position));
    }

    @Override
    public void initViews() {
        // Starts with no goods; the header's category is looked up in the home categories now and
        // is null if none matches.
        adapter = new RecHomeCategoryListAdapter(view.getCurrentActivity(), this, view.getCategoryId(),
                classify(), new ArrayList<NormGoodsBean>());
        view.getRecyclerView().setAdapter(adapter);
        // the home's floating button: the button, its number, its "to top"
        FloatBtnHelper.bind(view.getRecyclerView(), view.getFloatBtnLayout(), view.getFloatNumLayout(), view.getFloatToTopLayout());
        // the page's loading view and net-error view
        loader = new PageLoader<NormGoodsBean>(view.getCurrentActivity(), view.getRecyclerView(), view.getRefreshLayout(),
                view.getLoadingLayout(), view.getErrorReloadLayout(), view.getRetryButton()) {
            @Override
            protected Observable<ApiResponse<List<NormGoodsBean>>> request(Map<String, Object> map) {
                // Added to the loader's map on each request, and then signed together with the
                // loader's own parameters.
                map.put("cid", view.getCategoryId());
                map.put("sort", sort);
                return ApiServiceFactory.create(ApiServiceFactory.BASE_URL).getGoodsList(ApiSigner.sign(map, activity));
            }

            @Override
            protected void show(List<NormGoodsBean> goods, int page, boolean hasMore) {
                // Page 1 means a fresh load: the header category is looked up again and the goods
                // are copied into a new list for the adapter.
                if (page == 1) {
                    adapter.updateData(classify(), new ArrayList<>(goods));
                } else {
                    adapter.appendGoods(goods);
                }
                // The footer keeps its loading state while more pages exist and shows no-more
                // after the last page.
                adapter.setFooterState(hasMore ? FooterViewHolder.STATE_LOADING : FooterViewHolder.STATE_NO_MORE);
            }

            @Override
            protected void showFailedPage() {
                // Here only the footer is marked failed; the goods already shown stay.
                adapter.setFooterState(FooterViewHolder.STATE_FAILED);
            }
        };
    }

    @Override
    public void initListeners() {
        view.getRetryButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry goes through the full first load, including the loading view.
                loadData(LOAD_FIRST);
            }
        });
        adapter.setChildClickListener(new RecHomeCategoryListAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(View v, int position) {
                // Any child click in a row asks the loader for the next page, whatever the
                // position.
                loader.loadNextPage();
            }
        });
        adapter.setItemClickListener(new RecHomeCategoryListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Item taps only log the goods id.
                LogUtil.debug("CategoryPresenter--goods-->" + adapter.getGoods(position).getId());
            }
        });
    }

    /** Loads the first page in the order kept for the category (whose row is made here first). */
    @Override
    public void loadData(int type) {
        // The order is kept per list key, for example "cid_5" for category 5.
        String list = "cid_" + view.getCategoryId();
        ListOrderByDao.createRow(view.getCurrentActivity(), list);
        // Read again on every load, so a new order kept for the list takes effect on the next
        // load.
        sort = ListOrderByDao.orderOf(view.getCurrentActivity(), list);
        // Only a first load shows the loading view; a pull (70001) or a new sort (70003) reloads
        // without it.
        if (type == LOAD_FIRST) {
            // the page's loading view
            view.getLoadingLayout().setVisibility(View.VISIBLE);
        }
        loader.load();
    }

    /** The home category of the page. */
    private Today_Classify classify() {
        Today_Classify found = null;
        // Scans every category without stopping, so if two share the id the last one wins; the
        // result is null when none matches or the list is empty.
        for (Today_Classify category : HotSearchPresenter.homeCategories) {
            if (category.getCid().equals(view.getCategoryId())) {
                found = category;
            }
        }
        return found;
    }
}
