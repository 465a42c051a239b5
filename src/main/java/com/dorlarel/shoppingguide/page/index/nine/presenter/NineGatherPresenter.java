package com.dorlarel.shoppingguide.page.index.nine.presenter;

/**
 * Loads the goods of a gather list into its screen.
 */
public interface NineGatherPresenter {

    /** Sets up the list; once, before the first load. */
    void prepare();

    /** Loads the list from its first page. */
    void loadData(int type);
}
