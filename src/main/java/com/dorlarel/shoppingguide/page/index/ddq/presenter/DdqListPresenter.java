package com.dorlarel.shoppingguide.page.index.ddq.presenter;

/**
 * The goods list of one rush-buy round.
 */
public interface DdqListPresenter {

    /** Sets the list up for its round. */
    void prepare();

    /** Loads the list from its first page; code 70004 the first load, 70001 a pull to refresh. */
    void loadData(int code);

    /** The first visible position of the list, as the page is shown. */
    void setCurrentPosition(int position);
}
