/*
 * Shows the logged-in user's messages in a plain two-line list. The list is fetched when the
 * screen's data is initialised and again from the net-error layout's reload button. loadMessages
 * hides the error layout, shows the loading layout and sends the signed token request on an IO
 * thread. It then handles the answer on the main thread, where it fills the adapter or falls back
 * to a toast or the error layout. The state views and the adapter are fields because the answer
 * callbacks run later and must reach them.
 */
package com.dorlarel.shoppingguide.page.personal.msg;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dataoke.shoppingguide.app528480.R;
import com.dorlarel.shoppingguide.model.MessageBean;
import com.dorlarel.shoppingguide.network.ApiResponse;
import com.dorlarel.shoppingguide.network.ApiServiceFactory;
import com.dorlarel.shoppingguide.network.ApiSigner;
import com.dorlarel.shoppingguide.ui.activity.base.BaseActivity;
import com.dorlarel.shoppingguide.util.common.LoginUtil;
import com.dorlarel.shoppingguide.util.intent.IntentHelper;
import com.dorlarel.shoppingguide.util.log.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The logged-in user's messages, newest first; the empty view when there are none.
 */
public class MessageActivity extends BaseActivity {

    private View linearLoading;
    private View linearErrorReload;
    private View relativeEmpty;
    private ArrayAdapter<MessageBean> adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        linearLoading = findViewById(R.id.linear_loading);
        linearErrorReload = findViewById(R.id.linear_net_error_reload);
        relativeEmpty = findViewById(R.id.relative_empty_base);
        findViewById(R.id.btn_net_error_reload).setOnClickListener(this);
        findViewById(R.id.tv_net_error_go_net_setting).setOnClickListener(this);
        // With text1 as the resource id, ArrayAdapter creates or reuses the two-line row. getView
        // then overwrites both lines, because the default binding would put the bean's toString
        // into text1 and leave text2 empty.
        adapter = new ArrayAdapter<MessageBean>(this, android.R.layout.simple_list_item_2, android.R.id.text1) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                ((TextView) view.findViewById(android.R.id.text1)).setText(getItem(position).getContent());
                ((TextView) view.findViewById(android.R.id.text2)).setText(getItem(position).getTime());
                return view;
            }
        };
        ((ListView) findViewById(R.id.list_message)).setAdapter(adapter);
    }

    @Override
    protected void initData() {
        loadMessages();
    }

    @Override
    public void onClick(View v) {
        // Any other click reloads. Given the listeners set in initViews, that can only be the
        // reload button.
        if (v.getId() == R.id.tv_net_error_go_net_setting) {
            IntentHelper.goNetSetting(this);
        } else {
            loadMessages();
        }
    }

    private void loadMessages() {
        // The error layout is hidden first, so a retry from it does not leave it showing above the
        // loading layout.
        linearErrorReload.setVisibility(View.GONE);
        linearLoading.setVisibility(View.VISIBLE);
        Map<String, Object> map = new HashMap<>();
        map.put("token", LoginUtil.getToken(this));
        ApiServiceFactory.create(ApiServiceFactory.BASE_URL).getMessages(ApiSigner.sign(map, this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ApiResponse<List<MessageBean>>>() {
                    @Override
                    public void call(ApiResponse<List<MessageBean>> response) {
                        linearLoading.setVisibility(View.GONE);
                        // A non-zero status is a refusal. Its message is toasted, and the list and
                        // the empty view keep whatever they showed before.
                        if (response.getStatus() != 0) {
                            Toast.makeText(MessageActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Clearing before addAll replaces the rows rather than appending them, so
                        // a reload does not duplicate messages.
                        adapter.clear();
                        adapter.addAll(response.getData());
                        // The empty view follows the new contents: zero messages shows it, and
                        // three hides it.
                        relativeEmpty.setVisibility(adapter.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Network or parsing failures land here, not non-zero statuses. The error
                        // layout then offers reload and the network settings.
                        LogUtil.error("MessageActivity--messages-->" + throwable);
                        linearLoading.setVisibility(View.GONE);
                        linearErrorReload.setVisibility(View.VISIBLE);
                    }
                });
    }
}
