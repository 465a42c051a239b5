/*
 * Shows the home page's pick tab as a two-column staggered list with pull-to-refresh and a
 * network-error view, and lets a HomePickPresenter drive it. initViews reads the tab arguments,
 * builds the staggered layout, marks the fragment prepared and calls lazyLoad. lazyLoad loads data
 * once the tab is both visible and prepared, and after that only reports the scroll position. The
 * presenter reaches this layout's views, and the shared background, snap and floating views of
 * IndexHomeNewFragment, through the StaggeredHomeView getters. Push intents from onNewIntent and
 * pull-to-refresh both go through the presenter, and a refresh also asks IndexHomeNewFragment and
 * the hosting IndexActivity to refresh.
 */
package com.dorlarel.shoppingguide.page.index.home1;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app528480.R;
import com.dorlarel.shoppingguide.aapush.bean.IntentDataBean;
import com.dorlarel.shoppingguide.page.index.aindex.IndexActivity;
import com.dorlarel.shoppingguide.page.index.home1.presenter.HomePickPresenter;
import com.dorlarel.shoppingguide.page.index.home1.util.HomePickSpaceItemDecoration;
import com.dorlarel.shoppingguide.ui.fragment.base.BaseFragment;
import com.dorlarel.shoppingguide.util.log.LogUtil;
import com.dorlarel.shoppingguide.util.stat.StatisticsUtils;
import com.dorlarel.shoppingguide.util.intent.IntentHelper;

