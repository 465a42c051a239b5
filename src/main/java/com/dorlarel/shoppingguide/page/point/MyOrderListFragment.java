/*
 * Shows one tab of an order list in a pull-to-refresh recycler and hands data work to an
 * OrderListPresenter. The fragment is the presenter's IOrderListView: it binds the swipe layout,
 * recycler, loading views and network-error views with ButterKnife. Its getters expose those views
 * along with the tab bean, tab name and page source. Tab data arrives in the arguments Bundle
 * written by newInstance. The first load starts in lazyLoad once the views are prepared and the
 * fragment is visible, and a pull-to-refresh triggers another load through onRefresh.
 */
package com.dorlarel.shoppingguide.page.point;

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
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app528480.R;
import com.dorlarel.shoppingguide.page.point.bean.OrderTabBean;
import com.dorlarel.shoppingguide.page.point.presenter.IOrderListPresenter;
import com.dorlarel.shoppingguide.page.point.presenter.OrderListPresenter;
import com.dorlarel.shoppingguide.ui.fragment.base.BaseFragment;
import com.dorlarel.shoppingguide.ui.widget.recycler.BetterRecyclerView;
import com.dorlarel.shoppingguide.util.intent.IntentHelper;
import com.dorlarel.shoppingguide.util.log.LogUtil;
import com.dorlarel.shoppingguide.util.recycler.SpaceItemDecoration;

public class MyOrderListFragment extends BaseFragment implements OnRefreshListener,
        com.bigkoo.convenientbanner.listener.OnItemClickListener, IOrderListView {

    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;

    @Bind(R.id.swipe_target)
    BetterRecyclerView recyclerOrderList;

    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;// 网络异常

    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;

    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;// 重新加载

    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;

    private int pageIndex;
    private String pageFrom;// 页面来源标记
    private String tabName;// 标题名称
    /**
     * Starts as an empty bean and is replaced by the one from the arguments; getTabBean returns
     * whichever is current.
     */
    private OrderTabBean tabBean = new OrderTabBean();// 标题bean类

    private IOrderListPresenter presenter;

    private int unusedCount = 0;// 未使用
    private boolean isFirst;

    private LinearLayoutManager layoutManager;// 布局管理
    /**
     * Static, so one value is shared by every instance of this class: onResume sets it to 1 and
     * onPause to 0, and the latest of those calls across instances decides it.
     */
    public static int isResumed = 0;

    /**
     * Tab bean, index and source travel in the arguments Bundle. inflateContentView and onVisible
     * read them back under the same three keys, so any rename must change all three places.
     */
    public static MyOrderListFragment newInstance(OrderTabBean tabBean, int pageIndex, String pageFrom) {
        Bundle args = new Bundle();
        args.putSerializable("page_obj", tabBean);
        // The index goes in as a boxed Integer through putSerializable; getInt still reads it back
        // because the Bundle returns the stored Integer's value for that key.
        args.putSerializable("page_index", pageIndex);
        args.putString("page_from", pageFrom);
        MyOrderListFragment fragment = new MyOrderListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The @Bind fields stay null until this runs on the view returned by super; onDestroyView
        // undoes it with ButterKnife.unbind.
        ButterKnife.bind(this, rootView);
        return rootView;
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
        // Reads the arguments only if inflateContentView has not already filled tabName. A missing
        // tab bean would fail on getTabName here.
        if (tabName == null) {
            tabBean = (OrderTabBean) getArguments().getSerializable("page_obj");
            tabName = tabBean.getTabName();
            pageIndex = getArguments().getInt("page_index");
            pageFrom = getArguments().getString("page_from");
        }
        if (isFirst) {
        }
    }

    @Override
    protected void lazyLoad() {
        LogUtil.log("MyOrderListFragment_lazyLoad--isVisible-->" + isVisible);
        // Every condition must hold: visible, views prepared, recycler bound, no adapter yet, and
        // still attached to an activity. Once the recycler has an adapter, later calls do nothing.
        if (isVisible && isPrepared && recyclerOrderList != null && recyclerOrderList.getAdapter() == null && getActivity() != null) {
            presenter.init();
            // init must come before loadData; 70004 is the code passed for this first load, while
            // onRefresh passes 70001.
            presenter.loadData(70004);
        }
    }

    @Override
    public void initPresenter() {
        // presenter is null until this runs, and both lazyLoad and onRefresh call it without a
        // null check.
        presenter = new OrderListPresenter(this);
    }

    @Override
    protected void inflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_my_order_list, container, false);

        // Filling tabName here is what makes onVisible skip its own read of the arguments.
        tabBean = (OrderTabBean) getArguments().getSerializable("page_obj");
        tabName = tabBean.getTabName();
        pageIndex = getArguments().getInt("page_index");
        pageFrom = getArguments().getString("page_from");
    }

    // 初始化布局
    @Override
    protected void initViews() {
        recyclerOrderList.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerOrderList.setLayoutManager(layoutManager);
        recyclerOrderList.addItemDecoration(new SpaceItemDecoration(getActivity().getApplicationContext(), 10026, 0));

        // isPrepared is set before calling lazyLoad so that the first load can start right here
        // when the fragment is already visible; set after the call, that call would return without
        // loading.
        isPrepared = true;
        lazyLoad();
        // The refresh listener is attached only after the first load has been requested.
        mSwipeToLoadLayout.setOnRefreshListener(this);
        // 绑定网络异常时跳转网络设置
        bindNetErrorClick();
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh reloads through the same presenter, with code 70001 instead of the
        // initial 70004.
        presenter.loadData(70001);
    }

    // 绑定网络异常时跳转网络设置
    public void bindNetErrorClick() {
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentHelper.goNetSetting(getActivity());
            }
        });
    }

    @Override
    public Activity getHostActivity() {
        // Returns the activity field inherited from BaseFragment, not getActivity(), to answer
        // IOrderListView's host request.
        return activity;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    public OrderTabBean getTabBean() {
        return tabBean;
    }

    @Override
    public String getTabName() {
        return tabName;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after super nulls all six view fields, so the view getters return null until
        // onCreateView binds again.
        ButterKnife.unbind(this);
    }

    @Override
    public String getPageFrom() {
        return pageFrom;
    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public BetterRecyclerView getRecyclerView() {
        return recyclerOrderList;
    }

    @Override
    public LinearLayoutManager getLayoutManager() {
        return layoutManager;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    public LinearLayout getErrorLayout() {
        return linearErrorReload;
    }

    @Override
    public Button getReloadButton() {
        return btnErrorReload;
    }

    @Override
    public void onResume() {
        super.onResume();
        isResumed = 1;
    }

    @Override
    public void onPause() {
        super.onPause();
        isResumed = 0;
    }


}
