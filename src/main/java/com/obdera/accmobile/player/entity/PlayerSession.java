/*
 * Holds the video currently being played, together with its course and courseware. It is immutable
 * and Serializable so it can travel inside Intents and Bundles. Course is nested and also
 * Serializable, which serializing the session as a whole requires.
 */
package com.obdera.accmobile.player.entity;

import java.io.Serializable;

/**
 * 正在播放的一个视频（一讲）：所属的课程和课件，视频id和地址，媒体类型（0视频，1音频）。
 */
public class PlayerSession implements Serializable {

    private final Course course;
    private final String videoId;
    private final String videoPath;
    /**
     * Set once by the constructor. PlayerActivity always passes 0.
     */
    private final int mediaType;

    public PlayerSession(Course course, String videoId, String videoPath, int mediaType) {
        this.course = course;
        this.videoId = videoId;
        this.videoPath = videoPath;
        this.mediaType = mediaType;
    }

    public Course getCourse() {
        return course;
    }

    public String getVideoId() {
        return videoId;
    }

    /** 听课记录按视频记，一讲就是一个视频 */
    public String getLessonId() {
        // Returns the same value as getVideoId(), so the lesson id and the video id cannot differ.
        return videoId;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public int getMediaType() {
        return mediaType;
    }

    /** 视频所属的课程（科目）id、课件id和视频的名称 */
    public static class Course implements Serializable {

        /**
         * Set from whatever the caller passes. PlayerActivity passes the courseware title value
         * here.
         */
        private final String courseId;
        private final String cwareId;
        private final String cwareName;

        public Course(String courseId, String cwareId, String cwareName) {
            this.courseId = courseId;
            this.cwareId = cwareId;
            this.cwareName = cwareName;
        }

        public String getCourseId() {
            return courseId;
        }

        public String getCwareId() {
            return cwareId;
        }

        public String getCwareName() {
            return cwareName;
        }
    }
}
