/*
 * Shows one page of a half-price goods list inside a pager, with pull-to-refresh and its own
 * loading, net-error and empty views. newInstance stores the round bean, page index and statistics
 * source as arguments; inflateContentView, or onVisible if it runs first, copies them into fields.
 * initViews sets up the list and calls lazyLoad, which asks the presenter to load only once the
 * page is both prepared and visible. The fragment also serves as the HalfFareListView its
 * presenter reads views and data from.
 */
package com.dorlarel.shoppingguide.page.halffare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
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
import com.dorlarel.shoppingguide.model.RushBuyRoundBean;
import com.dorlarel.shoppingguide.page.mrbj.presenter.HalfFareListPresenter;
import com.dorlarel.shoppingguide.page.mrbj.presenter.HalfFareListPresenterImpl;
import com.dorlarel.shoppingguide.ui.fragment.base.BaseFragment;
import com.dorlarel.shoppingguide.ui.widget.recycler.BetterRecyclerView;
import com.dorlarel.shoppingguide.util.log.LogUtil;
import com.dorlarel.shoppingguide.util.stat.StatisticsUtils;
import com.dorlarel.shoppingguide.util.stat.model.bean.PageFromStat;
import com.dorlarel.shoppingguide.util.intent.IntentHelper;
import com.dorlarel.shoppingguide.util.recycler.SpaceItemDecoration;

/**
 * '商品列表'Fragment.
 */
public class HalfFareNewGoodsListFragment extends BaseFragment implements OnRefreshListener, OnItemClickListener, HalfFareListView {
  /*Presenter层*/
  private HalfFareListPresenter presenter;
  @Bind(R.id.swipe_target)
  BetterRecyclerView recyclerGoodsList;//列表
  @Bind(R.id.swipeToLoadLayout)
  SwipeToLoadLayout mSwipeToLoadLayout;
  @Bind(R.id.linear_net_error_reload)
  LinearLayout linearErrorReload;
  @Bind(R.id.tv_net_error_go_net_setting)
  TextView tvNetErrorGoNetSetting;
  @Bind(R.id.btn_net_error_reload)
  Button btnErrorReload;
  @Bind(R.id.linear_loading)
  LinearLayout linearLoading;
  @Bind(R.id.relative_empty_base)
  RelativeLayout relativeEmptyBase;

  /**
   * Starts as an empty bean and is replaced by the "page_obj" argument once the arguments are
   * read.
   */
  private RushBuyRoundBean roundBean = new RushBuyRoundBean();

  /**
   * A null value means the arguments have not been copied into fields yet, and onVisible checks
   * exactly this.
   */
  private String roundShow;
  private int pageIndex;

  private int pageCount = 0;

  private PageFromStat pageFromStat;

  private LinearLayoutManager layoutManager;

  private boolean isLoaded;

  // onResume() 后为 1，onPause() 后为 0
  public static int visibleFlag = 0;

  /**
   * The three keys used here must match the ones read in inflateContentView and onVisible.
   * pageIndex is stored as a boxed Integer, which getInt still reads back: newInstance(bean, 2,
   * stat) later yields pageIndex 2.
   */
  public static HalfFareNewGoodsListFragment newInstance(RushBuyRoundBean roundBean, int pageIndex, PageFromStat pageFromStat) {
    Bundle bundle = new Bundle();
    bundle.putSerializable("page_obj", roundBean);
    bundle.putSerializable("page_index", pageIndex);
    bundle.putSerializable("page_from_stat", pageFromStat);
    HalfFareNewGoodsListFragment fragment = new HalfFareNewGoodsListFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The bound fields stay null until ButterKnife.bind runs on the view the base class returns.
    View view = super.onCreateView(inflater, container, savedInstanceState);
    ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
  }

