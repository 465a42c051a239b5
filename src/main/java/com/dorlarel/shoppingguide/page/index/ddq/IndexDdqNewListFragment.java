/*
 * Shows one daily-deal round as a pull-to-refresh list of goods, built from a round bean and a
 * page position passed as arguments. A presenter loads the data into the recycler and reads the
 * views and the bean back through this page's getters. The floating-button, coordinator and app
 * bar views belong to the host fragment and are fetched through its static getters. A touch
 * listener watches downward drags: while the host's app bar is collapsed, it expands the bar and
 * turns off refresh. Visibility changes trigger statistics calls and the lazy first load.
 */
package com.dorlarel.shoppingguide.page.index.ddq;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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
import com.dorlarel.shoppingguide.page.index.ddq.presenter.DdqListPresenter;
import com.dorlarel.shoppingguide.page.index.ddq.presenter.DdqListPresenterImpl;
import com.dorlarel.shoppingguide.ui.fragment.base.BaseFragment;
import com.dorlarel.shoppingguide.ui.widget.recycler.BetterRecyclerView;
import com.dorlarel.shoppingguide.util.log.LogUtil;
import com.dorlarel.shoppingguide.util.recycler.SpaceItemDecoration;
import com.dorlarel.shoppingguide.util.stat.StatisticsUtils;
import com.dorlarel.shoppingguide.util.stat.model.bean.PageFromStat;

public class IndexDdqNewListFragment extends BaseFragment implements OnRefreshListener, OnItemClickListener, DdqListView {

	@Bind(R.id.swipe_target)
	BetterRecyclerView recyclerGoodsList;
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

	private LinearLayoutManager layoutManager;
	private DdqListPresenter presenter;
	/**
	 * Starts out non-null, so the reload in onVisible runs only when inflateContentView has set it
	 * to a null argument.
	 */
	private RushBuyRoundBean bean = new RushBuyRoundBean();
	private int pageIndex;
	private String roundShow;

	/**
	 * Static, so it is shared by every instance: it is 1 between onResume and onPause, and 0
	 * otherwise.
	 */
	public static int visibleFlag = 0;
	private int loadState = 0;

