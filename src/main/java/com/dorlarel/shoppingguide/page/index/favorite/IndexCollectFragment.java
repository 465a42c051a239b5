/*
 * Shows the user's favorites list and hands its views to a presenter that fills and drives them.
 * inflateContentView builds the layout, creates the subscription holder and pads the top area by
 * the status bar height; onCreateView binds the annotated fields to the view the base class
 * returns; initPresenter creates a FavoritePresenterImpl with this fragment as its view.
 * initViews, which needs the presenter and the bound views to exist, wires pull-to-refresh and
 * asks the presenter to init and fetch. Further fetches run when the fragment becomes visible,
 * resumes while visible, or is pulled to refresh, and the getters return null once onDestroyView
 * has unbound the views.
 */
package com.dorlarel.shoppingguide.page.index.favorite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app528480.R;
import com.dorlarel.shoppingguide.page.favorite.FavoriteView;
import com.dorlarel.shoppingguide.page.favorite.presenter.FavoritePresenter;
import com.dorlarel.shoppingguide.page.favorite.presenter.FavoritePresenterImpl;
import com.dorlarel.shoppingguide.page.personal.login.UserLoginActivity;
import com.dorlarel.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.dorlarel.shoppingguide.util.log.LogUtil;
import com.dorlarel.shoppingguide.util.common.LoginUtil;
import com.dorlarel.shoppingguide.util.common.ScreenUtil;
import com.dorlarel.shoppingguide.util.stat.StatisticsUtils;

/**
 * Description：首页 我的收藏--Fragment
 */
