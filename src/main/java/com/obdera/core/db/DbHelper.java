/*
 * Opens the shared core.db through one process-wide helper built on the application context and
 * creates the jpush_message table on first open; query runs raw SQL against the readable database.
 */
package com.obdera.core.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.obdera.framework.BaseVolleyApplication;

/**
 * 应用公共数据库（推送消息表jpush_message）
 */
public class DbHelper extends SQLiteOpenHelper {

    private static DbHelper instance;

    private DbHelper(Context context) {
        super(context, "core.db", null, 1);
    }

    public static synchronized DbHelper getInstance() {
        if (instance == null) {
            // Uses the context set in the application's onCreate, so getInstance must not run
            // before it.
            instance = new DbHelper(BaseVolleyApplication.context);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table if not exists jpush_message(_id integer primary key autoincrement,"
                + " pushID text, isRead integer default 0, uid text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public Cursor query(String sql, String[] selectionArgs) {
        // The caller owns the returned Cursor and must close it.
        return getReadableDatabase().rawQuery(sql, selectionArgs);
    }
}
