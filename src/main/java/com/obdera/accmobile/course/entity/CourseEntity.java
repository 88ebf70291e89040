/*
 * Describes one purchased subject. It is Serializable and round-trips through JSON in
 * CourseDataManager, which also stores subjectId and eduSubjectId as searchable columns.
 */
package com.obdera.accmobile.course.entity;

import java.io.Serializable;

/**
 * 我的课程中的一门课程（科目）：服务器的课程列表按字段名解析成它，存入本地课程表（CourseDataManager）
 */
public class CourseEntity implements Serializable {

    private String subjectId;
    private String subjectName;
    private String courseName;
    private String productId;
    private String classId;
    private String boardId;
    private String eduSubjectId;

    /**
     * The empty constructor leaves every field null.
     */
    public CourseEntity() {
    }

    /** 还没有买的科目（课程详情页用） */
    public CourseEntity(String subjectId, String subjectName) {
        this.subjectId = subjectId;
        this.subjectName = subjectName;
        this.courseName = subjectName;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getProductId() {
        return productId;
    }

    public String getClassId() {
        return classId;
    }

    public String getBoardId() {
        return boardId;
    }

    public String getEduSubjectId() {
        return eduSubjectId;
    }
}
