/*
 * Hosts the personal-center screen as a child fragment. It inflates
 * fragment_index_personal_center, binds its widgets with ButterKnife, and passes itself to
 * PersonalCenterPresenterImpl, which reaches the widgets through the PersonalCenterView getters.
 * initPresenter must run before initViews: initViews calls presenter.init, attaches the settings
 * click listener and the scroll listener, then marks the fragment prepared. When the page becomes
 * visible, or resumes while it is visible, the presenter loads user and income data. onVisible
 * also loads config and records a page view. onDestroyView unbinds the views, after which the
 * widget getters return null.
 */
package com.dorlarel.shoppingguide.page.index.personal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app528480.R;
import com.dorlarel.shoppingguide.page.index.personal.presenter.PersonalCenterPresenter;
import com.dorlarel.shoppingguide.page.index.personal.presenter.PersonalCenterPresenterImpl;
import com.dorlarel.shoppingguide.page.personal.setting.UserSettingNewActivity;
import com.dorlarel.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.dorlarel.shoppingguide.ui.widget.MyGridView;
import com.dorlarel.shoppingguide.ui.widget.NotifyingScrollView;
import com.dorlarel.shoppingguide.util.ScrollAlphaUtil;
import com.dorlarel.shoppingguide.util.common.ScreenUtil;
import com.dorlarel.shoppingguide.util.stat.StatisticsUtils;

/**
 * The fragment acts as its own click listener and as the view the presenter works against. The
 * flags isVisible and isPrepared, and the fields rootView and activity, are inherited from
 * BaseChildFragment.
 */
public class IndexPersonalCenterFragment extends BaseChildFragment implements View.OnClickListener, PersonalCenterView {

    @Bind(R.id.linear_personal_title_base)
    LinearLayout linear_personal_title_base;
    @Bind(R.id.linear_personal_to_setting)
    LinearLayout linear_personal_to_setting;
    @Bind(R.id.scroll_personal)
    NotifyingScrollView scrollPersonal;
    @Bind(R.id.img_personal_user_logo)
    ImageView img_personal_user_logo;
    @Bind(R.id.tv_personal_login_register)
    TextView tv_personal_login_register;
    @Bind(R.id.relative_sign_base)
    RelativeLayout relative_sign_base;
    @Bind(R.id.linear_personal_sign_in)
    LinearLayout linear_personal_sign_in;
    @Bind(R.id.tv_sign_remind)
    TextView tv_sign_remind;
    @Bind(R.id.linear_not_sign_remind)
    LinearLayout linear_not_sign_remind;
    @Bind(R.id.tv_not_sign_remind)
    TextView tv_not_sign_remind;
    @Bind(R.id.linear_personal_point_info)
    LinearLayout linear_personal_point_info;
    @Bind(R.id.linear_personal_module_point_info_rules)
    LinearLayout linear_personal_module_point_info_rules;
    @Bind(R.id.tv_personal_module_point_info_num)
    TextView tv_personal_module_point_info_num;
    @Bind(R.id.linear_personal_module_point_info_withdraw)
    LinearLayout linear_personal_module_point_info_withdraw;
    @Bind(R.id.linear_personal_module_point_info_store)
    LinearLayout linear_personal_module_point_info_store;
    @Bind(R.id.tv_personal_module_point_info_estimate_this_month)
    TextView tv_personal_module_point_info_estimate_this_month;
    @Bind(R.id.tv_personal_module_point_info_estimate_today)
    TextView tv_personal_module_point_info_estimate_today;
    @Bind(R.id.linear_personal_goods_status)
    LinearLayout linear_personal_goods_status;
    @Bind(R.id.linear_to_my_order)
    LinearLayout linear_to_my_order;
    @Bind(R.id.linear_to_collect)
    LinearLayout linear_to_collect;
    @Bind(R.id.linear_to_footprint)
    LinearLayout linear_to_footprint;
    @Bind(R.id.linear_personal_center_tk_tools_base)
    LinearLayout linear_personal_center_tk_tools_base;
    @Bind(R.id.grid_personal_center_tk_tools)
    MyGridView grid_personal_center_tk_tools;
    @Bind(R.id.linear_personal_center_activity_base)
    LinearLayout linear_personal_center_activity_base;
    @Bind(R.id.grid_personal_center_activity)
    MyGridView grid_personal_center_activity;
    @Bind(R.id.linear_personal_center_tools_base)
    LinearLayout linear_personal_center_tools_base;
    @Bind(R.id.grid_personal_center_tools)
    MyGridView grid_personal_center_tools;
    /**
     * Two top placeholders, looked up directly in inflateContentView rather than through
     * ButterKnife. unbind therefore leaves them set.
     */
    View topBase;
    View topBaseSecond;

