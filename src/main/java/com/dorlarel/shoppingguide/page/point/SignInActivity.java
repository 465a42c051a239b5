/*
 * Shows today's sign-in state and the user's points, and lets the user sign in. The state request
 * and the sign-in request both return a SignInStateBean, so both go through send, which renders
 * the answer the same way: the points text and the button label. Only loadState shows the loading
 * layout and clears the error layout; a sign-in click does neither. A failure of either request
 * still reveals the error layout, whose reload button then fetches the state again.
 */
package com.dorlarel.shoppingguide.page.point;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.dataoke.shoppingguide.app528480.R;
import com.dorlarel.shoppingguide.model.SignInStateBean;
import com.dorlarel.shoppingguide.network.ApiResponse;
import com.dorlarel.shoppingguide.network.ApiService;
import com.dorlarel.shoppingguide.network.ApiServiceFactory;
import com.dorlarel.shoppingguide.network.ApiSigner;
import com.dorlarel.shoppingguide.ui.activity.base.BaseActivity;
import com.dorlarel.shoppingguide.util.common.LoginUtil;
import com.dorlarel.shoppingguide.util.intent.IntentHelper;
import com.dorlarel.shoppingguide.util.log.LogUtil;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Daily sign-in: today's state and the points; the button signs in once a day (the server
 * refuses a second one the same day, and its message is shown) and shows the new points.
 */
public class SignInActivity extends BaseActivity {

    private View linearLoading;
    private View linearErrorReload;
    private TextView tvPoints;
    private Button btnSignIn;

    @Override
    public int getLayoutId() {
        return R.layout.activity_sign_in;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        linearLoading = findViewById(R.id.linear_loading);
        linearErrorReload = findViewById(R.id.linear_net_error_reload);
        tvPoints = (TextView) findViewById(R.id.tv_sign_in_points);
        btnSignIn = (Button) findViewById(R.id.btn_sign_in);
        btnSignIn.setOnClickListener(this);
        findViewById(R.id.btn_net_error_reload).setOnClickListener(this);
        findViewById(R.id.tv_net_error_go_net_setting).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        loadState();
    }

    @Override
    public void onClick(View v) {
        // The switch goes by view id because one listener serves three views.
        switch (v.getId()) {
            case R.id.btn_sign_in:
                // Signing in reuses send, so its answer replaces the points and label exactly as a
                // state load does. A refusal toasts the server's message and leaves both
                // unchanged.
                send(api().signIn(ApiSigner.sign(tokenParams(), this)));
                break;
            case R.id.btn_net_error_reload:
                loadState();
                break;
            case R.id.tv_net_error_go_net_setting:
                IntentHelper.goNetSetting(this);
                break;
        }
    }

    private void loadState() {
        // Clearing the error layout first lets a reload started from it begin with only the
        // loading layout visible.
        linearErrorReload.setVisibility(View.GONE);
        linearLoading.setVisibility(View.VISIBLE);
        send(api().getSignInState(ApiSigner.sign(tokenParams(), this)));
    }

    /**
     * A service is created on every call; nothing here keeps one.
     */
    private ApiService api() {
        return ApiServiceFactory.create(ApiServiceFactory.BASE_URL);
    }

    /**
     * Builds a new map per request holding the token read at that moment, so a change of login is
     * picked up by the next request.
     */
    private Map<String, Object> tokenParams() {
        Map<String, Object> map = new HashMap<>();
        map.put("token", LoginUtil.getToken(this));
        return map;
    }

    /** Shows the state the request answers with, or the server's message when it refuses. */
    private void send(Observable<ApiResponse<SignInStateBean>> request) {
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ApiResponse<SignInStateBean>>() {
                    @Override
                    public void call(ApiResponse<SignInStateBean> response) {
                        // Hiding the loading layout also runs after a sign-in click, where it was
                        // never shown, which has no visible effect.
                        linearLoading.setVisibility(View.GONE);
                        if (response.getStatus() != 0) {
                            Toast.makeText(SignInActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        tvPoints.setText(String.valueOf(response.getData().getPoints()));
                        // The label follows isSigned: true shows sign_in_done, and false shows the
                        // sign-in text again.
                        btnSignIn.setText(response.getData().isSigned() ? R.string.sign_in_done : R.string.btn_sign_in);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Reached on a network or parse failure of either request, and the same
                        // error layout is shown for both. Its reload button asks for the state,
                        // not for a new sign-in.
                        LogUtil.error("SignInActivity--sign in-->" + throwable);
                        linearLoading.setVisibility(View.GONE);
                        linearErrorReload.setVisibility(View.VISIBLE);
                    }
                });
    }
}
