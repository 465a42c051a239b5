/*
 * Logs each page view or tab event through StatLogger, then passes it on to g.
 */
package com.dorlarel.shoppingguide.util.stat;

import android.content.Context;

import com.dorlarel.shoppingguide.util.log.StatLogger;
import com.xckj.stat.sdk.b.g;

/**
 * Page views and tab events, handed to the statistics SDK.
 */
public class StatisticsUtils {

    public static void recordPageView(Context context, String pageName) {
        StatLogger.log("page-->" + pageName);
        g.b(pageName);
    }

    public static void recordTabEvent(Context context, String index, String eventId, String tabName, String tabId) {
        StatLogger.log("tab-->" + index + "_" + tabName + "_" + tabId);
        // The label joins index, tab name and tab id with underscores, e.g. 2_Shoes_17; a null
        // part appears as "null".
        g.a(context, eventId, index + "_" + tabName + "_" + tabId);
    }
}
