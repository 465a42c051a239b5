/*
 * Drives the home tab's top screen. loadCategories fetches the tab list and rebuilds titles and
 * pages, which feed the pager, the tab row and the popup grid; loadHomeData fetches the hot words,
 * and the sign-in calls switch between the signed and not-signed areas. Every request goes through
 * request, which works on an io thread, delivers on the main thread and logs failures. Results are
 * shared through the static lists, so each successful response replaces them for every reader.
 * pause, resume and refreshOnShow track whether the tab was hidden, so some data is fetched again
 * when it returns.
 */
package com.dorlarel.shoppingguide.page.index.home1.presenter;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dataoke.shoppingguide.app528480.R;
import com.dorlarel.shoppingguide.adapter.BaseChildFragmentAdapter;
import com.dorlarel.shoppingguide.model.SignInStateBean;
import com.dorlarel.shoppingguide.model.db.Goods_Search_Hot_New;
import com.dorlarel.shoppingguide.model.db.Today_Classify;
import com.dorlarel.shoppingguide.network.ApiResponse;
import com.dorlarel.shoppingguide.network.ApiService;
import com.dorlarel.shoppingguide.network.ApiServiceFactory;
import com.dorlarel.shoppingguide.network.ApiSigner;
import com.dorlarel.shoppingguide.page.index.home1.HomeCategoryNewFragment;
import com.dorlarel.shoppingguide.page.index.home1.HomePickNewFragment;
import com.dorlarel.shoppingguide.page.index.home1.HomeTabView;
import com.dorlarel.shoppingguide.page.index.home1.HomeWebColumnFragment;
import com.dorlarel.shoppingguide.page.index.home1.bean.HomeTabsBean;
import com.dorlarel.shoppingguide.ui.fragment.base.BaseFragment;
import com.dorlarel.shoppingguide.ui.widget.tablayout.TabEntity;
import com.dorlarel.shoppingguide.util.common.LoginUtil;
import com.dorlarel.shoppingguide.util.intent.IntentHelper;
import com.dorlarel.shoppingguide.util.intent.IntentNavigator;
import com.dorlarel.shoppingguide.util.log.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The home tab: its pages (the pick page, one page per home category, the web columns) in the tab
 * row, the pager and the popup grid; the hot word of the search box; the sign-in area.
 */
public class HotSearchPresenter {

    /** The hot words of the search (one has assign 1); the category tab's search bar reads them. */
    public static List<Goods_Search_Hot_New> hotSearches = new ArrayList<>();
    /** The home categories, whose pages show them in their header. */
    public static List<Today_Classify> homeCategories = new ArrayList<>();

    private final HomeTabView view;
    /**
     * titles and pages stay index-aligned: position i in the pager, the tab row and the grid is
     * the same page.
     */
    private final List<String> titles = new ArrayList<>();
    private final List<BaseFragment> pages = new ArrayList<>();
    /**
     * Set by pause and cleared by refreshOnShow; resume reads it, so resume must run before
     * refreshOnShow to see that the tab was hidden.
     */
    private boolean wasHidden;

    public HotSearchPresenter(HomeTabView view) {
        this.view = view;
    }

