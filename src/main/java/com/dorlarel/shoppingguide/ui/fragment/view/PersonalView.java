/*
 * The presenter of the personal page gets its host activity and the views it updates: the cache
 * size label, the version name row with its remind and notification labels, and the top logo.
 */
package com.dorlarel.shoppingguide.ui.fragment.view;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The older personal page as its presenter reaches it.
 */
public interface PersonalView {

    Activity getHostActivity();

    TextView getTvPersonalCacheSize();

    TextView getTvPersonalVersionNameRemind();

    TextView getTvPersonalVersionName();

    TextView getTvPersonalVersionNameNotification();

    LinearLayout getLinearVersionName();

    ImageView getImagePersonalTopLogo();
}
