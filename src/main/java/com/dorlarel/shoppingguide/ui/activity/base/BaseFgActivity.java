/*
 * The FragmentActivity counterpart of BaseActivity, for screens that add support fragments: the
 * same order of intent, content view, binding and the four init hooks, but no tag suffix and no
 * requestData on resume. Views are unbound in onDestroy.
 */
package com.dorlarel.shoppingguide.ui.activity.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import butterknife.ButterKnife;

/**
 * Base of the screens that host pages: sets the content view from getLayoutId(), binds it, then
 * calls initPresenter(), initViews(), initListeners() and initData().
 */
public abstract class BaseFgActivity extends FragmentActivity implements View.OnClickListener {

    protected Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        intent = getIntent();
        setContentView(getLayoutId());
        // Bound before initPresenter, so every hook works on bound views.
        ButterKnife.bind(this);
        initPresenter();
        initViews(savedInstanceState);
        initListeners();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    public abstract int getLayoutId();

    protected void initPresenter() {
    }

    protected void initViews(Bundle savedInstanceState) {
    }

    protected void initListeners() {
    }

    protected void initData() {
    }

    @Override
    public void onClick(View v) {
    }
}