public class IndexCollectFragment extends BaseChildFragment implements View.OnClickListener, OnRefreshListener, FavoriteView {
    @Bind(R.id.swipe_target)
    RecyclerView recyclerGoodsList;
    @Bind(R.id.swipeToLoadLayout)
    com.aspsine.swipetoloadlayout.SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind(R.id.tv_goods_list_title)
    TextView tvGoodsListTitle;
    @Bind(R.id.linear_left_back)
    LinearLayout linearLeftBack;
    @Bind(R.id.linear_collect_manage)
    LinearLayout linear_collect_manage;
    @Bind(R.id.tv_collect_manage)
    TextView tv_collect_manage;
    @Bind(R.id.linear_invalid_base)
    LinearLayout linear_invalid_base;
    @Bind(R.id.linear_invalid_cbx)
    LinearLayout linear_invalid_cbx;
    @Bind(R.id.checkbox_collect_invalid)
    CheckBox checkbox_collect_invalid;
    @Bind(R.id.tv_collect_invalid_remind)
    TextView tv_collect_invalid_remind;
    @Bind(R.id.tv_collect_invalid_bracket1)
    TextView tv_collect_invalid_bracket1;
    @Bind(R.id.tv_collect_invalid_num)
    TextView tv_collect_invalid_num;
    @Bind(R.id.tv_collect_invalid_bracket2)
    TextView tv_collect_invalid_bracket2;
    @Bind(R.id.linear_all_base)
    LinearLayout linear_all_base;
    @Bind(R.id.linear_all_cbx)
    LinearLayout linear_all_cbx;
    @Bind(R.id.checkbox_collect_all)
    CheckBox checkbox_collect_all;
    @Bind(R.id.tv_collect_all_remind)
    TextView tv_collect_all_remind;
    @Bind(R.id.tv_collect_all_bracket1)
    TextView tv_collect_all_bracket1;
    @Bind(R.id.tv_collect_all_num)
    TextView tv_collect_all_num;
    @Bind(R.id.tv_collect_all_bracket2)
    TextView tv_collect_all_bracket2;
    @Bind(R.id.linear_collect_delete)
    LinearLayout linear_collect_delete;
    @Bind(R.id.relative_float_btn)
    RelativeLayout relativeFloatBtn;
    @Bind(R.id.linear_float_btn_num)
    LinearLayout linearFloatBtnNum;
    @Bind(R.id.tv_float_btn_num_current)
    TextView tvFloatBtnNumCurrent;
    @Bind(R.id.tv_float_btn_num_total)
    TextView tvFloatBtnNumTotal;
    @Bind(R.id.linear_float_btn_to_top)
    LinearLayout linearFloatBtnToTop;
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.custom_dialog_progress_message)
    TextView tvLoadingMessage;
    @Bind(R.id.linear_not_login)
    LinearLayout linear_not_login;
    /**
     * Named as a button but declared as a TextView, matching the cast done when binding.
     */
    @Bind(R.id.btn_to_login)
    TextView btn_to_login;

    private LinearLayout linearTopBase;

    /**
     * Replaced with a new instance each time inflateContentView runs.
     */
    protected rx.subscriptions.CompositeSubscription subscriptions;
    /**
     * Presenter层接口
     */
    private FavoritePresenter presenter;
    /**
     * Fragment标题
     */
    private String title = "Title";

    /**
     * Set to true after the first check whether or not the user was logged in, which limits
     * checkLogin to acting at most once per fragment instance.
     */
    private boolean loginPrompted = false;

    private boolean isDataLoaded;

    /**
     * Set in initViews and tested together with isDataLoaded in lazyLoad.
     */
    private boolean isLoadRequested;

    /**
     * 登录状况检查（只检查一次）
     */
    private void checkLogin() {
        // Example: on the first visible event with no logged-in user the login screen opens and
        // the flag is set; later visible events skip the check, even if the user closed that
        // screen without logging in.
        if (!loginPrompted) {
            if (!LoginUtil.isLoggedIn(getContext())) {
                // Needs the fragment to be attached, since both the intent and startActivity go
                // through getActivity().
                Intent in = new Intent(getActivity(), UserLoginActivity.class);
                getActivity().startActivity(in);
                loginPrompted = true;
            } else {
                loginPrompted = true;
            }
        }
    }

    /**
     * 获取新的fragment实例
     * 通过newInstance方法设置参数
     *
     * @param tag String
     * @return IndexCollectFragment
     */
    public static IndexCollectFragment newInstance(String tag) {
        Bundle args = new Bundle();
        // The tag is stored in the fragment arguments under the key "tag", which Android restores
        // when it recreates the fragment; nothing in this class reads it back.
        args.putString("tag", tag);
        IndexCollectFragment fragment = new IndexCollectFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * These getters expose bound views to the presenter through FavoriteView; each returns null
     * before binding and after onDestroyView.
     */
    @Override
    public CheckBox getCheckboxCollectAll() {
        return checkbox_collect_all;
    }

    @Override
    public TextView getTvCollectManage() {
        return tv_collect_manage;
    }

    @Override
    public TextView getTvCollectAllRemind() {
        return tv_collect_all_remind;
    }

    @Override
    public LinearLayout getLinearInvalidCbx() {
        return linear_invalid_cbx;
    }

    @Override
    public TextView getTvCollectAllBracket1() {
        return tv_collect_all_bracket1;
    }

    @Override
    public TextView getTvCollectAllNum() {
        return tv_collect_all_num;
    }

    @Override
    public TextView getTvCollectAllBracket2() {
        return tv_collect_all_bracket2;
    }

    @Override
    public LinearLayout getLinearCollectDelete() {
        return linear_collect_delete;
    }

    @Override
    public RecyclerView getRecyclerGoodsList() {
        return recyclerGoodsList;
    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public LinearLayout getLinearErrorReload() {
        return linearErrorReload;
    }

    @Override
    public LinearLayout getLinearLoading() {
        return linearLoading;
    }

    @Override
    public Button getBtnErrorReload() {
        return btnErrorReload;
    }

    @Override
    public TextView getTvLoadingMessage() {
        return tvLoadingMessage;
    }

    @Override
    public LinearLayout getLinearNotLogin() {
        return linear_not_login;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding happens after super.onCreateView returns, so all @Bind fields are null until
        // this line.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // The log is written only when the inherited isVisible flag is still set.
        if (isVisible) {
            LogUtil.info("IndexCollectFragment-onInvisible->");
        }
    }

    /**
     * 加载数据
     */
    @Override
    protected void initViews() {
        this.isLoadRequested = true;
        // The listener is set on the bound layout, so this method relies on onCreateView having
        // already bound the views.
        mSwipeToLoadLayout.setOnRefreshListener(this);
        //设置标题
        title = "";
        tvGoodsListTitle.setText(title);
        // presenter is created in initPresenter; calling this method before initPresenter leaves
        // presenter null and fails here.
        presenter.init();
        // The first fetch passes a different argument from the one used on visibility, resume and
        // refresh.
        presenter.fetchData(70002);
        lazyLoad();
    }

    @Override
    public void initPresenter() {
        presenter = new FavoritePresenterImpl(this);
    }

    @Override
    protected void lazyLoad() {
        if (isDataLoaded && isLoadRequested) {
            try {
                isDataLoaded = true;
            } catch (Exception e) {
                LogUtil.error("IndexFragments-error-->" + e.toString());
            }
        }
    }

    @Override
    protected void inflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's view is attached to container by the
        // fragment machinery, not by the inflater.
        rootView = inflater.inflate(R.layout.fragment_index_collect, container, false);
        subscriptions = new rx.subscriptions.CompositeSubscription();
        //顶部padding
        linearTopBase = (LinearLayout) rootView.findViewById(R.id.index_collect_top_base);
        // The top area is padded by the status bar height so its content starts below the status
        // bar.
        int paddingTop = ScreenUtil.getStatusBarHeight();
        linearTopBase.setPadding(0, paddingTop, 0, 0);
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        if (isVisible) {
            // Each visible event refetches before running the one-time login check and recording a
            // page view.
            presenter.fetchData(70001);
            LogUtil.info("IndexCollectFragment-onVisible->");
            checkLogin();
            StatisticsUtils.recordPageView(getContext(), "");
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onRefresh() {
        // Called by SwipeToLoadLayout when the user pulls to refresh; it reuses the same fetch as
        // the visible and resume paths.
        presenter.fetchData(70001);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears every @Bind field; presenter calls made after this see null views from the
        // getters.
        ButterKnife.unbind(this);
    }

    @Override
    public Activity getHostActivity() {
        // Returns null while the fragment is not attached to an activity.
        return getActivity();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    public LinearLayout getLinearInvalidBase() {
        return linear_invalid_base;
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.info("IndexCollectFragment-onPause->");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only fetches while the fragment is marked visible, so a resumed but hidden fragment does
        // not request data.
        if (isVisible) {
            presenter.fetchData(70001);
        }
        LogUtil.info("IndexCollectFragment-onResume->");
    }

    @Override
    public CheckBox getCheckboxCollectInvalid() {
        return checkbox_collect_invalid;
    }

    @Override
    public TextView getTvCollectInvalidRemind() {
        return tv_collect_invalid_remind;
    }

    @Override
    public TextView getTvCollectInvalidBracket1() {
        return tv_collect_invalid_bracket1;
    }

    @Override
    public TextView getTvCollectInvalidNum() {
        return tv_collect_invalid_num;
    }

    @Override
    public TextView getTvCollectInvalidBracket2() {
        return tv_collect_invalid_bracket2;
    }

    @Override
    public LinearLayout getLinearAllBase() {
        return linear_all_base;
    }

    @Override
    public LinearLayout getLinearAllCbx() {
        return linear_all_cbx;
    }

    @Override
    public LinearLayout getLinearCollectManage() {
        return linear_collect_manage;
    }
}
