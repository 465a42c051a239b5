/*
 * Keeps the token under one key in a private SharedPreferences file. Being logged in means a
 * stored token that is neither missing nor empty.
 */
package com.dorlarel.shoppingguide.util.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * Who is logged in: the token that the login keeps, which the user's requests carry.
 */
public class LoginUtil {

    private static final String PREFS = "user_login";
    private static final String KEY_TOKEN = "token";

    public static boolean isLoggedIn(Context context) {
        return !TextUtils.isEmpty(getToken(context));
    }

    public static String getToken(Context context) {
        // A missing token reads as "", which isLoggedIn treats as logged out.
        return prefs(context).getString(KEY_TOKEN, "");
    }

    public static void saveToken(Context context, String token) {
        // apply changes the in-memory copy at once and writes to disk later, so a following
        // getToken already sees the new value.
        prefs(context).edit().putString(KEY_TOKEN, token).apply();
    }

    public static void logout(Context context) {
        prefs(context).edit().remove(KEY_TOKEN).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
