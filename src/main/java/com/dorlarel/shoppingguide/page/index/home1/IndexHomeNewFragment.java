/*
 * This is the home screen fragment. It holds a top bar with search, sign-in and message entries, a
 * tabbed ViewPager, a category popup grid, floating buttons and a network-error panel. Views reach
 * it two ways: ButterKnife fills the annotated instance fields, and inflateContentView fills the
 * static fields with findViewById. Static getters and static methods then expose those views to
 * other classes. A HotSearchPresenter, built in initPresenter with this fragment as its
 * HomeTabView, loads the data and reads views back through the interface getters. The category
 * popup opens and closes only through setCategoryPopup, which most navigation actions call first
 * to close it. Static references are nulled in onDestroyView and the presenter in onDestroy.
 */
package com.dorlarel.shoppingguide.page.index.home1;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cunoraz.gifview.library.GifView;
import com.dataoke.shoppingguide.app528480.R;
import com.dorlarel.shoppingguide.aapush.bean.IntentDataBean;
import com.dorlarel.shoppingguide.page.index.home1.presenter.HotSearchPresenter;
import com.dorlarel.shoppingguide.page.personal.login.UserLoginActivity;
import com.dorlarel.shoppingguide.page.personal.msg.MessageActivity;
import com.dorlarel.shoppingguide.page.point.SignInActivity;
import com.dorlarel.shoppingguide.store.prefs.SettingsStore;
import com.dorlarel.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.dorlarel.shoppingguide.ui.widget.HackyViewPager;
import com.dorlarel.shoppingguide.ui.widget.MyGridView;
import com.dorlarel.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.dorlarel.shoppingguide.util.log.LogUtil;
import com.dorlarel.shoppingguide.util.common.LoginUtil;
import com.dorlarel.shoppingguide.util.common.ScreenUtil;
import com.dorlarel.shoppingguide.util.statistics.event.model.EventFormatter;
import com.dorlarel.shoppingguide.util.statistics.event.model.EventTracker;
import com.dorlarel.shoppingguide.util.stat.model.bean.PageFromStat;
import com.dorlarel.shoppingguide.util.stat.StatisticsUtils;
import com.dorlarel.shoppingguide.util.intent.IntentHelper;

import java.util.Properties;

/**
 * 首页 Fragment
 */

public class IndexHomeNewFragment extends BaseChildFragment implements View.OnClickListener, HomeTabView {

    @Bind(R.id.linear_index_home_search_base)
    LinearLayout linear_index_home_search_base;
    @Bind(R.id.tv_index_home_search_recommend)
    TextView tv_index_home_search_recommend;

    @Bind(R.id.relative_index_home_sign_base)
    RelativeLayout relative_index_home_sign_base;
    @Bind(R.id.linear_index_home_not_sign_base)
    LinearLayout linear_index_home_not_sign_base;
    @Bind(R.id.img_index_home_not_sign_pic)
    ImageView img_index_home_not_sign_pic;
    @Bind(R.id.tv_index_home_not_sign_remind)
    TextView tv_index_home_not_sign_remind;
    @Bind(R.id.linear_index_home_sign_base)
    LinearLayout linear_index_home_sign_base;
    @Bind(R.id.gf_index_home_sign_pic)
    GifView gf_index_home_sign_pic;

    @Bind(R.id.v_p_holder)
    View v_p_holder;
    @Bind(R.id.linear_index_home_msg_base)
    LinearLayout linear_index_home_msg_base;
    @Bind(R.id.v_index_home_msg_point)
    View v_index_home_msg_point;

    @Bind(R.id.index_home_strategy_base)
    LinearLayout index_home_strategy_base;
    @Bind(R.id.linear_index_home_strategy_btn)
    LinearLayout linear_index_home_strategy_btn;
    @Bind(R.id.frame_index_home_tab_base)
    FrameLayout frame_index_home_tab_base;
    @Bind(R.id.tv_index_home_pick_fixation1)
    TextView tv_index_home_pick_fixation1;
    @Bind(R.id.tv_index_home_pick_fixation2)
    TextView tv_index_home_pick_fixation2;
    @Bind(R.id.tv_index_home_pick_fixation)
    TextView tv_index_home_pick_fixation;
    @Bind(R.id.linear_index_home_pick_fixation_base)
    LinearLayout linear_index_home_pick_fixation_base;

