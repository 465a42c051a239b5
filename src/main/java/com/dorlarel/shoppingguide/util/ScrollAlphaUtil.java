/*
 * Sets alpha to y over 120 dp in pixels, capped at 1. At density 2 that span is 240 px, so y 120
 * gives 0.5.
 */
package com.dorlarel.shoppingguide.util;

import android.content.Context;
import android.view.View;

/**
 * Fades a title bar in as the page under it scrolls: clear at the top, opaque from 120 dp down.
 */
public class ScrollAlphaUtil {

    private static final int FADE_DP = 120;

    public static void updateAlpha(Context context, int y, int oldY, View view) {
        float fade = FADE_DP * context.getResources().getDisplayMetrics().density;
        view.setAlpha(Math.min(1f, y / fade));
    }
}
