/*
 * Serializable value for one handout courseware item or knowledge point. The fields that identify
 * the item and its handout have setters, while cwId, startTime and endTime have getters only, so
 * their values come from the parsed data.
 */
package com.obdera.accmobile.course.entity;

import java.io.Serializable;

/**
 * 讲义课件，也是视频的一个知识点：讲义记录（PaperRecords）存取它，知识点列表按字段名解析成它。
 * 讲义记录把视频路径存在downloadPath列，读回后由getVideoPath()给出；
 * startTime、endTime是知识点在视频里的起止秒数。
 */
public class PaperCware implements Serializable {

    private String videoId;
    private String cwareId;
    private String cwareUrl;
    private String cwareName;
    /**
     * Has no setter, so it stays null unless the source data supplies it.
     */
    private String cwId;
    private String downloadPath;
    /**
     * Seconds kept as text, so callers must parse them before comparing.
     */
    private String startTime;
    private String endTime;

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getCwareId() {
        return cwareId;
    }

    public void setCwareId(String cwareId) {
        this.cwareId = cwareId;
    }

    public String getCwareUrl() {
        return cwareUrl;
    }

    public void setCwareUrl(String cwareUrl) {
        this.cwareUrl = cwareUrl;
    }

    public String getCwareName() {
        return cwareName;
    }

    public void setCwareName(String cwareName) {
        this.cwareName = cwareName;
    }

    public String getCwId() {
        return cwId;
    }

    public void setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
    }

    public String getVideoPath() {
        return downloadPath;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
