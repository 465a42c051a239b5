/*
 * Runs the "today new" index tab: a view pager of classify pages, a drop-down grid of classifies
 * that animates open and closed, a search entry and floating buttons. Loading and setup are handed
 * to TodayNewsPresenter, which reaches the views through the TodayNewsView getters. Views come
 * from two places: @Bind fields filled by ButterKnife in onCreateView, and static fields filled in
 * inflateContentView so that the static entry points can act without an instance. The open or
 * closed state of the drop-down is kept in deployState by animateDeployPop. A push jump reads the
 * classify id held in ClassifyStore and selects the matching pager page; onDestroyView writes "-1"
 * there and clears the static views, and onDestroy drops the presenter.
 */
package com.dorlarel.shoppingguide.ui.fragment.index;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app528480.R;
import com.dorlarel.shoppingguide.common.prefs.ClassifyStore;
import com.dorlarel.shoppingguide.model.db.Today_Classify;
import com.dorlarel.shoppingguide.presenter.fpresenter.TodayNewsPresenter;
import com.dorlarel.shoppingguide.page.index.aindex.IndexActivity;
import com.dorlarel.shoppingguide.ui.fragment.view.TodayNewsView;
import com.dorlarel.shoppingguide.ui.fragment.base.BaseFragment;
import com.dorlarel.shoppingguide.ui.widget.DragFloatView;
import com.dorlarel.shoppingguide.ui.widget.HackyViewPager;
import com.dorlarel.shoppingguide.ui.widget.XWebView;
import com.dorlarel.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.dorlarel.shoppingguide.util.log.StatLogger;

import java.util.List;

/**
 * 首页_今日上新
 *
 */

