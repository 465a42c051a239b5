package com.dorlarel.shoppingguide.page.mrbj.presenter;

/**
 * The calls a half-price round's list page makes on its presenter: init once before loadData, and
 * setPosition to report where the list is.
 */
public interface HalfFareListPresenter {
    /** Sets up the list of the page's round. */
    void init();

    /** Loads the list from its first page (70004 first load, 70001 refresh). */
    void loadData(int type);

    /** The position the list is at. */
    void setPosition(int position);
}
