/*
 * Drives the favourites screen: init wires the list, its adapter and the buttons, then fetchData
 * checks the login and asks the server for the list with the user's token. Both the list request
 * and the delete request answer with the favourites, and show puts either answer into the adapter,
 * the empty view and the two counters. The edit mode and the ticked rows live in the adapter's
 * editing and selected fields, which setEditing, tick and delete change and read. init must run
 * before any fetch, since show uses adapter and emptyView.
 */
package com.dorlarel.shoppingguide.page.favorite.presenter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.dataoke.shoppingguide.app528480.R;
import com.dorlarel.shoppingguide.model.FavoriteGoodsBean;
import com.dorlarel.shoppingguide.network.ApiResponse;
import com.dorlarel.shoppingguide.network.ApiServiceFactory;
import com.dorlarel.shoppingguide.network.ApiSigner;
import com.dorlarel.shoppingguide.page.favorite.FavoriteView;
import com.dorlarel.shoppingguide.page.personal.login.UserLoginActivity;
import com.dorlarel.shoppingguide.util.common.LoginUtil;
import com.dorlarel.shoppingguide.util.intent.IntentHelper;
import com.dorlarel.shoppingguide.util.log.LogUtil;
import com.dorlarel.shoppingguide.util.recycler.FloatBtnHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Lists the logged-in user's favourites (or shows the not-logged-in view), and in edit mode ticks
 * all rows or the invalid ones and deletes the ticked ones at the server.
 */
public class FavoritePresenterImpl implements FavoritePresenter, View.OnClickListener {

    /** fetchData's type of the first load, which shows the loading view. */
    private static final int FETCH_FIRST = 70002;

    private final FavoriteView view;
    private FavoriteGoodsAdapter adapter;
    private View emptyView;

    public FavoritePresenterImpl(FavoriteView view) {
        this.view = view;
    }

    @Override
    public void init() {
        Activity activity = view.getHostActivity();
        adapter = new FavoriteGoodsAdapter(activity);
        view.getRecyclerGoodsList().setLayoutManager(new LinearLayoutManager(activity));
        view.getRecyclerGoodsList().setAdapter(adapter);
        // The empty view and the float button are looked up in the swipe layout's parent, so they
        // must be its descendants.
        View content = (View) view.getSwipeToLoadLayout().getParent();
        emptyView = content.findViewById(R.id.relative_empty_base);
        FloatBtnHelper.bind(view.getRecyclerGoodsList(), content.findViewById(R.id.relative_float_btn),
                content.findViewById(R.id.linear_float_btn_num), content.findViewById(R.id.linear_float_btn_to_top));
        view.getLinearNotLogin().findViewById(R.id.btn_to_login).setOnClickListener(this);
        view.getLinearErrorReload().findViewById(R.id.tv_net_error_go_net_setting).setOnClickListener(this);
        view.getBtnErrorReload().setOnClickListener(this);
        view.getLinearCollectManage().setOnClickListener(this);
        view.getLinearAllCbx().setOnClickListener(this);
        view.getLinearInvalidCbx().setOnClickListener(this);
        view.getLinearCollectDelete().setOnClickListener(this);
        // Starts outside edit mode, which hides the tick-all, tick-invalid and delete bars.
        setEditing(false);
    }

