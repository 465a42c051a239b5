/*
 * Two calls bound the life of a request: loadData starts fetching the rounds, and cancel stops any
 * answer still due.
 */
package com.dorlarel.shoppingguide.page.index.ddq.presenter;

/**
 * The rush-buy host: loads the rounds and gives it one list page per round.
 */
public interface DdqFragmentPresenter {

    void loadData();

    /** Drops the rounds' answer still on its way, when the host goes. */
    void cancel();
}
