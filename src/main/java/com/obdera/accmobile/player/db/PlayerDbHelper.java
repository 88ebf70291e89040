/*
 * Opens the local acc_player.db SQLite file through a lazily created single helper and defines its
 * only table, studytimeCount, which StudyTimeDao fills with per-user, per-video study time rows.
 */
package com.obdera.accmobile.player.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 学习时长数据库帮助类（表的创建、更新）
 *
 */

public class PlayerDbHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "acc_player.db";
    private static final int DATABASE_VERSION = 1;
    private static PlayerDbHelper instance;

    private PlayerDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }


    public static PlayerDbHelper getInstance(Context context) {
        if (instance == null) {
            instance = new PlayerDbHelper(context);
        }
        return instance;
    }

    /**
     * Runs only when the database file is first created; the autoincrement _id is the row key,
     * while callers match rows by videoID and userID.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // 创建音视频学习时长的数据表
        db.execSQL("CREATE TABLE IF NOT EXISTS studytimeCount"
                + "(_id integer primary key autoincrement,"
                + "userID TEXT,"
                + "studydate TEXT,"
                + "studyTime INTEGER,"
                + "videoID TEXT,"
                + "syncTask TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
