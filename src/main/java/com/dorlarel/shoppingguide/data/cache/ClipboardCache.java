/*
 * Keeps one string in its own private SharedPreferences file, read and written through static
 * calls.
 */
package com.dorlarel.shoppingguide.data.cache;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The clipboard text the app last offered to search, so that it is offered once.
 */
public class ClipboardCache {

    private static final String KEY = "last_content";

    public static String getLastContent(Context context) {
        // Gives an empty string until something has been saved.
        return prefs(context).getString(KEY, "");
    }

    public static void saveLastContent(Context context, String content) {
        // apply updates the value in memory at once and writes it to disk asynchronously.
        prefs(context).edit().putString(KEY, content).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("clipboard_cache", Context.MODE_PRIVATE);
    }
}
