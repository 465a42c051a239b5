/*
 * Fills in the eight view fields of a DdqActivity and clears them again. bind looks each view up
 * in the given source by its resource id through the ButterKnife finder and casts it to the
 * field's type, and unbind sets every one of those fields back to null.
 */
package com.dorlarel.shoppingguide.page.ddq;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app528480.R;
import com.dorlarel.shoppingguide.ui.widget.HackyViewPager;
import com.dorlarel.shoppingguide.ui.widget.recycler.RecyclerIndicatorView;

/**
 * The type bound on T means only a DdqActivity or a subclass can be bound, so the fields assigned
 * below are known to exist and be reachable from this package.
 */
public class DdqActivity$$ViewBinder<T extends com.dorlarel.shoppingguide.page.ddq.DdqActivity>
        implements ButterKnife.ViewBinder<T>
{
    @Override
    public void bind( final ButterKnife.Finder finder, final T target, Object source )
    {
        // findRequiredView fails with an error that names the quoted field when the id is missing
        // from the source, and castView fails in the same way when the view is not a LinearLayout,
        // so none of these fields is ever left silently null after bind returns.
        target.linear_left_back =
            ( LinearLayout ) finder.castView( ( View ) finder.findRequiredView( source, R.id.linear_left_back, "field " +
                "'linear_left_back'" ), R.id.linear_left_back, "field 'linear_left_back'" );
        target.relativeTabBac =
            ( RelativeLayout ) finder.castView( ( View ) finder.findRequiredView( source, R.id.relative_tab_bac, "field" +
                " 'relativeTabBac'" ), R.id.relative_tab_bac, "field 'relativeTabBac'" );
        target.recIndicator =
            ( RecyclerIndicatorView ) finder.castView( ( View ) finder.findRequiredView( source, R.id.recycler_indicator, "field 'recIndicator'" ), R.id
                .recycler_indicator, "field 'recIndicator'" );
        target.viewpager =
            ( HackyViewPager ) finder.castView( ( View ) finder.findRequiredView( source, R.id.viewpager, "field " +
                "'viewpager'" ), R.id.viewpager, "field 'viewpager'" );
        target.linearLoading =
            ( LinearLayout ) finder.castView( ( View ) finder.findRequiredView( source, R.id.linear_loading, "field " +
                "'linearLoading'" ), R.id.linear_loading, "field 'linearLoading'" );
        target.linearErrorReload =
            ( LinearLayout ) finder.castView( ( View ) finder.findRequiredView( source, R.id.linear_net_error_reload, "field 'linearErrorReload'" ), R.id
                .linear_net_error_reload, "field 'linearErrorReload'" );
        target.tvNetErrorGoNetSetting =
            ( TextView ) finder.castView( ( View ) finder.findRequiredView( source, R.id.tv_net_error_go_net_setting, "field" +
                " 'tvNetErrorGoNetSetting'" ), R.id.tv_net_error_go_net_setting, "field 'tvNetErrorGoNetSetting'" );
        target.btnErrorReload =
            ( Button ) finder.castView( ( View ) finder.findRequiredView( source, R.id.btn_net_error_reload, "field " +
                "'btnErrorReload'" ), R.id.btn_net_error_reload, "field 'btnErrorReload'" );
    }

    /**
     * Clears exactly the eight fields that bind set, so the target holds no views after unbind;
     * the target must not touch them again until it is bound once more.
     */
    @Override
    public void unbind( T target )
    {
        target.linear_left_back = null;
        target.relativeTabBac = null;
        target.recIndicator = null;
        target.viewpager = null;
        target.linearLoading = null;
        target.linearErrorReload = null;
        target.tvNetErrorGoNetSetting = null;
        target.btnErrorReload = null;
    }
}
