/*
 * When the button is tapped, sends the phone number and password, signed by ApiSigner.sign, to the
 * login request. On status 0 it stores the returned token through LoginUtil and finishes. Any
 * other status shows the server's message as a toast, and a failed request shows the network
 * error; in both cases the fields keep what was typed.
 */
package com.dorlarel.shoppingguide.page.personal.login;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.dataoke.shoppingguide.app528480.R;
import com.dorlarel.shoppingguide.network.ApiResponse;
import com.dorlarel.shoppingguide.network.ApiServiceFactory;
import com.dorlarel.shoppingguide.network.ApiSigner;
import com.dorlarel.shoppingguide.ui.activity.base.BaseActivity;
import com.dorlarel.shoppingguide.util.common.LoginUtil;
import com.dorlarel.shoppingguide.util.log.LogUtil;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Login with phone number and password: on success keeps the token and closes; a wrong password
 * or an empty field shows a message and stays.
 */
public class UserLoginActivity extends BaseActivity {

    private EditText edtPhone;
    private EditText edtPassword;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_login;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        edtPhone = (EditText) findViewById(R.id.edt_login_phone);
        edtPassword = (EditText) findViewById(R.id.edt_login_password);
        // The login button is the only view that calls onClick here, so onClick does not check
        // which view was tapped.
        findViewById(R.id.btn_login).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The phone number is trimmed, but the password is sent exactly as typed, so a password
        // made only of spaces counts as filled.
        String phone = edtPhone.getText().toString().trim();
        String password = edtPassword.getText().toString();
        if (phone.isEmpty() || password.isEmpty()) {
            Toast.makeText(this, R.string.login_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("password", password);
        ApiServiceFactory.create(ApiServiceFactory.BASE_URL).login(ApiSigner.sign(map, this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ApiResponse<Map<String, String>>>() {
                    @Override
                    public void call(ApiResponse<Map<String, String>> response) {
                        if (response.getStatus() == 0) {
                            // finish runs after the save, so the token is already stored when the
                            // screen closes.
                            LoginUtil.saveToken(UserLoginActivity.this, response.getData().get("token"));
                            finish();
                        } else {
                            Toast.makeText(UserLoginActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.error("UserLoginActivity--login-->" + throwable);
                        Toast.makeText(UserLoginActivity.this, R.string.net_error, Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
