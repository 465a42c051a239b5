/*
 * Contract for the search results page: loading the goods of the opening word, searching a new
 * keyword, and searching clipboard text.
 */
package com.dorlarel.shoppingguide.presenter.fpresenter.ipresenter;

import com.dorlarel.shoppingguide.model.db.Goods_Search_Hot_New;

public interface IAllSearchPresenter {

    /** The goods of the word the screen was opened with. */
    void loadData();

    /** Records the keyword in the history and shows its goods. */
    void searchKeyword(Goods_Search_Hot_New word);

    /** Searches the text taken from the clipboard. */
    void searchClipboardKeyword(Goods_Search_Hot_New word);
}
