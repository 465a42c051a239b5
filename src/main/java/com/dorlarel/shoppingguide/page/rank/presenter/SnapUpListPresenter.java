/*
 * Contract for a snap-up tab's list. initList must run before loadData, so the list exists to load
 * into.
 */
package com.dorlarel.shoppingguide.page.rank.presenter;

public interface SnapUpListPresenter {
    /** Sets up the list of the page's tab. */
    void initList();

    /** Loads the list from its first page (70004 first load, 70001 refresh). */
    void loadData(int type);

    /** Shows the position of the list on the floating button. */
    void updatePosition(int position);
}
