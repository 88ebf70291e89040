/*
 * Stores jijiao data as JSON strings in the "jijiao_data" preferences under three key families.
 * They are "subjects_" plus user id, "records_" plus user id (written by StudyRecordService) and
 * "chapters_" plus course id. read turns any of them into a list and never returns null. Each save
 * replaces the whole value using apply.
 */
package com.obdera.accmobile.jijiao.service;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obdera.accmobile.jijiao.entity.Chapter;
import com.obdera.accmobile.jijiao.entity.Subject;
import com.obdera.framework.BaseVolleyApplication;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 本地保存的继续教育数据：每个用户的专业（取专业列表成功时存入）、每门课程的章节（同步学习记录时存入）。
 * 学习记录见StudyRecordService
 */
public class SubjectService {

    /**
     * Package-private so StudyRecordService and AccountService use the same file.
     */
    static SharedPreferences data() {
        return BaseVolleyApplication.appContext.getSharedPreferences("jijiao_data", Context.MODE_PRIVATE);
    }

    static <T> List<T> read(String key, Type type) {
        // A missing key parses the "[]" default into an empty list. The null check covers stored
        // text that Gson parses to null, such as "null".
        List<T> list = new Gson().fromJson(data().getString(key, "[]"), type);
        return list == null ? new ArrayList<T>() : list;
    }

    /** 用户uid的专业，没有时为空列表 */
    public static List<Subject> getSubjects(String uid) {
        return read("subjects_" + uid, new TypeToken<List<Subject>>() {
        }.getType());
    }

    /** 用户uid的专业subjectId；没有这个专业时返回id为null的Subject */
    public static Subject getSubject(String uid, String subjectId) {
        for (Subject subject : getSubjects(uid)) {
            // subjectId must be non-null; stored subjects whose id is null never match.
            if (subjectId.equals(subject.getId())) {
                return subject;
            }
        }
        // A new empty Subject is returned instead of null, so callers test getId() for null.
        return new Subject();
    }

    public static void saveSubjects(String uid, List<Subject> subjects) {
        data().edit().putString("subjects_" + uid, new Gson().toJson(subjects)).apply();
    }

    /** 课程courseId的章节，没有时为空列表 */
    public static List<Chapter> getChapters(String courseId) {
        return read("chapters_" + courseId, new TypeToken<List<Chapter>>() {
        }.getType());
    }

    public static void saveChapters(String courseId, String chaptersJson) {
        // The text is stored without validation; it is parsed only when getChapters reads it.
        data().edit().putString("chapters_" + courseId, chaptersJson).apply();
    }
}
