/*
 * Searches for one order number the user typed. init makes the search layout call search with the
 * trimmed text. search then sends the token and number, shows the loading layout with its progress
 * text, and handles the answer on the main thread. A found order is added to OrderDao, which the
 * local order tab reads, and a toast confirms it. A refusal toasts the server's message, and a
 * failure toasts the generic network error.
 */
package com.dorlarel.shoppingguide.page.point.presenter;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.dataoke.shoppingguide.app528480.R;
import com.dorlarel.shoppingguide.db.OrderDao;
import com.dorlarel.shoppingguide.network.ApiResponse;
import com.dorlarel.shoppingguide.network.ApiServiceFactory;
import com.dorlarel.shoppingguide.network.ApiSigner;
import com.dorlarel.shoppingguide.page.point.IOrderSearchView;
import com.dorlarel.shoppingguide.page.point.bean.OrderBean;
import com.dorlarel.shoppingguide.util.common.LoginUtil;
import com.dorlarel.shoppingguide.util.log.LogUtil;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Looks the entered order number up among the user's orders, with the progress message while it
 * waits: a found order is kept on this device; otherwise the server's message is shown.
 */
public class OrderSearchPresenter implements IOrderSearchPresenter {

    private final IOrderSearchView view;

    public OrderSearchPresenter(IOrderSearchView view) {
        this.view = view;
    }

    @Override
    public void init() {
        view.getSearchLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming turns blank input into an empty string, so "  " reaches search as ""
                // and is ignored.
                search(view.getOrderNoEditText().getText().toString().trim());
            }
        });
    }

    private void search(String orderNo) {
        // Empty input sends nothing and leaves the loading layout hidden.
        if (orderNo.isEmpty()) {
            return;
        }
        // The activity and loading view are taken as finals so the callbacks that run later can
        // reach them.
        final Activity activity = view.getBaseActivity();
        final View loading = view.getLoadingLayout();
        // The text is set before the layout appears, so the progress message is in place when it
        // shows.
        view.getProgressMessageView().setText(R.string.order_search_progress);
        loading.setVisibility(View.VISIBLE);
        Map<String, Object> map = new HashMap<>();
        map.put("token", LoginUtil.getToken(activity));
        map.put("order_no", orderNo);
        ApiServiceFactory.create(ApiServiceFactory.BASE_URL)
                .searchOrder(ApiSigner.sign(map, activity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ApiResponse<OrderBean>>() {
                    @Override
                    public void call(ApiResponse<OrderBean> response) {
                        // The loading layout is hidden on both the found and the refused path.
                        loading.setVisibility(View.GONE);
                        if (response.getStatus() != 0) {
                            Toast.makeText(activity, response.getMsg(), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Only a zero-status answer gets here, so only orders the server found are
                        // stored on the device.
                        OrderDao.add(activity, response.getData());
                        Toast.makeText(activity, R.string.order_search_kept, Toast.LENGTH_SHORT).show();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failure carries no server message, so the fixed net_error text is
                        // shown instead.
                        LogUtil.error("OrderSearchPresenter--search-->" + throwable);
                        loading.setVisibility(View.GONE);
                        Toast.makeText(activity, R.string.net_error, Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
