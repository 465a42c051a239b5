/*
 * Shows one home-page category tab as a two-column product grid with pull-to-refresh, loading and
 * network-error views, and hands the list logic to a CategoryPresenter. newInstance packs the
 * name, id and tab index into the arguments. initViews reads them, sets up the grid, marks the
 * fragment prepared and calls lazyLoad, which loads data only when the tab is both visible and
 * prepared. The presenter gets the views it needs through the HomeListView getters: some come from
 * this layout, and the floating and snap views come from static accessors on IndexHomeNewFragment.
 * Each time the tab becomes visible it records a page view and a tab event for statistics.
 */
package com.dorlarel.shoppingguide.page.index.home1;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.dataoke.shoppingguide.app528480.R;
import com.dorlarel.shoppingguide.ui.fragment.base.BaseFragment;
import com.dorlarel.shoppingguide.ui.widget.GoodsListOrderByView;
import com.dorlarel.shoppingguide.ui.widget.recycler.BetterRecyclerView;
import com.dorlarel.shoppingguide.page.index.home1.presenter.CategoryPresenter;
import com.dorlarel.shoppingguide.page.index.home1.presenter.HomeCategoryPresenterContract;
import com.dorlarel.shoppingguide.util.log.LogUtil;
import com.dorlarel.shoppingguide.util.stat.StatisticsUtils;
import com.dorlarel.shoppingguide.util.intent.IntentHelper;
import com.dorlarel.shoppingguide.util.recycler.SpaceItemDecoration;

