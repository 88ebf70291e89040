/*
 * Gson fills the fields from the top level of the course-info response, so their names must match
 * its JSON keys.
 */
package com.obdera.accmobile.jijiao.entity;

/**
 * 专业的考试提醒：考试名称、考试期限，考试id（"0"为还不能考）
 */
public class CourseInfo {

    private String examName;
    private String limit;
    private String examId;

    public String getExamName() {
        return examName;
    }

    public String getLimit() {
        return limit;
    }

    public String getExamId() {
        return examId;
    }
}
