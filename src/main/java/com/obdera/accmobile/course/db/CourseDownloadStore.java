/*
 * Reads a user's courseware rows from cware_download, split by a finished flag of 1 or 0, and
 * parses each stored JSON back into CourseDetail in _id order.
 */
package com.obdera.accmobile.course.db;

import android.database.Cursor;

import com.google.gson.Gson;
import com.obdera.accmobile.course.entity.CourseDetail;

import java.util.ArrayList;

/**
 * 用户下载的课件：课程库acc_course.db的cware_download表，每行一个课件（JSON）及是否已下载完
 */
public class CourseDownloadStore {

    private static final Gson GSON = new Gson();

    /** 已下载完的课件，按下载的顺序 */
    public static ArrayList<CourseDetail> getDownloadedCwares(String uid) {
        return query(uid, 1);
    }

    /** 正在下载的课件 */
    public static ArrayList<CourseDetail> getDownloadingCwares(String uid) {
        return query(uid, 0);
    }

    private static ArrayList<CourseDetail> query(String uid, int finished) {
        BaseDB db = BaseDB.getInstance();
        // BaseDB's onCreate does not make this table, so every query first creates it if it is
        // missing; on a fresh table both lists are empty.
        db.execSQL("create table if not exists cware_download(_id integer primary key autoincrement, uid text,"
                + " finished integer, json text)", new Object[0]);
        ArrayList<CourseDetail> cwares = new ArrayList<CourseDetail>();
        // The flag is bound as text; the integer column's affinity makes "1" compare equal to 1.
        Cursor c = db.rawQuery("select json from cware_download where uid = ? and finished = ? order by _id",
                new String[]{uid, String.valueOf(finished)});
        while (c.moveToNext()) {
            cwares.add(GSON.fromJson(c.getString(0), CourseDetail.class));
        }
        c.close();
        return cwares;
    }
}