    @Bind(R.id.linear_index_home_category_pick_open)
    LinearLayout linear_index_home_category_pick_open;
    @Bind(R.id.linear_float_close)
    LinearLayout linearFloatClose;
    @Bind(R.id.image_float_index_ad)
    ImageView imageFloatContent;

    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;

    /**
     * Public static flag that onDestroyView resets to false. Because it is static, it is shared by
     * every instance of this fragment.
     */
    public static boolean viewReady = false;

    /**
     * Shared with other classes as a static field. It is set in inflateContentView and nulled in
     * onDestroyView.
     */
    public static HackyViewPager viewPager;
    private static LinearLayout categoryPopupBase;     // 分类 pop 的父布局
    private static MyGridView categoryGrid;            // 分类 pop 的 gv
    private static View categoryPopupClose;            // 分类 pop 的关闭按钮
    /**
     * Only setCategoryPopup changes this after setup. It becomes 1 on open, and returns to 0 on
     * close only if the popup was actually shown. The open button reads it to decide whether to
     * open or close.
     */
    private static int categoryPopupState;             // 分类 pop 的开与关状态，0 是关闭，1是开启
    /**
     * Static, so refreshPresenter and the static helpers can reach it. It is created in
     * initPresenter and nulled in onDestroy. Any call made through it before initPresenter or
     * after onDestroy throws NullPointerException.
     */
    private static HotSearchPresenter presenter;
    private static View bannerBackgroundView;          //有轮播广告时的背景覆盖
    private static View norBackgroundView;             //无轮播广告时的背景覆盖
    private static View norBackgroundView1;
    private static View norBackgroundView2;
    private static LinearLayout pickFixationBase1;     //严选装图标1-父布局
    private static LinearLayout pickFixationBase2;
    private static LinearLayout pickFixationBase3;     //严选装图标3-父布局
    private static LinearLayout pickFixationBase4;
    private static View lineSnapTop;                   //分割线-顶部
    private static View lineSnapBottom;                //分割线-底部
    private static LinearLayout strategyBase;          //攻略-布局
    private static LinearLayout categoryPickRemind;    //分类提示
    private static ImageView categoryPickPic;          //分类操作图标
    /**
     * The only view reference here that is an instance field. It is used just once, to pad the top
     * bar by the status bar height.
     */
    private LinearLayout topBase;                      //顶部栏-父布局

    private static Animation categoryAnimation;        // 分类目录出现动画
    /**
     * setCategoryPopup assigns this on every call, even when a close request changes nothing on
     * screen. It can therefore differ from categoryPopupState, which changes only when the popup
     * was visible.
     */
    public static boolean categoryPopupOpen = false; // 分类目录的 pop 的开启状态

