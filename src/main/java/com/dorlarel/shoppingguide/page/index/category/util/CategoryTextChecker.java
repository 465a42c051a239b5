/*
 * Tells whether a text has content, through TextUtils.isEmpty: false for null or an empty string.
 */
package com.dorlarel.shoppingguide.page.index.category.util;

import android.text.TextUtils;

/**
 * Checks the texts of the category data.
 */
public class CategoryTextChecker {

    /** Whether the text has content. */
    public static boolean hasText(String text) {
        return !TextUtils.isEmpty(text);
    }
}
