/*
 * Contract between the personal page and its presenter: each method is one action on the page, and
 * PersonalPresenterImpl carries them out.
 */
package com.dorlarel.shoppingguide.presenter.fpresenter.contract;

/**
 * The older personal page's rows.
 */
public interface PersonalPresenter {

    /** Shows the cache size and the app's version. */
    void loadData();

    /** Opens the shop's trade page of the code (cart, orders, logistics, after-sale). */
    void openTradePage(int code);

    /** Opens the user service of the code (footprints, feedback, service, about). */
    void openUserService(int code);

    void clearCache();

    void share();

    void checkUpdate();
}
