/*
 * Settings screen with a single logout button: clicking it calls LoginUtil.logout and finishes the
 * screen, returning to whatever launched it.
 */
package com.dorlarel.shoppingguide.page.personal.setting;

import android.os.Bundle;
import android.view.View;

import com.dataoke.shoppingguide.app528480.R;
import com.dorlarel.shoppingguide.ui.activity.base.BaseActivity;
import com.dorlarel.shoppingguide.util.common.LoginUtil;

/**
 * Settings: logging out clears the token and goes back.
 */
public class UserSettingNewActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_setting_new;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        findViewById(R.id.btn_setting_logout).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every click logs out, since the logout button is the only view given this listener.
        LoginUtil.logout(this);
        finish();
    }
}
