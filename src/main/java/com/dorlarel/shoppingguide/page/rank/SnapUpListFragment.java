/*
 * Shows one page of a tabbed snap-up list: a vertical goods list with loading, empty and
 * network-error layouts, with all loading handed to a SnapUpListPresenter that is built with this
 * fragment as its view. newInstance stores the page arguments, and initViews reads them, sets up
 * the list, marks the fragment prepared and calls lazyLoad. lazyLoad starts loading only when the
 * fragment is both visible and prepared and the list has no adapter yet; on later visits it only
 * reports the first visible position. The floating button views come from SnapUpNewActivity's
 * static fields, not from this fragment's layout, so they are usable only while that activity has
 * set them.
 */
package com.dorlarel.shoppingguide.page.rank;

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
import com.dorlarel.shoppingguide.page.rank.presenter.SnapUpListPresenter;
import com.dorlarel.shoppingguide.page.rank.presenter.SnapUpListPresenterImpl;
import com.dorlarel.shoppingguide.ui.fragment.base.BaseFragment;
import com.dorlarel.shoppingguide.ui.widget.recycler.BetterRecyclerView;
import com.dorlarel.shoppingguide.util.intent.IntentHelper;
import com.dorlarel.shoppingguide.util.log.LogUtil;
import com.dorlarel.shoppingguide.util.recycler.SpaceItemDecoration;
import com.dorlarel.shoppingguide.util.stat.StatisticsUtils;
import com.dorlarel.shoppingguide.util.stat.model.bean.PageFromStat;

