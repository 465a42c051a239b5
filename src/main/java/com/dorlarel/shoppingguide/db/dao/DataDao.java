/*
 * Lets callers read and update a table's rows by passing raw SQL where and order clauses, with T
 * the row object returned.
 */
package com.dorlarel.shoppingguide.db.dao;

import android.content.ContentValues;

import java.util.List;

/**
 * Rows of a table of the app's database, chosen by a where clause.
 */
public interface DataDao<T> {

    List<T> query(String where, String orderBy);

    void update(ContentValues values, String where);
}
