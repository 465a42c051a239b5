/*
 * Contract shared by the server-backed and the local order list presenters: set up once, then
 * load.
 */
package com.dorlarel.shoppingguide.page.point.presenter;

public interface IOrderListPresenter {

    /** Sets the list up: its adapter and listeners. */
    void init();

    /** Loads the list from its start (70004 first load, 70001 refresh). */
    void loadData(int type);
}
