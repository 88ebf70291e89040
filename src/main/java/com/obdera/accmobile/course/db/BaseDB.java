/*
 * Lazily creates one shared instance, which opens acc_course.db at schema version 1 through
 * SQLiteOpenHelper and keeps the writable handle in the inherited database field. The tables are
 * created only when the file is first made; CourseDownloadStore creates its cware_download table
 * itself.
 */
package com.obdera.accmobile.course.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.obdera.framework.BaseVolleyApplication;
import com.obdera.framework.db.BaseDbManager;

/**
 * 课程数据库acc_course.db：讲义记录record_paper、科目subject、听课记录record_buy（已购）和record_free（免费），
 * 我的课程course、课件cware（后两个表存服务器返回的条目JSON，见CourseDataManager）
 */
public class BaseDB extends BaseDbManager {

    /**
     * Shared by record_buy and record_free so both tables always have the same columns; it begins
     * with a parenthesis so it can follow the table name directly.
     */
    private static final String RECORD_COLUMNS = "(_id integer primary key autoincrement, uid text, eduSubjectId text,"
            + " videoId text, cwareId text, cwId text, cwareName text, cwareUrl text, updateTime text, videoName text,"
            + " majorID text, synstatus integer, nextBeginTime integer)";

    private static BaseDB instance;

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized BaseDB getInstance() {
        if (instance == null) {
            instance = new BaseDB();
        }
        return instance;
    }

    @Override
    public void initDatabase() {
        // getWritableDatabase creates the file and runs onCreate on first use; opening a file that
        // already exists skips onCreate.
        database = new SQLiteOpenHelper(BaseVolleyApplication.context, "acc_course.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("create table record_paper(_id integer primary key autoincrement, uid text, courseId text,"
                        + " videoId text, cwareID text, cwareUrl text, cwareName text, downloadPath text)");
                db.execSQL("create table subject(_id integer primary key autoincrement, subjectId text, subjectName text,"
                        + " seqence integer, boardID text, courseId text, majorID text, mobileTitle text, majorName text,"
                        + " majorSeqence integer)");
                db.execSQL("create table record_buy" + RECORD_COLUMNS);
                db.execSQL("create table record_free" + RECORD_COLUMNS);
                db.execSQL("create table course(_id integer primary key autoincrement, uid text, subjectId text,"
                        + " eduSubjectId text, json text)");
                db.execSQL("create table cware(_id integer primary key autoincrement, uid text, subjectId text,"
                        + " typeName text, courseType integer, json text)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
    }
}
