/*
 * Mutable record of the span viewed in one study session, with every value kept as a string. Most
 * fields are write-only through setters; only sessionId, lastPosition and speed can be read back.
 */
package com.obdera.accmobile.course.entity;

/**
 * 一条学习日志（学习留痕）：谁在哪次登录里看了哪个视频的哪一段。
 * 位置为秒数，startTime、updateTime为毫秒时间，studyDate为日期时间文本，speed为倍速（如"1.5"）。
 */
public class StudyLog {

    private String videoId;
    private String cwareId;
    private String sessionId;
    private String userId;
    private String startTime;
    private String updateTime;
    private String studyDate;
    /**
     * Positions are seconds as text, e.g. a span from "30" to "90" covers one minute of video.
     */
    private String startPosition;
    private String endPosition;
    private String lastPosition;
    private String speed;

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setCwareId(String cwareId) {
        this.cwareId = cwareId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setStudyDate(String studyDate) {
        this.studyDate = studyDate;
    }

    public void setStartPosition(String startPosition) {
        this.startPosition = startPosition;
    }

    public void setEndPosition(String endPosition) {
        this.endPosition = endPosition;
    }

    public String getLastPosition() {
        return lastPosition;
    }

    public void setLastPosition(String lastPosition) {
        this.lastPosition = lastPosition;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }
}
