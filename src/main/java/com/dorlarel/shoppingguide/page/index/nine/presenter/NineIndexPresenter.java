/*
 * Loads the 9.9 tab's index on the first load and on each refresh. The navigation entries are
 * replaced every time, while the category tabs and their NineNineListFragment pages are built only
 * from the first answer that finds the pager without an adapter. The loading and error layouts
 * follow the request, the pull-to-refresh spinner stops on either outcome, and cancel drops a
 * pending answer.
 */
package com.dorlarel.shoppingguide.page.index.nine.presenter;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.dorlarel.shoppingguide.adapter.BaseChildFragmentAdapter;
import com.dorlarel.shoppingguide.network.ApiResponse;
import com.dorlarel.shoppingguide.network.ApiServiceFactory;
import com.dorlarel.shoppingguide.network.ApiSigner;
import com.dorlarel.shoppingguide.page.index.nine.NineIndexView;
import com.dorlarel.shoppingguide.page.index.nine.adapter.NineNavigationAdapter;
import com.dorlarel.shoppingguide.page.index.nine.bean.NineIndexBean;
import com.dorlarel.shoppingguide.ui.fragment.NineNineListFragment;
import com.dorlarel.shoppingguide.ui.widget.tablayout.TabEntity;
import com.dorlarel.shoppingguide.util.intent.IntentHelper;
import com.dorlarel.shoppingguide.util.log.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The 9.9 tab: its navigation entries, and one tab of 9.9 goods per category.
 */
public class NineIndexPresenter {

    /** The first load shows the loading view; a refresh does not. */
    private static final int LOAD_FIRST = 70002;
    /**
     * refresh passes this type, so the loading layout stays hidden and only the swipe spinner
     * marks the request.
     */
    private static final int LOAD_REFRESH = 70001;

    private final NineIndexView view;
    /**
     * Holds only the latest request; each loadData call replaces it, and that latest request is
     * the one cancel reaches.
     */
    private Subscription indexRequest;
    private NineNavigationAdapter navigationAdapter;
    /**
     * The category pages in tab order, kept so refresh can reach the page at the pager's current
     * item.
     */
    private final List<NineNineListFragment> pages = new ArrayList<>();

    public NineIndexPresenter(NineIndexView view) {
        this.view = view;
    }

    public void loadData(int type) {
        // Clears any earlier error view before the new attempt.
        view.getErrorReloadLayout().setVisibility(View.GONE);
        if (type == LOAD_FIRST) {
            view.getLoadingLayout().setVisibility(View.VISIBLE);
        }
        // The listener is set again on every call. A retry goes through LOAD_FIRST, so the loading
        // layout shows while the retry waits.
        view.getErrorReloadButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData(LOAD_FIRST);
            }
        });
        indexRequest = ApiServiceFactory.create(ApiServiceFactory.BASE_URL)
                .getNineIndex(ApiSigner.sign(new HashMap<String, Object>(), view.getHostActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ApiResponse<NineIndexBean>>() {
                    @Override
                    public void call(ApiResponse<NineIndexBean> response) {
                        view.getLoadingLayout().setVisibility(View.GONE);
                        view.getSwipeToLoadLayout().setRefreshing(false);
                        showNavigation(response.getData().getNavigation());
                        // Tabs are built from the first answer only. Later answers, such as
                        // refreshes, update the navigation and leave the existing tabs and pages
                        // as they are.
                        if (view.getViewPager().getAdapter() == null) {
                            showCategories(response.getData().getCategory());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.error("NineIndexPresenter--loadData-->" + throwable);
                        view.getLoadingLayout().setVisibility(View.GONE);
                        view.getSwipeToLoadLayout().setRefreshing(false);
                        // Once tabs exist, a failed refresh leaves them on screen and only stops
                        // the spinner; the error view appears only when nothing has been built
                        // yet.
                        if (view.getViewPager().getAdapter() == null) {
                            view.getErrorReloadLayout().setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /** Drops the answer still on its way, when the tab's view goes. */
    public void cancel() {
        if (indexRequest != null) {
            indexRequest.unsubscribe();
        }
    }

    /** Loads the navigation again, and the goods of the shown tab. */
    public void refresh() {
        loadData(LOAD_REFRESH);
        // Before the first answer there are no pages, so a refresh then sends only the index
        // request.
        if (!pages.isEmpty()) {
            pages.get(view.getViewPager().getCurrentItem()).refresh();
        }
    }

    /** Opens the url a push has handed to the tab. */
    public void jumpPage(String url) {
        IntentHelper.jump(view.getHostActivity(), IntentHelper.JUMP_URL, url, "");
    }

    /**
     * The adapter and its horizontal layout manager are created on the first call only; later
     * calls just hand the new entries to the same adapter.
     */
    private void showNavigation(List<NineIndexBean.Navigation> entries) {
        if (navigationAdapter == null) {
            navigationAdapter = new NineNavigationAdapter(view.getHostActivity());
            view.getNavigationRecycler().setLayoutManager(
                    new LinearLayoutManager(view.getHostActivity(), LinearLayoutManager.HORIZONTAL, false));
            view.getNavigationRecycler().setAdapter(navigationAdapter);
        }
        navigationAdapter.setData(entries);
    }

    private void showCategories(List<NineIndexBean.Category> categories) {
        List<String> titles = new ArrayList<>();
        List<TabEntity> tabs = new ArrayList<>();
        // The list is cleared first so that pages holds exactly this adapter's fragments, index
        // for index with the tabs.
        pages.clear();
        for (NineIndexBean.Category category : categories) {
            titles.add(category.getName());
            TabEntity tab = new TabEntity();
            tab.setTitle(category.getName());
            tabs.add(tab);
            pages.add(NineNineListFragment.newInstance(category.getName(), category.getCid()));
        }
        BaseChildFragmentAdapter adapter = new BaseChildFragmentAdapter(view.getChildFragManager(), view.getHostActivity());
        adapter.setData(titles, pages);
        view.getViewPager().setAdapter(adapter);
        // The tab layout is bound after the pager has its adapter, with one TabEntity per category
        // in the same order as the pages.
        view.getTabLayout().setViewPager(view.getViewPager(), tabs);
    }
}
