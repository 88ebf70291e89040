/*
 * Carries a score ranking response: an int status code, a message, and a list of ScoreListEntity
 * rows, one per result, each with paper, subject, user, score, rank, teacher id and update time.
 * Both classes are Serializable holders and compute nothing themselves.
 */
package com.obdera.accmobile.school.entity.gson;

import java.io.Serializable;
import java.util.List;

public class StudentRank implements Serializable{

    /**
     * The int code defaults to 0 when never set, so a 0 cannot tell an unset code apart from a
     * returned 0.
     */
    private int code;
    private String msg;

    /**
     * Stored by reference; it stays null when never set, rather than empty.
     */
    private List<ScoreListEntity> scoreList;

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setScoreList(List<ScoreListEntity> scoreList) {
        this.scoreList = scoreList;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<ScoreListEntity> getScoreList() {
        return scoreList;
    }

    /**
     * Serializable because serializing a StudentRank writes each list row; a row type that is not
     * Serializable would make that throw NotSerializableException.
     */
    public static class ScoreListEntity implements Serializable {
        private String updateTime;
        private String teacherID;
        /**
         * Rank and userScore are text: sorting them as strings puts "10" before "9", so parse them
         * to numbers before ordering rows.
         */
        private String rank;
        private String paperID;
        private String userName;
        private String paperName;
        private String userScore;
        private String sunjectName;

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public void setTeacherID(String teacherID) {
            this.teacherID = teacherID;
        }

        public void setRank(String rank) {
            this.rank = rank;
        }

        public void setPaperID(String paperID) {
            this.paperID = paperID;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setPaperName(String paperName) {
            this.paperName = paperName;
        }

        public void setUserScore(String userScore) {
            this.userScore = userScore;
        }

        public void setSunjectName(String sunjectName) {
            this.sunjectName = sunjectName;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public String getTeacherID() {
            return teacherID;
        }

        public String getRank() {
            return rank;
        }

        public String getPaperID() {
            return paperID;
        }

        public String getUserName() {
            return userName;
        }

        public String getPaperName() {
            return paperName;
        }

        public String getUserScore() {
            return userScore;
        }

        public String getSunjectName() {
            return sunjectName;
        }
    }
}
