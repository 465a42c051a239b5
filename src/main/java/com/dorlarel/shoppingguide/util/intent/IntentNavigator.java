/*
 * Both entry points build the same intent for SearchActivity, carrying the from type and the hot
 * word as extras. start needs an Activity, so no new-task flag is involved. intent is
 * package-private so that IntentHelper can add that flag for other contexts.
 */
package com.dorlarel.shoppingguide.util.intent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dorlarel.shoppingguide.model.db.Goods_Search_Hot_New;
import com.dorlarel.shoppingguide.ui.activity.SearchActivity;

/**
 * Opens the search screen.
 */
public class IntentNavigator {

    /**
     * These are the keys under which the from type and the hot word travel in the intent.
     */
    public static final String EXTRA_FROM_TYPE = "intent_from_type";
    public static final String EXTRA_HOT_WORD = "intent_hot_word";
    /** The from type that opens the results of the word; any other opens the start page. */
    public static final String FROM_RESULT = "intent_search_from_result";

    /**
     * Opens the search screen: the results of hotWord for FROM_RESULT, otherwise the start page,
     * which shows hotWord (may be empty) as the hint of its box.
     */
    public static void start(Activity activity, String fromType, Goods_Search_Hot_New hotWord) {
        activity.startActivity(intent(activity, fromType, hotWord));
    }

    static Intent intent(Context context, String fromType, Goods_Search_Hot_New hotWord) {
        return new Intent(context, SearchActivity.class).putExtra(EXTRA_FROM_TYPE, fromType).putExtra(EXTRA_HOT_WORD, hotWord);
    }
}
