/*
 * Holds a teacher-list response: a message, a code and a list of TeacherListEntity entries. Each
 * entry carries class and course names, parentArea, sonArea, and the teacher's name, image, ID and
 * roleID as strings. All setters store values unchanged, so anything never set reads null.
 */
package com.obdera.accmobile.message.entity.gson;

import java.io.Serializable;
import java.util.List;

public class GsonTeacherList implements Serializable {

    private String msg;
    /**
     * Unlike the int code in GsonClassList and GsonSearchListRes, this code is a String, so it
     * must be compared as text and reads null rather than 0 when unset.
     */
    private String code;
    private List<TeacherListEntity> teacherList;

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Stores the list reference itself, so later changes to that list show through getTeacherList.
     */
    public void setTeacherList(List<TeacherListEntity> teacherList) {
        this.teacherList = teacherList;
    }

    public String getMsg() {
        return msg;
    }

    public String getCode() {
        return code;
    }

    public List<TeacherListEntity> getTeacherList() {
        return teacherList;
    }

    /**
     * Static nested class, so entries need no enclosing GsonTeacherList; every field is a String
     * with no default.
     */
    public static class TeacherListEntity {

        private String className;
        private String courseName;
        private String parentArea;
        private String sonArea;
        private String teacherName;
        private String teacherImg;
        private String teacherID;
        private String roleID;

        public String getRoleID() {
            return roleID;
        }

        public void setRoleID(String roleID) {
            this.roleID = roleID;
        }

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public String getCourseName() {
            return courseName;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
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

        public void setTeacherName(String teacherName) {
            this.teacherName = teacherName;
        }

        public void setTeacherImg(String teacherImg) {
            this.teacherImg = teacherImg;
        }

        public void setTeacherID(String teacherID) {
            this.teacherID = teacherID;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public String getTeacherImg() {
            return teacherImg;
        }

        public String getTeacherID() {
            return teacherID;
        }
    }
}
