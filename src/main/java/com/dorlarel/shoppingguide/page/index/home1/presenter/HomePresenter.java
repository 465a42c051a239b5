/*
 * A two-step lifecycle for a home page presenter: init once its views exist, then loadData, which
 * may be called again to reload.
 */
package com.dorlarel.shoppingguide.page.index.home1.presenter;

/**
 * A presenter of a home page: sets the page up once its views are there, then loads it.
 */
public interface HomePresenter {

    void init();

    void loadData();
}
