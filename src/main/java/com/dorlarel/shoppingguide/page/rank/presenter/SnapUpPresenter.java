/*
 * Contract through which the snap-up screen starts loading its tabs and stops a pending load.
 */
package com.dorlarel.shoppingguide.page.rank.presenter;

public interface SnapUpPresenter {
    /** Loads the tabs, one list page per tab. */
    void loadTabData();

    /** Drops the tabs' answer still on its way, when the screen goes. */
    void cancel();
}
