/*
 * Template for every page: onCreate calls initPresenter, onCreateView has the subclass set
 * rootView and binds it, onViewCreated calls initViews, and onDestroyView clears isPrepared.
 * Visibility from the pager hint or from subclasses goes through setVisibleToUser, which skips
 * repeats and calls lazyLoad after each real change, so a subclass loads once isVisible and its
 * own isPrepared both hold. The static activity follows the page attached or resumed last.
 */
package com.dorlarel.shoppingguide.ui.fragment.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Base of every page: inflates the content view, binds it, sets it up once it is bound, and calls
 * onVisible()/onInvisible() and then lazyLoad() on each change of visibility to the user.
 */
public abstract class BaseFragment extends Fragment {

    /** The host activity in front; static, as static helpers of the pages use it. */
    protected static Activity activity;
    protected View rootView;
    /** Whether the page is shown to the user. */
    protected boolean isVisible;
    /** Whether the views are bound and set up. */
    protected boolean isPrepared;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Set on attach and again on each resume, so it follows the page brought to front last.
        activity = getActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
        activity = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflateContentView(inflater, container, savedInstanceState);
        // inflateContentView must have assigned rootView by now, as the binding and the returned
        // view both use it.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so subclasses that check it skip loading until initViews runs and sets it again.
        isPrepared = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The hint may arrive before the views exist; it is recorded anyway, and lazyLoad then
        // sees isPrepared false.
        super.setUserVisibleHint(isVisibleToUser);
        setVisibleToUser(isVisibleToUser);
    }

    /** Records a change of visibility and hands it to the hooks. */
    protected void setVisibleToUser(boolean visible) {
        // Repeats are skipped: true twice in a row calls onVisible and lazyLoad only once.
        if (visible == isVisible) {
            return;
        }
        isVisible = visible;
        if (visible) {
            onVisible();
        } else {
            onInvisible();
        }
        lazyLoad();
    }

    protected abstract void inflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected void initViews() {
    }

    public void initPresenter() {
    }

    protected void lazyLoad() {
    }

    protected void onVisible() {
    }

    protected void onInvisible() {
    }

    /** A push that the index hands on to this page. */
    public void onNewIntent(Intent intent) {
    }
}