    private static TextView floatNumCurrent;     //固定按钮-当前数
    private static TextView floatNumTotal;       //固定按钮-总数
    private static LinearLayout floatBtnNum;          //固定按钮-人数
    private static LinearLayout floatBtnToTop;          //固定按钮-回到顶部
    private static RelativeLayout floatBtn;              //固定按钮
    /**
     * Package-private and static. It is exposed both through getDragFloatView and through the
     * HomeTabView getter getFloatAdLayout.
     */
    static LinearLayout dragFloatView;
    /**
     * Created in initViews from the inflated tab row, and handed to the presenter through
     * getCustomTabLayout.
     */
    private CustomTabLayout tabLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class produces the root view. The annotated fields stay null until the
        // ButterKnife.bind call below fills them from that view.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        LogUtil.debug("IndexHomeNewFragment_onCreateView---->");
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // The static view fields outlive this view hierarchy, so they are nulled here. Until
        // inflateContentView runs again, static callers such as handleBackKey or setCategoryPopup
        // would dereference null.
        SettingsStore.save("-1");
        viewReady = false;
        viewPager = null;
        categoryGrid = null;
        categoryPickPic = null;
        floatBtn = null;
        // Chained assignment: every named static reference receives the same null value.
        bannerBackgroundView = norBackgroundView = norBackgroundView1 = norBackgroundView2 = categoryPopupClose = lineSnapTop = lineSnapBottom = null;
        categoryPopupBase = pickFixationBase1 = pickFixationBase2 = pickFixationBase3 = pickFixationBase4 = strategyBase = categoryPickRemind = floatBtnNum = floatBtnToTop = dragFloatView = null;
        floatNumCurrent = floatNumTotal = null;
        LogUtil.debug("IndexHomeNewFragment_onDestroyView---->");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter lives until the fragment itself is destroyed, not just its view. After
        // this, refreshPresenter and initViews would fail until initPresenter runs again.
        presenter = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.debug("IndexHomeNewFragment_onPause---->");
    }

    /**
     * 用于返回监听
     */
    public static boolean handleBackKey(int keyCode, KeyEvent event) {
        // Returns true when a back press was consumed by closing a visible category popup. Returns
        // false when the back key arrives with the popup not shown, so the caller can handle it.
        boolean isBackDeal = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {     // 拦截返回键，以关闭分类目录的 pop
            // isShown is true only if the view and all its ancestors are visible. It needs
            // categoryPopupBase to be non-null, which holds only between inflateContentView and
            // onDestroyView.
            if (categoryPopupBase.isShown()) {
                setCategoryPopup(false);
            } else {
                isBackDeal = false;
            }
        }
        return isBackDeal;
    }

    /**
     * 初始化分类目录
     */
    private void initCategoryGrid() {
        // Called every time the popup is opened, so the presenter fills the grid again and the
        // click listener below replaces the previous one.
        presenter.setUpCategoryGrid();
        // Grid 分类 item 的点击事件
        categoryGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 选择分类后，根据 position 在对应标签页显示分类数据
                switchTab(position);
                // Choosing a category hides the floating button. The popup close path does not
                // show it again.
                floatBtn.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 关闭分类目录 pop，并切换到对应页
     *
     * @param position 切换到分类目录第几页
     */
    private void switchTab(int position) {
        // Closing first means the popup animates away while the pager moves to the chosen page
        // with smooth scrolling.
        setCategoryPopup(false);
        viewPager.setCurrentItem(position,true);// 切换页面，参数 2 为平滑滚动
    }

    /**
     * 点击搜索按钮后打开搜索页面
     */
    private void openSearch() {
        setCategoryPopup(false);
        presenter.openSearch();
    }

    /**
     * 点击消息按钮后打开消息列表
     */
    private void openMessage() {
        setCategoryPopup(false);
        // A user who is not logged in is sent to the login screen instead of the message list.
        // openSignIn uses the same gate.
        if (LoginUtil.isLoggedIn(getContext())) {
            Intent intentMsg = new Intent(getContext(), MessageActivity.class);
            activity.startActivity(intentMsg);
        } else {
            Intent intentLogin = new Intent(getContext(), UserLoginActivity.class);
            activity.startActivity(intentLogin);
        }
    }

    /**
     * 点击签到按钮后打开签到列表
     */
    private void openSignIn() {
        // 统计：签到按钮点击
        setCategoryPopup(false);
        // Builds a click event named CmsAppSign with an empty desc property and sends it through
        // EventTracker. The event is sent before the login check, so it is recorded whether or not
        // the user is logged in.
        PageFromStat pageFromStat = new PageFromStat();
        pageFromStat.setEventType("click");
        pageFromStat.setEventName("CmsAppSign");
        Properties statProperties = new Properties();
        statProperties.put("desc", "");
        pageFromStat.setProperties(statProperties);
        // Uses the application context so the tracker does not hold onto the activity.
        EventTracker.track(getActivity().getApplicationContext(), pageFromStat.getEventType(),
                EventFormatter.format(pageFromStat.getEventName()), pageFromStat.getProperties());

        if (LoginUtil.isLoggedIn(getContext())) {
            Intent intentSignIn = new Intent(getContext(), SignInActivity.class);
            activity.startActivity(intentSignIn);
        } else {
            Intent intentLogin = new Intent(getContext(), UserLoginActivity.class);
            activity.startActivity(intentLogin);
        }
    }

    /**
     * These static getters return the views found in inflateContentView. They return null before
     * that call and after onDestroyView.
     */
    public static View getBannerBackgroundView() {
        return bannerBackgroundView;
    }

    public static View getNorBackgroundView() {
        return norBackgroundView;
    }

    public static View getPickFixationBase1() {
        return pickFixationBase1;
    }

    public static View getPickFixationBase2() {
        return pickFixationBase2;
    }

    public static View getLineSnapTop() {
        return lineSnapTop;
    }

    public static View getLineSnapBottom() {
        return lineSnapBottom;
    }

    public static View getStrategyBase() {
        return strategyBase;
    }

    public static LinearLayout getDragFloatView() {
        return dragFloatView;
    }

    public static RelativeLayout getFloatBtn() {
        return floatBtn;
    }

    public static LinearLayout getFloatBtnNum() {
        return floatBtnNum;
    }

    public static TextView getFloatNumCurrent() {
        return floatNumCurrent;
    }

    public static TextView getFloatNumTotal() {
        return floatNumTotal;
    }

    public static LinearLayout getFloatBtnToTop() {
        return floatBtnToTop;
    }

    /**
     * Static entry point for reloading home data. It requires presenter to be non-null.
     */
    public static void refreshPresenter() {
        presenter.loadHomeData();
    }

    /**
     * The tag string is stored in the arguments Bundle under the key "tag".
     */
    public static IndexHomeNewFragment newInstance(String tag) {
        Bundle args = new Bundle();
        args.putString("tag", tag);
        IndexHomeNewFragment fragment = new IndexHomeNewFragment();
        fragment.setArguments(args);
        return fragment;
    }



    /**
     * 使用 总、标题 淡入淡出显示或隐藏
     */
    private static void setTopAlpha(float alpha) {
        // Visibility changes only at the exact end values: 1 shows both views and 0 hides them.
        // Any value in between, such as 0.5, changes only the alpha and keeps the current
        // visibility. Any exception, for example from views not yet found, is ignored.
        try {
            if (alpha == 1f) {
                norBackgroundView1.setVisibility(View.VISIBLE);
                pickFixationBase3.setVisibility(View.VISIBLE);
            } else if (alpha == 0f) {
                norBackgroundView1.setVisibility(View.GONE);
                pickFixationBase3.setVisibility(View.GONE);
            }
            norBackgroundView1.setAlpha(alpha);
            pickFixationBase3.setAlpha(alpha);
        } catch (Exception ignore) {
        }
    }

    /**
     * 使用 总、标题 淡入淡出显示或隐藏
     */
    private static void setBottomAlpha(float alpha) {
        // Works the same way for the second background overlay and the fourth pick-fixation
        // layout. setCategoryPopup uses it to show the full background while the popup is open.
        try {
            if (alpha == 1f) {
                norBackgroundView2.setVisibility(View.VISIBLE);
                pickFixationBase4.setVisibility(View.VISIBLE);
            } else if (alpha == 0f) {
                norBackgroundView2.setVisibility(View.GONE);
                pickFixationBase4.setVisibility(View.GONE);
            }
            norBackgroundView2.setAlpha(alpha);
            pickFixationBase4.setAlpha(alpha);
        } catch (Exception ignore) {
        }
    }

    /**
     * 设置分类目录的 Popup 的开关
     */
    private static void setCategoryPopup(boolean isOpen) {
        // Assigned before either branch runs, so it reflects the request even when a close has no
        // visible effect.
        categoryPopupOpen = isOpen;
        // The open path shows the second overlay, switches the icon to its close state, shows the
        // popup and plays the show animation on the grid. It also hides both the floating button
        // and the floating ad.
        if (isOpen) { // 打开
            // 打开设置总、标题全显示的背景
            setBottomAlpha(1f);
            categoryPickPic.setBackgroundResource(R.drawable.icon_index_home_category_close);
            categoryPopupBase.setVisibility(View.VISIBLE);
            // 加载分类 GridView 打开动画
            categoryAnimation = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_rdgp_show);
            categoryGrid.startAnimation(categoryAnimation);
            categoryPickRemind.setVisibility(View.VISIBLE);
            // 记录分类 pop 已打开
            categoryPopupState = 1;
            floatBtn.setVisibility(View.GONE);
            dragFloatView.setVisibility(View.GONE);

        } else {     // 关闭
            categoryPickPic.setBackgroundResource(R.drawable.icon_index_home_category_btn);
            // A close request does real work only when the popup is visible; otherwise it just
            // resets the icon. This lets callers such as openSearch and openMessage close the
            // popup unconditionally.
            if (categoryPopupBase.isShown()) {
                // 关闭显示总、无标题的背景
                setBottomAlpha(0f);
                // The floating ad is shown again on close, but the floating button hidden on open
                // is not restored here.
                dragFloatView.setVisibility(View.VISIBLE);
                // 加载分类 GridView 关闭动画
                categoryAnimation = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_rdgp_dismiss);
                categoryGrid.startAnimation(categoryAnimation);
                // 关动画监听，执行关闭 Popup
                categoryAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        categoryPickRemind.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        categoryPopupClose.setClickable(true);
                        categoryPopupBase.setVisibility(View.GONE);
                    }
                });
                // 记录分类 pop 已关闭
                categoryPopupState = 0;
            }
        }
    }

    @Override
    protected void inflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is inflated here, and the static references are found on it. Everything
        // later that touches a static view assumes this method has already run.
        rootView = inflater.inflate(R.layout.fragment_index_home_new, container, false);
        topBase = (LinearLayout) rootView.findViewById(R.id.index_home_new_top_base);
        int statusBarHeight = ScreenUtil.getStatusBarHeight();
        // Top padding equal to the status bar height keeps the top bar below the status bar.
        topBase.setPadding(0, statusBarHeight, 0, 0);
        bannerBackgroundView = rootView.findViewById(R.id.v_home_all_bac_banner);
        norBackgroundView = rootView.findViewById(R.id.v_home_all_bac_nor);
        norBackgroundView1 = rootView.findViewById(R.id.v_home_all_bac_nor1);
        norBackgroundView2 = rootView.findViewById(R.id.v_home_all_bac_nor2);
        pickFixationBase1 = (LinearLayout) rootView.findViewById(R.id.linear_index_home_pick_fixation_base1);
        pickFixationBase2 = (LinearLayout) rootView.findViewById(R.id.linear_index_home_pick_fixation_base2);
        pickFixationBase3 = (LinearLayout) rootView.findViewById(R.id.linear_index_home_pick_fixation_base3);
        pickFixationBase4 = (LinearLayout) rootView.findViewById(R.id.linear_index_home_pick_fixation_base4);
        // Both overlay pairs start hidden. These calls come after the four overlay views are found
        // because the helpers dereference them.
        setTopAlpha(0f);
        setBottomAlpha(0f);
        lineSnapTop = rootView.findViewById(R.id.index_home_line_snap_top);
        lineSnapBottom = rootView.findViewById(R.id.index_home_line_snap_bottom);
        strategyBase = (LinearLayout) rootView.findViewById(R.id.index_home_strategy_base);
        categoryPopupBase = (LinearLayout) rootView.findViewById(R.id.index_home_category_pop_base);
        categoryGrid = (MyGridView) rootView.findViewById(R.id.index_home_grid_pop_category);
        categoryPopupClose = rootView.findViewById(R.id.index_home_v_pop_close);
        viewPager = (HackyViewPager) rootView.findViewById(R.id.viewpager);
        categoryPickRemind = (LinearLayout) rootView.findViewById(R.id.linear_index_home_category_pick_remind);
        categoryPickPic = (ImageView) rootView.findViewById(R.id.img_index_home_category_pick_pic);

        floatNumCurrent = (TextView) rootView.findViewById(R.id.tv_float_btn_num_current);
        floatNumTotal = (TextView) rootView.findViewById(R.id.tv_float_btn_num_total);
        floatBtnNum = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_num);
        floatBtnToTop = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_to_top);
        floatBtn = (RelativeLayout) rootView.findViewById(R.id.relative_float_btn);
        dragFloatView = (LinearLayout) rootView.findViewById(R.id.drag_float_view_index_ad);

    }

    @Override
    protected void initViews() {
        // 添加 ViewPager Tab 标题行
        frame_index_home_tab_base.addView(LayoutInflater.from(getActivity()).inflate(R.layout.layout_index_home_indicator_tab, frame_index_home_tab_base, false));
        tabLayout = (CustomTabLayout) frame_index_home_tab_base.findViewById(R.id.index_home_custom_tab);
        tabLayout.setTabTextSize(14f, 14f);
        // A negative scroll offset of 28 dp, converted to pixels, is passed to the tab layout.
        int scrollOffset = -ScreenUtil.dp2px(28.0);
        tabLayout.setScrollOffset(scrollOffset);
        // presenter must already be set by initPresenter. These calls start loading the home data,
        // the sign-in state, the sign-in config and the categories.
        presenter.loadHomeData();
        presenter.loadSignInState();
        presenter.loadSignInConfig();
        presenter.loadCategories();

        linear_index_home_search_base.setOnClickListener(this);
        relative_index_home_sign_base.setOnClickListener(this);
        linear_index_home_msg_base.setOnClickListener(this);
        // 分类目录按钮 icon
        categoryPickPic.setBackgroundResource(R.drawable.icon_index_home_category_btn);
        categoryPopupState = 0;
        // 分类 pop 的关闭按钮的点击事件
        categoryPopupClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCategoryPopup(false);
            }
        });
        // 分类 pop 的背景点击事件
        categoryPopupBase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCategoryPopup(false);
            }
        });
        linear_index_home_category_pick_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles based on categoryPopupState. Opening fills the grid again before the
                // popup is shown.
                if (categoryPopupState == 0) {
                    initCategoryGrid();
                    setCategoryPopup(true);
                } else if (categoryPopupState == 1) {
                    setCategoryPopup(false);
                    viewPager.setFocusable(false);
                }
            }
        });
        //给viewPager设置监听
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int position) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 uses white text for the pick-fixation label and hides the first overlay
                // pair. Every other page uses the 70% white color and shows the overlay fully.
                if (position == 0) {
                    tv_index_home_pick_fixation.setTextColor(getActivity().getResources().getColor(R.color.color_white));
                    setTopAlpha(0f);
                } else {
                    tv_index_home_pick_fixation.setTextColor(getActivity().getResources().getColor(R.color.color_white_70));
                    setTopAlpha(1f);
                }
            }
        });

        //严选装按钮点击
        linear_index_home_pick_fixation_base.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //点击之后标签栏滑动到开头
                tabLayout.scrollTo(0, 0);
                switchTab(0);
            }
        });

        // 签到图标设置到 gif 控件
        gf_index_home_sign_pic.setGifResource(R.drawable.icon_index_home_sign_gif);

        bindNetSettingClick();
    }

    @Override
    public void initPresenter() {
        // The fragment passes itself as the HomeTabView, and the presenter reaches views through
        // the getters below.
        presenter = new HotSearchPresenter(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    // 点击打开网络设置界面
    public void bindNetSettingClick() {
        // Opens the system network settings from the error panel. The reload button in the same
        // panel is not wired up here.
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentHelper.goNetSetting(getActivity());
            }
        });
    }


    @Override
    public void onNewIntent(Intent newIntent) {
        LogUtil.debug("IndexHomeNewFragment---onNewIntent--push--intent-->" + newIntent);
        String from_type = newIntent.getStringExtra("INTENT_FROM_TYPE");
        IntentDataBean intentDataBean = (IntentDataBean) newIntent.getSerializableExtra("intentBean");
        LogUtil.debug("IndexHomeNewFragment--onNewIntent-push-intent_from_type-->" + from_type);

        // Both the INTENT_FROM_TYPE extra and the intentBean extra must be present, otherwise the
        // intent is ignored. Type 6 closes the popup and opens the URL through the presenter. Type
        // 13 jumps to page 0 without animation and forwards the whole intent to that tab's
        // fragment. Any other type is ignored.
        if (from_type == null || intentDataBean == null) {
            return;
        }
        int action_type = intentDataBean.getType();
        switch (action_type) {
            //跳转到URL
            case 6:
                String actionUrl = intentDataBean.getUrl();
                setCategoryPopup(false);
                presenter.openUrl(actionUrl);
                break;
            // 切换到第一页并交给其处理
            case 13:
                viewPager.setCurrentItem(0, false);
                presenter.getTabFragment(0).onNewIntent(newIntent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Handles only the three views registered with this listener in initViews; any other id is
        // ignored.
        switch (v.getId()) {
            case R.id.linear_index_home_search_base://搜索框
                openSearch();
                break;
            case R.id.relative_index_home_sign_base:// 签到
                openSignIn();
                break;
            case R.id.linear_index_home_msg_base:// 消息
                openMessage();
                break;
            default:
                break;
        }
    }

    // 可见性变化回调
    public interface VisibilityListener {
        void onVisibilityChanged(boolean visible);
    }

    /**
     * Called only when non-null, so leaving it unset simply skips the notifications.
     */
    private VisibilityListener visibilityListener;
    /**
     * When true, onInvisible writes a debug log line.
     */
    private boolean logEnabled;

    /**
     * The HomeTabView getters below return either ButterKnife-bound views, which are null after
     * unbind, or static views, which are null after onDestroyView.
     */
    @Override
    public View getPlaceHolderView() {
        return v_p_holder;
    }

    @Override
    public View getMsgPointView() {
        return v_index_home_msg_point;
    }

    @Override
    public LinearLayout getStrategyLayout() {
        return strategyBase;
    }

    @Override
    public RelativeLayout getSignBaseLayout() {
        return relative_index_home_sign_base;
    }

    @Override
    public LinearLayout getNotSignLayout() {
        return linear_index_home_not_sign_base;
    }

    @Override
    public LinearLayout getSignLayout() {
        return linear_index_home_sign_base;
    }

    @Override
    public HackyViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public CustomTabLayout getCustomTabLayout() {
        return tabLayout;
    }

    @Override
    public MyGridView getGridView() {
        return categoryGrid;
    }

    @Override
    public TextView getSearchRecommendView() {
        return tv_index_home_search_recommend;
    }

    @Override
    public LinearLayout getStrategyButton() {
        return linear_index_home_strategy_btn;
    }

    /**
     * Returns the base class's activity field, the same one that setCategoryPopup uses to load
     * animations.
     */
    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    @Override
    public LinearLayout getFloatAdLayout() {
        return dragFloatView;
    }

    @Override
    public LinearLayout getFloatCloseLayout() {
        return linearFloatClose;
    }

    @Override
    public ImageView getIconView() {
        return imageFloatContent;
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }


    @Override
    protected void onVisible() {
        super.onVisible();
        // A page view is recorded on every visibility change to visible, even when the presenter
        // calls below fail.
        StatisticsUtils.recordPageView(getContext(), "");
        // Any exception from resuming or refreshing the presenter, including a null presenter, is
        // ignored so the visibility listener is still notified.
        try {
            presenter.resume();
            presenter.refreshOnShow();
        } catch (Exception e) {
        }
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(true);
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // The listener is told about the hide before the presenter pauses. A failing pause is
        // ignored, just as a failing resume is in onVisible.
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(false);
        }
        try {
            presenter.pause();
        } catch (Exception e) {
        }
        if (logEnabled) {
            LogUtil.debug("IndexHomeNewFragment_onInvisible--END-->tab_today");
        }
    }

}
