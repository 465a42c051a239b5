/*
 * Shows a two-page pager of NineNineListFragment lists under a custom tab strip, and publishes the
 * floating-button views of its layout to other code through static fields. inflateContentView
 * inflates the layout and fills those static views, and onCreateView binds the @Bind fields.
 * initViews builds the tab entries, adapter and pager from a string array, so it needs tab and
 * viewpager bound first. onVisible and onInvisible toggle the static tabVisible flag and write
 * START/END lines through StatLogger, while onStart, onResume and onPause log their own names;
 * onDestroyView undoes both the bindings and the static references.
 */
package com.dorlarel.shoppingguide.ui.fragment.index;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app528480.R;
import com.dorlarel.shoppingguide.adapter.BaseChildFragmentAdapter;
import com.dorlarel.shoppingguide.ui.fragment.NineNineListFragment;
import com.dorlarel.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.dorlarel.shoppingguide.ui.fragment.base.BaseFragment;
import com.dorlarel.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.dorlarel.shoppingguide.ui.widget.tablayout.TabEntity;
import com.dorlarel.shoppingguide.util.log.StatLogger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class IndexNineNineFragment extends BaseFragment implements View.OnClickListener{
    @Bind(R.id.tab)
    FrameLayout tab;
    @Bind(R.id.view_cut_line)
    View viewCutLine;
    @Bind(R.id.linear_tab)
    LinearLayout linearTab;
    @Bind(R.id.viewpager)
    ViewPager viewpager;
    /**
     * Static, so it holds one flag for every instance. onVisible sets it true, and onInvisible
     * sets it false only if the tab had been shown.
     */
    public static boolean tabVisible = false;
    /**
     * Set by onVisible and never reset in this class, so after the first show every onInvisible
     * logs an end line and clears tabVisible.
     */
    private boolean wasShown;
    private String[] tabNames;
    /**
     * One entry per name in tabNames, in the same order as the pager pages; initViews appends to
     * it.
     */
    private List<TabEntity> tabEntities = new ArrayList<>();
    private BaseChildFragmentAdapter pagerAdapter;
    private CustomTabLayout customTabLayout;

    /**
     * Holds the pager pages, built in initViews from the first two tab names and handed to the
     * adapter with the name list.
     */
    private List<BaseChildFragment> childFragments = new ArrayList<>();

    // Floating button views, published through the static getters below
    private static TextView tvFloatNumCurrent;
    private static TextView tvFloatNumTotal;
    private static LinearLayout floatNumLayout;
    private static LinearLayout floatToTopLayout;
    private static RelativeLayout floatButtonLayout;

    /**
     * These getters return whatever the latest inflateContentView stored, or null before any inflation
     * and after onDestroyView(). A newer instance overwrites the views of an older one.
     */
    public static RelativeLayout getFloatButtonLayout() {
        return floatButtonLayout;
    }

    public static TextView getTvFloatNumCurrent() {
        return tvFloatNumCurrent;
    }

    public static TextView getTvFloatNumTotal() {
        return tvFloatNumTotal;
    }

    public static LinearLayout getFloatToTopLayout() {
        return floatToTopLayout;
    }

    public static LinearLayout getFloatNumLayout() {
        return floatNumLayout;
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // Without this check an end line would be logged for a tab that never logged a start.
        if (wasShown) {
            StatLogger.log("STAT_LOG_TAG-END->tab_nine");
            tabVisible = false;
        }
    }

    /**
     * Left empty, so this fragment loads nothing itself when it becomes visible.
     */
    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void initViews() {
        // Passing tab as the parent with attachToRoot false gives the inflated root FrameLayout
        // layout params, and addView then attaches it exactly once.
        tab.addView(LayoutInflater.from(getActivity()).inflate(R.layout.layout_indicator_tab_nine, tab, false));
        customTabLayout = (CustomTabLayout) tab.findViewById(R.id.custom_smart_text_tab);

        // The array must hold at least two names, or the next two lines throw
        // ArrayIndexOutOfBoundsException.
        tabNames = getResources().getStringArray(R.array.nine_nine_tab_name);
        childFragments.add(NineNineListFragment.newInstance(tabNames[0]));
        childFragments.add(NineNineListFragment.newInstance(tabNames[1]));
        // The child fragment manager makes the pages children of this fragment rather than of the
        // activity.
        pagerAdapter = new BaseChildFragmentAdapter(getChildFragmentManager(), activity);
        List<String> nineNineTabNames = Arrays.asList(tabNames);
        pagerAdapter.setData(nineNineTabNames, childFragments);
        viewpager.setAdapter(pagerAdapter);
        for (String kind : nineNineTabNames) {
            TabEntity tabEntity = new TabEntity();
            tabEntity.setTitle(kind);
            tabEntities.add(tabEntity);
        }
        // Runs after the adapter is set, with titles in the same order as the pages, so tab i
        // selects page i.
        customTabLayout.setViewPager(viewpager, tabEntities);
        // With two pages, a limit of 2 keeps both alive once created, so switching tabs does not
        // recreate either list.
        viewpager.setOffscreenPageLimit(2);

    }

    @Override
    public  void initPresenter() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The base class has bound the @Bind fields already; tab and viewpager are set from
        // here on.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void inflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_index_nine_nine, container, false);
        // These views are looked up by hand into static fields, which ButterKnife.unbind never
        // clears; onDestroyView() clears them.
        tvFloatNumCurrent = (TextView) rootView.findViewById(R.id.tv_float_btn_num_current);
        tvFloatNumTotal = (TextView) rootView.findViewById(R.id.tv_float_btn_num_total);
        floatNumLayout = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_num);
        floatToTopLayout = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_to_top);
        floatButtonLayout = (RelativeLayout) rootView.findViewById(R.id.relative_float_btn);

    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Set before the call below, so anything that reads tabVisible during onParentTabShown
        // already sees true.
        tabVisible = true;
        wasShown = true;
        StatLogger.log("STAT_LOG_TAG-START->tab_nine");
        NineNineListFragment.onParentTabShown();
    }

    @Override
    public void onStart() {
        super.onStart();
        StatLogger.log("STAT_LOG_TAG-onStart->tab_nine");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the four @Bind fields, then the static floating-button views.
        ButterKnife.unbind(this);
        // These statics are shared, so this clears them whichever instance stored them, including
        // views a newer instance has already put there.
        tvFloatNumCurrent = tvFloatNumTotal = null;
        floatNumLayout = floatToTopLayout = null;
        floatButtonLayout = null;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onResume() {
        super.onResume();
        StatLogger.log("STAT_LOG_TAG-onResume->tab_nine");
    }

    /**
     * onResume and onPause log under the same tab_nine tag as onStart, separately from the
     * START/END pair that visibility changes write.
     */
    @Override
    public void onPause() {
        super.onPause();
        StatLogger.log("STAT_LOG_TAG-onPause->tab_nine");
    }
}
