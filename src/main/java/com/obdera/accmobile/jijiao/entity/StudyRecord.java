/*
 * Gson maps these fields both from the server's records array and from the local JSON kept by
 * StudyRecordService. id identifies a record when merging and subjectId filters records per
 * subject. studyTime is summed into totals, and updateTime is compared as text to find the latest
 * record.
 */
package com.obdera.accmobile.jijiao.entity;

/**
 * 一条学习记录：专业、课程（及其课件地址）、章节、视频，学习时长（秒）和学习时间（yyyy-MM-dd HH:mm:ss）
 */
public class StudyRecord {

    private String id;
    private String subjectId;
    private String courseId;
    private String courseName;
    private String cwareUrl;
    private String chapterId;
    private String videoId;
    private String videoName;
    /**
     * Seconds; summed per subject and shown as hours and minutes.
     */
    private long studyTime;
    /**
     * The fixed-width yyyy-MM-dd HH:mm:ss form makes text comparison follow time order, which
     * getLastRecord relies on.
     */
    private String updateTime;

    public String getId() {
        return id;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getCwareUrl() {
        return cwareUrl;
    }

    public String getChapterId() {
        return chapterId;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getVideoName() {
        return videoName;
    }

    public long getStudyTime() {
        return studyTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }
}
