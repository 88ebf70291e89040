/*
 * Knowledge point of a scanned page: its name is shown in lists and its content on the detail
 * screen.
 */
package com.obdera.accmobile.scan.entity;

import java.io.Serializable;

/**
 * 扫描页对应的一个知识点：名称和讲解
 */
public class ScanPoint implements Serializable {

    private String pointName;
    private String content;

    public String getPointName() {
        return pointName;
    }

    public String getContent() {
        return content;
    }
}
