/*
 * Only title, typeCode, typeName, unit, chapter and name can be changed after parsing; every other
 * field keeps what the parsed JSON gave, or null and 0 when the key was absent.
 */
package com.obdera.accmobile.course.entity;

import java.io.Serializable;

/**
 * 一个课件（一讲）：服务器的课件列表按字段名解析成它，存入本地课件表（CourseDataManager），
 * 随Intent、Bundle传给播放、章节等界面。
 * icon为课件的商品id（购买时用），title为课件所属的课程id（titleValue），typeCode为课件id（cwareId），
 * typeName为课件的类型名，也是知识点接口的cwID；unit为课件地址，chapter为课件名称，name为课程名称；
 * grade为"1"时课件已开通，sales为4时是直播，classCode是未开通时的提示；courseType为课程类型（0～3）。
 */
public class CourseDetail implements Serializable {

    private String icon;
    /**
     * Gson matches field names, so the JSON key is title, even though the getter is getTitleValue.
     */
    private String title;
    private String typeCode;
    private String typeName;
    private String unit;
    private String chapter;
    private String name;
    private String grade;
    /**
     * An int, unlike grade, so a missing value reads as 0 rather than null.
     */
    private int sales;
    private String classCode;
    private String term;
    private String status;
    /**
     * Also copied into the cware table's courseType column on save, which is where getCourseType
     * reads it.
     */
    private int courseType;

    public String getIcon() {
        return icon;
    }

    public String getTitleValue() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getChapter() {
        return chapter;
    }

    public void setChapter(String chapter) {
        this.chapter = chapter;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGrade() {
        return grade;
    }

    public int getSales() {
        return sales;
    }

    public String getClassCode() {
        return classCode;
    }

    /** 下载卡片上的副标题 */
    public String getTerm() {
        return term;
    }

    /** 下载卡片上的图片地址 */
    public String getStatus() {
        return status;
    }

    public int getCourseType() {
        return courseType;
    }
}
