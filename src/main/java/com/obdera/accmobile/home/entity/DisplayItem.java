/*
 * One home-page entry, filled by deserialization, where "column" entries carry their sub-columns.
 * DisplayItemHolderFactory shows the sub-columns' names as the entry's content instead of the
 * content field. columnData and needUpdate have setters, so they can be filled or changed after
 * parsing.
 */
package com.obdera.accmobile.home.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 首页的一个展示项：类型（"column"为课程栏目，其余为资讯、活动等）、标题、内容、链接和排序号
 */
public class DisplayItem implements Serializable {

    private String type;
    private String title;
    private String content;
    private String url;
    private int sort;
    /**
     * Used only for "column" items; it may be null for other types.
     */
    private List<FirstLevelBean> columnData;
    private boolean needUpdate;

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public int getSort() {
        return sort;
    }

    public List<FirstLevelBean> getColumnData() {
        return columnData;
    }

    public void setColumnData(List<FirstLevelBean> columnData) {
        this.columnData = columnData;
    }

    /** 栏目有更新（显示“有更新”标记） */
    public boolean isNeedUpdate() {
        return needUpdate;
    }

    public void setNeedUpdate(boolean needUpdate) {
        this.needUpdate = needUpdate;
    }
}
