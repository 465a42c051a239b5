/*
 * Every launch goes through start, which adds FLAG_ACTIVITY_NEW_TASK when the context is not an
 * Activity, since only an Activity can start another without a new task. jump maps a jump type to
 * its screen. Categories and keywords open the search results through IntentNavigator, and the url
 * opens whatever app views it. The rest open their own activities, some with intent_title and
 * intent_tag extras, and an unknown type opens nothing.
 */
package com.dorlarel.shoppingguide.util.intent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.dorlarel.shoppingguide.page.halffare.HalfFareNewActivity;
import com.dorlarel.shoppingguide.page.rank.SnapUpNewActivity;
import com.dorlarel.shoppingguide.model.db.Goods_Search_Hot_New;
import com.dorlarel.shoppingguide.page.index.nine.NineGatherGoodsListActivity;
import com.dorlarel.shoppingguide.page.ddq.DdqActivity;

/**
 * Opens the screens: the network settings, and the entries that the API hands out (a jump type
 * and its value) through one routing method.
 */
public class IntentHelper {

    /** Jump types of the entries that the API hands out. */
    public static final int JUMP_CATEGORY_GOODS = 1;
    public static final int JUMP_KEYWORD_GOODS = 2;
    public static final int JUMP_DDQ = 3;
    public static final int JUMP_SNAP_UP = 4;
    public static final int JUMP_HALF_FARE = 5;
    public static final int JUMP_URL = 6;
    public static final int JUMP_NINE_GATHER = 7;

    public static void goNetSetting(Context context) {
        start(context, new Intent(Settings.ACTION_WIRELESS_SETTINGS));
    }

    /**
     * Opens the screen of an entry.
     *
     * @param value the url, category id, keyword or tag of the entry
     * @param title the title the screen shows
     */
    public static void jump(Context context, int jumpType, String value, String title) {
        switch (jumpType) {
            case JUMP_CATEGORY_GOODS:
                // A category entry is built from the title and marked with ACT_CATEGORY, with the
                // category id carried in describe.
                Goods_Search_Hot_New category = Goods_Search_Hot_New.keyword(title);
                category.setAct(Goods_Search_Hot_New.ACT_CATEGORY);
                category.setDescribe(value);
                start(context, IntentNavigator.intent(context, IntentNavigator.FROM_RESULT, category));
                break;
            case JUMP_KEYWORD_GOODS:
                // value alone serves as the keyword here; title is not used.
                start(context, IntentNavigator.intent(context, IntentNavigator.FROM_RESULT, Goods_Search_Hot_New.keyword(value)));
                break;
            case JUMP_DDQ:
                start(context, new Intent(context, DdqActivity.class));
                break;
            case JUMP_URL:
                // value is parsed as-is, and its scheme decides which app takes it.
                start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(value)));
                break;
            case JUMP_SNAP_UP:
                start(context, new Intent(context, SnapUpNewActivity.class).putExtra("intent_title", title));
                break;
            case JUMP_HALF_FARE:
                start(context, new Intent(context, HalfFareNewActivity.class));
                break;
            case JUMP_NINE_GATHER:
                start(context, new Intent(context, NineGatherGoodsListActivity.class)
                        .putExtra("intent_tag", value).putExtra("intent_title", title));
                break;
            // Unknown jump types fall through and start nothing.
            default:
                break;
        }
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
