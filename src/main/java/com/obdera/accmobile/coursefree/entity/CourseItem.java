/*
 * Plain data row filled by Gson from server results, with fields matched by name.
 */
package com.obdera.accmobile.coursefree.entity;

import com.obdera.accmobile.coursefree.entity.gsonBean.FreeCourseDetailBean;

/**
 * 选课中心列表的一行，type决定显示方式（见ViewTypeFactory）：
 * 选课中心的一门课程（标题、简介及打开班次详情所需的各id），班次介绍的一段文字（标题、内容），
 * 或选择班次的详情（courseDetail）。
 */
public class CourseItem {

    /**
     * Holds one of ViewTypeFactory's TYPE_ constants. It becomes the RecyclerView view type, so an
     * unknown value falls back to the text layout.
     */
    private int type;
    private String title;
    private String content;
    private String subjectID;
    private String courseID;
    private String eduSubjectID;
    private String eduSubjectName;
    /**
     * Set only for TYPE_CLASS_DETAIL rows; ClassDetailHolder reads it without a null check.
     */
    private FreeCourseDetailBean courseDetail;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getSubjectID() {
        return subjectID;
    }

    public String getCourseID() {
        return courseID;
    }

    public String getEduSubjectID() {
        return eduSubjectID;
    }

    public String getEduSubjectName() {
        return eduSubjectName;
    }

    public FreeCourseDetailBean getCourseDetail() {
        return courseDetail;
    }

    public void setCourseDetail(FreeCourseDetailBean courseDetail) {
        this.courseDetail = courseDetail;
    }
}
