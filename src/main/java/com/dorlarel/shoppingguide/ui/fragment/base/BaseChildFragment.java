/*
 * Adds hide and show to BaseFragment's visibility: the first resume derives it from both the
 * hidden state and the pager hint, and later hide or show changes call setVisibleToUser directly.
 */
package com.dorlarel.shoppingguide.ui.fragment.base;

/**
 * An index tab: visible while it is the shown tab (and, in a ViewPager, the shown page).
 */
public abstract class BaseChildFragment extends BaseFragment {

    private boolean resumedOnce;

    @Override
    public void onResume() {
        super.onResume();
        if (!resumedOnce) {
            resumedOnce = true;
            setVisibleToUser(!isHidden() && getUserVisibleHint());
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        setVisibleToUser(!hidden);
    }
}
