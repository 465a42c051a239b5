/*
 * Subclasses the index tab's presenter of the same name and overrides only newPage, so round
 * loading and paging come from the parent and only the fragment made for each round differs.
 */
package com.dorlarel.shoppingguide.page.ddq.presenter;

import android.support.v4.app.Fragment;

import com.dorlarel.shoppingguide.model.RushBuyRoundBean;
import com.dorlarel.shoppingguide.page.ddq.DdqListFragment;
import com.dorlarel.shoppingguide.page.index.ddq.DdqHostView;

/**
 * The rounds of DdqActivity: as the index tab's, with DdqListFragment pages.
 */
public class DdqFragmentPresenterImpl extends com.dorlarel.shoppingguide.page.index.ddq.presenter.DdqFragmentPresenterImpl {

    public DdqFragmentPresenterImpl(DdqHostView view) {
        super(view);
    }

    @Override
    protected Fragment newPage(RushBuyRoundBean round, int position) {
        return DdqListFragment.newInstance(round, position, null);
    }
}
