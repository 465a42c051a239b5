/*
 * Drives the search start page through the IDtkSearchView it is given. loadData sends two signed
 * requests off the main thread; each answer goes to the Observable showTags overload, which
 * unwraps it and passes it to the list overload. That overload fills a TagFlowLayout and hides its
 * section while the list is empty. refreshData feeds the stored history through the same list
 * overload, so hot words, categories and history share one tap handler. initSearchEvents wires the
 * search icon, the clear button, the related list and the text box, and every path that picks a
 * word ends in searchKeyword, which starts the results screen and finishes this one.
 */
package com.dorlarel.shoppingguide.presenter.fpresenter;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app528480.R;
import com.dorlarel.shoppingguide.db.SearchHistoryDao;
import com.dorlarel.shoppingguide.model.db.Goods_Search_Hot_New;
import com.dorlarel.shoppingguide.network.ApiResponse;
import com.dorlarel.shoppingguide.network.ApiServiceFactory;
import com.dorlarel.shoppingguide.network.ApiSigner;
import com.dorlarel.shoppingguide.presenter.fpresenter.ipresenter.IDtkSearchPresenter;
import com.dorlarel.shoppingguide.ui.fragment.iview.IDtkSearchView;
import com.dorlarel.shoppingguide.util.helper.SoftInputUtil;
import com.dorlarel.shoppingguide.util.intent.IntentNavigator;
import com.dorlarel.shoppingguide.util.log.LogUtil;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The search start page: hot words, search categories and the history as tags (a tap searches
 * the tag), related words while typing, and the search of the typed word, whose results replace
 * the start page.
 */
public class DtkSearchPresenter implements IDtkSearchPresenter {

    /**
     * The only state the presenter keeps; every widget and the Activity are read from it afresh on
     * each call.
     */
    private final IDtkSearchView view;

    public DtkSearchPresenter(IDtkSearchView view) {
        this.view = view;
    }

    @Override
    public void loadData() {
        // Null when the screen was opened without a hot word; the box then keeps the hint from its
        // layout.
        Goods_Search_Hot_New hint = (Goods_Search_Hot_New) view.getIntent().getSerializableExtra(IntentNavigator.EXTRA_HOT_WORD);
        if (hint != null) {
            view.getEditText().setHint(hint.getName());
        }
        // One signed map with no other parameters serves both requests, which run at once and may
        // answer in either order, since each fills only its own section.
        Map<String, String> params = ApiSigner.sign(new HashMap<String, Object>(), view.getActivity());
        showTags(ApiServiceFactory.create(ApiServiceFactory.BASE_URL).getSearchHotWords(params),
                view.getHotListView(), view.getHotTagLayout());
        showTags(ApiServiceFactory.create(ApiServiceFactory.BASE_URL).getSearchCategories(params),
                view.getCategoryListView(), view.getCategoryTagLayout());
    }

