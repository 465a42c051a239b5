/*
 * Contract for the order search presenter, which its screen sets up once.
 */
package com.dorlarel.shoppingguide.page.point.presenter;

public interface IOrderSearchPresenter {

    /** Makes the search button search. */
    void init();
}
