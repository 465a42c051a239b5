/*
 * Stores one string in a private SharedPreferences file through two static calls, so any code with
 * a Context can read or change it.
 */
package com.dorlarel.shoppingguide.common.prefs;

import android.content.Context;

/**
 * The classify id a push asks the "today" page to show ("-1": none).
 */
public class ClassifyStore {

    private static final String PREFS = "classify_store";
    private static final String KEY_CLASSIFY_ID = "classify_id";

    public static String getClassifyId(Context context) {
        // Returns "-1" until a value has been set.
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_CLASSIFY_ID, "-1");
    }

    public static void setClassifyId(Context context, String classifyId) {
        // apply updates the in-memory value at once, so the next read sees it, and writes to disk
        // in the background.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_CLASSIFY_ID, classifyId).apply();
    }
}