public class SnapUpListFragment extends BaseFragment
        implements OnRefreshListener, OnItemClickListener,
        SnapUpListView {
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

    private SnapUpListPresenter presenter;
    private LinearLayoutManager layoutManager;
    private int loadedPage = 0;
    private int pageId;
    private String pageName;
    private int pageIndex;
    private PageFromStat pageFromStat;

    /**
     * Static and shared by every instance: onResume sets it to 1 and onPause to 0, so it reflects
     * whichever instance changed it last.
     */
    public static int resumed = 0;

    /**
     * The four keys written here must match those read back in initViews and onVisible;
     * pageFromStat goes in as a Serializable and is cast back to PageFromStat there.
     */
    public static SnapUpListFragment newInstance(int pageId, String pageName, int pageIndex, PageFromStat pageFromStat) {
        Bundle extras = new Bundle();
        extras.putInt("page_id", pageId);
        extras.putString("page_name", pageName);
        extras.putInt("page_index", pageIndex);
        extras.putSerializable("page_from_stat", pageFromStat);

        SnapUpListFragment snapUpListFragment = new SnapUpListFragment();
        snapUpListFragment.setArguments(extras);
        return snapUpListFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // Binding the view returned by the base class fills the @Bind fields before onCreateView
        // returns; after onDestroyView unbinds them they are null again.
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onItemClick(int index) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        //初始化页面名称
        if (isPrepared) {
            LogUtil.log("SnapUpListFragment--onVisible--pageName-->" + pageName);
            // Arguments are read again only when pageName is still null, either because initViews
            // has not run yet or because the page_name argument itself was null.
            if (pageName == null) {
                pageId = getArguments().getInt("page_id", -1);
                pageName = getArguments().getString("page_name");
                pageIndex = getArguments().getInt("page_index", 1);
            }
            // String concatenation turns a null pageName into the text "null" instead of failing.
            // The tab event reports a one-based position: pageIndex 0 is sent as "1", and the
            // default index 1 as "2".
            StatisticsUtils.recordPageView(getContext(), "" + pageName);
            StatisticsUtils.recordTabEvent(getContext(), "" + (pageIndex + 1), "", pageName, "" + pageId);
            LogUtil.log("SnapUpListFragment--onVisible--pageName-->" + pageName);
            LogUtil.log("SnapUpListFragment--onVisible--pageId-->" + pageId);
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (isPrepared) {
        }

    }

    @Override
    protected void lazyLoad() {
        LogUtil.log("SnapUpListFragment_lazyLoad--isVisible-->" + isVisible);

        // Both flags are needed. isPrepared is set only in initViews, which then calls this method
        // itself, so a page that is already visible loads at that point.
        if (!isVisible || !isPrepared) {
            return;
        }
        // The position is first reset to 1; in the already-loaded branch it is then overwritten
        // with the real first visible item.
        presenter.updatePosition(1);
        // A null adapter means the list has never been loaded; the first load is skipped when the
        // fragment has no activity.
        if (recyclerGoodsList.getAdapter() == null) {// 为空说明从未加载
            if (activity != null) {
                presenter.initList();
                // The first load passes 70004, while a refresh in onRefresh passes 70001 to the
                // same loadData. The presenter must already exist from initPresenter, or this call
                // fails.
                presenter.loadData(70004);
            }
        } else {
            // On a return visit nothing is reloaded; for example, if item 12 is at the top, the
            // presenter receives 12 after the earlier 1.
            presenter.updatePosition(layoutManager.findFirstVisibleItemPosition());
        }

    }

    @Override
    public void initPresenter() {
        presenter = new SnapUpListPresenterImpl(this);
    }

    public void bindNetErrorListener() {
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the system network settings from the host activity.
                IntentHelper.goNetSetting(getActivity());
            }
        });
    }

    @Override
    public TextView getCurrentNumText() {
        // Returns the host activity's static view, which is null before SnapUpNewActivity has
        // looked it up or after it has cleared it on destroy.
        return SnapUpNewActivity.getCurrentNumText();
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public BetterRecyclerView getRecyclerView() {
        return recyclerGoodsList;
    }

    @Override
    protected void inflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_snap_up_list, container, false);
    }

    @Override
    protected void initViews() {
        // Defaults apply when an argument is missing: a page id of -1 and a page index of 1.
        pageId = getArguments().getInt("page_id", -1);
        pageName = getArguments().getString("page_name");
        pageIndex = getArguments().getInt("page_index", 1);
        pageFromStat = (PageFromStat) getArguments().getSerializable("page_from_stat");
        //初始化
        recyclerGoodsList.setHasFixedSize(true);
        // layoutManager must exist before isPrepared is set, because the return-visit branch of
        // lazyLoad reads it.
        layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerGoodsList.setLayoutManager(layoutManager);
        //商品item装饰
        recyclerGoodsList.addItemDecoration(new SpaceItemDecoration(getActivity().getApplicationContext(), 10014, 5));
        // Loading starts here, before the refresh listener and the network-error click listener
        // are attached below.
        isPrepared = true;
        lazyLoad();
        //下拉刷新
        mSwipeToLoadLayout.setOnRefreshListener(this);
        // The listener is attached but refresh is turned off at once, so a pull triggers onRefresh
        // only after refresh is enabled again.
        mSwipeToLoadLayout.setRefreshEnabled(false);
        //断网重试
        bindNetErrorListener();

    }

    @Override
    public void onRefresh() {
        presenter.loadData(70001);
    }

    @Override
    public int getPageId() {
        return pageId;
    }

    @Override
    public String getPageName() {
        return pageName;
    }

    @Override
    public PageFromStat getPageFromStat() {
        return pageFromStat;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this call every bound field is null, so the getters below return null until the
        // view is created and bound again.
        ButterKnife.unbind(this);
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
    public RelativeLayout getEmptyLayout() {
        return relativeEmptyBase;
    }


    /*************************
     * 快抢调用的悬浮按钮
     *********************/
    @Override
    public RelativeLayout getFloatBtnLayout() {

        // The floating button getters all delegate to SnapUpNewActivity's statics, which point at
        // whichever activity instance was created or resumed last.
        return SnapUpNewActivity.getFloatBtnLayout();
    }

    @Override
    public LinearLayout getFloatNumLayout() {

        return SnapUpNewActivity.getFloatNumLayout();
    }

    @Override
    public TextView getTotalNumText() {
        return SnapUpNewActivity.getTotalNumText();
    }

    @Override
    public LinearLayout getFloatToTopLayout() {
        return SnapUpNewActivity.getFloatToTopLayout();
    }

    @Override
    public LinearLayout getNetErrorLayout() {
        // Returns this fragment's own network-error layout, not the one bound in the host
        // activity.
        return linearErrorReload;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Marks that an instance is in the foreground; see the shared static field above.
        resumed = 1;


    }

    @Override
    public Button getReloadButton() {
        // Returns the reload button inside this fragment's network-error layout.
        return btnErrorReload;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cleared on pause so the shared flag drops back to 0 while no page is resumed.
        resumed = 0;
    }
}
