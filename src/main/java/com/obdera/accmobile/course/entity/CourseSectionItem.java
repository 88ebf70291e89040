/*
 * Mutable holder for one subject under a major, filled field by field through setters. Besides the
 * subject's own data, it carries its major's id and name and a checked flag for selection state;
 * these three can be set but have no getters here.
 */
package com.obdera.accmobile.course.entity;

/**
 * 科类下的一个科目（subject表的一行）
 */
public class CourseSectionItem {

    private String subjectId;
    private String subjectName;
    private int sequence;
    private String boardId;
    private String courseId;
    private String mobileTitle;
    /**
     * An int here, while CourseCategory keeps the major code as a String.
     */
    private int majorId;
    private String majorName;
    /**
     * Selection state only; the subject table has no column for it.
     */
    private boolean checked;

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public String getBoardId() {
        return boardId;
    }

    public void setBoardId(String boardId) {
        this.boardId = boardId;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getMobileTitle() {
        return mobileTitle;
    }

    public void setMobileTitle(String mobileTitle) {
        this.mobileTitle = mobileTitle;
    }

    public void setMajorId(int majorId) {
        this.majorId = majorId;
    }

    public void setMajorName(String majorName) {
        this.majorName = majorName;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