    //顶部占位视图高度
    private void setTopBaseHeight(int height) {
        // Gives both placeholders full width and the given height; for example, a height of 60
        // makes both strips 60 px tall. One params object is shared by both views.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        params.height = height;
        topBase.setLayoutParams(params);
        topBaseSecond.setLayoutParams(params);
    }

    /**
     * Returns false only for KEYCODE_BACK and true for every other key code, so the back key gives
     * false and a volume key gives true. The event argument is never read.
     */
    public static boolean isNotBackKey(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK://屏蔽返回键
                return false;
        }
        return true;
    }

    /**
     * Created in initPresenter. onResume and initViews use it without a null check, so
     * initPresenter has to have run before either of them. onVisible skips its loads while this is
     * still null.
     */
    private PersonalCenterPresenter presenter;

    /**
     * 滚动监听
     */
    private void initScrollListener() {
        // On each scroll change, the new and previous vertical offsets go to
        // ScrollAlphaUtil.updateAlpha for the top placeholder and for the title bar alike, so both
        // get the same inputs. The horizontal offsets are ignored.
        scrollPersonal.setOnScrollChangedListener(new NotifyingScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(ScrollView scrollView, int x, int y, int oldX, int oldY) {
                ScrollAlphaUtil.updateAlpha(getContext(), y, oldY, topBase);
                ScrollAlphaUtil.updateAlpha(getContext(), y, oldY, linear_personal_title_base);
            }
        });
    }

    /**
     * 跳转设置页面
     */
    private void openUserSetting() {
        // Starts the settings screen from the host activity. getActivity is used without a null
        // check, so this needs the fragment to be attached.
        Intent intent = new Intent(getActivity(), UserSettingNewActivity.class);
        getActivity().startActivity(intent);
    }

    /**
     * 新建个人中心
     */
    public static IndexPersonalCenterFragment newInstance(String pageName) {
        // Passes pageName as an argument under the key "tag" rather than through a constructor.
        // Arguments are restored when the system recreates a fragment with its no-arg constructor,
        // so the value survives recreation.
        Bundle args = new Bundle();
        args.putString("tag", pageName);
        IndexPersonalCenterFragment fragment = new IndexPersonalCenterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public LinearLayout getActivityBaseLayout() {
        return linear_personal_center_activity_base;
    }

    @Override
    public MyGridView getActivityGrid() {
        return grid_personal_center_activity;
    }

    @Override
    public Activity getCurrentActivity() {
        // Returns the activity field held by the base class, not the result of getActivity().
        return activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // super.onCreateView supplies the root view. Binding against it fills every @Bind field
        // and throws if the layout lacks any bound id.
        View inflate = super.onCreateView(inflater, container, savedInstanceState);

        ButterKnife.bind(this, inflate);

        return inflate;
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads user and income info on each resume, but only while the page is flagged visible,
        // so a hidden page is not reloaded.
        if (isVisible) {
            presenter.loadUserInfo();
            presenter.loadIncomeInfo();
        }
    }

    /**
     * 初始化控件监听
     */
    @Override
    protected void initViews() {
        // Only the settings row gets this fragment as its click listener here. presenter.init runs
        // after the listener is set, and isPrepared is set just before lazyLoad, so lazyLoad sees
        // it true.
        linear_personal_to_setting.setOnClickListener(this);
        presenter.init();
        initScrollListener();
        isPrepared = true;
        lazyLoad();
    }

    @Override
    public void initPresenter() {
        presenter = new PersonalCenterPresenterImpl(this);
    }

    @Override
    public TextView getPointNumView() {
        return tv_personal_module_point_info_num;
    }

    @Override
    public TextView getEstimateMonthView() {
        return tv_personal_module_point_info_estimate_this_month;
    }

    @Override
    public LinearLayout getToolsBaseLayout() {
        return linear_personal_center_tools_base;
    }

    @Override
    public MyGridView getToolsGrid() {
        return grid_personal_center_tools;
    }

    @Override
    public ImageView getUserLogoView() {
        return img_personal_user_logo;
    }

    @Override
    protected void lazyLoad() {
        // Acts only when the page is both visible and prepared.
        if (isVisible && isPrepared) {
            try {
                isVisible = true;
            } catch (Exception e) {
                //process nothing...
            }
        }
    }

    /**
     * 设置显示的layout
     */
    @Override
    protected void inflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching to the container, because the fragment framework adds the
        // returned view itself. Both placeholders must be found before setTopBaseHeight, which
        // uses both of them.
        rootView = inflater.inflate(R.layout.fragment_index_personal_center, container, false);//设置view
        topBase = rootView.findViewById(R.id.index_personal_top_base);
        topBaseSecond = rootView.findViewById(R.id.index_personal_top_base1);
        // The placeholders take their height from ScreenUtil.getStatusBarHeight.
        setTopBaseHeight(ScreenUtil.getStatusBarHeight());
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Runs the same loads as onResume plus loadConfig, then records a page view with an empty
        // name. The presenter null check lets this run before initPresenter without touching the
        // presenter, while the page view is still recorded.
        if (isVisible) {
            if (presenter != null) {
                presenter.loadUserInfo();
                presenter.loadIncomeInfo();
                presenter.loadConfig();
            }
            StatisticsUtils.recordPageView(getContext(), "");
        }
    }

    @Override
    public TextView getLoginRegisterView() {
        return tv_personal_login_register;
    }

    @Override
    public RelativeLayout getSignBaseLayout() {
        return relative_sign_base;
    }

    @Override
    public TextView getSignRemindView() {
        return tv_sign_remind;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears all bound fields through the generated ViewBinder after the view is destroyed.
        // From then on the widget getters return null, while topBase and topBaseSecond keep their
        // references.
        ButterKnife.unbind(this);
    }

    @Override
    public LinearLayout getSignInLayout() {
        return linear_personal_sign_in;
    }

    @Override
    public LinearLayout getNotSignRemindLayout() {
        return linear_not_sign_remind;
    }

    @Override
    public TextView getNotSignRemindView() {
        return tv_not_sign_remind;
    }

    @Override
    public LinearLayout getPointInfoLayout() {
        return linear_personal_point_info;
    }

    @Override
    public LinearLayout getPointRulesLayout() {
        return linear_personal_module_point_info_rules;
    }

    @Override
    public LinearLayout getPointWithdrawLayout() {
        return linear_personal_module_point_info_withdraw;
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id. Any id other than the settings row's matches no
        // case and does nothing.
        switch (v.getId()) {
            case R.id.linear_personal_to_setting://设置
                openUserSetting();
                break;
        }
    }

    @Override
    public LinearLayout getPointStoreLayout() {
        return linear_personal_module_point_info_store;
    }

    @Override
    public TextView getEstimateTodayView() {
        return tv_personal_module_point_info_estimate_today;
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public LinearLayout getGoodsStatusLayout() {
        return linear_personal_goods_status;
    }

    @Override
    public void onStop() {
        super.onStop();
        if (isVisible) {
        }
    }

    @Override
    public LinearLayout getMyOrderLayout() {
        return linear_to_my_order;
    }

    @Override
    public LinearLayout getCollectLayout() {
        return linear_to_collect;
    }

    @Override
    public LinearLayout getFootprintLayout() {
        return linear_to_footprint;
    }

    @Override
    public LinearLayout getTkToolsBaseLayout() {
        return linear_personal_center_tk_tools_base;
    }

    @Override
    public MyGridView getTkToolsGrid() {
        return grid_personal_center_tk_tools;
    }

}