    @Override
    public void fetchData(int type) {
        boolean loggedIn = LoginUtil.isLoggedIn(view.getHostActivity());
        view.getLinearNotLogin().setVisibility(loggedIn ? View.GONE : View.VISIBLE);
        // When not logged in, only the not-logged-in view shows and no request is sent.
        if (!loggedIn) {
            return;
        }
        view.getLinearErrorReload().setVisibility(View.GONE);
        // Only the FETCH_FIRST type shows the loading view; any other type leaves it as it is, and
        // show hides it on either outcome.
        if (type == FETCH_FIRST) {
            view.getLinearLoading().setVisibility(View.VISIBLE);
        }
        // The parameters hold just the token and are signed by ApiSigner before the request.
        show(ApiServiceFactory.create(ApiServiceFactory.BASE_URL).getFavorites(ApiSigner.sign(tokenParams(), view.getHostActivity())));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_to_login:
                view.getHostActivity().startActivity(new Intent(view.getHostActivity(), UserLoginActivity.class));
                break;
            case R.id.tv_net_error_go_net_setting:
                IntentHelper.goNetSetting(view.getHostActivity());
                break;
            case R.id.btn_net_error_reload:
                fetchData(FETCH_FIRST);
                break;
            case R.id.linear_collect_manage:
                setEditing(!adapter.editing);
                break;
            case R.id.linear_all_cbx:
                tick(view.getCheckboxCollectAll(), false);
                break;
            case R.id.linear_invalid_cbx:
                tick(view.getCheckboxCollectInvalid(), true);
                break;
            case R.id.linear_collect_delete:
                delete();
                break;
        }
    }

    /** Enters or leaves edit mode; either way no row stays ticked. */
    private void setEditing(boolean editing) {
        adapter.editing = editing;
        // Clears the ticks on every call, so show's call with the current mode also drops ticks
        // for rows the new answer may no longer hold.
        adapter.selected.clear();
        adapter.notifyDataSetChanged();
        view.getCheckboxCollectAll().setChecked(false);
        view.getCheckboxCollectInvalid().setChecked(false);
        int bar = editing ? View.VISIBLE : View.GONE;
        view.getLinearInvalidBase().setVisibility(bar);
        view.getLinearAllBase().setVisibility(bar);
        view.getLinearCollectDelete().setVisibility(bar);
    }

    /** Ticks every row (or every invalid row) with its check box, or unticks them all. */
    private void tick(CheckBox checkBox, boolean onlyInvalid) {
        // Read before setEditing, which unticks both boxes. A tap on a ticked box therefore
        // unticks everything, and a tap on an unticked box ticks its rows.
        boolean on = !checkBox.isChecked();
        // Starting from a cleared selection makes the two boxes exclusive. With 4 favourites, 1 of
        // them invalid, tapping all and then invalid leaves only the invalid id ticked and the all
        // box unticked.
        setEditing(true);
        checkBox.setChecked(on);
        // The selection is filled after setEditing's clear, so the rows redrawn by its notify show
        // the new ticks.
        for (FavoriteGoodsBean goods : adapter.favorites) {
            if (on && (!onlyInvalid || goods.isInvalid())) {
                adapter.selected.add(goods.getId());
            }
        }
    }

    private void delete() {
        // When nothing is ticked, no request is sent.
        if (adapter.selected.isEmpty()) {
            return;
        }
        Map<String, Object> map = tokenParams();
        // Ticked ids go as one comma-joined value: ids "a" and "b" give "a,b" or "b,a", since a
        // HashSet keeps no order.
        map.put("ids", TextUtils.join(",", adapter.selected));
        show(ApiServiceFactory.create(ApiServiceFactory.BASE_URL).deleteFavorites(ApiSigner.sign(map, view.getHostActivity())));
    }

    private Map<String, Object> tokenParams() {
        Map<String, Object> map = new HashMap<>();
        map.put("token", LoginUtil.getToken(view.getHostActivity()));
        return map;
    }

    /** Shows the favourites that the request answers with. */
    private void show(Observable<ApiResponse<List<FavoriteGoodsBean>>> request) {
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ApiResponse<List<FavoriteGoodsBean>>>() {
                    @Override
                    public void call(ApiResponse<List<FavoriteGoodsBean>> response) {
                        view.getLinearLoading().setVisibility(View.GONE);
                        view.getSwipeToLoadLayout().setRefreshing(false);
                        // A non-zero status keeps the shown list and its edit state, and only
                        // shows the server's message.
                        if (response.getStatus() != 0) {
                            Toast.makeText(view.getHostActivity(), response.getMsg(), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        List<FavoriteGoodsBean> favorites = response.getData();
                        adapter.setFavorites(favorites);
                        // Reapplies the current mode to the new list. This clears the ticks and
                        // unticks both boxes, so no id of a deleted row stays selected.
                        setEditing(adapter.editing);
                        emptyView.setVisibility(favorites.isEmpty() ? View.VISIBLE : View.GONE);
                        int invalid = 0;
                        for (FavoriteGoodsBean goods : favorites) {
                            invalid += goods.isInvalid() ? 1 : 0;
                        }
                        // These are the counters next to the two boxes: 5 favourites with 2
                        // invalid show 5 and 2.
                        view.getTvCollectAllNum().setText(String.valueOf(favorites.size()));
                        view.getTvCollectInvalidNum().setText(String.valueOf(invalid));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.error("FavoritePresenterImpl--favourites-->" + throwable);
                        view.getLinearLoading().setVisibility(View.GONE);
                        view.getSwipeToLoadLayout().setRefreshing(false);
                        // A failed request leaves the list as it was and offers the reload layout,
                        // whose button calls fetchData with FETCH_FIRST.
                        view.getLinearErrorReload().setVisibility(View.VISIBLE);
                    }
                });
    }
}
