/*
 * Mixes static calls with the DataDao instance methods: createRow and orderOf take a Context,
 * while query and update use the application context that createRow stored. Every call opens its
 * own AppDatabase and closes it when done, so no connection outlives a call.
 */
package com.dorlarel.shoppingguide.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dorlarel.shoppingguide.db.dao.DataDao;
import com.dorlarel.shoppingguide.model.db.Goods_List_Order_By;

import java.util.ArrayList;
import java.util.List;

/**
 * The sort order kept per goods list ("cid_" + category id): one row per list, made when the list
 * first loads, whose list_order_by a new choice updates.
 */
public class ListOrderByDao implements DataDao<Goods_List_Order_By> {

    static final String TABLE = "goods_list_order_by";

    /** The application, kept when a row is made (before any instance reads or writes). */
    private static Context appContext;

    /** Makes the row of a list unless it has one. */
    public static void createRow(Context context, String goodsList) {
        appContext = context.getApplicationContext();
        ContentValues values = new ContentValues();
        values.put("goods_list", goodsList);
        values.put("list_order_by", "");
        AppDatabase database = new AppDatabase(appContext);
        // CONFLICT_IGNORE on the unique goods_list leaves an existing row untouched, so calling
        // this on every load never resets an order already chosen; a new row starts with an empty
        // order.
        database.getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_IGNORE);
        database.close();
    }

    /** The order kept for a list. */
    public static String orderOf(Context context, String goodsList) {
        List<Goods_List_Order_By> rows = read(new AppDatabase(context), "goods_list=?", new String[]{goodsList}, null);
        // goods_list is unique, so at most one row matches; "" comes back both for a missing row
        // and for a row with no order chosen.
        return rows.isEmpty() ? "" : rows.get(0).getListOrderBy();
    }

    @Override
    public List<Goods_List_Order_By> query(String where, String orderBy) {
        // The where clause is used as given, with no bound arguments, so any values must already
        // be written into it.
        return read(new AppDatabase(appContext), where, null, orderBy);
    }

    @Override
    public void update(ContentValues values, String where) {
        AppDatabase database = new AppDatabase(appContext);
        database.getWritableDatabase().update(TABLE, values, where, null);
        database.close();
    }

    private static List<Goods_List_Order_By> read(AppDatabase database, String where, String[] args, String orderBy) {
        // Only list_order_by is read, so the returned rows carry the order but not the list name;
        // the cursor and database are closed before returning.
        Cursor cursor = database.getReadableDatabase().query(TABLE, new String[]{"list_order_by"}, where, args, null, null, orderBy);
        List<Goods_List_Order_By> rows = new ArrayList<>();
        while (cursor.moveToNext()) {
            rows.add(new Goods_List_Order_By(cursor.getString(0)));
        }
        cursor.close();
        database.close();
        return rows;
    }
}
