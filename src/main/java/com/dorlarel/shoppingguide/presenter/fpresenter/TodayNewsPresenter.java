/*
 * Drives the today page through the TodayNewsView it is given. init fills the search entry and
 * makes the error view's button call loadData again. loadData fetches the home tabs, and showPages
 * turns them into titles and pages through HotSearchPresenter.addHomePages, then into the pager's
 * adapter and the tab row. The titles list is one object for the presenter's life: showPages
 * refills it in place and initDeployGrid hands that same list to the grid's adapter. The
 * subscription is kept so cancel can drop a late answer.
 */
package com.dorlarel.shoppingguide.presenter.fpresenter;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ArrayAdapter;

import com.dataoke.shoppingguide.app528480.R;
import com.dorlarel.shoppingguide.adapter.BaseChildFragmentAdapter;
import com.dorlarel.shoppingguide.model.db.Goods_Search_Hot_New;
import com.dorlarel.shoppingguide.model.db.Today_Classify;
import com.dorlarel.shoppingguide.network.ApiResponse;
import com.dorlarel.shoppingguide.network.ApiServiceFactory;
import com.dorlarel.shoppingguide.network.ApiSigner;
import com.dorlarel.shoppingguide.page.index.home1.bean.HomeTabsBean;
import com.dorlarel.shoppingguide.page.index.home1.presenter.HotSearchPresenter;
import com.dorlarel.shoppingguide.ui.fragment.view.TodayNewsView;
import com.dorlarel.shoppingguide.ui.widget.tablayout.TabEntity;
import com.dorlarel.shoppingguide.util.common.ScreenUtil;
import com.dorlarel.shoppingguide.util.intent.IntentNavigator;
import com.dorlarel.shoppingguide.util.log.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The older "today" home page: the classify pages (the home's tabs from the API: the pick page,
 * then one page per classify) in the tab row, the pager and the deploy grid; the search entry.
 */
public class TodayNewsPresenter {

    /** The classifies; page i + 1 shows classify i. */
    public static List<Today_Classify> todayClassifyList = new ArrayList<>();

    private final TodayNewsView view;
    /**
     * Overwritten by each loadData, so only the latest request can be cancelled.
     */
    private Subscription tabsRequest;
    /**
     * Page titles in page order; one list object kept across loads and shared with the pager and
     * the grid adapters.
     */
    private final List<String> titles = new ArrayList<>();

    public TodayNewsPresenter(TodayNewsView view) {
        this.view = view;
    }

    /** The search entry shows the hot word of the search; the error view's button loads again. */
    public void init() {
        Goods_Search_Hot_New word = HotSearchPresenter.assignedWord();
        // With no hot word the entry shows empty text.
        view.getTvTitleTodayHotSearchDesc().setText(word == null ? "" : word.getName());
        view.getLinearErrorReload().findViewById(R.id.btn_error_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
    }

    /** The classifies into the tab row and the pager; the error view on failure. */
    public void loadData() {
        // Hidden before each try; only the failure handler shows it again.
        view.getLinearErrorReload().setVisibility(View.GONE);
        tabsRequest = ApiServiceFactory.create(ApiServiceFactory.BASE_URL)
                .getHomeTabs(ApiSigner.sign(new HashMap<String, Object>(), view.getHostActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ApiResponse<HomeTabsBean>>() {
                    @Override
                    public void call(ApiResponse<HomeTabsBean> response) {
                        showPages(response.getData());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.error("TodayNewsPresenter-->" + throwable);
                        view.getLinearErrorReload().setVisibility(View.VISIBLE);
                    }
                });
    }

    /** Drops the answer still on its way, when the page's view goes. */
    public void cancel() {
        if (tabsRequest != null) {
            tabsRequest.unsubscribe();
        }
    }

    private void showPages(HomeTabsBean tabs) {
        // The static list is replaced by this answer's classifies before the pages are built from
        // the same answer.
        todayClassifyList = tabs.getCategories();
        // Cleared first, so after a reload the list holds only what addHomePages adds for this
        // answer.
        titles.clear();
        List<Fragment> pages = new ArrayList<>();
        HotSearchPresenter.addHomePages(tabs, titles, pages);
        // One TabEntity per title in the same order, so tab i names pager page i.
        List<TabEntity> entities = new ArrayList<>();
        for (String title : titles) {
            TabEntity entity = new TabEntity();
            entity.setTitle(title);
            entities.add(entity);
        }
        // Uses the hosting fragment's child manager, as the pages nest inside that fragment.
        BaseChildFragmentAdapter adapter = new BaseChildFragmentAdapter(view.getFragment().getChildFragmentManager(), view.getHostActivity());
        adapter.setData(titles, pages);
        view.getViewPager().setAdapter(adapter);
        // The tab row is bound only after the pager has its adapter.
        view.getCustomTabLayout().setViewPager(view.getViewPager(), entities);
    }

    /** Back to the first page. */
    public void resetPage() {
        // False jumps to the first page without the scroll animation.
        view.getViewPager().setCurrentItem(0, false);
    }

    /** The tab row: the chosen tab larger, and kept clear of the left edge. */
    public void initTab() {
        view.getCustomTabLayout().setTabTextSize(16f, 14f);
        // 28 dp converted to pixels for this screen's density.
        view.getCustomTabLayout().setScrollOffset(ScreenUtil.dp2px(28.0));
    }

    /** The floating ad stays hidden: the API hands out none. */
    public void initFloatViews() {
        view.getDragFloatViewIndexAd().setVisibility(View.GONE);
    }

    /** The deploy grid: one entry per page. */
    public void initDeployGrid() {
        view.getGridTodayDeployPop().setAdapter(new ArrayAdapter<>(view.getHostActivity(), android.R.layout.simple_list_item_1, titles));
    }

    /** Opens the search screen with the hot word in its box. */
    public void toSearch() {
        // Passes the hot word on as it is, null when there is none.
        IntentNavigator.start(view.getHostActivity(), "intent_search_from_normal_start", HotSearchPresenter.assignedWord());
    }
}
