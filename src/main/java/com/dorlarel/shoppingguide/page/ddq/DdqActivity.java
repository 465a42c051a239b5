/*
 * Screen that shows a tab indicator over a view pager and hands these views to a
 * DdqFragmentPresenter, which loads the data and fills them. initPresenter has to run before
 * initViews, because initViews calls presenter.loadData. The floating button, coordinator and app
 * bar views are kept in static fields so that the list pages inside the pager can reach them
 * through the static getters. onResume points the statics at this instance's views again, and
 * onDestroy clears them only while they still belong to this instance.
 */
package com.dorlarel.shoppingguide.page.ddq;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.dataoke.shoppingguide.app528480.R;
import com.dorlarel.shoppingguide.page.ddq.presenter.DdqFragmentPresenterImpl;
import com.dorlarel.shoppingguide.page.index.ddq.DdqHostView;
import com.dorlarel.shoppingguide.page.index.ddq.presenter.DdqFragmentPresenter;
import com.dorlarel.shoppingguide.ui.activity.base.BaseFgActivity;
import com.dorlarel.shoppingguide.ui.widget.HackyViewPager;
import com.dorlarel.shoppingguide.ui.widget.recycler.RecyclerIndicatorView;
import com.dorlarel.shoppingguide.util.intent.IntentHelper;
import com.dorlarel.shoppingguide.util.stat.StatisticsUtils;

/**
 * Implements DdqHostView, so the presenter reaches the tab background, indicator, pager, loading
 * and error views only through the getters below.
 */
public class DdqActivity extends BaseFgActivity implements DdqHostView
{
    @Bind( R.id.linear_left_back )
    LinearLayout linear_left_back;
    @Bind( R.id.relative_tab_bac )
    RelativeLayout relativeTabBac;
    @Bind( R.id.recycler_indicator )
    RecyclerIndicatorView recIndicator;

    @Bind( R.id.viewpager )
    HackyViewPager viewpager;
    //悬浮按钮
    private static RelativeLayout floatBtnLayout;
    private static LinearLayout floatBtnNumLayout, floatBtnToTopLayout;
    private static TextView floatBtnNumCurrentText, floatBtnNumTotalText;
    //加载中、数据异常
    @Bind( R.id.linear_loading )
    LinearLayout linearLoading;
    @Bind( R.id.linear_net_error_reload )
    LinearLayout linearErrorReload;
    @Bind( R.id.tv_net_error_go_net_setting )
    TextView tvNetErrorGoNetSetting;
    @Bind( R.id.btn_net_error_reload )
    Button btnErrorReload;


    //Scroll滚动位移
    public static CoordinatorLayout coordinatorLayout;
    public static AppBarLayout appBarLayout;
    /**
     * Holds the last offset reported by the app bar listener: 0 while the bar is fully expanded,
     * growing negative as it collapses; a bar collapsed by 120 pixels leaves -120 here.
     */
    public static int scrollOffset = 0;

    /**
     * Null until initPresenter runs; initViews and onDestroy both rely on it being set.
     */
    private DdqFragmentPresenter presenter;

    private String title = "Title";


    /**
     * 获得 浮动按钮
     */
    public static LinearLayout getFloatBtnNumLayout()
    {
        return floatBtnNumLayout;
    }

    public static RelativeLayout getFloatBtnLayout()
    {
        return floatBtnLayout;
    }

    public static LinearLayout getFloatBtnToTopLayout()
    {
        return floatBtnToTopLayout;
    }

    public static CoordinatorLayout getCoordinatorLayout()
    {
        return coordinatorLayout;
    }

    public static AppBarLayout getAppBarLayout()
    {
        return appBarLayout;
    }

    @Override
    public LinearLayout getErrorReloadLayout()
    {
        return linearErrorReload;
    }

    @Override
    public Button getErrorReloadButton()
    {
        return btnErrorReload;
    }

