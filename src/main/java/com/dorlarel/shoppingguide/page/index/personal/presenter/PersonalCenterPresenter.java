package com.dorlarel.shoppingguide.page.index.personal.presenter;

/**
 * The personal centre tab: its rows, the user's header and points, and the tool grids.
 */
public interface PersonalCenterPresenter {

    /** Sets up the rows' taps. */
    void init();

    /** The login entry, or the user's name and today's sign-in. */
    void loadUserInfo();

    /** The user's points and estimated income. */
    void loadIncomeInfo();

    /** The tool grids and the rows' urls. */
    void loadConfig();
}
