/*
 * Contract for the search start page, which DtkSearchPresenter carries out; loadData and
 * refreshData fill the tag sections, and every chosen word ends up in searchKeyword.
 */
package com.dorlarel.shoppingguide.presenter.fpresenter.ipresenter;

import com.dorlarel.shoppingguide.model.db.Goods_Search_Hot_New;

public interface IDtkSearchPresenter {

    /** Hot words and search categories from the API. */
    void loadData();

    /** Search control, related words while typing, clearing the history. */
    void initSearchEvents();

    /** The history tags, from the database. */
    void refreshData();

    /** Records a keyword in the history and opens the results of the word. */
    void searchKeyword(Goods_Search_Hot_New word);
}
