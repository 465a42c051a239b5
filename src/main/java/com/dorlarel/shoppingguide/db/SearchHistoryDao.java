/*
 * Keeps the search_history table through static calls that each open and close their own
 * AppDatabase; the order comes from the autoincrement _id, and the unique word column keeps
 * duplicates out.
 */
package com.dorlarel.shoppingguide.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * The searched words, most recent first, each once.
 */
public class SearchHistoryDao {

    static final String TABLE = "search_history";

    public static List<String> list(Context context) {
        AppDatabase database = new AppDatabase(context);
        Cursor cursor = database.getReadableDatabase().query(TABLE, new String[]{"word"}, null, null, null, null, "_id DESC");
        List<String> words = new ArrayList<>();
        while (cursor.moveToNext()) {
            words.add(cursor.getString(0));
        }
        cursor.close();
        database.close();
        return words;
    }

    /** Records a word; a word searched before moves to the front. */
    public static void add(Context context, String word) {
        AppDatabase database = new AppDatabase(context);
        ContentValues values = new ContentValues();
        values.put("word", word);
        // Replacing deletes the word's earlier row and inserts it again with a new, higher _id,
        // which is what moves it to the front.
        database.getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        database.close();
    }

    public static void clear(Context context) {
        AppDatabase database = new AppDatabase(context);
        // Removes every row; with AUTOINCREMENT, SQLite still hands out higher ids afterwards.
        database.getWritableDatabase().delete(TABLE, null, null);
        database.close();
    }
}