	/**
	 * The position is stored boxed through putSerializable; getInt still reads it back, because
	 * the stored value is an Integer.
	 */
	public static IndexDdqNewListFragment newInstance(RushBuyRoundBean bean, int position) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("page_obj", bean);
		bundle.putSerializable("page_index", position);
		IndexDdqNewListFragment fragment = new IndexDdqNewListFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		// Binding happens after the base class has inflated the root view, and it fills the
		// annotated fields.
		ButterKnife.bind(this, view);
		return view;
	}

	@Override
	public void onItemClick(int position) {

	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);

	}

	@Override
	public void onNewIntent(Intent intent) {

	}

	@Override
	protected void onVisible() {
		super.onVisible();
		if (isPrepared) {
			if (bean == null) {
				bean = (RushBuyRoundBean) getArguments().getSerializable("page_obj");
				roundShow = bean.getRound_show();
				pageIndex = getArguments().getInt("page_index");
			}
			// Concatenating with an empty string turns a null round label into the text "null".
			// The tab number is 1-based, so page index 0 is recorded as "1".
			StatisticsUtils.recordPageView(getContext(), "" + roundShow);
			StatisticsUtils.recordTabEvent(getContext(), "" + (pageIndex + 1), "", roundShow, "" + roundShow);
		}
	}

	@Override
	protected void onInvisible() {
		super.onInvisible();
		if (isPrepared && bean.getRound_show() != null) {

		}
	}

	@Override
	protected void lazyLoad() {
		if (isVisible && isPrepared) {
			// The current position is reset to 1 first. With no adapter yet, and only while
			// attached to an activity, the presenter is prepared and loads with code 70004.
			// Otherwise the first visible item is passed back instead, so returning to the page
			// keeps its position.
			presenter.setCurrentPosition(1);
			if (recyclerGoodsList.getAdapter() == null) {
				if (activity != null) {
					presenter.prepare();
					presenter.loadData(70004);
				}
			} else {
				presenter.setCurrentPosition(layoutManager.findFirstVisibleItemPosition());
			}
		}
	}

	@Override
	public void initPresenter() {
		presenter = new DdqListPresenterImpl(this);
	}

	@Override
	public BetterRecyclerView getRecyclerView() {
		return recyclerGoodsList;
	}

	@Override
	public RushBuyRoundBean getBean() {
		return bean;
	}

	@Override
	public String getTitleText() {
		return null;
	}

	@Override
	public PageFromStat getPageFromStat() {
		return null;
	}

	@Override
	public SwipeToLoadLayout getSwipeLayout() {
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

	/**
	 * Returns null before the host has inflated its layout or after its view is destroyed.
	 */
	@Override
	public RelativeLayout getFloatBtnLayout() {
		return IndexDdqNewFragment.getFloatBtnLayout();
	}

	@Override
	public LinearLayout getFloatBtnNumLayout() {
		return IndexDdqNewFragment.getFloatBtnNumLayout();
	}

	@Override
	public LinearLayout getFloatToTopLayout() {
		return IndexDdqNewFragment.getFloatToTopLayout();
	}

	@Override
	public CoordinatorLayout getCoordinatorLayout() {
		return IndexDdqNewFragment.getCoordinatorLayout();
	}

	@Override
	public AppBarLayout getAppBarLayout() {
		return IndexDdqNewFragment.getAppBarLayout();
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

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	@Override
	public Activity getHostActivity() {
		return activity;
	}

	@Override
	protected void inflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Needs the arguments set by newInstance. Without them, getArguments returns null and
		// these reads throw.
		rootView = inflater.inflate(R.layout.fragment_index_ddq_new_list, container, false);
		bean = (RushBuyRoundBean) getArguments().getSerializable("page_obj");
		roundShow = bean.getRound_show();
		pageIndex = getArguments().getInt("page_index");
	}

	@Override
	protected void initViews() {
		// The layout manager must be assigned before lazyLoad, because its else branch calls
		// findFirstVisibleItemPosition on it.
		recyclerGoodsList.setHasFixedSize(true);
		layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
		recyclerGoodsList.setLayoutManager(layoutManager);
		recyclerGoodsList.addItemDecoration(new SpaceItemDecoration(getActivity().getApplicationContext(), 10018, 15));
		isPrepared = true;
		lazyLoad();
		// The refresh listener is attached after the first load has been started.
		mSwipeToLoadLayout.setOnRefreshListener(this);


		mSwipeToLoadLayout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Raw screen coordinates are used so the deltas do not shift when the swipe layout
				// itself moves.
				int tX = (int) event.getRawX();
				int tY = (int) event.getRawY();
				int offsetY, offsetX;
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						lastTouchX = tX;
						lastTouchY = tY;
						break;
					case MotionEvent.ACTION_MOVE:
						// These are per-event deltas, because the last point is updated on every
						// move. For example, a last Y of 300 and a new Y of 320 give an offsetY of
						// 20, meaning the finger is moving down.
						offsetX = (tX - lastTouchX);
						offsetY = (tY - lastTouchY);
						lastTouchX = tX;
						lastTouchY = tY;
						// pulling down while the app bar is collapsed expands it instead of refreshing
						if (offsetY > 0) {
							// A negative offset means the app bar is at least partly collapsed.
							// The bar is expanded with animation and refresh is disabled, so this
							// drag does not also trigger a reload.
							if (IndexDdqNewFragment.scrollOffset < 0) {
								IndexDdqNewFragment.appBarLayout.setExpanded(true, true);
								mSwipeToLoadLayout.setRefreshEnabled(false);
							} else {
								mSwipeToLoadLayout.setRefreshEnabled(true);
							}

						}
						LogUtil.debug("IndexDdqNewListFragment--mSwipeToLoadLayout-offsetY-->" + (offsetY));
						break;
				}
				// Returning false leaves the event unconsumed, so the swipe layout still handles
				// the drag itself.
				return false;
			}
		});

	}

	/**
	 * These keep the previous touch point between events: ACTION_DOWN resets them and each
	 * ACTION_MOVE advances them.
	 */
	int lastTouchX = 0;
	int lastTouchY = 0;

	@Override
	public void onRefresh() {
		// Refresh loads with code 70001, unlike the 70004 used for the first load.
		presenter.loadData(70001);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.unbind(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		visibleFlag = 1;
	}

	@Override
	public void onPause() {
		super.onPause();
		visibleFlag = 0;
	}
}
