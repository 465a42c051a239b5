/*
 * Runs the personal centre tab. init wires the row taps to this class's onClick; loadUserInfo and
 * loadIncomeInfo fill the header and points only for a logged-in user; loadConfig fetches the tool
 * grids and the rows' urls. Every request goes through send, which answers on the main thread and
 * passes data on only when status is 0. The url rows depend on loadConfig having answered, since
 * config stays null until then.
 */
package com.dorlarel.shoppingguide.page.index.personal.presenter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.dataoke.shoppingguide.app528480.R;
import com.dorlarel.shoppingguide.model.SignInStateBean;
import com.dorlarel.shoppingguide.network.ApiResponse;
import com.dorlarel.shoppingguide.network.ApiService;
import com.dorlarel.shoppingguide.network.ApiServiceFactory;
import com.dorlarel.shoppingguide.network.ApiSigner;
import com.dorlarel.shoppingguide.page.index.aindex.IndexActivity;
import com.dorlarel.shoppingguide.page.index.personal.PersonalCenterView;
import com.dorlarel.shoppingguide.page.index.personal.bean.PersonalConfigBean;
import com.dorlarel.shoppingguide.page.personal.login.UserLoginActivity;
import com.dorlarel.shoppingguide.page.point.MyOrderActivity;
import com.dorlarel.shoppingguide.page.point.SignInActivity;
import com.dorlarel.shoppingguide.ui.widget.MyGridView;
import com.dorlarel.shoppingguide.util.common.LoginUtil;
import com.dorlarel.shoppingguide.util.intent.IntentHelper;
import com.dorlarel.shoppingguide.util.log.LogUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The personal centre tab: the login entry or the user's name, sign-in, points and estimates;
 * the rows (favourites switches to the favourites tab of the index), and the tool grids, whose
 * entries open through IntentHelper.jump.
 */
public class PersonalCenterPresenterImpl implements PersonalCenterPresenter, View.OnClickListener {

    private final PersonalCenterView view;
    /**
     * Null until loadConfig's answer arrives; until then onClick ignores taps on the url rows.
     */
    private PersonalConfigBean config;

    public PersonalCenterPresenterImpl(PersonalCenterView view) {
        this.view = view;
    }

    @Override
    public void init() {
        // All rows share this listener, and onClick tells them apart by comparing the tapped view
        // with the view's getters.
        view.getLoginRegisterView().setOnClickListener(this);
        view.getSignInLayout().setOnClickListener(this);
        view.getPointRulesLayout().setOnClickListener(this);
        view.getPointWithdrawLayout().setOnClickListener(this);
        view.getPointStoreLayout().setOnClickListener(this);
        view.getMyOrderLayout().setOnClickListener(this);
        view.getCollectLayout().setOnClickListener(this);
        view.getFootprintLayout().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Activity activity = view.getCurrentActivity();
        if (v == view.getLoginRegisterView()) {
            // A logged-in user's tap on the header does nothing, because the header then shows the
            // user's name.
            if (!LoginUtil.isLoggedIn(activity)) {
                activity.startActivity(new Intent(activity, UserLoginActivity.class));
            }
        } else if (v == view.getSignInLayout()) {
            activity.startActivity(new Intent(activity, SignInActivity.class));
        } else if (v == view.getMyOrderLayout()) {
            activity.startActivity(new Intent(activity, MyOrderActivity.class));
        } else if (v == view.getCollectLayout()) {
            ((IndexActivity) activity).showTab(IndexActivity.TAB_COLLECT);
        } else if (config != null) {
            // Picks the url by row. Any other view that reaches this branch gets the footprint
            // url, and of the rows init registers, that is the footprint row.
            String url = v == view.getPointRulesLayout() ? config.getRulesUrl()
                    : v == view.getPointWithdrawLayout() ? config.getWithdrawUrl()
                    : v == view.getPointStoreLayout() ? config.getStoreUrl() : config.getFootprintUrl();
            IntentHelper.jump(activity, IntentHelper.JUMP_URL, url, "");
        }
    }