    @Override
    public void initSearchEvents() {
        // Trims the typed text first, so a box holding only spaces starts no search.
        view.getRightIconView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String keyword = view.getEditText().getText().toString().trim();
                if (!keyword.isEmpty()) {
                    searchKeyword(Goods_Search_Hot_New.keyword(keyword));
                }
            }
        });
        // After the clear, refreshData reads an empty history, and the list overload of showTags
        // hides the history section.
        view.getClearHistoryView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchHistoryDao.clear(view.getActivity());
                refreshData();
            }
        });
        // The items are the Strings handed to the ArrayAdapter in showRelatedWords, hence the
        // cast.
        view.getRelativeListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                searchKeyword(Goods_Search_Hot_New.keyword((String) parent.getItemAtPosition(position)));
            }
        });
        // Every edit, deleting included, asks for related words; emptying the box hides the panel
        // without a request.
        view.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showRelatedWords(s.toString().trim());
            }
        });
    }

    @Override
    public void refreshData() {
        // Each history word is wrapped as a keyword entry, so tapping a history tag takes the same
        // path into searchKeyword as a hot word.
        List<Goods_Search_Hot_New> words = new ArrayList<>();
        for (String word : SearchHistoryDao.list(view.getActivity())) {
            words.add(Goods_Search_Hot_New.keyword(word));
        }
        showTags(words, view.getHistoryListView(), view.getHistoryTagLayout());
    }

    @Override
    public void searchKeyword(Goods_Search_Hot_New word) {
        Activity activity = view.getActivity();
        // Category entries stay out of the history; typed, related, hot and history words are all
        // recorded, a history word again on each search.
        if (word.getAct() != Goods_Search_Hot_New.ACT_CATEGORY) {
            SearchHistoryDao.add(activity, word.getName());
        }
        // The keyboard is hidden before this screen is left.
        SoftInputUtil.hideSoftInput(view.getEditText(), 0);
        // Finishing right after the start means Back from the results does not return to this
        // start page.
        IntentNavigator.start(activity, IntentNavigator.FROM_RESULT, word);
        activity.finish();
    }

    private void showRelatedWords(final String keyword) {
        final View words = view.getRelativeWordView();
        final ListView list = view.getRelativeListView();
        final EditText box = view.getEditText();
        // The previous adapter is left in place but hidden; the next non-empty keyword replaces
        // it.
        if (keyword.isEmpty()) {
            words.setVisibility(View.GONE);
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("keyword", keyword);
        ApiServiceFactory.create(ApiServiceFactory.BASE_URL)
                .getSearchRelatedWords(ApiSigner.sign(map, view.getActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ApiResponse<List<String>>>() {
                    @Override
                    public void call(ApiResponse<List<String>> response) {
                        // With "a" then "ab" typed, an answer for "a" that arrives after the
                        // second edit finds "ab" in the box and is dropped, so a slow answer never
                        // replaces a newer one.
                        if (!keyword.equals(box.getText().toString().trim())) {
                            return; // an answer for text typed before
                        }
                        // A null list counts as empty, which hides the panel.
                        List<String> related = response.getData() == null ? new ArrayList<String>() : response.getData();
                        list.setAdapter(new ArrayAdapter<>(list.getContext(), android.R.layout.simple_list_item_1, related));
                        words.setVisibility(related.isEmpty() ? View.GONE : View.VISIBLE);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Failures are only logged; the panel keeps whatever it showed.
                        LogUtil.error("DtkSearchPresenter-related-->" + throwable);
                    }
                });
    }

    /**
     * Subscribes on the io scheduler and delivers on the main thread, where the widgets may be
     * touched; null data is turned into an empty list, so the section hides.
     */
    private void showTags(Observable<ApiResponse<List<Goods_Search_Hot_New>>> request, final View section, final TagFlowLayout tags) {
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ApiResponse<List<Goods_Search_Hot_New>>>() {
                    @Override
                    public void call(ApiResponse<List<Goods_Search_Hot_New>> response) {
                        showTags(response.getData() == null ? new ArrayList<Goods_Search_Hot_New>() : response.getData(), section, tags);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failure is only logged, and the section keeps the visibility it had.
                        LogUtil.error("DtkSearchPresenter-tags-->" + throwable);
                    }
                });
    }

    /** The words as tags of their section, which shows while it has any. */
    private void showTags(final List<Goods_Search_Hot_New> words, View section, TagFlowLayout tags) {
        section.setVisibility(words.isEmpty() ? View.GONE : View.VISIBLE);
        // Each tag is a new TextView with the tag background and the word's name.
        tags.setAdapter(new TagFlowLayout.TagAdapter<Goods_Search_Hot_New>(words) {
            @Override
            public View getView(TagFlowLayout parent, int position, Goods_Search_Hot_New word) {
                TextView tag = new TextView(parent.getContext());
                tag.setBackgroundResource(R.drawable.shape_search_tag);
                tag.setText(word.getName());
                return tag;
            }
        });
        // The position indexes the same words list the adapter was given, so the tap reaches the
        // word shown; returning true consumes the tap.
        tags.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View v, int position, TagFlowLayout parent) {
                searchKeyword(words.get(position));
                return true;
            }
        });
    }
}
