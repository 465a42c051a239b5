/*
 * Shows a home page made of a top navigation list, a tab strip and a view pager, and hands
 * loading, refresh and push-driven page jumps to NineIndexPresenter, which reaches the views
 * through the NineIndexView getters. inflateContentView creates the root view and fills the static
 * scroll containers. initViews then needs both those statics and the annotated fields in place to
 * wire the tab strip, the floating buttons and the app bar listener before it starts the first
 * load. Several views live in static fields, so only the most recently inflated instance's views
 * are held, and onDestroyView must clear them. Pull-to-refresh is allowed only while the app bar
 * is fully expanded.
 */
package com.dorlarel.shoppingguide.page.index.nine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app528480.R;
import com.dorlarel.shoppingguide.aapush.bean.IntentDataBean;
import com.dorlarel.shoppingguide.page.index.nine.presenter.NineIndexPresenter;
import com.dorlarel.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.dorlarel.shoppingguide.ui.widget.HackyViewPager;
import com.dorlarel.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.dorlarel.shoppingguide.util.log.LogUtil;
import com.dorlarel.shoppingguide.util.common.ScreenUtil;
import com.dorlarel.shoppingguide.util.intent.IntentHelper;
import com.dorlarel.shoppingguide.util.stat.StatisticsUtils;

