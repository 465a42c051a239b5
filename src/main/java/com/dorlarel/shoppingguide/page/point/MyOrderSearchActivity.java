/*
 * Order search screen that shows a title bar, an order number input and a search area, and leaves
 * the search work to an OrderSearchPresenter. The activity is the presenter's IOrderSearchView,
 * exposing the input, search area, loading view and progress message through getters. initViews
 * sets the title, hides the cut line, wires the back button and the network-settings link, and
 * calls presenter.init last, after the views it exposes are set up.
 */
package com.dorlarel.shoppingguide.page.point;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.dataoke.shoppingguide.app528480.R;
import com.dorlarel.shoppingguide.page.point.presenter.IOrderSearchPresenter;
import com.dorlarel.shoppingguide.page.point.presenter.OrderSearchPresenter;
import com.dorlarel.shoppingguide.ui.activity.base.BaseActivity;
import com.dorlarel.shoppingguide.ui.widget.CleanableEditText;
import com.dorlarel.shoppingguide.util.intent.IntentHelper;

public class MyOrderSearchActivity extends BaseActivity implements IOrderSearchView {

    @Bind(R.id.linear_left_back)
    LinearLayout linear_left_back;
    @Bind(R.id.tv_top_title)
    TextView tv_top_title;
    @Bind(R.id.view_title_cut_line)
    View view_title_cut_line;
    @Bind(R.id.edt_order_search_order_no)
    CleanableEditText edt_order_search_order_no;// 订单编号
    @Bind(R.id.linear_order_search_do_search)
    LinearLayout linear_order_search_do_search;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.custom_dialog_progress_message)
    TextView custom_dialog_progress_message;
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;// 网络异常
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;// 重新加载

    private String pageTitle = "Title";

    private IOrderSearchPresenter presenter;

    @Override
    public BaseActivity getBaseActivity() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // 标题栏
        pageTitle = "订单查询";
        tv_top_title.setText(pageTitle);
        view_title_cut_line.setVisibility(View.GONE);
        // The activity is its own click listener; onClick below routes this view's id to goBack.
        linear_left_back.setOnClickListener(this);

        // 绑定网络异常时跳转网络设置
        bindNetErrorClick();
        // Called last so the presenter starts after the title, back button and error link are set;
        // presenter must already exist from initPresenter.
        presenter.init();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        // Only the back area's id is handled; any other id falls through with no effect.
        switch (v.getId()) {
            case R.id.linear_left_back:
                goBack();
                break;
        }
    }

    @Override
    public CleanableEditText getOrderNoEditText() {
        return edt_order_search_order_no;
    }

    @Override
    public LinearLayout getSearchLayout() {
        return linear_order_search_do_search;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    public TextView getProgressMessageView() {
        return custom_dialog_progress_message;
    }

    // 绑定网络异常时跳转网络设置
    public void bindNetErrorClick() {
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the activity itself as the context for opening the network settings.
                IntentHelper.goNetSetting(MyOrderSearchActivity.this);
            }
        });
    }

    @Override
    public int getLayoutId() {
        // The layout whose views must contain all ten ids that the binder looks up.
        return R.layout.activity_my_order_search;
    }

    @Override
    public void initPresenter() {
        presenter = new OrderSearchPresenter(this);
    }

    public void goBack() {
        // Closing the activity is the whole back action; no result is set.
        finish();
    }

}
