/*
 * Question of a scanned page: its title is shown in lists and its analysis on the detail screen.
 */
package com.obdera.accmobile.scan.entity;

import java.io.Serializable;

/**
 * 扫描页对应的一道试题：题干和解析
 */
public class ScanQuestion implements Serializable {

    private String title;
    private String analysis;

    public String getTitle() {
        return title;
    }

    public String getAnalysis() {
        return analysis;
    }
}
