/*
 * Holds a response made of a message, a code and a list of paper records. Each record is a
 * PaperInforEntity with eight string fields. The outer class is filled and read through setters
 * and getters, and its list holds entries of the nested type. Nothing is validated or converted:
 * values stay exactly as set, and any field not set stays null.
 */
package com.obdera.accmobile.home.entity.gson;

import java.io.Serializable;
import java.util.List;

public class PaperInfo implements Serializable {

    private String msg;
    private String code;
    /**
     * Stays null until setPaperInfor is called; the getter hands back this same list reference, so
     * changes a caller makes to it are seen by every later reader.
     */
    private List<PaperInforEntity> paperInfor;

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setPaperInfor(List<PaperInforEntity> paperInfor) {
        this.paperInfor = paperInfor;
    }

    public String getMsg() {
        return msg;
    }

    public String getCode() {
        return code;
    }

    public List<PaperInforEntity> getPaperInfor() {
        return paperInfor;
    }

    /**
     * Static, so entries can be created and filled without an enclosing PaperInfo instance.
     */
    public static class PaperInforEntity {

        /**
         * All eight fields are Strings with no checks or defaults; an unset field reads back as
         * null.
         */
        private String paperName;
        private String userName;
        private String updateTime;
        private String userID;
        private String teacherID;
        private String name;
        /**
         * Kept as a String, so any comparison or arithmetic on the score needs parsing by the
         * caller.
         */
        private String userScore;
        private String sunjectName;

        public void setPaperName(String paperName) {
            this.paperName = paperName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public void setUserID(String userID) {
            this.userID = userID;
        }

        public void setTeacherID(String teacherID) {
            this.teacherID = teacherID;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setUserScore(String userScore) {
            this.userScore = userScore;
        }

        public void setSunjectName(String sunjectName) {
            this.sunjectName = sunjectName;
        }

        public String getPaperName() {
            return paperName;
        }

        public String getUserName() {
            return userName;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public String getUserID() {
            return userID;
        }

        public String getTeacherID() {
            return teacherID;
        }

        public String getName() {
            return name;
        }

        public String getUserScore() {
            return userScore;
        }

        public String getSunjectName() {
            return sunjectName;
        }
    }
}
