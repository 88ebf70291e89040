/*
 * Chapter that a scanned page belongs to, filled from JSON by field name.
 */
package com.obdera.accmobile.scan.entity;

import java.io.Serializable;

/**
 * 扫描页所属的章节
 */
public class ScanChapter implements Serializable {

    private String chapterName;

    public String getChapterName() {
        return chapterName;
    }
}
