/*
 * Presents an order list tab backed by LocalOrderListPresenter, with the same layout and call flow
 * as the other order list fragment. The fragment binds its views in onCreateView and reads the tab
 * bean, index and source from its arguments. It passes itself to the presenter as the
 * IOrderListView, whose getters expose the recycler, swipe layout, loading views and error views.
 * The first load starts in lazyLoad when the views are ready and the fragment is visible. Pulling
 * to refresh calls loadData with a separate code.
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
import com.dorlarel.shoppingguide.page.point.presenter.LocalOrderListPresenter;
import com.dorlarel.shoppingguide.ui.fragment.base.BaseFragment;
import com.dorlarel.shoppingguide.ui.widget.recycler.BetterRecyclerView;
import com.dorlarel.shoppingguide.util.intent.IntentHelper;
import com.dorlarel.shoppingguide.util.log.LogUtil;
import com.dorlarel.shoppingguide.util.recycler.SpaceItemDecoration;

public class MyOrderListLocalFragment extends BaseFragment implements OnRefreshListener,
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
     * Replaced by the bean from the arguments; until then getTabBean returns this empty instance.
     */
    private OrderTabBean tabBean = new OrderTabBean();// 标题bean类

    private IOrderListPresenter presenter;

    private int unusedCount = 0;// 未使用
    private boolean isFirst;

    private LinearLayoutManager layoutManager;// 布局管理
    /**
     * A static separate from the other order list fragment's field of the same name, shared by all
     * instances of this class and set to 1 on resume and 0 on pause.
     */
    public static int isResumed = 0;

    /**
     * Arguments go into the Bundle under the keys that inflateContentView and onVisible read back,
     * so both must stay in step with this method.
     */
    public static MyOrderListLocalFragment newInstance(OrderTabBean tabBean, int pageIndex, String pageFrom) {
        Bundle args = new Bundle();
        args.putSerializable("page_obj", tabBean);
        // Stored as a boxed Integer; getInt on the same key still returns its value.
        args.putSerializable("page_index", pageIndex);
        args.putString("page_from", pageFrom);
        MyOrderListLocalFragment fragment = new MyOrderListLocalFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // recyclerOrderList and mSwipeToLoadLayout are null until this binding, and initViews
        // dereferences both, so they must be bound before it runs.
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
        // Only fills fields that inflateContentView has not already set. A null tab bean in the
        // arguments would fail on getTabName.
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
        LogUtil.log("MyOrderListLocalFragment_lazyLoad--isVisible-->" + isVisible);
        // Each guard is required: visible, prepared, recycler bound, attached to an activity, and
        // no adapter yet. The adapter check turns later calls into no-ops once the recycler holds
        // one.
        if (isVisible && isPrepared && recyclerOrderList != null && recyclerOrderList.getAdapter() == null && getActivity() != null) {
            presenter.init();
            // init runs before loadData; 70004 is the initial load code, where onRefresh passes
            // 70001.
            presenter.loadData(70004);
        }
    }

    @Override
    public void initPresenter() {
        // Choosing LocalOrderListPresenter is where this fragment's data path parts from the other
        // order list fragment, which uses OrderListPresenter.
        presenter = new LocalOrderListPresenter(this);
    }

    @Override
    protected void inflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the same fragment_my_order_list layout as the other order list fragment, so the
        // binder's six ids resolve in both.
        rootView = inflater.inflate(R.layout.fragment_my_order_list, container, false);

        // Because tabName is set here, onVisible reads the arguments only when this method has not
        // already done so.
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

        // Set before lazyLoad so that call can pass its isPrepared check; if the fragment is
        // visible now, the first load begins here.
        isPrepared = true;
        lazyLoad();
        // Refresh gestures reach onRefresh only after this, which comes after the first load
        // request.
        mSwipeToLoadLayout.setOnRefreshListener(this);
        // 绑定网络异常时跳转网络设置
        bindNetErrorClick();
    }

    @Override
    public void onRefresh() {
        // Refresh goes through the same presenter with code 70001 rather than 70004.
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
        // Hands the presenter the inherited activity field rather than getActivity().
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
        // After this, every bound view field is null until onCreateView binds again.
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
