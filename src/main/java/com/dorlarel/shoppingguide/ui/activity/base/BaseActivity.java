/*
 * Fixes the setup order for plain Activity screens: onCreate stores the intent, runs
 * initTagSuffix, inflates and binds the layout, then calls the init hooks in turn, so every hook
 * sees bound views and the intent field. requestData runs on every onResume, the first one just
 * after onCreate included; all hooks are empty by default.
 */
package com.dorlarel.shoppingguide.ui.activity.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

/**
 * Base of the plain screens: sets the content view from getLayoutId(), binds it, then calls
 * initPresenter(), initViews(), initListeners() and initData(); requestData() on each resume.
 */
public abstract class BaseActivity extends Activity implements View.OnClickListener {

    protected Intent intent;
    protected String tagSuffix = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored before any hook runs, so every hook may read it.
        intent = getIntent();
        initTagSuffix();
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initPresenter();
        initViews(savedInstanceState);
        initListeners();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        requestData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    public abstract int getLayoutId();

    protected void initTagSuffix() {
    }

    protected void initPresenter() {
    }

    protected void initViews(Bundle savedInstanceState) {
    }

    protected void initListeners() {
    }

    protected void initData() {
    }

    protected void requestData() {
    }

    @Override
    public void onClick(View v) {
    }
}
