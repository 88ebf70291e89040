/*
 * Holds one course entry with a code, teacher, course name, start and end times, a display name
 * and its pinyin spelling. Identity rests on code alone, so lists and sets treat two items with
 * the same code as the same course.
 */
package com.obdera.accmobile.school.entity;

import java.io.Serializable;

/**
 * Every field is a String, so an instance can be written out whole with standard Java
 * serialization.
 */
public class CourseItem implements Serializable {

    private String code;
    private String teacherName;
    private String courseName;
    private String startTime;
    private String endTime;
    private String pinyin;// 名称拼音，用于排序
    private String name;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Only code is compared, so contains, remove and set insertion match on code. Example: two
     * items that both have code "c1" are equal even if their teacherName or startTime differ.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        if (obj instanceof CourseItem) {
            CourseItem item = (CourseItem) obj;
            if (item.code.equals(code)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Follows equals: items with the same code hash alike. An item without a code equals only
     * itself, so it keeps the identity hash.
     */
    @Override
    public int hashCode() {
        return code == null ? super.hashCode() : code.hashCode();
    }
}
