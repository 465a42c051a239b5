/*
 * Shows the main search page: a header with back button, keyword field and label, a ListView
 * panel, and hot, category and history tag groups with a clear-history button, all driven by an
 * IDtkSearchPresenter. The presenter is created in initPresenter. It loads data and sets up search
 * events once through lazyLoad, refreshes on every resume, and reaches each view through the
 * IDtkSearchView getters. setKeyword fills the header and starts a search, and getIntent lets the
 * presenter read the host activity's intent. Views are bound in onCreateView and unbound in
 * onDestroyView, so the getters return null outside that span.
 */
package com.dorlarel.shoppingguide.ui.fragment.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app528480.R;
import com.dorlarel.shoppingguide.model.db.Goods_Search_Hot_New;
import com.dorlarel.shoppingguide.presenter.fpresenter.ipresenter.IDtkSearchPresenter;
import com.dorlarel.shoppingguide.ui.fragment.iview.IDtkSearchView;
import com.dorlarel.shoppingguide.ui.fragment.base.BaseFragment;
import com.dorlarel.shoppingguide.ui.widget.CleanableEditText;
import com.dorlarel.shoppingguide.util.helper.SoftInputUtil;
import com.xckj.stat.sdk.b.g;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * DtkSearchFragment
 */
public class DtkSearchFragment extends BaseFragment implements com.aspsine.swipetoloadlayout.OnRefreshListener,
        com.bigkoo.convenientbanner.listener.OnItemClickListener, IDtkSearchView {
    private IDtkSearchPresenter presenter;

    private static String tag=DtkSearchFragment.class.getSimpleName();

    @Bind(R.id.linear_left_back)
    LinearLayout linear_left_back;
    @Bind(R.id.linear_search_keyword_bac)
    LinearLayout linearSearchEditBac;
    @Bind(R.id.edt_search_keyword)
    CleanableEditText edtSearchKeyword;
    @Bind(R.id.linear_search_keyword_tv_bac)
    LinearLayout linearSearchTvBac;
    @Bind(R.id.tv_search_keyword)
    TextView tvSearchKeyword;
    @Bind(R.id.linear_right_icon_search)
    LinearLayout linearRightIconSearch;
    @Bind(R.id.layout_search_word_relative)
    RelativeLayout layout_search_word_relative;
    @Bind(R.id.list_relative_search_word)
    ListView list_relative_search_word;

    @Bind(R.id.search_history_scrollview)
    ScrollView searchHistoryScrollview;

    @Bind(R.id.linear_hot_list)
    LinearLayout linearHotList;
    @Bind(R.id.tv_search_hot)
    TextView tvSearchHot;
    @Bind(R.id.flowlayout_search_hot)
    TagFlowLayout flowlayoutSearchHot;
    @Bind(R.id.linear_category_list)
    LinearLayout linearCategoryList;
    @Bind(R.id.tv_search_category)
    TextView tvSearchCategory;
    @Bind(R.id.flowlayout_search_category)
    TagFlowLayout flowlayoutSearchCategory;
    @Bind(R.id.linear_history_list)
    LinearLayout linearHistoryList;
    @Bind(R.id.tv_search_history)
    TextView tvSearchHistory;
    @Bind(R.id.flowlayout_search_history)
    TagFlowLayout flowlayoutSearchHistory;
    /*清空历史数据*/
    @Bind(R.id.linear_clear_history)
    LinearLayout linearClearHistory;

    public static DtkSearchFragment newInstance(String categoryTag){
        Bundle args = new Bundle();
        // Uses the same argument key, category_tag, as AllSearchFragment.newInstance.
        args.putString( "category_tag", categoryTag);
        DtkSearchFragment fragment = new DtkSearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void lazyLoad() {
        if ( isVisible && isPrepared) {
            // loaded is private and set only here, so once it is true the load and the event setup
            // never repeat for this instance, however often lazyLoad is called.
            if( !loaded ) {
                presenter.loadData();
                presenter.initSearchEvents();
                loaded = true;
            }
        }
    }

    @Override
    public void onItemClick(int position) {
    }

    @Override
    protected void initViews() {
        // The back button hides the soft keyboard while the field is still bound, then finishes
        // the host activity.
        linear_left_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if( edtSearchKeyword != null ){
                    SoftInputUtil.hideSoftInput(edtSearchKeyword, 0);
                }
                DtkSearchFragment.activity.finish();
            }
        });
        // Setting isPrepared before calling lazyLoad lets data load at once when the page is
        // already visible.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    public void initPresenter() {
        presenter = new com.dorlarel.shoppingguide.presenter.fpresenter.DtkSearchPresenter( this );
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onAttach(Context context){
        super.onAttach(context);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void inflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_search_dtk, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears every bound field, after which the getters below return null.
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume(){
        super.onResume();
        // refreshData runs on every resume, including the first, so presenter must exist before
        // onResume; it is separate from lazyLoad's one-time load.
        presenter.refreshData();
        g.b(tag);
    }

    /**
     * Guards the one-time load in lazyLoad.
     */
    private boolean  loaded = false;
    /** Whether the page reports its showing to the statistics SDK. */
    private boolean statEnabled = true;

    @Override
    public void onPause() {
        super.onPause();
        if( statEnabled ){
            g.d();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // Fields are bound to the view returned by the base class, so they are set only after
        // super.onCreateView returns.
        ButterKnife.bind(this, v);
        return v;
    }

    /**
     * 获取关键词
     */
    public String getKeyword(){
        // Returns the trimmed field text, or an empty string once the views are unbound.
        if( edtSearchKeyword != null ){
            return (edtSearchKeyword.getText().toString() + "").trim();
        }
        return "";
    }

    /**
     * 设置关键词
     */
    public void setKeyword( String keyword ){
        // Null or empty keywords do nothing. Otherwise the field and label both show the keyword
        // and the cursor goes to its end (index 3 for "bag"). The presenter then searches with a
        // keyword-type record named and described by the keyword.
        if (keyword != null && !keyword.equals("") && keyword.length() > 0) {
            Goods_Search_Hot_New goods_search_hot_new = new Goods_Search_Hot_New();
            goods_search_hot_new.setAct(Goods_Search_Hot_New.ACT_KEYWORD);
            goods_search_hot_new.setName(keyword);
            goods_search_hot_new.setDescribe(keyword);
            edtSearchKeyword.setText(keyword);
            tvSearchKeyword.setText(keyword);
            edtSearchKeyword.setSelection(keyword.length());
            presenter.searchKeyword(goods_search_hot_new);
        }
    }

    /**
     * These getters give the presenter the bound views it works on.
     */
    @Override
    public CleanableEditText getEditText() {
        return edtSearchKeyword;
    }

    @Override
    public LinearLayout getRightIconView() {
        return linearRightIconSearch;
    }

    @Override
    public LinearLayout getHistoryListView() {
        return linearHistoryList;
    }

    @Override
    public TagFlowLayout getHotTagLayout() {
        return flowlayoutSearchHot;
    }

    @Override
    public TagFlowLayout getCategoryTagLayout() {
        return flowlayoutSearchCategory;
    }

    @Override
    public TagFlowLayout getHistoryTagLayout() {
        return flowlayoutSearchHistory;
    }

    @Override
    public LinearLayout getClearHistoryView() {
        return linearClearHistory;
    }

    @Override
    public RelativeLayout getRelativeWordView() {
        return layout_search_word_relative;
    }

    @Override
    public ListView getRelativeListView() {
        return list_relative_search_word;
    }

    @Override
    public LinearLayout getSearchBackView() {
        return linearSearchTvBac;
    }

    @Override
    public TextView getKeywordView() {
        return tvSearchKeyword;
    }

    @Override
    public LinearLayout getHotListView() {
        return linearHotList;
    }

    @Override
    public LinearLayout getCategoryListView() {
        return linearCategoryList;
    }

    @Override
    public Intent getIntent() {
        return activity.getIntent();
    }
}
