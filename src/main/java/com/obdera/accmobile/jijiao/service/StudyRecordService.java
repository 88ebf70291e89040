/*
 * Keeps each user's study records as one JSON array under "records_" plus the user id in
 * SubjectService's preferences. Every query reads and parses that array again, so it sees the
 * latest apply. addRecords merges server records by id, and the per-subject queries scan the whole
 * list.
 */
package com.obdera.accmobile.jijiao.service;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.obdera.accmobile.jijiao.entity.StudyRecord;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 本地保存的学习记录（每个用户一份，同步时上传给服务端；服务端已有的随专业列表取回）
 */
public class StudyRecordService {

    /**
     * Package-private so CourseSyncTask can upload the list; a missing key gives an empty list
     * through read.
     */
    static List<StudyRecord> getRecords(String uid) {
        return SubjectService.read("records_" + uid, new TypeToken<List<StudyRecord>>() {
        }.getType());
    }

    /** 服务端给的记录records中本地还没有的（按id）加到用户uid的本地记录 */
    public static void addRecords(String uid, JsonElement records) {
        List<StudyRecord> local = getRecords(uid);
        // The set is seeded with local ids, so server records never replace local ones, and
        // known.add also drops duplicates inside the server array. Example: local {a} and server
        // {a, b, b} append a single b.
        Set<String> known = new HashSet<String>();
        for (StudyRecord record : local) {
            known.add(record.getId());
        }
        for (StudyRecord record : new Gson().fromJson(records, StudyRecord[].class)) {
            if (known.add(record.getId())) {
                local.add(record);
            }
        }
        SubjectService.data().edit().putString("records_" + uid, new Gson().toJson(local)).apply();
    }

    public static boolean hasStudyRecord(String uid) {
        return !getRecords(uid).isEmpty();
    }

    /** 用户uid在专业subjectId下最近的一条记录，没有时为null */
    public static StudyRecord getLastRecord(String uid, String subjectId) {
        StudyRecord last = null;
        for (StudyRecord record : getRecords(uid)) {
            // The comparison is strict, so among records with the same updateTime the first one in
            // the list is kept.
            if (record.getSubjectId().equals(subjectId)
                    && (last == null || record.getUpdateTime().compareTo(last.getUpdateTime()) > 0)) {
                last = record;
            }
        }
        return last;
    }

    /** 用户uid在专业subjectId下的学习时长，如"1小时05分" */
    public static String getStudyTime(String uid, String subjectId) {
        long seconds = 0;
        for (StudyRecord record : getRecords(uid)) {
            if (record.getSubjectId().equals(subjectId)) {
                seconds += record.getStudyTime();
            }
        }
        // Example: 3900 seconds gives 3900/3600 = 1 hour and 300/60 = 5 minutes, "1小时05分";
        // leftover seconds are dropped, so 59 seconds shows 0 minutes.
        return String.format("%d小时%02d分", seconds / 3600, seconds % 3600 / 60);
    }
}
