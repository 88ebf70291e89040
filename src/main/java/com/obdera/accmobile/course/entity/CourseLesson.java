/*
 * Mutable holder for one listening record; HistoryOnlineRequest builds a list of these from JSON
 * by field name and saves each one through BuyRecords. Every field has a plain getter and setter,
 * and nextBeginTime also accepts an int. Unlike the other course entities, it is not Serializable.
 */
package com.obdera.accmobile.course.entity;

/**
 * 一条听课记录（record_buy、record_free表的一行）：视频、课件、课程（cwId）、科目（eduSubjectId）、专业，
 * 更新时间、用户id和下次开始播放的位置。
 */
public class CourseLesson {

    private String videoId;
    private String cwareId;
    private String cwId;
    private String cwareName;
    private String videoName;
    private String cwareUrl;
    private String eduSubjectId;
    /**
     * Spelled majorId here, while the record tables name the column majorID.
     */
    private String majorId;
    private String updateTime;
    private String uid;
    /**
     * Kept as text, although the record tables store nextBeginTime as an integer.
     */
    private String nextBeginTime;

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setCwareId(String cwareId) {
        this.cwareId = cwareId;
    }

    public String getCwareId() {
        return cwareId;
    }

    public void setCwId(String cwId) {
        this.cwId = cwId;
    }

    public String getCwId() {
        return cwId;
    }

    public void setCwareName(String cwareName) {
        this.cwareName = cwareName;
    }

    public String getCwareName() {
        return cwareName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setCwareUrl(String cwareUrl) {
        this.cwareUrl = cwareUrl;
    }

    public String getCwareUrl() {
        return cwareUrl;
    }

    public void setEduSubjectId(String eduSubjectId) {
        this.eduSubjectId = eduSubjectId;
    }

    public String getEduSubjectId() {
        return eduSubjectId;
    }

    public void setMajorId(String majorId) {
        this.majorId = majorId;
    }

    public String getMajorId() {
        return majorId;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    /**
     * Converts the value to text, e.g. 125 becomes "125"; both overloads write the same field.
     */
    public void setNextBeginTime(int nextBeginTime) {
        this.nextBeginTime = String.valueOf(nextBeginTime);
    }

    public void setNextBeginTime(String nextBeginTime) {
        this.nextBeginTime = nextBeginTime;
    }

    public String getNextBeginTime() {
        return nextBeginTime;
    }
}
