/*
 * Singleton holding the message database, a SQLite file with two tables: read tags for system
 * notices, stored per user with message and topic ids, and a per-user copy of followed members or
 * fans. initDatabase opens the file writable through an anonymous SQLiteOpenHelper, which creates
 * both tables only when the file is first made. The three transaction methods pass straight to the
 * opened database, so callers call beginTransaction, then setTransactionSuccessful, then
 * endTransaction, on this same instance and after initDatabase has run.
 */
package com.obdera.accmobile.message.database;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.obdera.framework.BaseVolleyApplication;
import com.obdera.framework.db.BaseDbManager;

/**
 * 消息数据库acc_message.db：系统通知已读状态message_sn、关注和粉丝message_follow_fans
 */
public class MessageDbHelper extends BaseDbManager {

    private static MessageDbHelper instance;

    /**
     * Synchronized so that two threads cannot both see null and build two helpers over the same
     * file.
     */
    public static synchronized MessageDbHelper getInstance() {
        if (instance == null) {
            instance = new MessageDbHelper();
        }
        return instance;
    }

    @Override
    public void initDatabase() {
        database = new SQLiteOpenHelper(BaseVolleyApplication.context, "acc_message.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("create table message_sn(_id integer primary key autoincrement, userID text, msgID text,"
                        + " topicID text, readTag text)");
                db.execSQL("create table message_follow_fans(_id integer primary key autoincrement, userId text,"
                        + " memberUserId text, memberUserName text, fullName text, headPhotoUrl text, remark text)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
    }

    public void beginTransaction() {
        database.beginTransaction();
    }

    public void setTransactionSuccessful() {
        database.setTransactionSuccessful();
    }

    public void endTransaction() {
        database.endTransaction();
    }
}