public class HomePickNewFragment extends BaseFragment implements ViewPager.OnPageChangeListener, AdapterView.OnItemClickListener,
        OnRefreshListener, StaggeredHomeView {

    @Bind(R.id.v_home_pick_bac)
    View vHomePickBac;
    @Bind(R.id.swipe_target)
    RecyclerView recyclerNewsArrival;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;

    /**
     * Set in initPresenter. lazyLoad, onNewIntent and onRefresh call it with no null check.
     */
    private HomePickPresenter presenter;
    /**
     * Built in initViews before that method calls lazyLoad. It has two spans, which lazyLoad
     * relies on when it reads index 1 of the first-visible array.
     */
    private StaggeredGridLayoutManager layoutManager;

    private boolean isOtherBuyTimerStart = false;
    /**
     * Set to true in lazyLoad and in onVisible (when activity is non-null), and cleared in
     * onInvisible.
     */
    private boolean isShowTop = false;
    private boolean hasLoaded = false;
    private boolean isLoaded;

    /**
     * Unlike in the category tab, these start as null. initViews fills them, and onVisible treats
     * a null pageId as a sign that the arguments are still unread.
     */
    private String pageName;
    private String pageId;
    private int pageIndex;

    /**
     * tabId is already text and is stored as given. position is read back later with a default of
     * 1.
     */
    public static HomePickNewFragment newInstance(String pageName, String tabId, int position) {
        Bundle bundle = new Bundle();
        bundle.putString("page_name", pageName);
        bundle.putString("page_id", tabId);
        bundle.putInt("page_index", position);
        HomePickNewFragment f = new HomePickNewFragment();
        f.setArguments(bundle);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public LinearLayout getFloatToTopLayout() {
        return IndexHomeNewFragment.getFloatBtnToTop();
    }

    @Override
    public StaggeredGridLayoutManager getStaggeredLayoutManager() {
        return layoutManager;
    }

    /**
     * 首页点击推送
     *
     * @param intent
     */
    @Override
    public void onNewIntent(Intent intent) {
        LogUtil.debug("HomePickNewFragment----->" + intent);
        LogUtil.debug("HomePickNewFragment---onNewIntent--push--intent-->" + intent);
        // A jump happens only if the intent carries both an INTENT_FROM_TYPE extra and an
        // IntentDataBean under the intentBean key. Otherwise the intent is only logged.
        String intentFromType = intent.getStringExtra("INTENT_FROM_TYPE");
        IntentDataBean bean = (IntentDataBean) intent.getSerializableExtra("intentBean");
        LogUtil.debug("HomePickNewFragment--onNewIntent-push-intent_from_type-->" + intentFromType);
        if (intentFromType != null && bean != null) {
            // The bean's type is only logged. Only its URL drives the jump.
            int jumpType = bean.getType();
            String jumpValue = bean.getUrl();
            LogUtil.debug("HomePickNewFragment--onNewIntent-push-jumpType-->" + jumpType);
            LogUtil.debug("HomePickNewFragment--onNewIntent-push-jumpValue-->" + jumpValue);
            // The URL is kept in a static field of HomePickPresenter and is also passed to
            // handlePushJump. onRefresh later clears that field to an empty string.
            HomePickPresenter.jumpUrl = jumpValue;
            presenter.handlePushJump(jumpValue);
        }

    }

    @Override
    protected void onVisible() {
        super.onVisible();
        LogUtil.debug("HomePickNewFragment_onVisible-isShowTop-isOtherBuyTimerStart-->" + isShowTop + "_" + isOtherBuyTimerStart);

        // activity comes from BaseFragment. While it is null, both the argument reads and the
        // statistics calls are skipped.
        if (activity != null) {
            isShowTop = true;
            // For example, a tab built with newInstance("Picks", "0", 0) records the name Picks,
            // the id "0" and the index 0.
            if (pageId == null) {
                pageName = getArguments().getString("page_name");
                pageId = getArguments().getString("page_id");
                pageIndex = getArguments().getInt("page_index", 1);
            }
            StatisticsUtils.recordPageView(getContext(), pageName);
            StatisticsUtils.recordTabEvent(getContext(), pageIndex + "", "", pageName, pageId);
        }
    }

    @Override
    protected void onInvisible() {

        LogUtil.debug("HomePickNewFragment_onInvisible-isShowTop-isOtherBuyTimerStart-->" + isShowTop + "_" + isOtherBuyTimerStart);
        super.onInvisible();
        isShowTop = false;
        if (isLoaded && activity != null) {
        }
    }

    @Override
    protected void lazyLoad() {
        // isPrepared becomes true in initViews, so calls made before the views exist, or while the
        // tab is hidden, return here.
        if (!isVisible || !isPrepared) {
            return;
        }
        // Defaults to 1. The branch below replaces it when the list is already filled.
        presenter.setCurrentPosition(1);
        isOtherBuyTimerStart = true;
        hasLoaded = true;
        isShowTop = true;

        // No adapter means nothing has been loaded yet, so loadData fills the list. On later calls
        // only the scroll position is reported.
        if (recyclerNewsArrival.getAdapter() == null) {
            presenter.loadData();
        } else {
            // findFirstVisibleItemPositions fills one entry per span. If item 6 is first visible
            // in the left column and item 7 in the right, the result is {6, 7}, and position 7 is
            // passed on.
            int[] firstVisibleItem = new int[2];
            firstVisibleItem = layoutManager.findFirstVisibleItemPositions(firstVisibleItem);
            presenter.setCurrentPosition(firstVisibleItem[1]);
        }
    }

    @Override
    public void initPresenter() {

        presenter = new HomePickPresenter(this);

    }

    @Override
    public Activity getCurrentActivity() {

        return activity;

    }

    @Override
    public View getBannerBackgroundView() {

        return IndexHomeNewFragment.getBannerBackgroundView();

    }

    @Override
    public View getNorBackgroundView() {

        return IndexHomeNewFragment.getNorBackgroundView();

    }

    @Override
    public View getPickFixationBase1() {

        return IndexHomeNewFragment.getPickFixationBase1();

    }

    @Override
    public View getPickFixationBase2() {

        return IndexHomeNewFragment.getPickFixationBase2();

    }

    @Override
    public View getPickBackgroundView() {

        return vHomePickBac;

    }

    @Override
    public View getRecyclerNewsArrival() {

        return recyclerNewsArrival;

    }

    @Override
    public View getLineSnapTop() {

        return IndexHomeNewFragment.getLineSnapTop();

    }

    @Override
    public View getLineSnapBottom() {

        return IndexHomeNewFragment.getLineSnapBottom();

    }

    @Override
    public RecyclerView getRecyclerView() {

        return recyclerNewsArrival;

    }

    @Override
    public SwipeToLoadLayout getRefreshLayout() {

        return mSwipeToLoadLayout;

    }

    @Override
    public boolean isCategoryPopupOpen() {
        // Reads a static flag on IndexHomeNewFragment, so the value is shared with that fragment
        // rather than held here.
        return IndexHomeNewFragment.categoryPopupOpen;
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
        rootView = inflater.inflate(R.layout.fragment_home_pick, container, false);
    }

    @Override
    protected void initViews() {
        // Unlike in the category tab, the arguments are read unconditionally. A missing id leaves
        // pageId null, and onVisible then reads the arguments again.
        pageName = getArguments().getString("page_name");
        pageId = getArguments().getString("page_id");
        pageIndex = getArguments().getInt("page_index", 1);

        recyclerNewsArrival.setHasFixedSize(true);
        // Two vertical spans. HomePickSpaceItemDecoration adds the gaps between items, built with
        // the value 8.
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerNewsArrival.setLayoutManager(layoutManager);
        recyclerNewsArrival.addItemDecoration(new HomePickSpaceItemDecoration(getActivity().getApplicationContext(), 8));

        // isPrepared must be set before lazyLoad, which otherwise returns at once. The refresh
        // listener is attached only after this first load attempt.
        isPrepared = true;
        lazyLoad();

        mSwipeToLoadLayout.setOnRefreshListener(this);

        setNetErrorListener();
    }


    @Override
    public void onRefresh() {
        // Steps run in this order: refresh the index fragment's presenter, clear the stored push
        // URL, reload this list, then have the host refresh. The cast requires an IndexActivity
        // host; any other host makes it throw ClassCastException.
        IndexHomeNewFragment.refreshPresenter();
        HomePickPresenter.jumpUrl = "";
        presenter.loadData();
        IndexActivity indexActivity = (IndexActivity) getActivity();
        indexActivity.refreshIndexData();
        indexActivity.updateIndexState();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this call the six bound view fields are null until the view is created and bound
        // again.
        ButterKnife.unbind(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.debug("HomePickNewFragment_onPause-isShowTop-isOtherBuyTimerStart-->" + isShowTop + "_" + isOtherBuyTimerStart);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.debug("HomePickNewFragment_onResume-isShowTop-isOtherBuyTimerStart-->" + isShowTop + "_" + isOtherBuyTimerStart);
    }
}
