/*
 * Shows a titled, refreshable goods list and hands loading to NineGatherPresenter, which reaches
 * the views through the NineGatherView getters. The title and a tag suffix come from the launching
 * intent, the back link finishes the activity, and the error view offers a link to network
 * settings. The first data request runs only while the list has no adapter. A pull to refresh asks
 * the presenter to load again with a different code.
 */
package com.dorlarel.shoppingguide.page.index.nine;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app528480.R;
import com.dorlarel.shoppingguide.page.index.nine.presenter.NineGatherPresenter;
import com.dorlarel.shoppingguide.page.index.nine.presenter.NineGatherPresenterImpl;
import com.dorlarel.shoppingguide.ui.activity.base.BaseActivity;
import com.dorlarel.shoppingguide.util.intent.IntentHelper;

public class NineGatherGoodsListActivity extends BaseActivity implements OnRefreshListener, NineGatherView {
    @Bind(R.id.tv_goods_list_title)
    TextView tvGoodsListTitle;
    @Bind(R.id.linear_left_back)
    LinearLayout linearLeftBack;
    @Bind(R.id.swipe_target)
    RecyclerView recyclerGoodsList;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;

    //浮动按钮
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

    /**
     * Default only until initViews replaces it with the intent's title extra.
     */
    private String title = "Title";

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

    private NineGatherPresenter presenter;


    @Override
    protected void initTagSuffix() {
        // Appends the intent_tag extra after an underscore, so tag "abc" gives "_abc"; with no
        // extra, string concatenation gives "_null".
        tagSuffix = "_" + intent.getStringExtra("intent_tag");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_nine_gather_goods_list;
    }

    @Override
    public void initPresenter() {
        presenter = new NineGatherPresenterImpl(this);
    }

    @Override
    protected void requestData() {
        // Only a list without an adapter triggers prepare and then the first load, so a repeated
        // call after data has arrived does nothing. prepare always runs before loadData in this
        // branch.
        if (null == recyclerGoodsList.getAdapter()) {
            presenter.prepare();
            presenter.loadData(70002);
        }
    }

    @Override
    public Activity getHostActivity() {
        return this;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The title is read before setText below uses it; the field's default is overwritten even
        // when the extra is absent.
        title = intent.getStringExtra("intent_title");
        mSwipeToLoadLayout.setOnRefreshListener(this);
        // The activity itself handles this click, and onClick below finishes the activity for
        // linear_left_back.
        linearLeftBack.setOnClickListener(this);
        tvGoodsListTitle.setText(title);
        setNetSettingListener();
    }

    @Override
    public void onRefresh() {
        // Refresh uses load code 70001, unlike the 70002 that requestData uses for the first load.
        presenter.loadData(70001);
    }

    @Override
    public void onClick(View v) {
        // Only the back link has a case; clicks from any other view id reach default and are
        // ignored.
        switch (v.getId()) {
            case R.id.linear_left_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * These getters return the bound views to the presenter, so they hold views only after binding
     * has run.
     */
    @Override
    public RecyclerView getRecyclerGoodsList() {
        return recyclerGoodsList;
    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public RelativeLayout getRelativeFloatBtn() {
        return relativeFloatBtn;
    }

    @Override
    public LinearLayout getLinearFloatBtnNum() {
        return linearFloatBtnNum;
    }

    @Override
    public TextView getTvFloatBtnNumCurrent() {
        return tvFloatBtnNumCurrent;
    }

    @Override
    public TextView getTvFloatBtnNumTotal() {
        return tvFloatBtnNumTotal;
    }

    @Override
    public LinearLayout getLinearFloatBtnToTop() {
        return linearFloatBtnToTop;
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public Button getBtnErrorReload() {
        return btnErrorReload;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    public TextView getTvLoadingMessage() {
        return tvLoadingMessage;
    }

    public void setNetSettingListener() {
        // Clicks on the settings text in the error view go to IntentHelper.goNetSetting with this
        // activity as the context.
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentHelper.goNetSetting(NineGatherGoodsListActivity.this);
            }
        });
    }
}
