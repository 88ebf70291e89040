/*
 * Caches the subject catalogue in a local subject table, where each row holds one subject together
 * with its major's id, name and sequence. deleteSubjectsByMajor and insertSubject rewrite rows,
 * and querySubjectsByMajor lists the subjects of one major. queryMajorsWithSubjects rebuilds the
 * major-to-subject tree from every row, and queryMajorIdBySubject maps a subject back to its
 * major.
 */
package com.obdera.accmobile.course.db;

import android.database.Cursor;
import android.text.TextUtils;

import com.obdera.accmobile.course.entity.CourseCategory;
import com.obdera.accmobile.course.entity.CourseSectionItem;
import com.obdera.framework.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class SubjectRecords {
    public static void deleteSubjectsByMajor(String majorId) {
        // Runs only when StringUtil.isNotEmpty accepts majorId. The String[] is cast to Object[]
        // so it can be passed as the bind arguments.
        if (StringUtil.isNotEmpty(majorId)) {
            try {
                String sql = "delete from subject where majorID = ?";
                String[] selectionArgs = {majorId};
                BaseDB.getInstance().execSQL(sql, (Object[]) selectionArgs);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void insertSubject(CourseSectionItem subject, CourseCategory major) {
        try {
            // The major's id, name and sequence are copied into every subject row, and the nine
            // bind values must keep the order of the column list.
            String sql = "insert into subject(subjectId,subjectName,seqence,boardID,courseId,majorID,mobileTitle,"
                    + "majorName,majorSeqence) values (?,?,?,?,?,?,?,?,?)";
            Object[] args = {subject.getSubjectId(), subject.getSubjectName(), subject.getSequence(), subject.getBoardId(), subject.getCourseId(),
                    major.getMajorId(), subject.getMobileTitle(), major.getMajorName(), major.getMajorSequence()};
            BaseDB.getInstance().execSQL(sql, args);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static List<CourseSectionItem> querySubjectsByMajor(String majorId) {
        // Returns an empty list when nothing matches or the query throws.
        List<CourseSectionItem> list = new ArrayList<>();
        try {
            String sql = "select distinct subjectId,subjectName,seqence,boardID, courseId,mobileTitle from subject "
                    + "where  majorID= ? order by _id, seqence asc";
            String[] selectionArgs = {majorId};
            Cursor cursor = BaseDB.getInstance().rawQuery(sql, selectionArgs);
            if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                do {
                    CourseSectionItem sectionItem = new CourseSectionItem();
                    sectionItem.setSubjectId(cursor.getString(cursor.getColumnIndex("subjectId")));
                    sectionItem.setSubjectName(cursor.getString(cursor.getColumnIndex("subjectName")));
                    sectionItem.setSequence(cursor.getInt(cursor.getColumnIndex("seqence")));
                    sectionItem.setBoardId(cursor.getString(cursor.getColumnIndex("boardID")));
                    sectionItem.setCourseId(cursor.getString(cursor.getColumnIndex("courseId")));
                    sectionItem.setMobileTitle(cursor.getString(cursor.getColumnIndex("mobileTitle")));
                    // Subjects with an empty courseId are skipped.
                    if (!TextUtils.isEmpty(sectionItem.getCourseId())) {
                        list.add(sectionItem);
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
    public static ArrayList<CourseCategory> queryMajorsWithSubjects() {

        // Sorting by _id first keeps insertion order. The grouping below relies on each major's
        // rows sitting next to each other in that order; otherwise one major shows up as several
        // groups.
        String sql = "select majorID,majorName, majorSeqence, subjectId, subjectName, seqence ,courseId from subject order by _id, majorSeqence,seqence ";
        // There is no try block, so query errors propagate to the caller.
        Cursor cursor = BaseDB.getInstance().rawQuery(sql, null);
        ArrayList<CourseCategory> majorsList = new ArrayList<CourseCategory>();
        ArrayList<CourseSectionItem> subjectsList = new ArrayList<CourseSectionItem>();
        // -1 acts as a sentinel, so the first row opens a group unless its majorID is also -1.
        int majorId = -1;
        while (cursor.moveToNext()) {
            // A new CourseCategory starts whenever majorID differs from the previous row's; for
            // example, rows with majorIDs 3, 3, 5 give two groups, one holding two subjects and
            // one holding a single subject.
            if (majorId != cursor.getInt(0)) {
                // 获取当前科类
                majorId = cursor.getInt(0);
                // new一个新的majorToSubject放入数据
                CourseCategory majorToSubject = new CourseCategory();
                // 为majorToSubject 添加科类名称，科类编号和排序级别
                majorToSubject.setName(cursor.getString(1));
                majorToSubject.setCode(cursor.getString(0));
                majorToSubject.setLevel(cursor.getInt(2));
                // new一个科目list
                subjectsList = new ArrayList<CourseSectionItem>();
                // 为科类下添加科目数据
                majorToSubject.setItems(subjectsList);
                // 用科类来装科目
                majorsList.add(majorToSubject);
            }
            // Every row becomes a subject in the most recently opened group.
            CourseSectionItem subject = new CourseSectionItem();
            // 把科类编号放入CourseSectionItem中
            subject.setMajorId(cursor.getInt(0));
            // 把科类名称放入CourseSectionItem中
            subject.setMajorName(cursor.getString(1));
            // 把科目编号放入CourseSectionItem中
            subject.setSubjectId(cursor.getString(3));
            // 把科目名称放入CourseSectionItem中
            subject.setSubjectName(cursor.getString(4));
            // 把科目排序级别放入CourseSectionItem中
            subject.setSequence(cursor.getInt(5));
            // 添加isChecked，设置为false
            subject.setChecked(false);
            subject.setCourseId(cursor.getString(6));
            // 把科目添加到科目列表中
            subjectsList.add(subject);
        }
        cursor.close();
        return majorsList;
    }

    public static String queryMajorIdBySubject(String subjectId) {
        // Returns "" when the subject is not found; when several rows match, the last one read
        // wins.
        String majorId = "";
        String[] selectionArgs = {subjectId};
        String querySql = "select majorID from subject where subjectId=?";
        Cursor c = BaseDB.getInstance().rawQuery(querySql, selectionArgs);
        while (c.moveToNext()) {
            majorId = c.getString(0);
        }
        c.close();
        return majorId;
    }

}
