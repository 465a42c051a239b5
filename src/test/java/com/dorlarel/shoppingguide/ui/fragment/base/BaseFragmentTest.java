package com.dorlarel.shoppingguide.ui.fragment.base;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseFragmentTest {

    public static class Page extends BaseChildFragment {
        final List<String> calls = new ArrayList<>();

        @Override
        public void initPresenter() {
            calls.add("presenter");
        }

        @Override
        protected void inflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            rootView = new FrameLayout(inflater.getContext());
            calls.add("inflate");
        }

        @Override
        protected void initViews() {
            isPrepared = true;
            calls.add("views");
        }

        @Override
        protected void onVisible() {
            calls.add("visible");
        }

        @Override
        protected void onInvisible() {
            calls.add("invisible");
        }

        @Override
        protected void lazyLoad() {
            calls.add("lazy " + isVisible + " " + isPrepared);
        }
    }

    @Test
    public void hooksRunInOrderAndEachVisibilityChangeLoadsLazily() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Page shown = new Page();
        Page hidden = new Page();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, shown).add(android.R.id.content, hidden).hide(hidden).commitNow();
        host.getSupportFragmentManager().executePendingTransactions();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();

        assertEquals("[presenter, inflate, views, visible, lazy true true]", shown.calls.toString());
        assertEquals("[presenter, inflate, views]", hidden.calls.toString());

        host.getSupportFragmentManager().beginTransaction().hide(shown).show(hidden).commitNow();
        assertEquals("invisible", shown.calls.get(5));
        assertEquals("[visible, lazy true true]", hidden.calls.subList(3, 5).toString());
    }
}
