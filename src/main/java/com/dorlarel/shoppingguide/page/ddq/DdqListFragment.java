/*
 * Lists the goods of one round (a RushBuyRoundBean) as a single page of the pager, letting a
 * DdqListPresenter load data into its recycler view. newInstance puts the round, the page index
 * and the stat source into the arguments, and inflateContentView reads them back when the view is
 * built. initViews sets up the list, marks the page prepared and calls lazyLoad, which starts the
 * first load only when the page is also visible and has no adapter yet. The floating button and
 * app bar getters pass straight through to DdqActivity's statics, and a pull-down refresh reloads
 * through the presenter.
 */
package com.dorlarel.shoppingguide.page.ddq;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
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
import com.dorlarel.shoppingguide.page.index.ddq.presenter.DdqListPresenterImpl;
import com.dorlarel.shoppingguide.page.index.ddq.DdqListView;
import com.dorlarel.shoppingguide.page.index.ddq.presenter.DdqListPresenter;
import com.dorlarel.shoppingguide.ui.fragment.base.BaseFragment;
import com.dorlarel.shoppingguide.ui.widget.recycler.BetterRecyclerView;
import com.dorlarel.shoppingguide.util.intent.IntentHelper;
import com.dorlarel.shoppingguide.util.recycler.SpaceItemDecoration;
import com.dorlarel.shoppingguide.util.stat.StatisticsUtils;
import com.dorlarel.shoppingguide.util.stat.model.bean.PageFromStat;

/**
 * Serves as the DdqListView for its presenter and as the refresh listener of the swipe layout.
 */
