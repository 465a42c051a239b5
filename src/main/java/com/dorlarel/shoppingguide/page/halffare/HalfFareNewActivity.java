/*
 * Hosts the half-price rounds: the presenter loads the rounds into the tab layout and pager that
 * the getters hand it. The loading, net-error and empty layouts are kept in static fields so the
 * list pages can reach them without a reference to this screen. initViews and onResume point the
 * statics at this screen's views, and onDestroy clears them only while they still point here.
 */
package com.dorlarel.shoppingguide.page.halffare;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app528480.R;
import com.dorlarel.shoppingguide.page.mrbj.presenter.HalfFareHostPresenter;
import com.dorlarel.shoppingguide.ui.activity.base.BaseFgActivity;
import com.dorlarel.shoppingguide.ui.widget.HackyViewPager;
import com.dorlarel.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.dorlarel.shoppingguide.util.intent.IntentHelper;

/**
 * The half-price screen: a tab per round and a pager of the rounds' goods lists, with its loading,
 * net-error and empty layouts, which the list pages reach through the statics.
 */
public class HalfFareNewActivity extends BaseFgActivity implements HalfFareHostView {

    /**
     * These statics are shared by every instance of this screen; whichever instance last ran
     * initViews or onResume owns them.
     */
    private static RelativeLayout emptyView;
    private static LinearLayout netErrorLayout;
    private static TextView netErrorText;
    private static TextView loadingText;
    private static LinearLayout loadingLayout;
    private HackyViewPager viewPager;
    private CustomTabLayout tabLayout;
    private Button reloadButton;
    private HalfFareHostPresenter presenter;

    public static RelativeLayout getEmptyView() {
        return emptyView;
    }

    public static LinearLayout getNetErrorLayout() {
        return netErrorLayout;
    }

    public static TextView getNetErrorText() {
        return netErrorText;
    }

    public static TextView getLoadingText() {
        return loadingText;
    }

    public static LinearLayout getLoadingView() {
        return loadingLayout;
    }

    @Override
    protected void initPresenter() {
        presenter = new HalfFareHostPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_half_fare_new;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        emptyView = (RelativeLayout) findViewById(R.id.relative_empty_base);
        netErrorLayout = (LinearLayout) findViewById(R.id.linear_net_error_reload);
        netErrorText = (TextView) findViewById(R.id.tv_net_error_go_net_setting);
        loadingText = (TextView) findViewById(R.id.custom_dialog_progress_message);
        loadingLayout = (LinearLayout) findViewById(R.id.linear_loading);
        viewPager = (HackyViewPager) findViewById(R.id.viewpager);
        tabLayout = (CustomTabLayout) findViewById(R.id.custom_smart_text_tab);
        reloadButton = (Button) findViewById(R.id.btn_net_error_reload);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // the statics point at this screen again when it comes back in front of another one
        emptyView = (RelativeLayout) findViewById(R.id.relative_empty_base);
        netErrorLayout = (LinearLayout) findViewById(R.id.linear_net_error_reload);
        netErrorText = (TextView) findViewById(R.id.tv_net_error_go_net_setting);
        loadingText = (TextView) findViewById(R.id.custom_dialog_progress_message);
        loadingLayout = (LinearLayout) findViewById(R.id.linear_loading);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.cancel();
        // Clears the statics only if they still hold this screen's views; if another instance has
        // since taken them over in its onResume, they stay for it. All five are checked through
        // the empty view alone, since they are always set together.
        if (emptyView == findViewById(R.id.relative_empty_base)) {
            emptyView = null;
            netErrorLayout = loadingLayout = null;
            netErrorText = loadingText = null;
        }
    }

    @Override
    protected void initListeners() {
        // netErrorText is the static set by initViews, so this relies on initViews having run
        // before initListeners.
        netErrorText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentHelper.goNetSetting(HalfFareNewActivity.this);
            }
        });
    }

    @Override
    protected void initData() {
        presenter.loadRounds();
    }

    @Override
    public HackyViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public BaseFgActivity getBaseActivity() {
        return this;
    }

    /**
     * These host-view getters return the same static views the list pages read, so presenter and
     * pages work on one set of layouts.
     */
    @Override
    public LinearLayout getLoadingLayout() {
        return loadingLayout;
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return netErrorLayout;
    }

    @Override
    public Button getErrorReloadButton() {
        // Unlike the other error views, the reload button is an instance field and has no static
        // getter.
        return reloadButton;
    }

    @Override
    public RelativeLayout getEmptyBaseLayout() {
        return emptyView;
    }

    @Override
    public CustomTabLayout getTabLayout() {
        return tabLayout;
    }
}