  @Override
  protected void inflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.fragment_hafle_fare_list, container, false);
    // Requires arguments set through newInstance; without them getArguments returns null and this
    // line throws.
    roundBean = (RushBuyRoundBean) getArguments().getSerializable("page_obj");
    roundShow = roundBean.getRound_show();
    pageIndex = getArguments().getInt("page_index");
    pageFromStat = (PageFromStat) getArguments().getSerializable("page_from_stat");
  }

  @Override
  protected void initViews() {
    recyclerGoodsList.setHasFixedSize(true);
    layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
    recyclerGoodsList.setLayoutManager(layoutManager);
    recyclerGoodsList.addItemDecoration(new SpaceItemDecoration(getActivity().getApplicationContext(), 10016, 5));
    // isPrepared has to be true before lazyLoad runs, or that call would skip loading even when
    // the page is visible.
    isPrepared = true;

    // On a page that is not yet visible this call loads nothing, and a later lazyLoad has to start
    // the load.
    lazyLoad();

    mSwipeToLoadLayout.setOnRefreshListener(this);

    // Binding here depends on tvNetErrorGoNetSetting already being bound by ButterKnife.
    bindNetErrorListener();
  }

  @Override
  protected void onVisible() {
    super.onVisible();
    // Covers the case where the page becomes visible before inflateContentView has read the
    // arguments.
    if (roundShow == null) {
      roundBean = (RushBuyRoundBean) getArguments().getSerializable("page_obj");
      roundShow = roundBean.getRound_show(); //场次
      pageIndex = getArguments().getInt("page_index");
      pageFromStat = (PageFromStat) getArguments().getSerializable("page_from_stat");
    }
    StatisticsUtils.recordPageView(getContext(), roundShow + "");
    // The tab event reports a one-based position, so pageIndex 0 is recorded as "1".
    StatisticsUtils.recordTabEvent(getContext(), (pageIndex + 1) + "", "", roundShow, roundShow + "");
    if (isLoaded) {
    }
  }

  @Override
  public void onItemClick(int position) {

  }

  @Override
  protected void lazyLoad() {
    LogUtil.debug("HalfFareNewGoodsListFragment_lazyLoad--isVisible-->" + isVisible);
    // Loads nothing unless the page is visible, initViews has finished, and the list view is still
    // bound.
    if (isVisible && isPrepared && recyclerGoodsList != null) {
      // Position 1 is the default and stays in place for a first load. When an adapter already
      // exists, it is replaced by the first visible row; for example, with row 12 at the top the
      // presenter gets 12.
      presenter.setPosition(1);
      if (recyclerGoodsList.getAdapter() == null) {
        // Skips loading while the fragment is detached, because the presenter works through the
        // host activity.
        if (getActivity() != null) {
          presenter.init();
          // The first load passes 70004, a different code from the 70001 that pull-to-refresh
          // sends.
          presenter.loadData(70004);
        }
      } else {
        presenter.setPosition(layoutManager.findFirstVisibleItemPosition());
      }
    }
  }

  @Override
  public void onNewIntent(Intent intent) {

  }

  @Override
  public void initPresenter() {
    // Must run before lazyLoad or onRefresh, because both call the presenter without a null check.
    presenter = new HalfFareListPresenterImpl(this);
  }

  /********************************* HalfFareListView start *********************************/

  @Override
  public Activity getHostActivity() {
    return activity;
  }

  @Override
  public BetterRecyclerView getRecyclerView() {
    return recyclerGoodsList;
  }

  @Override
  public RushBuyRoundBean getRoundBean() {
    return roundBean;
  }

  @Override
  public String getRound() {
    return roundShow;
  }

  @Override
  public PageFromStat getPageFromStat() {
    return pageFromStat;
  }

  @Override
  public SwipeToLoadLayout getSwipeToLoadLayout() {
    return mSwipeToLoadLayout;
  }

  @Override
  public LinearLayoutManager getLayoutManager() {
    return layoutManager;
  }

  @Override
  public RelativeLayout getEmptyBaseLayout() {
    return relativeEmptyBase;
  }

  @Override
  public RelativeLayout getActivityEmptyView() {
    // Returns a static view of HalfFareNewActivity, so every page of the pager gets the same
    // instance.
    return HalfFareNewActivity.getEmptyView();
  }

  @Override
  public LinearLayout getActivityNetErrorLayout() {
    return HalfFareNewActivity.getNetErrorLayout();
  }

  @Override
  public TextView getActivityNetErrorText() {
    return HalfFareNewActivity.getNetErrorText();
  }

  @Override
  public TextView getActivityLoadingText() {
    return HalfFareNewActivity.getLoadingText();
  }

  @Override
  public LinearLayout getActivityLoadingLayout() {
    return HalfFareNewActivity.getLoadingView();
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
  public Button getErrorReloadButton() {
    return btnErrorReload;
  }

  /********************************* end *********************************/

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
  }

  public void bindNetErrorListener() {
    tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Opens the system network settings from the error view's text link.
        IntentHelper.goNetSetting(getActivity());
      }
    });
  }

  @Override
  public void onRefresh() {
    // SwipeToLoadLayout calls this when the user pulls to refresh, because initViews registered
    // this fragment as its listener.
    presenter.loadData(70001);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // After this call the bound view fields are null until the next bind.
    ButterKnife.unbind(this);
  }

  @Override
  public void onResume() {
    super.onResume();
    // visibleFlag is static, so all instances share one value and the last resume or pause sets
    // it. For example, if page A resumes and then page B pauses, the flag reads 0.
    visibleFlag = 1;
  }

  @Override
  public void onPause() {
    super.onPause();
    visibleFlag = 0;
  }

}
