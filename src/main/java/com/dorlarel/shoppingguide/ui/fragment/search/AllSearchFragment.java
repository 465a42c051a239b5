/*
 * Shows a search page whose header holds a back button, an editable keyword field and a keyword
 * label, and hands loading and searching to an IAllSearchPresenter. The presenter is created in
 * initPresenter and reaches the header views through the IAllSearchView getters. setKeyword and
 * the clipboard dialog feed it keyword records. Views are bound in onCreateView and unbound in
 * onDestroyView, so the fields are null outside that span. On each resume the clipboard is
 * compared with the last text kept in ClipboardCache, and new text is offered as a search in a
 * dialog.
 */
package com.dorlarel.shoppingguide.ui.fragment.search;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app528480.R;
import com.dorlarel.shoppingguide.model.db.Goods_Search_Hot_New;
import com.dorlarel.shoppingguide.presenter.fpresenter.ipresenter.IAllSearchPresenter;
import com.dorlarel.shoppingguide.ui.fragment.iview.IAllSearchView;
import com.dorlarel.shoppingguide.ui.fragment.base.BaseFragment;
import com.dorlarel.shoppingguide.ui.widget.CleanableEditText;
import com.dorlarel.shoppingguide.ui.widget.dialog.CommonDialog;
import com.dorlarel.shoppingguide.util.helper.ClipboardUtil;
import com.dorlarel.shoppingguide.util.helper.SoftInputUtil;
import com.xckj.stat.sdk.b.g;

/**
 * AllSearchFragment
 */
public class AllSearchFragment extends BaseFragment implements com.aspsine.swipetoloadlayout.OnRefreshListener,
        com.bigkoo.convenientbanner.listener.OnItemClickListener, IAllSearchView {
    private IAllSearchPresenter presenter;

    private static String tag= AllSearchFragment.class.getSimpleName();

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
    @Bind(R.id.linear_right_icon_search_all)
    LinearLayout linearRightIconSearchAll;

    /**
     * Stores categoryTag in the arguments under the key category_tag; arguments are kept when the
     * framework recreates the fragment.
     */
    public static AllSearchFragment newInstance(String categoryTag){
        Bundle args = new Bundle();
        args.putString( "category_tag", categoryTag);
        AllSearchFragment fragment = new AllSearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void lazyLoad() {
        // Loads only when both flags are true. There is no loaded flag here, so every call that
        // finds both flags true calls loadData again.
        if ( isVisible && isPrepared) {
            presenter.loadData();
        }
    }

    @Override
    public void onItemClick(int position) {
    }

    @Override
    protected void initViews() {
        // The back button hides the soft keyboard, if the field is still bound, before finishing
        // the host activity.
        linear_left_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if( edtSearchKeyword != null ){
                    SoftInputUtil.hideSoftInput(edtSearchKeyword, 0);
                }
                AllSearchFragment.activity.finish();
            }
        });
        // Marking the views prepared and then calling lazyLoad lets the data load right away when
        // the page is already visible.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    public void initPresenter() {
        presenter = new com.dorlarel.shoppingguide.presenter.fpresenter.AllSearchPresenter( this);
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
        rootView = inflater.inflate(R.layout.fragment_search_all, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after super clears all bound fields, which is why the getters and null checks
        // below must expect null.
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume(){
        super.onResume();
        // resumed is true only between an onResume and the next onPause. This extra check
        // therefore runs only when onResume repeats without a pause in between; the unconditional
        // call below covers every resume.
        if( resumed ){
            checkClipboard();
        }
        checkClipboard();
        resumed = true;
        g.b(tag);
    }

    private boolean  resumed = false;
    /** Whether the page reports its showing to the statistics SDK. */
    private boolean statEnabled = true;

    @Override
    public void onPause() {
        super.onPause();
        if( statEnabled ){
            g.d();
        }
        resumed = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the fields to the view returned by the base class, so they are set only after
        // super.onCreateView has returned.
        ButterKnife.bind(this, v);
        return v;
    }

    /**
     * 获取关键词
     */
    public String getKeyword(){
        // Returns the trimmed field text, so "  red shoes " gives "red shoes", or an empty string
        // once the views are unbound.
        if( edtSearchKeyword != null ){
            return (edtSearchKeyword.getText().toString() + "").trim();
        }
        return "";
    }

    /**
     * 设置关键词
     */
    public void setKeyword( String keyword ){
        // Null and empty keywords are ignored. Otherwise the field and the label both show the
        // keyword and the cursor moves to its end (index 5 for "shoes"). The presenter then
        // searches with a keyword-type record whose name and description are the keyword.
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
     * These getters hand the bound views to the presenter and return null after unbinding.
     */
    @Override
    public CleanableEditText getEditText() {
        return edtSearchKeyword;
    }

    @Override
    public TextView getKeywordView() {
        return tvSearchKeyword;
    }

    @Override
    public LinearLayout getSearchBackView() {
        return linearSearchTvBac;
    }

    @Override
    public LinearLayout getRightIconView() {
        return linearRightIconSearchAll;
    }

    /**
     * 检测剪贴板
     */
    private void checkClipboard() {
        // A dialog appears only when the clipboard text is non-null, non-empty and differs from
        // the cached last content. The text is then saved, so copying "abc" prompts once, and a
        // later resume with "abc" still copied prompts no more.
        String lastContent = com.dorlarel.shoppingguide.data.cache.ClipboardCache.getLastContent(activity.getApplicationContext());
        String clipboardText = ClipboardUtil.getClipboardText(activity);
        if( !lastContent.equals(clipboardText) && clipboardText != null && !clipboardText.equals("") ) {
            showClipboardDialog(clipboardText);
            com.dorlarel.shoppingguide.data.cache.ClipboardCache.saveLastContent(activity.getApplicationContext(), clipboardText);
        }
    }

    /**
     * 剪贴板数据对话框
     */
    private void showClipboardDialog(final String keyword) {
        if (activity != null) {
            String message = "" + keyword + "";
            SpannableString spannableString = new SpannableString(message);
            // The colour span runs from index 6 up to two characters before the end of the
            // message, and is exclusive at both ends.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("")), 6, message.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            CommonDialog.Builder builder = new CommonDialog.Builder(activity);
            builder.setMessage(spannableString);
            builder.setPositiveButton("", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Confirming wraps the clipboard text in a keyword-type record and sends it to
                    // the presenter's clipboard search, skipped if no presenter exists; cancelling
                    // only closes the dialog.
                    Goods_Search_Hot_New goods_search_hot_new = new Goods_Search_Hot_New();
                    goods_search_hot_new.setAct(Goods_Search_Hot_New.ACT_KEYWORD);
                    goods_search_hot_new.setName(keyword);
                    goods_search_hot_new.setDescribe(keyword);
                    if( presenter != null ){
                        presenter.searchClipboardKeyword(goods_search_hot_new);
                    }
                }
            });
            builder.setNegativeButton("", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
        }
    }
}