    @Override
    public void loadUserInfo() {
        // When logged out, the header becomes the login entry and the sign-in block is hidden, and
        // no request is sent.
        if (!LoginUtil.isLoggedIn(view.getCurrentActivity())) {
            view.getLoginRegisterView().setText(R.string.btn_login);
            view.getSignBaseLayout().setVisibility(View.GONE);
            return;
        }
        // The name and the sign-in state come from two separate requests, and each updates its own
        // views whenever it answers, in either order.
        send(api().getUserInfo(userParams()), new Action1<Map<String, String>>() {
            @Override
            public void call(Map<String, String> user) {
                view.getLoginRegisterView().setText(user.get("name"));
            }
        });
        send(api().getSignInState(userParams()), new Action1<SignInStateBean>() {
            @Override
            public void call(SignInStateBean state) {
                // If the user has signed in today, the reminder reads done and the not-signed hint
                // is hidden; otherwise the sign-in button text and the hint show.
                view.getSignRemindView().setText(state.isSigned() ? R.string.sign_in_done : R.string.btn_sign_in);
                view.getNotSignRemindLayout().setVisibility(state.isSigned() ? View.GONE : View.VISIBLE);
                view.getSignBaseLayout().setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void loadIncomeInfo() {
        // The points block is hidden when logged out, and it is shown only after the income answer
        // has filled it.
        if (!LoginUtil.isLoggedIn(view.getCurrentActivity())) {
            view.getPointInfoLayout().setVisibility(View.GONE);
            return;
        }
        send(api().getIncomeInfo(userParams()), new Action1<Map<String, String>>() {
            @Override
            public void call(Map<String, String> income) {
                view.getPointNumView().setText(income.get("points"));
                view.getEstimateMonthView().setText(income.get("estimate_month"));
                view.getEstimateTodayView().setText(income.get("estimate_today"));
                view.getPointInfoLayout().setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void loadConfig() {
        // This request carries no token, so the grids and urls load whether or not the user is
        // logged in.
        send(api().getPersonalConfig(ApiSigner.sign(new HashMap<String, Object>(), view.getCurrentActivity())),
                new Action1<PersonalConfigBean>() {
                    @Override
                    public void call(PersonalConfigBean data) {
                        // config is stored before the grids are built, so the url rows work from
                        // this answer on.
                        config = data;
                        showGrid(view.getTkToolsBaseLayout(), view.getTkToolsGrid(), data.getTkTools());
                        showGrid(view.getActivityBaseLayout(), view.getActivityGrid(), data.getActivity());
                        showGrid(view.getToolsBaseLayout(), view.getToolsGrid(), data.getTools());
                    }
                });
    }

    /** Lists the entries' titles in the grid; a tap opens the entry. */
    private void showGrid(View base, MyGridView grid, final List<PersonalConfigBean.Entry> entries) {
        // Titles are collected in the entries' order, so a tapped grid position indexes the same
        // entry in entries.
        List<String> titles = new ArrayList<>();
        for (PersonalConfigBean.Entry entry : entries) {
            titles.add(entry.getTitle());
        }
        grid.setAdapter(new ArrayAdapter<>(view.getCurrentActivity(), android.R.layout.simple_list_item_1, titles));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View item, int position, long id) {
                PersonalConfigBean.Entry entry = entries.get(position);
                IntentHelper.jump(view.getCurrentActivity(), entry.getJumpType(), entry.getJumpValue(), entry.getTitle());
            }
        });
        // A grid whose list is empty still gets its adapter, but its whole base layout is hidden.
        base.setVisibility(entries.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private ApiService api() {
        return ApiServiceFactory.create(ApiServiceFactory.BASE_URL);
    }

    /**
     * Puts the saved login token into a fresh map and returns that map as signed by
     * ApiSigner.sign, for the user-specific requests.
     */
    private Map<String, String> userParams() {
        Map<String, Object> map = new HashMap<>();
        map.put("token", LoginUtil.getToken(view.getCurrentActivity()));
        return ApiSigner.sign(map, view.getCurrentActivity());
    }

    /** Hands the answer's data to show, or shows the server's refusal. */
    private <T> void send(Observable<ApiResponse<T>> request, final Action1<T> show) {
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ApiResponse<T>>() {
                    @Override
                    public void call(ApiResponse<T> response) {
                        // Status 0 means success. Any other status shows the server's msg as a
                        // toast and skips the show callback. A failed request is only logged and
                        // leaves the views as they were.
                        if (response.getStatus() == 0) {
                            show.call(response.getData());
                        } else {
                            Toast.makeText(view.getCurrentActivity(), response.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.error("PersonalCenterPresenterImpl--request-->" + throwable);
                    }
                });
    }
}
