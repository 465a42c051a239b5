package com.dorlarel.shoppingguide.ui.fragment.base;

/**
 * An index tab: visible while it is the shown tab.
 */
public abstract class BaseChildFragment extends BaseFragment {

    private boolean resumedOnce;

    @Override
    public void onResume() {
        super.onResume();
        if (!resumedOnce) {
            resumedOnce = true;
            setVisibleToUser(!isHidden());
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        setVisibleToUser(!hidden);
    }
}
