/*
 * Reads and writes the local_order table through two static calls, each opening and closing its
 * own AppDatabase. Newest-first order comes from the autoincrement _id, and uniqueness from the
 * order_no column.
 */
package com.dorlarel.shoppingguide.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dorlarel.shoppingguide.page.point.bean.OrderBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The orders kept on this device (those the order search found), the latest found first, each once.
 */
public class OrderDao {

    static final String TABLE = "local_order";
    private static final String[] COLUMNS = {"order_no", "title", "price", "state", "time"};

    public static List<OrderBean> list(Context context) {
        AppDatabase database = new AppDatabase(context);
        // Sorting by _id descending puts the row written last first.
        Cursor cursor = database.getReadableDatabase().query(TABLE, COLUMNS, null, null, null, null, "_id DESC");
        List<OrderBean> orders = new ArrayList<>();
        while (cursor.moveToNext()) {
            // Cursor indices follow COLUMNS: 0 order_no, 1 title, 2 price, 3 state, 4 time.
            orders.add(new OrderBean(cursor.getString(0), cursor.getString(1), cursor.getString(2),
                    cursor.getString(3), cursor.getString(4)));
        }
        cursor.close();
        database.close();
        return orders;
    }

    /** Keeps an order; one kept before is replaced and moves to the front. */
    public static void add(Context context, OrderBean order) {
        AppDatabase database = new AppDatabase(context);
        ContentValues values = new ContentValues();
        values.put("order_no", order.getOrder_no());
        values.put("title", order.getTitle());
        values.put("price", order.getPrice());
        values.put("state", order.getState());
        values.put("time", order.getTime());
        // CONFLICT_REPLACE deletes the row with the same order_no and inserts a new one with a
        // higher _id; e.g. with A stored as 1 and B as 2, adding A again stores it as 3, so list
        // gives A, B.
        database.getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        database.close();
    }
}
