/*
 * Holds one major's name and its boards, filled by response parsing only, because it has no
 * setters.
 */
package com.obdera.accmobile.faq.entity;

import java.util.List;

/**
 * 一个专业及其答疑板块
 */
public class FaqMajorGroup {

    private String majorName;
    private List<FaqMajorItem> items;

    public String getMajorName() {
        return majorName;
    }

    public List<FaqMajorItem> getItems() {
        return items;
    }
}
