/*
 * Holds one chapter's name and its knowledge points, each a PaperCware for the video range it
 * covers; the fields have getters only.
 */
package com.obdera.accmobile.course.entity;

import java.util.List;

/**
 * 课件的一章：章名和其下的知识点（每个知识点是一个视频里从startTime到endTime的一段）
 */
public class Chapter {

    private String chapterName;
    private List<PaperCware> points;

    public String getChapterName() {
        return chapterName;
    }

    public List<PaperCware> getPoints() {
        return points;
    }
}
