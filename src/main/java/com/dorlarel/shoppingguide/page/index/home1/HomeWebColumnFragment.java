/*
 * Shows one home column as a web page inside a pull-to-refresh layout, with loading and
 * network-error views around it. newInstance packs the column's parameter into the arguments.
 * initViews reads it back, wires the refresh listener and asks the WebColumnPresenter to init, and
 * lazyLoad then loads the page once the fragment is both visible and prepared. The presenter
 * reaches the views only through the WebColumnView getters, so they must be bound before initViews
 * runs. onDestroyView unbinds them and clears the loaded flag.
 */
package com.dorlarel.shoppingguide.page.index.home1;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app528480.R;
import com.dorlarel.shoppingguide.page.index.home1.presenter.HomePresenter;
import com.dorlarel.shoppingguide.page.index.home1.presenter.WebColumnPresenter;
import com.dorlarel.shoppingguide.page.index.home1.view.ExtendedWebView;
import com.dorlarel.shoppingguide.ui.fragment.base.BaseFragment;
import com.dorlarel.shoppingguide.util.intent.IntentHelper;

public class HomeWebColumnFragment extends BaseFragment implements com.aspsine.swipetoloadlayout.OnRefreshListener,
        com.bigkoo.convenientbanner.listener.OnItemClickListener, WebColumnView {

    /**
     * Declared as HomePresenter, but initPresenter always assigns a WebColumnPresenter. Only
     * init and loadData are called here.
     */
    private HomePresenter presenter;

    /**
     * Makes lazyLoad load only once per view of the page (onDestroyView clears it, so a page whose
     * view comes back loads again). A pull refresh through onRefresh does
     * not check or change this flag.
     */
    private boolean dataLoaded = false;
    private boolean visibleFlag;
    /**
     * Read from the arguments in initViews. It stays null if reading them throws.
     */
    String pageParam;

    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind(R.id.swipe_target)
    ExtendedWebView webviewColumn;

    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;

    /**
     * Every argument is concatenated with an empty string, so a null pageName or columnParam is
     * stored as the text "null" rather than as a missing value. Only PAGE_STR_PARAM1 is read back
     * in this class.
     */
    public static HomeWebColumnFragment newInstance(String pageName, String columnParam, int pageIndex) {
        Bundle args = new Bundle();
        args.putString("page_name", "" + pageName);
        args.putString("PAGE_STR_PARAM1", "" + columnParam);
        args.putInt("page_index", pageIndex);
        HomeWebColumnFragment fragment = new HomeWebColumnFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the content view. Binding must happen before initViews, which
        // uses the bound fields.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }


    @Override
    public void onItemClick(int position) {

    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        if (visibleFlag) {
        }
    }

    @Override
    protected void lazyLoad() {
        // All three must hold. isPrepared is set only in initViews, so a call before the views are
        // ready does nothing, and initViews makes the call again itself.
        if (isVisible && isPrepared && !dataLoaded) {
            presenter.loadData();
            dataLoaded = true;
        }
    }

    @Override
    public void initPresenter() {
        // Must run before initViews, which calls presenter.init and then lazyLoad on this field.
        presenter = new WebColumnPresenter(this);
    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public ExtendedWebView getWebView() {
        return webviewColumn;
    }

    @Override
    public String getPageParam() {
        return pageParam;
    }

    @Override
    public LinearLayout getLoadingView() {
        return linearLoading;
    }

    @Override
    public LinearLayout getErrorView() {
        return linearErrorReload;
    }

    @Override
    public Button getErrorReloadButton() {
        return btnErrorReload;
    }

    @Override
    public void onActivityCreated(Bundle savedState) {
        super.onActivityCreated(savedState);
    }

    /**
     * Opens the network settings when the error hint is tapped
     */
    public void setupNetSettingClick() {
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentHelper.goNetSetting(getActivity());
            }
        });
    }

    @Override
    protected void inflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_home_web_column, container, false);
    }

    @Override
    protected void initViews() {
        // A fragment created without newInstance has null arguments, so the lookup throws and the
        // exception is swallowed here.
        try {
            pageParam = getArguments().getString("PAGE_STR_PARAM1");
        } catch (Exception e) {
        }
        mSwipeToLoadLayout.setOnRefreshListener(this);
        // init runs before isPrepared is set and lazyLoad is called, so the presenter is
        // initialised before its first loadData.
        presenter.init();
        isPrepared = true;
        lazyLoad();

        setupNetSettingClick();
    }

    @Override
    public void onRefresh() {
        // Reloads with the same presenter call as the first load, whatever dataLoaded says.
        presenter.loadData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, the view fields are null, so no getter may be used until a new view is
        // created and bound.
        ButterKnife.unbind(this);
        dataLoaded = false;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
