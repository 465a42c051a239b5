/*
 * Fetches the snap-up tab list on each loadTabData call. It turns the list into a pager of
 * SnapUpListFragment pages and a matching tab layout, handing each tab's id and name to its page.
 * The request runs on an IO thread with results on the main thread. Its Subscription is kept so
 * cancel can drop an answer that arrives after the screen has gone. The reload listener is set in
 * the constructor, so a retry works from the first failure on.
 */
package com.dorlarel.shoppingguide.page.rank.presenter;

import android.support.v4.app.Fragment;
import android.view.View;

import com.dorlarel.shoppingguide.adapter.BaseChildFragmentAdapter;
import com.dorlarel.shoppingguide.model.SnapUpTabBean;
import com.dorlarel.shoppingguide.network.ApiResponse;
import com.dorlarel.shoppingguide.network.ApiServiceFactory;
import com.dorlarel.shoppingguide.network.ApiSigner;
import com.dorlarel.shoppingguide.page.rank.SnapUpListFragment;
import com.dorlarel.shoppingguide.page.rank.SnapUpView;
import com.dorlarel.shoppingguide.ui.widget.tablayout.TabEntity;
import com.dorlarel.shoppingguide.util.log.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Loads the snap-up tabs into the tab layout and the pager, one SnapUpListFragment per tab; the
 * net-error layout's button loads them again.
 */
public class SnapUpPresenterImpl implements SnapUpPresenter {

    private final SnapUpView view;
    /**
     * Holds only the latest request; a reload replaces it, so cancel stops that one.
     */
    private Subscription tabsRequest;

    public SnapUpPresenterImpl(SnapUpView view) {
        this.view = view;
        view.getReloadButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadTabData();
            }
        });
    }

    @Override
    public void loadTabData() {
        // The error layout is hidden at the start of every attempt, including a reload started
        // from it.
        view.getErrorLayout().setVisibility(View.GONE);
        // The tab request takes no parameters of its own, so an empty map is signed.
        Map<String, Object> map = new HashMap<>();
        tabsRequest = ApiServiceFactory.create(ApiServiceFactory.BASE_URL)
                .getSnapUpTabs(ApiSigner.sign(map, view.getSelf()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ApiResponse<List<SnapUpTabBean>>>() {
                    @Override
                    public void call(ApiResponse<List<SnapUpTabBean>> response) {
                        // showTabs rebuilds the whole pager from the returned list.
                        showTabs(response.getData());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.error("SnapUpPresenterImpl--tabs-->" + throwable);
                        // Only the error layout changes here; any tabs already shown stay.
                        view.getErrorLayout().setVisibility(View.VISIBLE);
                    }
                });
    }

    @Override
    public void cancel() {
        // The request is null before the first load, so cancel may be called at any time.
        if (tabsRequest != null) {
            tabsRequest.unsubscribe();
        }
    }

    private void showTabs(List<SnapUpTabBean> tabs) {
        final List<Fragment> pages = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        List<TabEntity> entities = new ArrayList<>();
        // Titles, pages and entities are built in one loop, so index i is the same tab in all
        // three. For example, three tabs give pages at positions 0 to 2.
        for (int i = 0; i < tabs.size(); i++) {
            titles.add(tabs.get(i).getName());
            pages.add(SnapUpListFragment.newInstance(tabs.get(i).getId(), tabs.get(i).getName(), i, null));
            TabEntity entity = new TabEntity();
            entity.setTitle(tabs.get(i).getName());
            entities.add(entity);
        }
        // A new adapter on every success replaces the pages, so a reload rebuilds all tabs.
        BaseChildFragmentAdapter adapter = new BaseChildFragmentAdapter(view.getSelf().getSupportFragmentManager(), view.getSelf());
        adapter.setData(titles, pages);
        view.getViewPager().setAdapter(adapter);
        // The tab layout is bound after the pager has its new adapter, so it sees the new pages.
        view.getTabLayout().setViewPager(view.getViewPager(), entities);
    }
}
