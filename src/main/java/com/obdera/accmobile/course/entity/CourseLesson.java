package com.obdera.accmobile.course.entity;

/**
 * 一条听课记录（record_buy、record_free表的一行）。读写记录的代码借用课表的名字存取它的字段
 * （StudyTimeRecorder、BuyRecords、CourseCwareFragment按同一对应）：teacher为视频id，place为课件id，
 * room为cwId，title为课件名称，content为视频名称，type为课件地址，comment为科目id（eduSubjectId），
 * ownerName为专业id，rawTime、section为更新时间，displayDate为用户id，week、nextBeginTime为下次开始播放的位置。
 * getVideoId()等按这一对应读同一个字段。
 */
public class CourseLesson {

    private String videoId;
    private String cwareId;
    private String cwId;
    private String cwareName;
    private String videoName;
    private String cwareUrl;
    private String eduSubjectId;
    private String majorId;
    private String updateTime;
    private String uid;
    private String nextBeginTime;

    public void setTeacher(String videoId) {
        this.videoId = videoId;
    }

    public String getTeacher() {
        return videoId;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setPlace(String cwareId) {
        this.cwareId = cwareId;
    }

    public String getPlace() {
        return cwareId;
    }

    public String getCwareId() {
        return cwareId;
    }

    public void setRoom(String cwId) {
        this.cwId = cwId;
    }

    public String getRoom() {
        return cwId;
    }

    public String getCwId() {
        return cwId;
    }

    public void setTitle(String cwareName) {
        this.cwareName = cwareName;
    }

    public String getTitle() {
        return cwareName;
    }

    public String getCwareName() {
        return cwareName;
    }

    public void setContent(String videoName) {
        this.videoName = videoName;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setType(String cwareUrl) {
        this.cwareUrl = cwareUrl;
    }

    public String getType() {
        return cwareUrl;
    }

    public String getCwareUrl() {
        return cwareUrl;
    }

    public void setComment(String eduSubjectId) {
        this.eduSubjectId = eduSubjectId;
    }

    public String getComment() {
        return eduSubjectId;
    }

    public String getEduSubjectId() {
        return eduSubjectId;
    }

    public void setOwnerName(String majorId) {
        this.majorId = majorId;
    }

    public String getMajorId() {
        return majorId;
    }

    public void setRawTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setSection(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setDisplayDate(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    public void setNextBeginTime(int nextBeginTime) {
        this.nextBeginTime = String.valueOf(nextBeginTime);
    }

    public void setWeek(String nextBeginTime) {
        this.nextBeginTime = nextBeginTime;
    }

    public String getNextBeginTime() {
        return nextBeginTime;
    }
}
