/*
 * The calls a home category page makes on its presenter: initViews, then initListeners, then
 * loadData, with setCurrentPosition as the list scrolls.
 */
package com.dorlarel.shoppingguide.page.index.home1.presenter;

/**
 * What a home category page asks of its presenter.
 */
public interface HomeCategoryPresenterContract {

    void setCurrentPosition(int position);

    /** Sets up the list of the page's views. */
    void initViews();

    void initListeners();

    /** Loads the goods from their first page: 70001 a pull, 70002 the first load, 70003 a new sort. */
    void loadData(int type);
}
