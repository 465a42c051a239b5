/*
 * Writes statistics lines at debug level under STAT_LOG.
 */
package com.dorlarel.shoppingguide.util.log;

import android.util.Log;

/**
 * Log lines of the statistics, under their own tag.
 */
public class StatLogger {

    private static final String TAG = "STAT_LOG";

    public static void log(String msg) {
        Log.d(TAG, "" + msg);
    }

    /**
     * The tag argument becomes a prefix of the message, not the log tag, so every line still files
     * under STAT_LOG.
     */
    public static void logWithTag(String tag, String msg) {
        Log.d(TAG, tag + msg);
    }
}
