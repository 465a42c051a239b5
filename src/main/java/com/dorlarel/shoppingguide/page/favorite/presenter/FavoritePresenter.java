package com.dorlarel.shoppingguide.page.favorite.presenter;

/**
 * The favourites of the logged-in user, and their edit mode.
 */
public interface FavoritePresenter {

    /** Sets up the list and the screen's buttons. */
    void init();

    /** Lists the favourites again (the first load shows the loading view). */
    void fetchData(int type);
}
