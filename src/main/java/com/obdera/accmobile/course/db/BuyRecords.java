/*
 * Keeps per-user playback records for course videos in local SQLite tables and turns them into
 * JSON for syncing. Writers pick a table from UserSession: a logged-in user who has bought goes to
 * record_buy, anyone else goes to record_free, and a guest is stored under the uid "notLogin". The
 * synstatus column carries sync state: saveBuyRecord and markAllBuyRecordsSynced set it to 1,
 * while updateBuyRecord and insertBuyRecord set it to 0. queryRecentUnsyncedBuyRecords collects
 * the record_buy rows still at 0 for buyRecordsToJson to serialise. saveBuyRecord stores
 * nextBeginTime multiplied by 1000, and only the unsynced query divides it back.
 */
package com.obdera.accmobile.course.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.obdera.accmobile.app.config.UserSession;
import com.obdera.accmobile.course.entity.CourseLesson;
import com.obdera.framework.util.DateUtil;
import com.obdera.framework.util.IntUtil;
import com.obdera.framework.util.StringUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购买记录
 *
 */

public class BuyRecords {
    /**
     * 插入购买记录，一个课程下一个视频RecordBuy只有一条就行了
     *
     * @param uid
     * @param lesson
     */
    public static void saveBuyRecord(String uid, CourseLesson lesson) {
        // A null lesson is ignored. The update-or-insert below keeps one row per uid, videoId and
        // cwareId.
        if (lesson != null) {
            String[] whereArgs = new String[]{uid, lesson.getVideoId(),
                    lesson.getCwareId()};

            ContentValues values = new ContentValues();
            // 用户编号
            values.put("uid", uid);
            // 学科ID
            String courseId = lesson.getEduSubjectId();
            // eduSubjectId is written only when non-empty, so an update leaves the stored subject
            // in place rather than clearing it.
            if (StringUtil.isNotEmpty(courseId)) {
                values.put("eduSubjectId", courseId);
            }
            // 视频ID
            values.put("videoId", lesson.getVideoId());
            // 课件ID
            values.put("cwareId", lesson.getCwareId());
            // 课程ID
            values.put("cwId", lesson.getCwId());
            // 课件名称
            values.put("cwareName", lesson.getCwareName());
            // 课件路径
            values.put("cwareUrl", lesson.getCwareUrl());
            // 更新时间
            values.put("updateTime", lesson.getUpdateTime());
            // 视频名称
            values.put("videoName", lesson.getVideoName());
            values.put("majorID",lesson.getMajorId());

            // Rows saved here count as already synced (1), unlike rows written by updateBuyRecord
            // or insertBuyRecord, which get 0.
            values.put("synstatus", 1);
            String sec = lesson.getNextBeginTime();
            // A value containing a colon is parsed by IntUtil.parseSeconds; anything else is
            // treated as whole seconds. Either way the stored value is milliseconds, for example
            // "90" becomes 90000.
            if (sec != null && !"".equals(sec) && sec.contains(":")) {
                int time = IntUtil.parseSeconds(sec);
                values.put("nextBeginTime", time * 1000);
            } else {
                // Integer.valueOf throws NumberFormatException for null, empty or non-numeric
                // text, so those cases store 0.
                try {
                    int time = Integer.valueOf(sec);
                    values.put("nextBeginTime", time * 1000);
                } catch (NumberFormatException e) {
                    values.put("nextBeginTime", 0);
                    e.printStackTrace();
                }
            }

            // 执行更新，如果更新失败，则插入数据库
            String whereClause = "uid= ? and videoId =? and cwareId=? ";
            // The update runs first, and only when it matches no row (count 0 or less) are the
            // same values inserted as a new row.
            if (BaseDB.getInstance().update("record_buy", values, whereClause , whereArgs) <= 0) {
                BaseDB.getInstance().insert("record_buy", null, values);
            }
        }
    }

