/*
 * Hosts the snap-up pages. It shows a title taken from the intent, a custom tab strip and a view
 * pager, and asks a SnapUpPresenter to load the tab data. The floating button views and the pager
 * sit in static fields so that list fragments can drive them through the static getters. onCreate
 * and onResume both look these views up again, so the statics point at the instance created or
 * resumed last. onDestroy cancels the presenter and clears the statics only if they still belong
 * to the instance being destroyed.
 */
package com.dorlarel.shoppingguide.page.rank;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.dataoke.shoppingguide.app528480.R;
import com.dorlarel.shoppingguide.page.rank.presenter.SnapUpPresenter;
import com.dorlarel.shoppingguide.page.rank.presenter.SnapUpPresenterImpl;
import com.dorlarel.shoppingguide.ui.activity.base.BaseFgActivity;
import com.dorlarel.shoppingguide.ui.widget.HackyViewPager;
import com.dorlarel.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.dorlarel.shoppingguide.util.intent.IntentHelper;
import com.dorlarel.shoppingguide.util.stat.StatisticsUtils;

public class SnapUpNewActivity extends BaseFgActivity implements SnapUpView {
    @Bind(R.id.linear_snap_up_back)
    LinearLayout linear_snap_up_back;
    @Bind(R.id.tv_snap_up_new_title)
    TextView tv_snap_up_new_title;
    @Bind(R.id.img_snap_up_new_title)
    ImageView img_snap_up_new_title;
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;

    @Bind(R.id.tab)
    FrameLayout tab;
    /*悬浮按钮*/
    private static RelativeLayout floatBtnLayout;
    private static LinearLayout floatNumLayout;
    private static TextView currentNumText ;
    private static TextView totalNumText;
    private static LinearLayout floatToTopLayout;
    /**
     * Public and static, and also returned by getViewPager, so the presenter and other classes all
     * see the same pager.
     */
    public static HackyViewPager viewPager ;

    public static RelativeLayout getFloatBtnLayout() {
        return floatBtnLayout;
    }

    public static LinearLayout getFloatNumLayout() {
        return floatNumLayout;
    }

    public static TextView getCurrentNumText() {
        return currentNumText;
    }

    public static TextView getTotalNumText() {
        return totalNumText;
    }

    public static LinearLayout getFloatToTopLayout() {
        return floatToTopLayout;
    }

    private SnapUpPresenter presenter;
    private CustomTabLayout tabLayout;





    @Override
    public BaseFgActivity getSelf() {
        return this;
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_snap_up_new;
    }

    @Override
    public void initPresenter() {
        presenter = new SnapUpPresenterImpl(this);
    }

    @Override
    protected void initData() {

    }

    /**
     * Replaced in initViews by the intent_title extra, which is null if the extra is missing.
     */
    private String title = "Title";

    @Override
    public void initViews(Bundle savedInstanceState) {

        // The tab layout is inflated without attaching and then added explicitly, and the tab
        // strip is looked up inside it. That strip is set before loadTabData runs, so getTabLayout
        // is not null by then.
        tab.addView(LayoutInflater
                .from(getApplicationContext())
                .inflate(R.layout.layout_indicator_custom_tab_snap_up, tab, false));
        //获取自定义tabLayout
        tabLayout = (CustomTabLayout)tab.findViewById(R.id.custom_smart_text_tab);
        tabLayout.setTabTextSize(15.0F, 15.0F);
        //接受标题
        title = intent.getStringExtra("intent_title");
        tv_snap_up_new_title.setText(title);
        presenter.loadTabData();
        // The activity itself handles clicks; onClick reacts only to the back area.
        linear_snap_up_back.setOnClickListener(this);

        //断网重试按钮事件
        setNetSettingListener();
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
    public HackyViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public CustomTabLayout getTabLayout() {
        return tabLayout;
    }

    @Override
    public void onClick(View v) {
        // Only the back id has an action; any other clicked view falls to the empty default.
        switch (v.getId()) {
            case R.id.linear_snap_up_back:
                closePage();
                break;
            default:

                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // These lookups run after super.onCreate and give null if no content view has been set by
        // then.
        viewPager= (HackyViewPager) findViewById(R.id.viewpager);
        currentNumText = (TextView) findViewById(R.id.tv_float_btn_num_current);
        totalNumText = (TextView) findViewById(R.id.tv_float_btn_num_total);
        floatNumLayout = (LinearLayout) findViewById(R.id.linear_float_btn_num);
        floatToTopLayout = (LinearLayout) findViewById(R.id.linear_float_btn_to_top);
        floatBtnLayout = (RelativeLayout) findViewById(R.id.relative_float_btn);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // the statics point at this screen again when it comes back in front of another one
        viewPager = (HackyViewPager) findViewById(R.id.viewpager);
        currentNumText = (TextView) findViewById(R.id.tv_float_btn_num_current);
        totalNumText = (TextView) findViewById(R.id.tv_float_btn_num_total);
        floatNumLayout = (LinearLayout) findViewById(R.id.linear_float_btn_num);
        floatToTopLayout = (LinearLayout) findViewById(R.id.linear_float_btn_to_top);
        floatBtnLayout = (RelativeLayout) findViewById(R.id.relative_float_btn);
        // The page view is recorded with an empty page name.
        StatisticsUtils.recordPageView(getApplicationContext(), "");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is cancelled on every destroy, whatever happens with the statics below.
        presenter.cancel();
        // Views are compared by identity. For example, if screen A opens screen B, B's onResume
        // points the statics at B's views. When B is destroyed they still match B, so they are
        // cleared, and A's onResume sets them again. If A is destroyed while B is in front, the
        // check fails and B's views stay.
        if (viewPager == findViewById(R.id.viewpager)) {
            viewPager = null;
            currentNumText = totalNumText = null;
            floatNumLayout = floatToTopLayout = null;
            floatBtnLayout = null;
        }
    }


    public void setNetSettingListener() {
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the system network settings from this activity.
                IntentHelper.goNetSetting(SnapUpNewActivity.this);
            }
        });
    }

    /**
     * 返回
     */
    public void closePage() {

        // Finishing leads to onDestroy, which cancels the presenter and may clear the statics.
        finish();
    }
}
