/*
 * Carries a schedule response: a text status code, a message, and two lists of
 * StudentScheduleListEntity, one for students and one for teachers, both using the same entry
 * type. Each entry holds one class session: type, ids, class and course names, teacher, begin and
 * end times, date text, room fields, flags kept as text, and an exam questionnaire link. Entries
 * are plain holders with a debug toString. ScheduleDay reuses this entry type to group sessions by
 * date.
 */
package com.obdera.accmobile.school.entity.gson;

import java.util.List;

/**
 * 课程表
 */
public class MonthSchedule {

    /**
     * Code is a String here, unlike the int code in MakeUpWare and StudentRank, so compare it with
     * equals, not ==.
     */
    private String code;
    private String msg;

    private List<StudentScheduleListEntity> studentScheduleList;

    /**
     * Teacher sessions reuse the student entry type, so code that reads one list can read the
     * other; either list stays null if its setter never runs.
     */
    private List<StudentScheduleListEntity> teacherScheduleList;

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStudentScheduleList(List<StudentScheduleListEntity> studentScheduleList) {
        this.studentScheduleList = studentScheduleList;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<StudentScheduleListEntity> getStudentScheduleList() {
        return studentScheduleList;
    }

    public List<StudentScheduleListEntity> getTeacherScheduleList() {
        return teacherScheduleList;
    }

    public void setTeacherScheduleList(List<StudentScheduleListEntity> teacherScheduleList) {
        this.teacherScheduleList = teacherScheduleList;
    }

    /**
     * One scheduled session. Every field is a String and starts null, so readers must check for
     * null before comparing.
     */
    public static class StudentScheduleListEntity {
        private String scheduleTypeID;// 课程类型
        private String ID;

        private String beginTime;//上课开始时间
        private String className;
        /**
         * This flag is kept as text, as isSee is; nothing here maps it to a boolean, so callers
         * compare the string value themselves.
         */
        private String isSuccess;
        private String endTime;//上课结束时间

        private String teacherName;
        private String courseName;

        /**
         * Date text for the session, kept apart from classDate below; the two are set
         * independently.
         */
        private String dateSign;// 上课日期字符串
        private String typeName;
        /**
         * 是否看
         */
        private String isSee;
        /**
         *教师ID
         */
        private String teacherID;

        /**
         * Reads questionnaireAddress, which is declared further down; Java instance fields are
         * visible throughout the class wherever they are declared.
         */
        public String getQuestionnaireAddress() {
            return questionnaireAddress;
        }

        public void setQuestionnaireAddress(String questionnaireAddress) {
            this.questionnaireAddress = questionnaireAddress;
        }

        public String getScheduleRoom() {
            return scheduleRoom;
        }

        public void setScheduleRoom(String scheduleRoom) {
            this.scheduleRoom = scheduleRoom;
        }

        /**
         *考试阅卷的链接地址
         不为空，则表明这个课表是考试安排。
         */
        private String questionnaireAddress;

        /**
         * 班级上课地点
         */
        private String scheduleRoom;


        /**
         * Course id for the session, separate from the entry's own ID field; both are text.
         */
        private String courseID;

        private String classDate;

        public String getScheduleTypeID() {
            return scheduleTypeID;
        }

        public void setScheduleTypeID(String scheduleTypeID) {
            this.scheduleTypeID = scheduleTypeID;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public void setTeacherID(String teacherID) {
            this.teacherID = teacherID;
        }

        public void setCourseID(String courseID) {
            this.courseID = courseID;
        }

        /**
         * class_room is a separate field from scheduleRoom; each has its own setter, and neither
         * writes the other.
         */
        public void setClass_room(String class_room) {
            this.class_room = class_room;
        }

        public void setClassDate(String classDate) {
            this.classDate = classDate;
        }

        private String class_room;

        public void setID(String ID) {
            this.ID = ID;
        }

        public void setBeginTime(String beginTime) {
            this.beginTime = beginTime;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public void setIsSuccess(String isSuccess) {
            this.isSuccess = isSuccess;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setTeacherName(String teacherName) {
            this.teacherName = teacherName;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public String getTeacherID() {
            return teacherID;
        }

        public String getCourseID() {
            return courseID;
        }

        public String getClass_room() {
            return class_room;
        }

        public String getClassDate() {
            return classDate;
        }

        public String getID() {
            return ID;
        }

        public String getBeginTime() {
            return beginTime;
        }

        public String getClassName() {
            return className;
        }

        public String getIsSuccess() {
            return isSuccess;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public String getCourseName() {
            return courseName;
        }

        public String getIsSee() {
            return isSee;
        }

        public void setIsSee(String isSee) {
            this.isSee = isSee;
        }

        public String getDateSign() {
            return dateSign;
        }

        public void setDateSign(String dateSign) {
            this.dateSign = dateSign;
        }

        /**
         * Each value is quoted as is, so a null field prints as 'null' in quotes; scheduleTypeID
         * and scheduleRoom are not part of the output. Example: an entry with only ID "7" set
         * prints ID='7' and every other listed field as 'null'.
         */
        @Override
        public String toString() {
            return "StudentScheduleListEntity{" +
                    "teacherID='" + teacherID + '\'' +
                    ", courseID='" + courseID + '\'' +
                    ", class_room='" + class_room + '\'' +
                    ", classDate='" + classDate + '\'' +
                    ", ID='" + ID + '\'' +
                    ", beginTime='" + beginTime + '\'' +
                    ", className='" + className + '\'' +
                    ", isSuccess='" + isSuccess + '\'' +
                    ", isSee='" + isSee + '\'' +
                    ", endTime='" + endTime + '\'' +
                    ", teacherName='" + teacherName + '\'' +
                    ", courseName='" + courseName + '\'' +
                    ", dateSign='" + dateSign + '\'' +
                    ", questionnaireAddress='" + questionnaireAddress + '\'' +
                    ", typeName='" + typeName + '\'' +
                    '}';
        }
    }
}