    /**
     * 查询购买记录
     *
     */
    public static ArrayList<CourseLesson> queryBuyRecordsBySubject(String courseId,String uid) {
        Cursor c = null;
        ArrayList<CourseLesson> cwList = null;
        // Returns an empty list when nothing matches and null if the query throws, so callers must
        // handle both.
        try {
            cwList = new ArrayList<CourseLesson>();
            // Columns are read by index, in the order of the select list.
            String querySql = "select distinct videoId,cwareId,updateTime,nextBeginTime,cwareName,videoName,cwareUrl,cwId,eduSubjectId,majorID from record_buy "
                    + "where eduSubjectId = ? and uid = ? order by updateTime desc";
            String[] selectionArgs = {courseId,uid};
            c = BaseDB.getInstance().rawQuery(querySql, selectionArgs);
            while (c.moveToNext()) {
                CourseLesson cware = new CourseLesson();
                cware.setVideoId(c.getString(0));
                cware.setCwareId(c.getString(1));
                cware.setUpdateTime(c.getString(2));
                // nextBeginTime is read raw, in whatever unit it was stored, which is milliseconds
                // for rows written by saveBuyRecord.
                cware.setNextBeginTime(c.getInt(3));
                cware.setCwareName(c.getString(4));
                cware.setVideoName(c.getString(5));
                cware.setCwareUrl(c.getString(6));
                cware.setCwId(c.getString(7));
                cware.setEduSubjectId(c.getString(8));
                cware.setMajorId(c.getString(9));
                cwList.add(cware);
            }
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
            cwList = null;
        }
        return cwList;
    }

    /**
     * Uses the same mapping as queryBuyRecordsBySubject but spans every subject of the user,
     * newest updateTime first; it gives an empty list when nothing matches and null on failure.
     */
    public static ArrayList<CourseLesson> queryBuyRecordsByUser(String uid) {
        Cursor c = null;
        ArrayList<CourseLesson> cwList = null;
        try {
            cwList = new ArrayList<CourseLesson>();
            // distinct applies to all ten columns, so rows that differ in any column are all kept.
            String querySql = "select distinct videoId,cwareId,updateTime,nextBeginTime,cwareName,videoName,cwareUrl,cwId,eduSubjectId,majorID from record_buy "
                    + "where uid = ? order by updateTime desc";
            String[] selectionArgs = {uid};
            c = BaseDB.getInstance().rawQuery(querySql, selectionArgs);
            while (c.moveToNext()) {
                CourseLesson cware = new CourseLesson();
                cware.setVideoId(c.getString(0));
                cware.setCwareId(c.getString(1));
                cware.setUpdateTime(c.getString(2));
                cware.setNextBeginTime(c.getInt(3));
                cware.setCwareName(c.getString(4));
                cware.setVideoName(c.getString(5));
                cware.setCwareUrl(c.getString(6));
                cware.setCwId(c.getString(7));
                cware.setEduSubjectId(c.getString(8));
                cware.setMajorId(c.getString(9));
                cwList.add(cware);
            }
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
            cwList = null;
        }
        return cwList;
    }