public class HomeCategoryNewFragment extends BaseFragment implements
        OnRefreshListener, OnItemClickListener, HomeListView {

    @Bind(R.id.swipe_target)
    BetterRecyclerView recyclerGoodsList;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind(R.id.order_view_today_category)
    GoodsListOrderByView orderView;
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;

    /**
     * Set in initPresenter. lazyLoad and onRefresh call it with no null check, so it must be set
     * before either runs.
     */
    private HomeCategoryPresenterContract presenter;

    /**
     * Built in initViews before that method calls lazyLoad. lazyLoad reads the first visible row
     * from it once the list has an adapter.
     */
    private GridLayoutManager gridLayoutManager;
    private boolean isLoaded;

    /**
     * 首页分类的 id
     */
    private String pageId = "";

    /**
     * 首页分类的 name
     */
    private String pageName = "";

    /**
     * 首页分类的tab位置索引
     */
    private int pageIndex = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onItemClick(int position) {

    }

    /**
     * 首页点击推送
     *
     * @param intent
     */
    @Override
    public void onNewIntent(Intent intent) {

    }

    /**
     * The tab id is stored as text, so tabId 12 becomes "12". The pageName + "" concatenation
     * turns a null name into the text "null". The position is read back later with a default of 1
     * if it is missing.
     */
    public static HomeCategoryNewFragment newInstance(String pageName, int tabId, int position) {
        Bundle bundle = new Bundle();
        bundle.putString("page_name", pageName + "");
        bundle.putString("page_id", tabId + "");
        bundle.putInt("page_index", position);

        HomeCategoryNewFragment f = new HomeCategoryNewFragment();
        f.setArguments(bundle);
        return f;
    }

    @Override
    public Button getRetryButton() {
        return btnErrorReload;
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // pageId starts as an empty string, so the arguments are read here only if initViews has
        // not already filled it. For example, a tab built with newInstance("Women", 7, 3) records
        // the name Women, the id "7" and the index 3.
        if (TextUtils.isEmpty(pageId)) {

            pageName = getArguments().getString("page_name");
            pageId = getArguments().getString("page_id");
            pageIndex = getArguments().getInt("page_index", 1);
        }
        StatisticsUtils.recordPageView(getContext(), pageName);
        StatisticsUtils.recordTabEvent(getContext(), pageIndex + "", "", pageName, pageId);
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (isLoaded) {
        }

    }

    @Override
    protected void lazyLoad() {
        // isVisible and isPrepared belong to BaseFragment. isPrepared is set in initViews, so a
        // call made before the views are set up, or while the tab is hidden, does nothing.
        if (!isVisible || !isPrepared) {
            return;
        }
        // Position 1 is the default. When the list already exists, the branch below replaces it
        // with the first visible grid item.
        presenter.setCurrentPosition(1);

        // No adapter means the list has never been filled, so the presenter sets up its views and
        // listeners and loads with code 70002. On later calls only the scroll position is passed
        // on, and loadData is not called again here.
        if (recyclerGoodsList.getAdapter() == null) {
            presenter.initViews();
            presenter.initListeners();
            presenter.loadData(70002);
        } else {
            int firstVisibleItem = gridLayoutManager.findFirstVisibleItemPosition();
            presenter.setCurrentPosition(firstVisibleItem);
        }
    }

    @Override
    public void initPresenter() {
        presenter = new CategoryPresenter(this);
    }

    @Override
    public Activity getCurrentActivity() {
        return activity;
    }

    @Override
    public BetterRecyclerView getRecyclerView() {
        return recyclerGoodsList;
    }


    @Override
    public String getCategoryId() {
        return pageId;
    }

    @Override
    public String getPageTitle() {
        return pageName;
    }

    /**
     * The snap lines and floating controls belong to IndexHomeNewFragment and are reached through
     * its static accessors. This tab and the pick tab use the same accessors.
     */
    @Override
    public View getLineSnapTop() {
        return IndexHomeNewFragment.getLineSnapTop();
    }

    @Override
    public View getLineSnapBottom() {
        return IndexHomeNewFragment.getLineSnapBottom();
    }

    @Override
    public SwipeToLoadLayout getRefreshLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public GridLayoutManager getLayoutManager() {
        return gridLayoutManager;
    }

    @Override
    public LinearLayout getDragFloatView() {
        return IndexHomeNewFragment.getDragFloatView();
    }

    @Override
    public RelativeLayout getFloatBtnLayout() {
        return IndexHomeNewFragment.getFloatBtn();
    }

    @Override
    public LinearLayout getFloatNumLayout() {
        return IndexHomeNewFragment.getFloatBtnNum();
    }

    @Override
    public TextView getCurrentNumText() {
        return IndexHomeNewFragment.getFloatNumCurrent();
    }

    @Override
    public TextView getTotalNumText() {
        return IndexHomeNewFragment.getFloatNumTotal();
    }

    @Override
    public LinearLayout getFloatToTopLayout() {
        return IndexHomeNewFragment.getFloatBtnToTop();
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    public GoodsListOrderByView getOrderByView() {
        return orderView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Opens the system network settings when the error text is tapped. initViews calls this once
     * the views are bound.
     */
    public void setNetErrorListener() {
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentHelper.goNetSetting(getActivity());
            }
        });
    }

    @Override
    protected void inflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates into rootView. The false argument leaves attaching the view to the
        // container to the caller.
        rootView = inflater.inflate(R.layout.fragment_home_category, container, false);
    }

    @Override
    protected void initViews() {
        // An argument overwrites the current value only when it is non-empty. A missing id keeps
        // pageId as an empty string, and a missing name keeps pageName empty.
        String category_id = getArguments().getString("page_id");

        if (!TextUtils.isEmpty(category_id)) {
            pageId = category_id;
        }
        String title_name = getArguments().getString("page_name");
        if (!TextUtils.isEmpty(title_name)) {
            pageName = title_name;
        }
        LogUtil.debug("HomeCategoryNewFragment-initViews--categoryID-->" + pageId);
        LogUtil.debug("HomeCategoryNewFragment-initViews--categoryName-->" + pageName);
        recyclerGoodsList.setHasFixedSize(true);
        // Two columns. lazyLoad later reads the first visible position from this manager.
        gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerGoodsList.setLayoutManager(gridLayoutManager);

        recyclerGoodsList.addItemDecoration(new SpaceItemDecoration(getActivity().getApplicationContext(), SpaceItemDecoration.TYPE_GOODS_GRID, 0));

        mSwipeToLoadLayout.setOnRefreshListener(this);

        // Must come before lazyLoad, which returns early until isPrepared is true.
        isPrepared = true;

        lazyLoad();

        setNetErrorListener();
    }


    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads through the presenter with code 70001. The first load in
        // lazyLoad uses 70002 instead.
        presenter.loadData(70001);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this call the seven bound view fields are null until the view is created and bound
        // again.
        ButterKnife.unbind(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
