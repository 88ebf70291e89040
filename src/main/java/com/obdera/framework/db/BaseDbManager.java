/*
 * Thin wrapper that forwards update, insert, raw queries and SQL execution to the database a
 * subclass opens.
 */
package com.obdera.framework.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * 数据库增删改查基类，子类在initDatabase中打开database
 */
public abstract class BaseDbManager {

    protected SQLiteDatabase database;

    protected BaseDbManager() {
        // Runs before the subclass's field initializers and constructor body, so initDatabase must
        // not rely on them; every other method needs database to be set here.
        initDatabase();
    }

    public abstract void initDatabase();

    public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        return database.update(table, values, whereClause, whereArgs);
    }

    public long insert(String table, String nullColumnHack, ContentValues values) {
        return database.insert(table, nullColumnHack, values);
    }

    public Cursor rawQuery(String sql, String[] selectionArgs) {
        return database.rawQuery(sql, selectionArgs);
    }

    public void execSQL(String sql, Object[] bindArgs) {
        database.execSQL(sql, bindArgs);
    }
}