    /** The home's pages into the tab row and the pager; the net-error view (retry) on failure. */
    public void loadCategories() {
        final View error = view.getErrorReloadLayout();
        // Any earlier failure is hidden before the new attempt; no loading view is shown here.
        error.setVisibility(View.GONE);
        // The retry listener is replaced on every call, not stacked.
        error.findViewById(R.id.btn_net_error_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadCategories();
            }
        });
        request(api().getHomeTabs(sign()), new Action1<HomeTabsBean>() {
            @Override
            public void call(HomeTabsBean tabs) {
                showTabs(tabs);
            }
        }, error);
    }

    private void showTabs(HomeTabsBean tabs) {
        // Cleared rather than replaced, because the popup grid's ArrayAdapter holds this same
        // titles list and getTabFragment reads pages.
        titles.clear();
        pages.clear();
        // Published before the pages are made, so the category pages can find their header
        // category in it.
        homeCategories = tabs.getCategories();
        addHomePages(tabs, titles, pages);
        for (HomeTabsBean.Tab column : tabs.getColumns()) {
            titles.add(column.getName());
            // Each column's index is its page's position, counting the pick page and the
            // categories before it: with 3 categories the first column gets 4.
            pages.add(HomeWebColumnFragment.newInstance(column.getName(), column.getUrl(), pages.size()));
        }
        // Uses the home fragment's child fragment manager, because the pager lives inside that
        // fragment.
        BaseChildFragmentAdapter adapter = new BaseChildFragmentAdapter(view.getFragment().getChildFragmentManager(), view.getHostActivity());
        adapter.setData(titles, pages);
        view.getViewPager().setAdapter(adapter);
        // One tab entry per title, in pager order, so tab i selects page i.
        List<TabEntity> entities = new ArrayList<>();
        for (String title : titles) {
            TabEntity entity = new TabEntity();
            entity.setTitle(title);
            entities.add(entity);
        }
        view.getCustomTabLayout().setViewPager(view.getViewPager(), entities);
    }

    /** The pick page, then one page per home category, each under its title. */
    public static void addHomePages(HomeTabsBean tabs, List<String> titles, List<? super BaseFragment> pages) {
        HomeTabsBean.Tab pick = tabs.getPick();
        titles.add(pick.getName());
        // The pick page is always position 0, so the categories start at 1.
        pages.add(HomePickNewFragment.newInstance(pick.getName(), pick.getId(), 0));
        for (Today_Classify category : tabs.getCategories()) {
            titles.add(category.getName());
            // The cid arrives as text and is parsed here; a cid that is not a number throws
            // NumberFormatException.
            pages.add(HomeCategoryNewFragment.newInstance(category.getName(), Integer.parseInt(category.getCid()), pages.size()));
        }
    }

    /** The popup grid: one entry per page of the home. */
    public void setUpCategoryGrid() {
        // The adapter uses the titles list itself, so the grid shows whatever the last showTabs
        // put there.
        view.getGridView().setAdapter(new ArrayAdapter<>(view.getHostActivity(), android.R.layout.simple_list_item_1, titles));
    }

    public BaseFragment getTabFragment(int position) {
        // Throws IndexOutOfBoundsException before the tabs have loaded or for a position past the
        // last page.
        return pages.get(position);
    }

    /** The hot words into hotSearches, and the one of assign 1 into the search box. */
    public void loadHomeData() {
        request(api().getSearchHotWords(sign()), new Action1<List<Goods_Search_Hot_New>>() {
            @Override
            public void call(List<Goods_Search_Hot_New> words) {
                // Replaces the shared list, so the category tab's search bar sees the new words
                // too.
                hotSearches = words;
                Goods_Search_Hot_New word = assignedWord();
                // The box is emptied when no word has assign 1.
                view.getSearchRecommendView().setText(word == null ? "" : word.getName());
            }
        }, null);
    }

    /** The signed or the not-signed area, as the API says; no one logged in has not signed. */
    public void loadSignInState() {
        // No request is made when no one is logged in: the not-signed area shows at once.
        if (!LoginUtil.isLoggedIn(view.getHostActivity())) {
            showSigned(false);
            return;
        }
        Map<String, Object> map = new HashMap<>();
        // Unlike the other requests here, this one adds the login token to the map before signing.
        map.put("token", LoginUtil.getToken(view.getHostActivity()));
        request(api().getSignInState(ApiSigner.sign(map, view.getHostActivity())), new Action1<SignInStateBean>() {
            @Override
            public void call(SignInStateBean state) {
                showSigned(state.isSigned());
            }
        }, null);
    }

    private void showSigned(boolean signed) {
        // The two areas are always opposite: exactly one of them is visible.
        view.getSignLayout().setVisibility(signed ? View.VISIBLE : View.GONE);
        view.getNotSignLayout().setVisibility(signed ? View.GONE : View.VISIBLE);
    }

    /** The remind text of the not-signed area. */
    public void loadSignInConfig() {
        // The text comes from the "remind" key of the config; a failed request leaves the text as
        // it was.
        request(api().getSignInConfig(sign()), new Action1<Map<String, String>>() {
            @Override
            public void call(Map<String, String> config) {
                ((TextView) view.getNotSignLayout().findViewById(R.id.tv_index_home_not_sign_remind)).setText(config.get("remind"));
            }
        }, null);
    }

    /** Opens the search screen with the hot word of assign 1 in its box. */
    public void openSearch() {
        // Passes the assigned word, or null when none has loaded.
        IntentNavigator.start(view.getHostActivity(), "intent_search_from_normal_start", assignedWord());
    }

    public void openUrl(String url) {
        IntentHelper.jump(view.getHostActivity(), IntentHelper.JUMP_URL, url, "");
    }

    /** The tab is back in view: the sign-in state may have changed while it was hidden. */
    public void resume() {
        if (wasHidden) {
            // The sign-in state is fetched again only after the tab was hidden, not on the first
            // show.
            loadSignInState();
        }
    }

    /** The tab is back in view: hot words that failed to arrive are asked for again. */
    public void refreshOnShow() {
        // Only an empty list is fetched again; words that have already loaded are kept.
        if (wasHidden && hotSearches.isEmpty()) {
            loadHomeData();
        }
        // Cleared here, so a resume after this call won't see the tab as hidden.
        wasHidden = false;
    }

    public void pause() {
        wasHidden = true;
    }

    /** The hot word of assign 1 that the home has loaded, if any. */
    public static Goods_Search_Hot_New assignedWord() {
        // Goes through every word without stopping, so with two words of assign 1 the last one
        // wins; the result is null for an empty list.
        Goods_Search_Hot_New assigned = null;
        for (Goods_Search_Hot_New word : hotSearches) {
            if (word.getAssign() == 1) {
                assigned = word;
            }
        }
        return assigned;
    }

    private static ApiService api() {
        return ApiServiceFactory.create(ApiServiceFactory.BASE_URL);
    }

    private Map<String, String> sign() {
        // A fresh empty map each time, signed with the host activity; requests that need more
        // fields build their own map.
        return ApiSigner.sign(new HashMap<String, Object>(), view.getHostActivity());
    }

    /** Runs a request: its data to the action, or (when given) the error view shown on failure. */
    private <T> void request(Observable<ApiResponse<T>> call, final Action1<T> action, final View errorView) {
        // The request runs on an io thread and its result is handled on the main thread, because
        // the actions touch views.
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ApiResponse<T>>() {
                    @Override
                    public void call(ApiResponse<T> response) {
                        // Only the response's data reaches the action.
                        action.call(response.getData());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.error("HotSearchPresenter-->" + throwable);
                        // Calls made without an error view only log the failure.
                        if (errorView != null) {
                            errorView.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }
}
