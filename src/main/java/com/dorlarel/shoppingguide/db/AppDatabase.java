/*
 * Opens one SQLite file and creates the three tables that SearchHistoryDao, OrderDao and
 * ListOrderByDao use, taking each table's name from its DAO. Each DAO makes a fresh helper per
 * call and closes it after.
 */
package com.dorlarel.shoppingguide.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's SQLite database; each part of the app that keeps rows on the device adds its table
 * in onCreate.
 */
public class AppDatabase extends SQLiteOpenHelper {

    private static final String NAME = "shopping_guide.db";
    private static final int VERSION = 1;

    public AppDatabase(Context context) {
        // Uses the application context, so the helper never holds an activity, whichever context
        // the DAO passes.
        super(context.getApplicationContext(), NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // onCreate runs only when the database file does not exist yet. The UNIQUE columns here
        // are what the DAOs' conflict rules act on: a repeated word, order number or list name
        // triggers their replace or ignore.
        db.execSQL("CREATE TABLE " + SearchHistoryDao.TABLE
                + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, word TEXT NOT NULL UNIQUE)");
        db.execSQL("CREATE TABLE " + OrderDao.TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " order_no TEXT NOT NULL UNIQUE, title TEXT, price TEXT, state TEXT, time TEXT)");
        db.execSQL("CREATE TABLE " + ListOrderByDao.TABLE
                + " (id INTEGER PRIMARY KEY AUTOINCREMENT, goods_list TEXT NOT NULL UNIQUE, list_order_by TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
