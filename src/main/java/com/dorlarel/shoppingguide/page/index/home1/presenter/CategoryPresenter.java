package com.dorlarel.shoppingguide.page.index.home1.presenter;

import android.support.v7.widget.RecyclerView;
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
import com.dorlarel.shoppingguide.util.recycler.GoodsListLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * A home category page: the category's goods page by page under its header and sort bar, in the
 * order kept for the category.
 */
public class CategoryPresenter implements HomeCategoryPresenterContract {

    private static final int LOAD_FIRST = 70002;

    private final HomeListView view;
    private RecHomeCategoryListAdapter adapter;
    private String sort = "";
    private int page;
    private boolean loading;
    private boolean hasMore;

    public CategoryPresenter(HomeListView view) {
        this.view = view;
    }

    /** The list's first visible position, into the floating button's number. */
    @Override
    public void setCurrentPosition(int position) {
        view.getTitleView().setText(String.valueOf(position));
    }

    @Override
    public void initViews() {
        adapter = new RecHomeCategoryListAdapter(view.getCurrentActivity(), this, view.getCategoryId(),
                classify(), new ArrayList<NormGoodsBean>());
        view.getRecyclerView().setAdapter(adapter);
        // the home's floating button: the button, its number, its "to top"
        FloatBtnHelper.bind(view.getRecyclerView(), view.getFilterLayout(), view.getBottomLayout(), view.getTabLayout());
    }

    @Override
    public void initListeners() {
        view.getRetryButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData(LOAD_FIRST);
            }
        });
        adapter.setChildClickListener(new RecHomeCategoryListAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(View v, int position) {
                loadPage(page + 1);
            }
        });
        adapter.setItemClickListener(new RecHomeCategoryListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                LogUtil.debug("CategoryPresenter--goods-->" + adapter.getGoods(position).getId());
            }
        });
        view.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                int count = rv.getChildCount();
                if (hasMore && !loading && count > 0
                        && rv.getChildAdapterPosition(rv.getChildAt(count - 1)) >= adapter.getItemCount() - 1) {
                    loadPage(page + 1);
                }
            }
        });
    }

    /** Loads the first page in the order kept for the category (whose row is made here first). */
    @Override
    public void loadData(int type) {
        String list = "cid_" + view.getCategoryId();
        ListOrderByDao.createRow(view.getCurrentActivity(), list);
        sort = ListOrderByDao.orderOf(view.getCurrentActivity(), list);
        if (type == LOAD_FIRST) {
            // the page's loading view
            view.getPriceLayout().setVisibility(View.VISIBLE);
        }
        loadPage(1);
    }

    private void loadPage(final int target) {
        loading = true;
        // the page's net-error view
        view.getSortLayout().setVisibility(View.GONE);
        Map<String, Object> map = new HashMap<>();
        map.put("cid", view.getCategoryId());
        map.put("sort", sort);
        map.put("page", target);
        map.put("size", GoodsListLoader.PAGE_SIZE);
        ApiServiceFactory.create(ApiServiceFactory.BASE_URL)
                .getGoodsList(ApiSigner.sign(map, view.getCurrentActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ApiResponse<List<NormGoodsBean>>>() {
                    @Override
                    public void call(ApiResponse<List<NormGoodsBean>> response) {
                        if (!finish()) {
                            return;
                        }
                        page = target;
                        hasMore = response.getData().size() >= GoodsListLoader.PAGE_SIZE;
                        if (target == 1) {
                            adapter.updateData(classify(), new ArrayList<>(response.getData()));
                        } else {
                            adapter.appendGoods(response.getData());
                        }
                        adapter.setFooterState(hasMore ? FooterViewHolder.STATE_LOADING : FooterViewHolder.STATE_NO_MORE);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.error("CategoryPresenter--page " + target + "-->" + throwable);
                        if (!finish()) {
                            return;
                        }
                        if (target == 1) {
                            view.getSortLayout().setVisibility(View.VISIBLE);
                        } else {
                            adapter.setFooterState(FooterViewHolder.STATE_FAILED);
                        }
                    }
                });
    }

    /** Ends a request: false when the page's views have gone meanwhile (it was paged away from). */
    private boolean finish() {
        loading = false;
        if (view.getRecyclerView() == null) {
            return false;
        }
        view.getPriceLayout().setVisibility(View.GONE);
        view.getRefreshLayout().setRefreshing(false);
        return true;
    }

    /** The home category of the page. */
    private Today_Classify classify() {
        Today_Classify found = null;
        for (Today_Classify category : HotSearchPresenter.homeCategories) {
            if (category.getCid().equals(view.getCategoryId())) {
                found = category;
            }
        }
        return found;
    }
}
