/*
 * Carries a message, a text status code, and PaperEntity rows, each with a paper id, name,
 * subject, update time and release flag. Both classes are Serializable holders with plain
 * accessors.
 */
package com.obdera.accmobile.school.entity.gson;

import java.io.Serializable;
import java.util.List;

/**
 * 教师首页的考试列表
 */
public class TeacherPaper implements Serializable {

    private String msg;
    private String code;

    /**
     * Stored by reference and null until setPaper runs.
     */
    private List<PaperEntity> paper;

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setPaper(List<PaperEntity> paper) {
        this.paper = paper;
    }

    public String getMsg() {
        return msg;
    }

    public String getCode() {
        return code;
    }

    public List<PaperEntity> getPaper() {
        return paper;
    }

    /**
     * Serializable because serializing a TeacherPaper writes each element of paper; a
     * non-Serializable element type would make that fail with NotSerializableException.
     */
    public static class PaperEntity implements Serializable {
        private String paperID;
        /**
         * Update time is plain text, so ordering papers by it compares characters; that matches
         * time order only when every value uses one fixed-width format.
         */
        private String updateTime;
        private String paperName;
        /**
         * The release flag is held as text, and nothing here converts it, so callers compare the
         * string value.
         */
        private String isRelease;
        private String sunjectName;

        public void setPaperID(String paperID) {
            this.paperID = paperID;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public void setPaperName(String paperName) {
            this.paperName = paperName;
        }

        public void setIsRelease(String isRelease) {
            this.isRelease = isRelease;
        }

        public void setSunjectName(String sunjectName) {
            this.sunjectName = sunjectName;
        }

        public String getPaperID() {
            return paperID;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public String getPaperName() {
            return paperName;
        }

        public String getIsRelease() {
            return isRelease;
        }

        public String getSunjectName() {
            return sunjectName;
        }
    }
}
