/*
 * Fetches the half-price rounds once per loadRounds call and turns the answer into one tab and one
 * HalfFareNewGoodsListFragment per round, in the order the answer lists them. The subscription is
 * kept so cancel can drop an answer that would arrive after the screen is gone. A retry from the
 * error button calls loadRounds again and replaces that subscription.
 */
package com.dorlarel.shoppingguide.page.mrbj.presenter;

import android.support.v4.app.Fragment;
import android.view.View;

import com.dorlarel.shoppingguide.adapter.BaseChildFragmentAdapter;
import com.dorlarel.shoppingguide.model.RushBuyRoundBean;
import com.dorlarel.shoppingguide.network.ApiResponse;
import com.dorlarel.shoppingguide.network.ApiServiceFactory;
import com.dorlarel.shoppingguide.network.ApiSigner;
import com.dorlarel.shoppingguide.page.halffare.HalfFareHostView;
import com.dorlarel.shoppingguide.page.halffare.HalfFareNewGoodsListFragment;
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
 * Loads the half-price rounds into the host's tabs and pager, one list page per round: the
 * loading layout while it waits, the net-error layout (its button retries) when the request
 * fails, the empty layout when there is no round.
 */
public class HalfFareHostPresenter {

    private final HalfFareHostView view;
    private Subscription roundsRequest;

    public HalfFareHostPresenter(HalfFareHostView view) {
        this.view = view;
    }

    public void loadRounds() {
        // Each attempt clears the previous error view and shows the loading layout until the
        // answer or the failure arrives.
        view.getErrorReloadLayout().setVisibility(View.GONE);
        view.getLoadingLayout().setVisibility(View.VISIBLE);
        Map<String, Object> map = new HashMap<>();
        roundsRequest = ApiServiceFactory.create(ApiServiceFactory.BASE_URL)
                .getHalfFareRounds(ApiSigner.sign(map, view.getBaseActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ApiResponse<List<RushBuyRoundBean>>>() {
                    @Override
                    public void call(ApiResponse<List<RushBuyRoundBean>> response) {
                        view.getLoadingLayout().setVisibility(View.GONE);
                        showRounds(response.getData());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.error("HalfFareHostPresenter--rounds-->" + throwable);
                        view.getLoadingLayout().setVisibility(View.GONE);
                        view.getErrorReloadLayout().setVisibility(View.VISIBLE);
                        // The retry listener is set only after a failure. Tapping it runs
                        // loadRounds, which hides this layout again and shows the loading layout.
                        view.getErrorReloadButton().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadRounds();
                            }
                        });
                    }
                });
    }

    /** Drops the rounds' answer still on its way, when the screen goes. */
    public void cancel() {
        if (roundsRequest != null) {
            roundsRequest.unsubscribe();
        }
    }

    private void showRounds(List<RushBuyRoundBean> rounds) {
        // An empty answer shows the empty layout and still sets an adapter with no pages; a
        // non-empty answer hides the empty layout.
        view.getEmptyBaseLayout().setVisibility(rounds.isEmpty() ? View.VISIBLE : View.GONE);
        final List<Fragment> pages = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        List<TabEntity> entities = new ArrayList<>();
        // Index i is the round's position in the answer and is given to its fragment. For example,
        // three rounds make pages 0, 1 and 2, with tabs titled by each round's round_show.
        for (int i = 0; i < rounds.size(); i++) {
            titles.add(rounds.get(i).getRound_show());
            pages.add(HalfFareNewGoodsListFragment.newInstance(rounds.get(i), i, null));
            TabEntity entity = new TabEntity();
            entity.setTitle(rounds.get(i).getRound_show());
            entities.add(entity);
        }
        // The pager uses the activity's own support fragment manager, so its pages belong to the
        // activity rather than to a fragment.
        BaseChildFragmentAdapter adapter = new BaseChildFragmentAdapter(view.getBaseActivity().getSupportFragmentManager(), view.getBaseActivity());
        adapter.setData(titles, pages);
        view.getViewPager().setAdapter(adapter);
        // The tab layout is bound after the adapter is set, which keeps tabs and pages in the same
        // order.
        view.getTabLayout().setViewPager(view.getViewPager(), entities);
    }
}
