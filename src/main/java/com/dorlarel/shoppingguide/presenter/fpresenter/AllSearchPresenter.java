/*
 * Runs the search result screen over a GoodsListLoader. The first loadData builds the loader on
 * the fragment's views and wires the box's right icon, and every loadData shows the word the
 * activity was started with. show writes the word into the box and the keyword view, resets the
 * loader's parameters to either the category id or the keyword, and loads. searchKeyword also
 * records the word in SearchHistoryDao and hides the soft keyboard. Typed and clipboard searches
 * are therefore remembered, while the starting word is not.
 */
package com.dorlarel.shoppingguide.presenter.fpresenter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.dataoke.shoppingguide.app528480.R;
import com.dorlarel.shoppingguide.db.SearchHistoryDao;
import com.dorlarel.shoppingguide.model.db.Goods_Search_Hot_New;
import com.dorlarel.shoppingguide.presenter.fpresenter.ipresenter.IAllSearchPresenter;
import com.dorlarel.shoppingguide.ui.fragment.iview.IAllSearchView;
import com.dorlarel.shoppingguide.util.helper.SoftInputUtil;
import com.dorlarel.shoppingguide.util.intent.IntentNavigator;
import com.dorlarel.shoppingguide.util.recycler.GoodsListLoader;

/**
 * The search results: the goods whose titles hold the keyword, or the goods of a category; a new
 * word typed in the box is searched in place.
 */
public class AllSearchPresenter implements IAllSearchPresenter {

    private final IAllSearchView view;
    private GoodsListLoader loader;

    public AllSearchPresenter(IAllSearchView view) {
        this.view = view;
    }

    @Override
    public void loadData() {
        // The loader and the icon listener are made only once, so a later loadData reloads without
        // rebuilding or adding a second listener.
        if (loader == null) {
            View root = view.getView();
            RecyclerView recycler = (RecyclerView) root.findViewById(R.id.recycler_search_result);
            recycler.setLayoutManager(new LinearLayoutManager(view.getActivity()));
            loader = new GoodsListLoader(view.getActivity(), recycler, null, root.findViewById(R.id.linear_loading),
                    root.findViewById(R.id.linear_net_error_reload), (Button) root.findViewById(R.id.btn_net_error_reload),
                    root.findViewById(R.id.relative_empty_base));
            view.getRightIconView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Blank text is ignored, and surrounding spaces are dropped: "  shoes "
                    // searches "shoes".
                    String keyword = view.getEditText().getText().toString().trim();
                    if (!keyword.isEmpty()) {
                        searchKeyword(Goods_Search_Hot_New.keyword(keyword));
                    }
                }
            });
        }
        // The word is read from the activity's intent each time, so a repeated loadData goes back
        // to the starting word.
        show((Goods_Search_Hot_New) view.getActivity().getIntent().getSerializableExtra(IntentNavigator.EXTRA_HOT_WORD));
    }

    @Override
    public void searchKeyword(Goods_Search_Hot_New word) {
        SearchHistoryDao.add(view.getActivity(), word.getName());
        SoftInputUtil.hideSoftInput(view.getEditText(), 0);
        show(word);
    }

    @Override
    public void searchClipboardKeyword(Goods_Search_Hot_New word) {
        // A clipboard word is handled the same as a typed one, history included.
        searchKeyword(word);
    }

    private void show(Goods_Search_Hot_New word) {
        view.getEditText().setText(word.getName());
        view.getKeywordView().setText(word.getName());
        // The parameters are cleared first, so a keyword search after a category search does not
        // keep the old cid, and the reverse.
        loader.getParams().clear();
        // For a category word the describe field carries the cid; any other act searches by the
        // word's name.
        if (word.getAct() == Goods_Search_Hot_New.ACT_CATEGORY) {
            loader.getParams().put("cid", word.getDescribe());
        } else {
            loader.getParams().put("keyword", word.getName());
        }
        loader.load();
    }
}
