/*
 * Fetches the rush-buy rounds off the main thread, then on the main thread turns each round into a
 * title and a list page for the host's pager. It then binds the host's round indicator to that
 * pager with the same rounds. The loading layout shows while the request runs and the error layout
 * replaces it on failure; the error button calls loadData again. The running request is kept so
 * that cancel can drop it. newPage is the one place where a round becomes a page, and a subclass
 * can override it.
 */
package com.dorlarel.shoppingguide.page.index.ddq.presenter;

import android.support.v4.app.Fragment;
import android.view.View;

import com.dorlarel.shoppingguide.adapter.BaseChildFragmentAdapter;
import com.dorlarel.shoppingguide.model.RushBuyRoundBean;
import com.dorlarel.shoppingguide.network.ApiResponse;
import com.dorlarel.shoppingguide.network.ApiServiceFactory;
import com.dorlarel.shoppingguide.network.ApiSigner;
import com.dorlarel.shoppingguide.page.index.ddq.DdqHostView;
import com.dorlarel.shoppingguide.page.index.ddq.IndexDdqNewListFragment;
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
 * Loads the rush-buy rounds, then gives the host's pager one list page per round and binds the
 * strip of the rounds to it; the loading layout while it waits, the net-error layout (whose
 * button retries) when it fails. The index tab's pages are IndexDdqNewListFragments.
 */
public class DdqFragmentPresenterImpl implements DdqFragmentPresenter {

    private final DdqHostView view;
    /**
     * The latest rounds request; each loadData overwrites it, so cancel reaches only the most
     * recent one.
     */
    private Subscription roundsRequest;

    public DdqFragmentPresenterImpl(DdqHostView view) {
        this.view = view;
    }

    @Override
    public void loadData() {
        // Hides any earlier failure before the new attempt shows its loading layout.
        view.getErrorReloadLayout().setVisibility(View.GONE);
        view.getLoadingLayout().setVisibility(View.VISIBLE);
        // Set on every call; setOnClickListener replaces the previous listener, so retries don't
        // stack handlers.
        view.getErrorReloadButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
        // Starts empty: the request sends only what ApiSigner.sign adds.
        Map<String, Object> map = new HashMap<>();
        roundsRequest = ApiServiceFactory.create(ApiServiceFactory.BASE_URL)
                .getDdqRounds(ApiSigner.sign(map, view.getHostActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ApiResponse<List<RushBuyRoundBean>>>() {
                    @Override
                    public void call(ApiResponse<List<RushBuyRoundBean>> response) {
                        view.getLoadingLayout().setVisibility(View.GONE);
                        List<String> titles = new ArrayList<>();
                        List<Fragment> pages = new ArrayList<>();
                        // Titles and pages are built in the same order, so position i in the
                        // pager, in its titles and in the indicator's round list all refer to the
                        // same round.
                        for (int i = 0; i < response.getData().size(); i++) {
                            titles.add(response.getData().get(i).getRound_show());
                            pages.add(newPage(response.getData().get(i), i));
                        }
                        BaseChildFragmentAdapter adapter = new BaseChildFragmentAdapter(view.getSupportFragmentManager(), view.getHostActivity());
                        adapter.setData(titles, pages);
                        view.getViewPager().setAdapter(adapter);
                        // The indicator gets the whole round list, in the order the pages were
                        // built.
                        view.getIndicatorView().setViewPager(view.getViewPager(), response.getData());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.error("DdqFragmentPresenterImpl--rounds-->" + throwable);
                        view.getLoadingLayout().setVisibility(View.GONE);
                        // Only the error layout is left showing; its button, set above, starts the
                        // whole load again.
                        view.getErrorReloadLayout().setVisibility(View.VISIBLE);
                    }
                });
    }

    @Override
    public void cancel() {
        if (roundsRequest != null) {
            roundsRequest.unsubscribe();
        }
    }

    /** The list page of a round. */
    protected Fragment newPage(RushBuyRoundBean round, int position) {
        return IndexDdqNewListFragment.newInstance(round, position);
    }
}
