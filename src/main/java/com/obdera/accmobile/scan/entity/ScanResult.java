/*
 * Scan result read from the server reply by Gson, which fills the fields by name; the class has no
 * setters. A list missing from the JSON stays null, so callers must check it for null. The class
 * is Serializable so it can be passed in intent extras.
 */
package com.obdera.accmobile.scan.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 扫描一页书上的二维码得到的结果：第几次扫描、页码、所属章节、该页的试题和知识点
 */
public class ScanResult implements Serializable {

    private int scanCount;
    private int pageIndex;
    private int pageCount;
    private String title;
    private List<ScanChapter> chapters;
    private List<ScanQuestion> questions;
    private List<ScanPoint> points;

    public int getScanCount() {
        return scanCount;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getPageCount() {
        return pageCount;
    }

    public String getTitle() {
        return title;
    }

    public List<ScanChapter> getChapters() {
        return chapters;
    }

    public List<ScanQuestion> getQuestions() {
        return questions;
    }

    public List<ScanPoint> getPoints() {
        return points;
    }
}