    /**
     * 查询上一次购买记录
     *
     */
    public static CourseLesson queryFirstBuyRecord(String courseId, String uid) {
        Cursor c = null;
        CourseLesson cware = null;
        try {
            // Loads every match for the subject and user, but only the first one is returned.
            ArrayList<CourseLesson> cwList = new ArrayList<CourseLesson>();
            String querySql = "select distinct videoId,cwareId,updateTime,nextBeginTime,cwareName,videoName,cwareUrl,cwId,eduSubjectId,majorID from record_buy "
                    + "where eduSubjectId = ? and uid = ? order by updateTime desc";
            String[] selectionArgs = {courseId, uid};
            c = BaseDB.getInstance().rawQuery(querySql, selectionArgs);
            while (c.moveToNext()) {
                CourseLesson cw = new CourseLesson();
                cw.setVideoId(c.getString(0));
                cw.setCwareId(c.getString(1));
                cw.setUpdateTime(c.getString(2));
                cw.setNextBeginTime(c.getInt(3));
                cw.setCwareName(c.getString(4));
                cw.setVideoName(c.getString(5));
                cw.setCwareUrl(c.getString(6));
                cw.setCwId(c.getString(7));
                cw.setEduSubjectId(c.getString(8));
                cw.setMajorId(c.getString(9));
                cwList.add(cw);
            }
            c.close();
            // 取更新时间最新的一条
            if (cwList != null && cwList.size() > 0) {
                // Both branches take index 0, which is the newest updateTime because of the
                // descending order. An empty result gives null, and so does an exception.
                if (cwList.size() > 1) {
                    cware = cwList.get(0);
                } else {
                    cware = cwList.get(0);
                }
            } else {
                cware = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            cware = null;
        }
        return cware;
    }

    /**
     * 查询7天内没有同步的购买记录
     *
     */
    public static ArrayList<CourseLesson> queryRecentUnsyncedBuyRecords(String uid) {
        Cursor c = null;
        // Selects rows not marked synced (synstatus other than 1) whose updateTime is less than 7
        // days before the local current time. An updateTime that julianday cannot parse gives
        // NULL, so that row is left out. Results are grouped by cwareId, newest first within each
        // group.
        String querySql = "select videoId,cwareId,uid,updateTime,nextBeginTime,cwareUrl from record_buy where synstatus <>1 and  uid = ? and julianday(datetime('now','localtime'))-julianday(updateTime) <7 order by cwareId,updateTime desc";
        String[] selectionArgs = {uid};
        // There is no try block here: a query failure propagates to the caller, and an empty
        // result gives an empty list.
        c = BaseDB.getInstance().rawQuery(querySql, selectionArgs);
        ArrayList<CourseLesson> recordBuyBeans = new ArrayList<CourseLesson>();
        // Unlike the other queries, this one also reads uid.
        while (c.moveToNext()) {
            String cwareId = c.getString(1);
            CourseLesson cw = new CourseLesson();
            cw.setVideoId(c.getString(0));
            cw.setCwareId(cwareId);
            cw.setUid(c.getString(2));
            cw.setUpdateTime(c.getString(3));
            // Converts stored milliseconds back to whole seconds as a string using integer
            // division, for example 90500 becomes "90".
            cw.setNextBeginTime("" + c.getInt(4) / 1000);
            cw.setCwareUrl(c.getString(5));
            recordBuyBeans.add(cw);
        }
        c.close();
        return recordBuyBeans;
    }

    /**
     * 把购买记录中的状态修改为已同步
     *
     */
    public static void markAllBuyRecordsSynced() {
        // Uses the session uid rather than a parameter, and a null or empty uid leaves the table
        // unchanged. Every record_buy row of that user is set to 1, whatever its age, including
        // rows the 7-day query did not return.
        String uid = UserSession.getUid();
        if (uid != null && !uid.equals("")) {
            String whereClause = "uid = ?";
            String[] whereArgs = {uid};
            ContentValues values = new ContentValues();
            values.put("synstatus", 1);
            BaseDB.getInstance().update("record_buy", values, whereClause, whereArgs);
        }
    }

    /**
     * 将购买信息转化为json
     *
     */
    public static String buyRecordsToJson(List<CourseLesson> buyRecordList) {
        // A null list gives an empty string, while an empty list gives {"history":[]}.
        if (buyRecordList == null) {
            return "";
        }
        JSONObject rListJson = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            for (int i = 0, len = buyRecordList.size(); i < len; i++) {
                JSONObject item = new JSONObject();
                // Only six fields are sent. uid is filled only for records read by
                // queryRecentUnsyncedBuyRecords, the one query here that sets it.
                item.put("uid", buyRecordList.get(i).getUid());
                item.put("cwareid", buyRecordList.get(i).getCwareId());
                item.put("videoid", buyRecordList.get(i).getVideoId());
                item.put("nextBegineTime", buyRecordList.get(i).getNextBeginTime());
                item.put("updateTime", buyRecordList.get(i).getUpdateTime());
                item.put("cwareUrl", buyRecordList.get(i).getCwareUrl());
                jsonArray.put(i, item);
            }
            rListJson.put("history", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If a JSONException is thrown inside the loop, history is never attached and the result
        // is {}.
        return rListJson.toString();
    }

    /**
     * Sets the matching row's updateTime to now and its nextBeginTime to spendTime as given, with
     * no unit conversion. It resets synstatus to 0 and overwrites cwareId, names and url. Rows are
     * matched on videoId, cwId, uid and eduSubjectId, and nothing is inserted when none match, so
     * the row must already exist, for example from insertBuyRecordIfMissing.
     */
    public static void updateBuyRecord(int spendTime, CourseLesson record) {
        try {
            if (record != null) {
                Object[] bindArgs = null;
                String sql = "";
                if (UserSession.isLogin()) {
                    // The bind order must follow the placeholders: six SET values first, then the
                    // four WHERE values.
                    bindArgs = new Object[]{
                            DateUtil.format(new Date()),
                            spendTime, record.getCwareId(), record.getCwareName(),
                            record.getCwareUrl(), record.getVideoName(),
                            record.getVideoId(), record.getCwId(),
                            UserSession.getUid(), record.getEduSubjectId()};

                    // 有收费
                    if(UserSession.isBuy()){
                        sql = "update record_buy set updateTime = ?,nextBeginTime = ? ,synstatus=0 ,"
                                + "cwareId=?, cwareName=?,cwareUrl=?, videoName=?   where videoId = ? and cwId = ? and uid = ? and eduSubjectId=? ";
                    }else {
                        sql = "update record_free set updateTime = ?,nextBeginTime = ? ,synstatus=0 ,"
                                + "cwareId=?, cwareName=?,cwareUrl=?, videoName=?   where videoId = ? and cwId = ? and uid = ? and eduSubjectId=? ";
                    }
                } else {
                    // Guests always use record_free under the uid "notLogin", whatever isBuy says.
                    bindArgs = new Object[]{
                            DateUtil.format(new Date()),
                            spendTime, record.getCwareId(), record.getCwareName(),
                            record.getCwareUrl(), record.getVideoName(),
                            record.getVideoId(), record.getCwId(),
                            "notLogin", record.getEduSubjectId()};
                    sql = "update record_free set updateTime = ?,nextBeginTime = ? ,synstatus=0 ,"
                            + "cwareId=?, cwareName=?,cwareUrl=?, videoName=?   where videoId = ? and cwId = ? and uid = ? and eduSubjectId=?";
                }

                // Any failure is printed and swallowed, so the caller cannot tell whether a row
                // changed.
                BaseDB.getInstance().execSQL(sql, bindArgs);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否有购买记录
     *
     * @param videoId  视频id
     * @param cwId     课程id
     * @param uid      用户id
     * @param courseId 课程id
     * @return true表示有
     */
    public static boolean hasBuyRecord(String videoId, String cwId, String uid, String courseId) {
        // Table and uid follow the same session rules as the writers, so a lookup checks the same
        // place insertBuyRecord would write to. Guests are looked up as "notLogin" regardless of
        // the uid argument.
        Cursor c = null;
        try {
            String querySql;
            String[] selectionArgs;
            if (UserSession.isLogin()) {
                selectionArgs = new String[]{videoId, cwId, uid, courseId};
                if(UserSession.isBuy()){
                    querySql = "select videoId from record_buy where videoId = ? and cwId = ? and uid = ? and eduSubjectId=?";
                }else {
                    querySql = "select videoId from record_free where videoId = ? and cwId = ? and uid = ? and eduSubjectId=?";
                }
            } else {
                selectionArgs = new String[]{videoId, cwId, "notLogin", courseId};
                querySql = "select videoId from record_free where videoId = ? and cwId = ? and uid = ? and eduSubjectId=?";
            }
            c = BaseDB.getInstance().rawQuery(querySql, selectionArgs);
            // Any matching row counts. The finally block closes the cursor on every path, and a
            // failure reports false.
            if (c.getCount() > 0) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null &&  !c.isClosed()) {
                c.close();
            }
        }
        return false;
    }

    /**
     * 新增购买记录
     *
     * @param videoId  视频id
     * @param cwId     课程id
     * @param uid      用户id
     * @param courseId 课程id
     */
    public static void insertBuyRecordIfMissing(String videoId, String cwId, String uid, String courseId,String majorId) {
        // hasBuyRecord takes (videoId, cwId, uid, courseId) but insertBuyRecord takes (videoId,
        // uid, cwId, ...), so the arguments are reordered here. majorId plays no part in the
        // existence check.
        if (!hasBuyRecord(videoId, cwId, uid, courseId)) {
            insertBuyRecord(videoId, uid, cwId, courseId,majorId);
        }
    }

    /**
     * Inserts without checking for an existing row; insertBuyRecordIfMissing is the variant that
     * checks first. Routing to record_buy or record_free follows the same session rules as the
     * other writers.
     */
    public static void insertBuyRecord(String videoId, String uid, String cwId, String courseId,String majorId) {
        try {
            String sql;
            Object[] bindArgs = null;
            if(UserSession.isLogin()){
                // Each new row gets the current time, nextBeginTime "1" and synstatus "0".
                // Courseware name and url are not set here; updateBuyRecord is the method that
                // writes them.
                bindArgs = new Object[]{videoId, uid, cwId, DateUtil.format(new Date()), "1", courseId, "0",majorId};
                if(UserSession.isBuy()){
                    sql = "insert into record_buy(videoId,uid,cwId,updateTime,nextBeginTime,eduSubjectId,synstatus,majorID) values(?,?,?,?,?,?,?,?)";
                }else {
                    sql = "insert into record_free(videoId,uid,cwId,updateTime,nextBeginTime,eduSubjectId,synstatus,majorID) values(?,?,?,?,?,?,?,?)";
                }
            }else {
                bindArgs = new Object[]{videoId, "notLogin", cwId, DateUtil.format(new Date()), "1", courseId, "0",majorId};
                sql = "insert into record_free(videoId,uid,cwId,updateTime,nextBeginTime,eduSubjectId,synstatus,majorID) values(?,?,?,?,?,?,?,?)";
            }

            BaseDB.getInstance().execSQL(sql, bindArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询某课组的下次播放时间
     *
     * @param videoId 视频id
     * @param cwId    课程id
     * @param uid     用户id
     * @return 下次播放时间
     */
    public static int getNextBeginTime(String videoId, String cwId, String uid) {
        // Returns 0 when no row matches or the query throws; otherwise it returns the first
        // matching row's value, unconverted.
        int nextBeginTime = 0;
        Cursor cursor = null;
        try {
            String sql;
            String[] selectionArgs;
            if (UserSession.isLogin()) {
                // The match uses only videoId, cwId and uid, so when several subjects share them
                // the first row found wins.
                selectionArgs = new String[]{videoId, cwId, uid};
                if(UserSession.isBuy()){
                    sql = "select nextBeginTime from record_buy where videoId = ? and cwId = ? and uid = ?";
                }else {
                    sql = "select nextBeginTime from record_free where videoId = ? and cwId = ? and uid = ?";
                }
            } else {
                selectionArgs = new String[]{videoId, cwId, "notLogin"};
                sql = "select nextBeginTime from record_free where videoId = ? and cwId = ? and uid = ?";
            }
            cursor = BaseDB.getInstance().rawQuery(sql, selectionArgs);
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    // The column is found by name, so this read stays correct even if the select
                    // list changes.
                    int index = cursor.getColumnIndex("nextBeginTime");
                    nextBeginTime = cursor.getInt(index);
                }
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return nextBeginTime;
    }

}
