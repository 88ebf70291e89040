/*
 * Holds a class-list response: a message string, an int code and a list of ClassListEntity
 * entries. Each entry carries class and course names, eduSubjectID, courseID and the area fields
 * areaID, parentArea and sonArea, all as strings. Every setter stores its value unchanged, so
 * unset strings and the list read null and code reads 0.
 */
package com.obdera.accmobile.message.entity.gson;

import java.io.Serializable;
import java.util.List;

public class GsonClassList implements Serializable {

    private String msg;
    /**
     * An int, so a response without a code reads 0.
     */
    private int code;
    private List<ClassListEntity> classList;

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Stores the list reference itself; later changes to that list show through getClassList.
     */
    public void setClassList(List<ClassListEntity> classList) {
        this.classList = classList;
    }

    public String getMsg() {
        return msg;
    }

    public int getCode() {
        return code;
    }

    public List<ClassListEntity> getClassList() {
        return classList;
    }

    /**
     * The nested class is static, so entries are created and used without any GsonClassList
     * instance.
     */
    public static class ClassListEntity {

        private String className;
        private String courseName;
        private String eduSubjectID;
        private String courseID;
        private String areaID;
        private String parentArea;
        private String sonArea;

        public String getAreaID() {
            return areaID;
        }

        public void setAreaID(String areaID) {
            this.areaID = areaID;
        }

        public String getParentArea() {
            return parentArea;
        }

        public void setParentArea(String parentArea) {
            this.parentArea = parentArea;
        }

        public String getSonArea() {
            return sonArea;
        }

        public void setSonArea(String sonArea) {
            this.sonArea = sonArea;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public void setEduSubjectID(String eduSubjectID) {
            this.eduSubjectID = eduSubjectID;
        }

        public void setCourseID(String courseID) {
            this.courseID = courseID;
        }

        public String getClassName() {
            return className;
        }

        public String getCourseName() {
            return courseName;
        }

        public String getEduSubjectID() {
            return eduSubjectID;
        }

        public String getCourseID() {
            return courseID;
        }
    }
}