    /**
     * A tap on the text in the network error layout opens the device network settings through
     * IntentHelper, using this activity as the context.
     */
    public void initNetSettingClick()
    {
        tvNetErrorGoNetSetting.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick( View v )
            {
                IntentHelper.goNetSetting( DdqActivity.this );
            }
        } );
    }

    /**
     * The bound fields such as linear_left_back must already be set here, and the floating button
     * views are looked up before presenter.loadData so that anything the load triggers can already
     * reach them through the static getters.
     */
    @Override
    public void initViews( Bundle savedInstanceState )
    {
        //悬浮按钮
        floatBtnLayout = ( RelativeLayout ) findViewById( R.id.relative_float_btn );
        floatBtnNumLayout = ( LinearLayout ) findViewById( R.id.linear_float_btn_num );
        floatBtnToTopLayout = ( LinearLayout ) findViewById( R.id.linear_float_btn_to_top );
        floatBtnNumCurrentText = ( TextView ) findViewById( R.id.tv_float_btn_num_current );//当前码数
        floatBtnNumTotalText = ( TextView ) findViewById( R.id.tv_float_btn_num_total );//总码数
        coordinatorLayout = ( CoordinatorLayout ) findViewById( R.id.coordinatorLayout );
        appBarLayout = ( AppBarLayout ) findViewById( R.id.app_bar_layout );
        // Keeps scrollOffset current on every app bar move, so readers of the static value see the
        // latest position without holding a listener of their own.
        appBarLayout.addOnOffsetChangedListener( new AppBarLayout.OnOffsetChangedListener()
        {
            @Override
            public void onOffsetChanged( AppBarLayout appBarLayout, int offset )
            {
                scrollOffset = offset;
            }
        } );
        // Passing this routes the back tap to onClick below, where the view's id selects goBack.
        linear_left_back.setOnClickListener( this );//返回按钮
        // Starts the presenter's load; this throws if initPresenter has not run yet, because
        // presenter would still be null.
        presenter.loadData();
        //网络连接异常：至网络设置
        initNetSettingClick();
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.activity_ddq_new;
    }

    /*************************************************************************
     * MVP模式 网络数据获取、加载等
     **/
    @Override
    public void initPresenter()
    {
        presenter = new DdqFragmentPresenterImpl( this );
    }

    @Override
    protected void initListeners()
    {

    }

    /**
     * Only the back layout is registered with this listener here, so only its id leads to any
     * action and every other id is ignored.
     */
    @Override
    public void onClick( View v )
    {
        switch ( v.getId() )
        {
            case R.id.linear_left_back://返回按钮
                goBack();
                break;
            default:
                break;
        }
    }

    @Override
    protected void initData()
    {

    }

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    /**
     * Reassigning on each resume means that when several DdqActivity instances are stacked, the
     * statics follow whichever one came to the front last.
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        // the statics point at this screen again when it comes back in front of another one
        floatBtnLayout = ( RelativeLayout ) findViewById( R.id.relative_float_btn );
        floatBtnNumLayout = ( LinearLayout ) findViewById( R.id.linear_float_btn_num );
        floatBtnToTopLayout = ( LinearLayout ) findViewById( R.id.linear_float_btn_to_top );
        coordinatorLayout = ( CoordinatorLayout ) findViewById( R.id.coordinatorLayout );
        appBarLayout = ( AppBarLayout ) findViewById( R.id.app_bar_layout );
        StatisticsUtils.recordPageView( getApplicationContext(), "" );
    }

    /**
     * presenter.cancel runs on each destroy; the static views are cleared only if the static app
     * bar is this instance's own.
     */
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        presenter.cancel();
        // Example: A is open, B opens on top and the statics now point at B. If B is destroyed,
        // its own view matches and the statics are cleared; if A is destroyed first, nothing
        // matches and B keeps its references.
        if ( appBarLayout == findViewById( R.id.app_bar_layout ) )
        {
            floatBtnLayout = null;
            floatBtnNumLayout = floatBtnToTopLayout = null;
            floatBtnNumCurrentText = floatBtnNumTotalText = null;
            coordinatorLayout = null;
            appBarLayout = null;
        }
    }

    public void goBack()
    {
        finish();
    }

    @Override
    public Activity getHostActivity()
    {
        return this;
    }

    /**
     * Returns the base implementation unchanged, so the presenter can manage the pager's fragments
     * through the host view interface.
     */
    @Override
    public FragmentManager getSupportFragmentManager()
    {
        return super.getSupportFragmentManager();
    }

    /**
     * The getters from here down hand the bound fields to the presenter; they return null after
     * the views are unbound.
     */
    @Override
    public RelativeLayout getTabBackground()
    {
        return relativeTabBac;
    }

    @Override
    public RecyclerIndicatorView getIndicatorView()
    {
        return recIndicator;
    }

    @Override
    public HackyViewPager getViewPager()
    {
        return viewpager;
    }

    @Override
    public LinearLayout getLoadingLayout()
    {
        return linearLoading;
    }
}
