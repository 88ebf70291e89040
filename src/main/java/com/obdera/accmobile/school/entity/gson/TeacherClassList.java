/*
 * Carries a text status code, a message, and ClassListEntity rows, each pairing a class name with
 * its course name, course id and eduSubjectID.
 */
package com.obdera.accmobile.school.entity.gson;

import java.util.List;

/**
 * 教师下的所有班级用来填充用户选择班级
 */

public class TeacherClassList {

    /**
     * Code is a String, so compare it with equals; msg sits beside it as plain text.
     */
    private String code;
    private String msg;

    /**
     * Null until setClassList runs. The setter keeps the caller's list, so later changes to that
     * list show through getClassList.
     */
    private List<ClassListEntity> classList;

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setClassList(List<ClassListEntity> classList) {
        this.classList = classList;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<ClassListEntity> getClassList() {
        return classList;
    }

    /**
     * Each row carries ids and names as separate Strings, with no check that they agree.
     */
    public static class ClassListEntity {
        private String eduSubjectID;
        private String courseID;
        private String className;
        private String courseName;

        public void setEduSubjectID(String eduSubjectID) {
            this.eduSubjectID = eduSubjectID;
        }

        public void setCourseID(String courseID) {
            this.courseID = courseID;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public String getEduSubjectID() {
            return eduSubjectID;
        }

        public String getCourseID() {
            return courseID;
        }

        public String getClassName() {
            return className;
        }

        public String getCourseName() {
            return courseName;
        }
    }
}