public class DdqListFragment extends BaseFragment
        implements OnRefreshListener, OnItemClickListener, DdqListView
{
    @Bind( R.id.swipe_target )
    BetterRecyclerView recyclerGoodsList;
    /**
     * Created in initViews and null before it; lazyLoad reads it once an adapter exists.
     */
    private LinearLayoutManager layoutManager;
    //下拉刷新
    @Bind( R.id.swipeToLoadLayout )
    SwipeToLoadLayout mSwipeToLoadLayout;
    //加载中、数据异常
    @Bind( R.id.linear_net_error_reload )
    LinearLayout linearErrorReload;
    @Bind( R.id.tv_net_error_go_net_setting )
    TextView tvNetErrorGoNetSetting;
    @Bind( R.id.btn_net_error_reload )
    Button btnErrorReload;
    @Bind( R.id.linear_loading )
    LinearLayout linearLoading;
    @Bind( R.id.relative_empty_base )
    RelativeLayout relativeEmptyBase;
    int dataVersion = 0;
    int retryCount = 0;

    private DdqListPresenter presenter;

    /**
     * Starts as an empty bean, so onInvisible can call getRound_show before the arguments have
     * been read without hitting null.
     */
    private RushBuyRoundBean rushBuyRound = new RushBuyRoundBean();
    private int pageIndex;
    /**
     * Stays null until the arguments are read; onVisible uses a null value here as the sign that
     * they still need reading.
     */
    private String roundShow;//场次说明
    private PageFromStat pageFromStat;//处理页面来源 统计需要
    private int loadState = 0;

    /**
     * Static, so all instances share one flag: it is 1 after the latest onResume of any page and 0
     * after the latest onPause of any page.
     */
    public static int resumed = 0;

    /**
     * The page index goes in through putSerializable as a boxed Integer, which getInt still reads
     * back as an int; a page built without this factory has no arguments, and reading them later
     * fails.
     */
    public static DdqListFragment newInstance( RushBuyRoundBean rushBuyRound, int pageIndex, PageFromStat pageFromStat )
    {
        Bundle bundle = new Bundle();
        bundle.putSerializable( "page_obj", rushBuyRound );
        bundle.putSerializable( "page_index", pageIndex );
        bundle.putSerializable( "page_from_stat", pageFromStat );
        DdqListFragment pageFragment = new DdqListFragment();
        pageFragment.setArguments( bundle );
        return pageFragment;
    }

    /**
     * The base class builds the root view, then the annotated fields are bound to it before it is
     * returned.
     */
    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
    {
        View rootView = super.onCreateView( inflater, container, savedInstanceState );
        ButterKnife.bind( this, rootView );
        return rootView;
    }

    @Override
    public void onItemClick( int position )
    {

    }

    @Override
    public void onAttach( Context context )
    {
        super.onAttach( context );
    }

    @Override
    public void onNewIntent( Intent intent )
    {

    }

    /**
     * onVisible can run before inflateContentView, so the arguments are read here if roundShow is
     * still null. The tab event reports a one-based index: pageIndex 0 is recorded as "1".
     */
    @Override
    protected void onVisible()
    {
        super.onVisible();
        if ( isVisible )
        {
            if ( roundShow == null )
            {
                rushBuyRound = ( RushBuyRoundBean ) getArguments().getSerializable( "page_obj" );
                roundShow = rushBuyRound.getRound_show();
                pageIndex = getArguments().getInt( "page_index" );
                pageFromStat = ( PageFromStat ) getArguments().getSerializable( "page_from_stat" );
            }
            StatisticsUtils.recordPageView( getContext(), "" + roundShow );
            StatisticsUtils.recordTabEvent( getContext(), ( pageIndex + 1 ) + "", "", roundShow, roundShow + "" );
        }
    }

    @Override
    protected void onInvisible()
    {
        super.onInvisible();
        if ( isVisible )
        {
            if ( rushBuyRound.getRound_show() != null )
            {

            }
        }
    }

    /**
     * On the first visible and prepared call the adapter is still null, so the presenter prepares
     * and loads. On later visits the adapter exists, and the position set to 1 above is replaced
     * by the first visible row, for example 7 if the list was left scrolled there.
     */
    @Override
    protected void lazyLoad()
    {
        if ( isVisible && isPrepared )
        {
            presenter.setCurrentPosition( 1 );
            if ( recyclerGoodsList.getAdapter() == null )
            {
                // Skips the load while no activity is attached, since the presenter cannot build
                // its views without a host.
                if ( activity != null )
                {
                    presenter.prepare();
                    presenter.loadData( 70004 );
                }
            }
            else
            {
                presenter.setCurrentPosition( layoutManager.findFirstVisibleItemPosition() );
            }
        }
    }

    @Override
    public void initPresenter()
    {
        presenter = new DdqListPresenterImpl( this );
    }

    @Override
    public BetterRecyclerView getRecyclerView()
    {
        return recyclerGoodsList;
    }

    @Override
    public RushBuyRoundBean getBean()
    {
        return rushBuyRound;
    }

    @Override
    public String getTitleText()
    {
        return roundShow;
    }

    @Override
    public PageFromStat getPageFromStat()
    {
        return pageFromStat;
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout()
    {
        return mSwipeToLoadLayout;
    }

    @Override
    public LinearLayoutManager getLayoutManager()
    {
        return layoutManager;
    }

    @Override
    public RelativeLayout getEmptyBaseLayout()
    {
        return relativeEmptyBase;
    }

    /**
     * These five getters return the static views of the DdqActivity that last resumed or was
     * created, and null once that activity has cleared them on destroy.
     */
    @Override
    public RelativeLayout getFloatBtnLayout()
    {
        return DdqActivity.getFloatBtnLayout();
    }

    @Override
    public LinearLayout getFloatBtnNumLayout()
    {
        return DdqActivity.getFloatBtnNumLayout();
    }

    @Override
    public LinearLayout getFloatToTopLayout()
    {
        return DdqActivity.getFloatBtnToTopLayout();
    }

    @Override
    public CoordinatorLayout getCoordinatorLayout()
    {
        return DdqActivity.getCoordinatorLayout();
    }

    @Override
    public AppBarLayout getAppBarLayout()
    {
        return DdqActivity.getAppBarLayout();
    }

    @Override
    public LinearLayout getErrorReloadLayout()
    {
        return linearErrorReload;
    }

    @Override
    public LinearLayout getLoadingLayout()
    {
        return linearLoading;
    }

    @Override
    public Button getErrorReloadButton()
    {
        return btnErrorReload;
    }

    /**
     * A tap on the text in the network error layout opens the device network settings; getActivity
     * is read at tap time, so the fragment must still be attached.
     */
    public void initNetSettingClick()
    {
        tvNetErrorGoNetSetting.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick( View v )
            {
                IntentHelper.goNetSetting( getActivity() );
            }
        } );
    }

    @Override
    public void onActivityCreated( Bundle savedInstanceState )
    {
        super.onActivityCreated( savedInstanceState );
    }

    @Override
    public Activity getHostActivity()
    {
        return activity;
    }

    /**
     * Besides inflating the page, this reads the round, its title, the page index and the stat
     * source from the arguments, so the getters below have values before the presenter runs.
     */
    @Override
    protected void inflateContentView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
    {
        rootView = inflater.inflate( R.layout.fragment_index_ddq_new_list, container, false );
        rushBuyRound = ( RushBuyRoundBean ) getArguments().getSerializable( "page_obj" );
        roundShow = rushBuyRound.getRound_show();
        pageIndex = getArguments().getInt( "page_index" );
        pageFromStat = ( PageFromStat ) getArguments().getSerializable( "page_from_stat" );
    }

    /**
     * isPrepared must be set before calling lazyLoad, or its gate blocks the first load. The
     * layout manager is assigned first so lazyLoad can read it later.
     */
    @Override
    protected void initViews()
    {
        recyclerGoodsList.setHasFixedSize( true );
        layoutManager = new LinearLayoutManager( activity, LinearLayoutManager.VERTICAL, false );
        recyclerGoodsList.setLayoutManager( layoutManager );
        recyclerGoodsList.addItemDecoration( new SpaceItemDecoration( getActivity().getApplicationContext(), 10023, 15 ) );
        isPrepared = true;
        lazyLoad();
        //下拉刷新实现
        mSwipeToLoadLayout.setOnRefreshListener( this );
        //网络连接异常：至网络设置
        initNetSettingClick();
    }

    /**
     * A pull-down refresh asks the presenter to load again, passing a code that differs from the
     * one lazyLoad uses for the first load.
     */
    @Override
    public void onRefresh()
    {
        presenter.loadData( 70001 );
    }

    /**
     * Unbinding nulls the bound views when the view is destroyed; lazyLoad and the getters must
     * not run between this point and the next onCreateView.
     */
    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        ButterKnife.unbind( this );
    }

    /**
     * Sets the shared flag; any page's later onPause resets it to 0.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        resumed = 1;
    }

    @Override
    public void onPause()
    {
        super.onPause();
        resumed = 0;
    }
}
