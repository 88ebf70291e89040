/*
 * Holds a major and its subjects. Values go in through generic setters and come out through
 * major-named getters, so the same data is written and read under different names.
 */
package com.obdera.accmobile.course.entity;

import java.util.List;

/**
 * 科类（专业）：名称、编号、排序级别和其下的科目。科类编号即majorId，名称即majorName，级别即majorSequence。
 */
public class CourseCategory {

    private String name;
    private String code;
    private int level;
    /**
     * The subjects of this major; null until setItems is called.
     */
    private List<CourseSectionItem> items;

    public void setName(String name) {
        this.name = name;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setItems(List<CourseSectionItem> items) {
        this.items = items;
    }

    public List<CourseSectionItem> getItems() {
        return items;
    }

    public String getMajorId() {
        return code;
    }

    public String getMajorName() {
        return name;
    }

    public int getMajorSequence() {
        return level;
    }
}
