/*
 * Only the id columns stored beside the JSON can be searched: uid, subjectId and eduSubjectId for
 * courses, plus typeName and courseType for courseware. The autoincrement _id keeps rows in the
 * order the list had when it was saved, and reads return them in that order.
 */
package com.obdera.accmobile.course.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.google.gson.Gson;
import com.obdera.accmobile.course.entity.CourseDetail;
import com.obdera.accmobile.course.entity.CourseEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地的我的课程和课件：课程列表、课件列表请求成功后存入（每个用户、每个科目整表替换），
 * 没有网络或请求失败时界面从这里读。条目按服务器返回的JSON存，读出时再解析。
 */
public class CourseDataManager {

    private static final Gson GSON = new Gson();

    /** 用户uid的课程，替换原有的 */
    public static void saveCourseList(String uid, List<CourseEntity> courses) {
        // Only this user's rows are removed; other users' courses stay.
        BaseDB.getInstance().execSQL("delete from course where uid = ?", new Object[]{uid});
        for (CourseEntity course : courses) {
            ContentValues values = new ContentValues();
            values.put("uid", uid);
            values.put("subjectId", course.getSubjectId());
            values.put("eduSubjectId", course.getEduSubjectId());
            values.put("json", GSON.toJson(course));
            BaseDB.getInstance().insert("course", null, values);
        }
    }

    /** 用户uid的课程，按存入的顺序；没有时为空列表 */
    public static List<CourseEntity> queryCourseList(String uid) {
        List<CourseEntity> courses = new ArrayList<CourseEntity>();
        Cursor c = BaseDB.getInstance().rawQuery("select json from course where uid = ? order by _id", new String[]{uid});
        while (c.moveToNext()) {
            courses.add(GSON.fromJson(c.getString(0), CourseEntity.class));
        }
        c.close();
        return courses;
    }

    /** 用户uid是否有科目subjectId这门课 */
    public static boolean isPurchased(String subjectId, String uid) {
        // Note the argument order: subjectId comes first here, while the SQL binds uid first.
        return exists("select _id from course where uid = ? and subjectId = ?", new String[]{uid, subjectId});
    }

    /** 用户uid是否有课程 */
    public static boolean hasBoughtCourse(String uid) {
        return exists("select _id from course where uid = ?", new String[]{uid});
    }

    /** 科目id（subjectId或eduSubjectId）为id的课程名称，没有时为"" */
    public static String queryCourseName(String id) {
        // Matches across all users and in either id column; when several rows match, the first row
        // the cursor returns is used.
        Cursor c = BaseDB.getInstance().rawQuery("select json from course where subjectId = ? or eduSubjectId = ?",
                new String[]{id, id});
        String name = c.moveToFirst() ? GSON.fromJson(c.getString(0), CourseEntity.class).getCourseName() : "";
        c.close();
        // A stored course that has no name also gives "".
        return name == null ? "" : name;
    }

    /** 用户uid在科目subjectId下的课件，替换原有的 */
    public static void saveCwareList(String subjectId, String uid, List<CourseDetail> cwares) {
        // Removes only this user's rows for this subject; an empty list clears them.
        BaseDB.getInstance().execSQL("delete from cware where uid = ? and subjectId = ?", new Object[]{uid, subjectId});
        for (CourseDetail cware : cwares) {
            ContentValues values = new ContentValues();
            values.put("uid", uid);
            values.put("subjectId", subjectId);
            values.put("typeName", cware.getTypeName());
            // Copied into its own column so getCourseType can read it without parsing JSON.
            values.put("courseType", cware.getCourseType());
            values.put("json", GSON.toJson(cware));
            BaseDB.getInstance().insert("cware", null, values);
        }
    }

    /** 用户uid在科目subjectId下的课件，按存入的顺序；没有时为空列表 */
    public static List<CourseDetail> queryCwareList(String subjectId, String uid) {
        List<CourseDetail> cwares = new ArrayList<CourseDetail>();
        Cursor c = BaseDB.getInstance().rawQuery("select json from cware where uid = ? and subjectId = ? order by _id",
                new String[]{uid, subjectId});
        while (c.moveToNext()) {
            cwares.add(GSON.fromJson(c.getString(0), CourseDetail.class));
        }
        c.close();
        return cwares;
    }

    /** 类型名为typeName的课件的课程类型，没有存过时为0 */
    public static int getCourseType(String typeName) {
        // Returns before querying, because a null selection argument cannot be bound.
        if (typeName == null) {
            return 0;
        }
        // Not filtered by user or subject; the first matching row wins.
        Cursor c = BaseDB.getInstance().rawQuery("select courseType from cware where typeName = ?", new String[]{typeName});
        int type = c.moveToFirst() ? c.getInt(0) : 0;
        c.close();
        return type;
    }

    /**
     * True when the query returns at least one row; the cursor is closed before returning.
     */
    private static boolean exists(String sql, String[] args) {
        Cursor c = BaseDB.getInstance().rawQuery(sql, args);
        boolean found = c.moveToFirst();
        c.close();
        return found;
    }
}