public class IndexNineNewFragment extends BaseChildFragment implements
        View.OnClickListener,
        OnRefreshListener,
        NineIndexView {
    @Bind(R.id.recycler_nine_new_top_navigation)
    RecyclerView recyclerNineNewNavigation;
    @Bind(R.id.tab)
    FrameLayout indicatorBase;
    @Bind(R.id.viewpager)
    HackyViewPager viewpager;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;
    /**
     * Static so code outside this fragment can reach the current page's containers; these fields
     * point at the last inflated view tree and are cleared in onDestroyView.
     */
    public static CoordinatorLayout coordinatorLayout;
    public static AppBarLayout appBarLayout;
    public static SwipeToLoadLayout swipeToLoadLayout;
    private CustomTabLayout tabLayout;
    /**
     * Last offset reported by the app bar: 0 when it is fully expanded, negative as it collapses.
     */
    public static int verticalOffset = 0;
    private LinearLayout linearTopBase;

    //浮动按钮
    private static RelativeLayout relativeFloatBtn;
    private static LinearLayout linearFloatBtnNum;
    private static LinearLayout linearFloatBtnToTop;
    private static TextView tvFloatBtnNumCurrent;
    private static TextView tvFloatBtnNumTotal;

    public static RelativeLayout getRelativeFloatBtn() {
        return relativeFloatBtn;
    }

    public static LinearLayout getLinearFloatBtnToTop() {
        return linearFloatBtnToTop;
    }

    private NineIndexPresenter presenter;
    private String jumpUrl = "";
    private boolean pendingJump = false;
    private boolean isFirstLoad;

    public static LinearLayout getLinearFloatBtnNum() {
        return linearFloatBtnNum;
    }

    /**
     * The tag is stored under the argument key "tag", so it stays with the fragment's arguments
     * when the framework recreates it.
     */
    public static IndexNineNewFragment newInstance(String tag) {
        Bundle bundle = new Bundle();
        bundle.putString("tag", tag);
        IndexNineNewFragment fragment = new IndexNineNewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onNewIntent(Intent intent) {
        LogUtil.log("IndexNineNewFragment---onNewIntent--push--intent-->" + intent);
        // Both extras must be present; a push intent missing either one returns early and leaves
        // jumpUrl and the flag unchanged.
        String intentFromType = intent.getStringExtra("INTENT_FROM_TYPE");
        IntentDataBean intentDataBean = (IntentDataBean) intent.getSerializableExtra("intentBean");
        LogUtil.log("IndexNineNewFragment--onNewIntent-push-intent_from_type-->" + intentFromType);
        if (intentFromType == null || intentDataBean == null) {
            return;
        }
        jumpUrl = intentDataBean.getUrl();
        pendingJump = true;
        LogUtil.log("IndexNineNewFragment--onNewIntent-push-jumpPage-->" + jumpUrl);
        if (pendingJump) {
            presenter.jumpPage(jumpUrl);
            pendingJump = false;
        }
    }

    @Override
    public android.support.v4.app.FragmentManager getChildFragManager() {
        return getChildFragmentManager();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        if (isFirstLoad) {

        }
        // Records a page view each time the fragment becomes visible, not only on the first load.
        StatisticsUtils.recordPageView(getContext(), "");
    }

    @Override
    protected void initViews() {
        // The tab layout is inflated into the bound indicatorBase container, so field binding must
        // have run before this method; otherwise indicatorBase would be null here.
        indicatorBase.addView(LayoutInflater.from(getActivity()).inflate(R.layout.layout_indicator_tab_nine_new, indicatorBase, false));
        tabLayout = (CustomTabLayout) indicatorBase.findViewById(R.id.custom_smart_text_tab);
        tabLayout.setTabTextSize(14.0F, 14.0F);
        tabLayout.setScrollOffset(5);

        //为SwipeToLoadLayout设置下拉刷新监听器
        swipeToLoadLayout.setOnRefreshListener(this);
        //禁止下拉刷新
        swipeToLoadLayout.setRefreshEnabled(false);

        // The floating-button views are looked up from rootView instead of being bound, and are
        // stored statically so the static getters above can hand them out.
        relativeFloatBtn = (RelativeLayout) rootView.findViewById(R.id.relative_float_btn);
        linearFloatBtnNum = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_num);
        linearFloatBtnToTop = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_to_top);
        tvFloatBtnNumCurrent = (TextView) rootView.findViewById(R.id.tv_float_btn_num_current);
        tvFloatBtnNumTotal = (TextView) rootView.findViewById(R.id.tv_float_btn_num_total);


        // 只有AppBarLayout完全展开时才允许下拉刷新
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // AppBarLayout reports 0 when fully expanded and a negative offset while
                // collapsing. For example, -120 after scrolling up 120 pixels disables refresh,
                // and returning to 0 enables it again.
                IndexNineNewFragment.verticalOffset = verticalOffset;
                if (IndexNineNewFragment.verticalOffset >= 0) {
                    swipeToLoadLayout.setRefreshEnabled(true);
                } else {
                    swipeToLoadLayout.setRefreshEnabled(false);
                }
            }
        });

        // Marks the views as ready so lazyLoad can pass its check. lazyLoad is called here because
        // the fragment may have become visible before its views existed.
        isPrepared = true;
        lazyLoad();
        setNetSettingListener();
    }

    @Override
    protected void lazyLoad() {
        // Loads only when the fragment is both visible and prepared, and only while the pager has
        // no adapter, so later visibility changes do not reload data once an adapter is set.
        if (isVisible && isPrepared) {
            try {
                if (viewpager.getAdapter() == null) {
                    presenter.loadData(70002);
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected void inflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_index_nine_new, container, false);
        linearTopBase = (LinearLayout) rootView.findViewById(R.id.index_nine_top_base);
        // Top padding equal to the status bar height keeps the top block below the status bar; for
        // example, a 24 px bar gives 24 px of padding.
        int statusBarHeight = ScreenUtil.getStatusBarHeight();
        linearTopBase.setPadding(0, statusBarHeight, 0, 0);
        // These three statics must be assigned here, before initViews calls methods on
        // swipeToLoadLayout and appBarLayout.
        swipeToLoadLayout = (SwipeToLoadLayout) rootView.findViewById(R.id.swipeToLoadLayout);
        coordinatorLayout = (CoordinatorLayout) rootView.findViewById(R.id.coordinatorLayout);
        appBarLayout = (AppBarLayout) rootView.findViewById(R.id.app_bar_layout);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the annotated fields. The statics are nulled afterwards so the class no
        // longer keeps the destroyed view hierarchy reachable.
        ButterKnife.unbind(this);
        presenter.cancel();
        coordinatorLayout = null;
        appBarLayout = null;
        swipeToLoadLayout = null;
        relativeFloatBtn = null;
        linearFloatBtnNum = linearFloatBtnToTop = null;
        tvFloatBtnNumCurrent = tvFloatBtnNumTotal = null;
    }

    /**
     * The getters below serve the presenter through NineIndexView; after onDestroyView, the bound
     * views and static layouts they return are null.
     */
    @Override
    public RecyclerView getNavigationRecycler() {
        return recyclerNineNewNavigation;
    }

    @Override
    public ViewPager getViewPager() {
        return viewpager;
    }

    @Override
    public CustomTabLayout getTabLayout() {
        return tabLayout;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public Button getErrorReloadButton() {
        return btnErrorReload;
    }

    @Override
    public AppBarLayout getAppBarLayout() {
        return appBarLayout;
    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        return swipeToLoadLayout;
    }

    @Override
    public FrameLayout getIndicatorBase() {
        return indicatorBase;
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public void onRefresh() {
        // SwipeToLoadLayout calls this only while refresh is enabled, and the offset listener
        // enables refresh only when the app bar is fully expanded.
        presenter.refresh();
    }

    public void setNetSettingListener() {
        // Clicks on the settings text in the error view go to IntentHelper.goNetSetting with the
        // host activity.
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentHelper.goNetSetting(getActivity());
            }
        });
    }

    @Override
    public void initPresenter() {
        presenter = new NineIndexPresenter(this);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Returns false only for the back key: KEYCODE_BACK gives false and any other key code gives
     * true. The event argument is not consulted.
     */
    public static boolean isNotBackKey(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return true;
    }
}