public class IndexTodayNewsFragment extends BaseFragment implements View.OnClickListener, TodayNewsView {
    /**
     * ButterKnife
     */
    @Bind(R.id.image_title_today_logo)
    ImageView imageTitleTodayLogo;
    @Bind(R.id.linear_title_search_rec)
    LinearLayout linearTitleTodayRec;
    @Bind(R.id.linear_index_title_logo)
    LinearLayout linearIndexTitleLogo;
    @Bind(R.id.tv_title_today_hot_search_desc)
    TextView tvTitleTodayHotSearchDesc;
    @Bind(R.id.linear_today_deploy)
    LinearLayout linearTodayDeploy;
    @Bind(R.id.linear_tab)
    LinearLayout linearTab;
    @Bind(R.id.tab)
    FrameLayout tab;
    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.image_float_index_ad)
    ImageView imageFloatIndexAd;
    @Bind(R.id.drag_float_view_index_ad)
    DragFloatView dragFloatViewIndexAd;
    @Bind(R.id.view_cut_line_indicator)
    View viewCutLineIndicator;
    @Bind(R.id.web_wg_index_effects)
    XWebView web_wg_index_effects;
    @Bind(R.id.relative_web_effects_bac)
    RelativeLayout relative_web_effects_bac;
    /**
     * These are static so the static methods below can reach them without an instance. Each new
     * fragment's initPresenter and inflateContentView overwrite them, so they point at the latest
     * instance; onDestroyView() and onDestroy() clear them.
     */
    private static TodayNewsPresenter presenter;
    public static HackyViewPager viewPager;
    private static LinearLayout layoutTodayPop;
    private static ImageView imgTodayDeploy;
    private static GridView gridTodayDeployPop;
    private static Animation rotateAnim;
    private static Animation popAnim;
    private static Animation layoutDismissAnim;
    private static TextView tvTodayChoseType;
    private static View viewPopClose;
    private static int deployState;   //展开状态 //1:true;0:false
    //用于标签选择
    private CustomTabLayout customTabLayout;
    //浮动按钮
    private static TextView tvFloatBtnNumCurrent;
    private static TextView tvFloatBtnNumTotal;
    private static LinearLayout linearFloatBtnNum;
    private static LinearLayout linearFloatBtnToTop;
    private static RelativeLayout relativeFloatBtn;
    private static LinearLayout linearTitleTodayNew;
    private static View viewCutLine;
    /**
     * Recomputed on every jumpToPushedClassify call and cleared in onDestroyView(). It is true only while a
     * push jump is being carried out.
     */
    public static boolean jumpPending = false;
    private VisibilityListener visibilityListener;
    private boolean statLogEnabled;

    /**
     * These static accessors return the float-button views found in inflateContentView; they give
     * null before that runs and after onDestroyView.
     */
    public static RelativeLayout getRelativeFloatBtn() {
        return relativeFloatBtn;
    }

    public static View getViewCutLine() {
        return viewCutLine;
    }

    public static LinearLayout getLinearFloatBtnNum() {
        return linearFloatBtnNum;
    }

    public static TextView getTvFloatBtnNumCurrent() {
        return tvFloatBtnNumCurrent;
    }

    public static TextView getTvFloatBtnNumTotal() {
        return tvFloatBtnNumTotal;
    }

    public static LinearLayout getLinearFloatBtnToTop() {
        return linearFloatBtnToTop;
    }

    //刷新
    public static void refreshContent() {
        // Needs initPresenter to have run, since presenter is null until the first fragment sets
        // it.
        presenter.loadData();
    }

    //重置
    public static void resetContent() {
        // Unlike refreshContent, this re-runs presenter.init() before loading and calls
        // resetPage() afterwards; initViews uses the same init-then-loadData order.
        presenter.init();
        presenter.loadData();
        presenter.resetPage();
    }

    /**
     * 接收推送跳转,跳转至指定栏目
     */
    public static void jumpToPushedClassify() {
        // Both the pop layout (set in inflateContentView) and IndexActivity.pushJumpPending are required. Otherwise
        // nothing happens and jumpPending stays false.
        jumpPending = null != layoutTodayPop && IndexActivity.pushJumpPending;
        if (jumpPending) {
            animateDeployPop(false);
            List<Today_Classify> todayClassifyList = TodayNewsPresenter.todayClassifyList;
            StatLogger.log("push-todayClassifyList-->"+todayClassifyList.size());
            int currentPage = 0;
            if (null != todayClassifyList && todayClassifyList.size() > 0) {
                // The id read here is whatever was last stored in ClassifyStore; onDestroyView
                // stores "-1".
                String classifyID = ClassifyStore.getClassifyId(activity.getApplicationContext());
                // The classify at list index i maps to pager page i + 1, and page 0 is used when
                // no cid matches. For example, with cids [A, B, C] and stored id B the loop picks
                // page 2. If several entries match, the last one wins, because the loop never
                // breaks.
                for (int i = 0; i < todayClassifyList.size(); i++) {
                    if (todayClassifyList.get(i).getCid().equals(classifyID)) {
                        currentPage = i + 1;
                    }
                }
            }
            StatLogger.log("push-currentPage-->"+currentPage);
            // The flag is cleared before the page changes, so a repeated call finds it false and
            // does nothing until IndexActivity sets it again.
            IndexActivity.pushJumpPending = false;
            viewPager.setCurrentItem(currentPage, true);
        }
    }

    /**
     * 分类下拉选择菜单跳转方法
     */
    private void showPageAt(int position) {
        // The pop is closed first, then the pager moves. The grid position is used as the page
        // index directly, whereas jumpToPushedClassify adds one to the list index.
        animateDeployPop(false);
        viewPager.setCurrentItem(position, true);
    }

    /**
     * 销毁键盘事件
     */
    public static boolean handleBackKey(int keyCode, KeyEvent event) {
        // Returns true (consumed) when back closes the pop and for every non-back key. Returns
        // false only for back with the pop hidden, leaving that key to the caller. Needs inflateContentView
        // to have run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A back press during the close animation still finds the pop shown, so the close
            // branch runs again and the key is consumed.
            if (layoutTodayPop.isShown()) {
                animateDeployPop(false);
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * Runs each time the pop is about to open, so initDeployGrid is called again.
     * setOnItemClickListener replaces the previous listener rather than adding another.
     */
    private void setupDeployGrid() {
        presenter.initDeployGrid();
        gridTodayDeployPop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
                showPageAt(i);
                relativeFloatBtn.setVisibility(View.GONE);    //浮动按钮
            }
        });
    }


    /**
     * The stat event is recorded first, then the pop is closed if it is showing, and only then
     * does the presenter open search.
     */
    private void onSearchClick() {
        //统计
        com.xckj.stat.sdk.b.g.a(activity, "linear_click_index_to_search", "index_to_search");
        //动画
        animateDeployPop(false);
        //跳转
        presenter.toSearch();
    }

    /**
     * fragment的newInstance模式
     */
    public static IndexTodayNewsFragment newInstance(String title) {
        // The title goes under the "tag" argument key; nothing in this class reads it back.
        IndexTodayNewsFragment fragment = new IndexTodayNewsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tag", title);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * describe:下拉框弹出/关闭动画方法
     *
     * @param open true opens the pop, false closes it
     */
    private static void animateDeployPop(boolean open) {
        // When open is true the pop opens. When false it closes only if it is shown; otherwise
        // nothing changes, deployState included.
        if (open) {
            //imgTodayDeploy展开动画设置
            rotateAnim.reset();
            // The deploy click handler assigns rotateAnim before calling here, so reset() has an
            // animation to act on when opening; a fresh 0-to-180 rotation then replaces it.
            rotateAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_rorate_deploy_0_180);
            imgTodayDeploy.startAnimation(rotateAnim);
            //下拉展示动画
            layoutTodayPop.setVisibility(View.VISIBLE);
            popAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_rdgp_show);
            gridTodayDeployPop.startAnimation(popAnim);
            tvTodayChoseType.setVisibility(View.VISIBLE);
            // deployState changes only here and in initViews, so it follows the last open or close
            // that took effect.
            deployState = 1;
        } else if (layoutTodayPop.isShown()) {
            //imgTodayDeploy收起动画设置
            rotateAnim.reset();
            rotateAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_rorate_deploy_180_360);
            imgTodayDeploy.startAnimation(rotateAnim);
            //下拉收起动画
            popAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_rdgp_dismiss);
            gridTodayDeployPop.startAnimation(popAnim);
            layoutDismissAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_layout_dismiss);
            // The layout stays visible until this listener's end callback. As a result, isShown()
            // remains true throughout the close animation.
            popAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    tvTodayChoseType.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    viewPopClose.setClickable(true);
                    layoutTodayPop.setVisibility(View.GONE);
                }
            });
            // deployState is set at once rather than at animation end, so a deploy click during
            // the dismiss animation takes the open path.
            deployState = 0;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != visibilityListener) {
            visibilityListener.onVisibilityChanged(false);
        }
        if (statLogEnabled) {
            StatLogger.log("STAT_LOG_TAG-END->tab_today");
        }
    }

    @Override
    protected void initViews() {
        // The custom tab layout is inflated into the bound tab frame and found by id there before
        // the presenter calls below run. From then on, getCustomTabLayout() returns it instead of
        // null.
        tab.addView(LayoutInflater.from(getActivity()).inflate(R.layout.layout_indicator_custom_tab_new, tab, false));
        customTabLayout = (CustomTabLayout) tab.findViewById(R.id.custom_smart_text_tab);
        presenter.init();
        presenter.loadData();
        presenter.initTab();
        presenter.initFloatViews();
        linearTitleTodayRec.setOnClickListener(this);
        // The pop starts out counted as closed every time views are set up.
        deployState = 0;
        viewPopClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                animateDeployPop(false);
            }
        });
        linearTodayDeploy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The rotation loaded here is the one animateDeployPop resets when this click
                // opens or closes the pop.
                rotateAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_rorate_deploy_0_180);
                imgTodayDeploy.setAnimation(rotateAnim);
                // deployState picks the action: 0 (closed) rebuilds the grid and opens it, 1
                // (open) closes it. Any other value does nothing.
                if (deployState == 0) {
                    setupDeployGrid();
                    animateDeployPop(true);
                } else if (deployState == 1) {
                    animateDeployPop(false);
                    viewPager.setFocusable(false);
                }
            }
        });
        // A transparent background, so whatever lies behind the web view shows through.
        web_wg_index_effects.setBackgroundColor(Color.TRANSPARENT);  //背景置空
    }

    @Override
    public void initPresenter() {
        presenter = new TodayNewsPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // ButterKnife.bind finds the generated IndexTodayNewsFragment$$ViewBinder and fills every
        // @Bind field from view; onDestroyView undoes this.
        ButterKnife.bind(this, view);
        StatLogger.logWithTag("Frag_status------->", "onCreateView");
        return view;
    }

    @Override
    public LinearLayout getLinearIndexTitleLogo() {
        return linearIndexTitleLogo;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public TextView getTvTitleTodayHotSearchDesc() {
        return tvTitleTodayHotSearchDesc;
    }

    @Override
    protected void inflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The views found here go into static fields until onDestroyView() clears them or another
        // instance replaces them.
        rootView = inflater.inflate(R.layout.fragment_index_today, container, false);
        viewPager = (HackyViewPager) rootView.findViewById(R.id.viewpager);
        layoutTodayPop = (LinearLayout) rootView.findViewById(R.id.layout_today_pop);
        imgTodayDeploy = (ImageView) rootView.findViewById(R.id.img_today_deploy);
        gridTodayDeployPop = (GridView) rootView.findViewById(R.id.grid_today_deploy_pop);
        tvTodayChoseType = (TextView) rootView.findViewById(R.id.tv_today_chose_type);
        viewPopClose = rootView.findViewById(R.id.view_pop_close);
        tvFloatBtnNumCurrent = (TextView) rootView.findViewById(R.id.tv_float_btn_num_current);
        tvFloatBtnNumTotal = (TextView) rootView.findViewById(R.id.tv_float_btn_num_total);
        linearFloatBtnNum = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_num);
        linearFloatBtnToTop = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_to_top);
        relativeFloatBtn = (RelativeLayout) rootView.findViewById(R.id.relative_float_btn);
        linearTitleTodayNew = (LinearLayout) rootView.findViewById(R.id.linear_title_today_new);
        viewCutLine = rootView.findViewById(R.id.view_cut_line);
    }

    /**
     * 今日上新
     */
    //今日上新 LOGO
    @Override
    public ImageView getImageTitleTodayLogo() {
        return imageTitleTodayLogo;
    }

    @Override
    public void onStart() {
        super.onStart();
        StatLogger.log("STAT_LOG_TAG-START->tab_today");
        if (null != visibilityListener) {
            visibilityListener.onVisibilityChanged(true);
        }
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls the @Bind fields through the generated binder, so the getters that return
        // those fields give null afterwards.
        ButterKnife.unbind(this);
        presenter.cancel();
        StatLogger.logWithTag("Frag_status------->", "onDestroyView");
        //在销毁时，记录索引
        ClassifyStore.setClassifyId(activity.getApplicationContext(), "-1");
        // jumpPending is static; this.jumpPending refers to the same class-wide field.
        this.jumpPending = false;
        viewPager = null;
        gridTodayDeployPop = null;
        imgTodayDeploy = null;
        relativeFloatBtn = null;
        viewPopClose = viewCutLine = null;
        layoutTodayPop = linearFloatBtnNum = linearFloatBtnToTop = linearTitleTodayNew = null;
        tvTodayChoseType = tvFloatBtnNumCurrent = tvFloatBtnNumTotal = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this, refreshContent and resetContent have no presenter until another instance's
        // initPresenter runs.
        presenter = null;
    }

    @Override
    public BaseFragment getFragment() {
        return this;
    }

    @Override
    public GridView getGridTodayDeployPop() {
        return gridTodayDeployPop;
    }

    @Override
    public HackyViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public DragFloatView getDragFloatViewIndexAd() {
        return dragFloatViewIndexAd;
    }

    @Override
    public CustomTabLayout getCustomTabLayout() {
        return customTabLayout;
    }

    @Override
    public View getViewCutLineIndicator() {
        return viewCutLineIndicator;
    }

    @Override
    public LinearLayout getLinearErrorReload() {
        return linearErrorReload;
    }

    @Override
    public ImageView getImageFloatIndexAd() {
        return imageFloatIndexAd;
    }

    @Override
    public void onClick(View v) {
        // Only the search entry is registered with this listener, in initViews.
        switch (v.getId()) {
            case R.id.linear_title_search_rec:
                onSearchClick();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        StatLogger.logWithTag("Frag_status------->", "onResume");
    }

    /**
     * onStart reports true to this callback and onPause reports false, each only when a listener
     * is set.
     */
    public interface VisibilityListener {
        void onVisibilityChanged(boolean isVisible);
    }
}
