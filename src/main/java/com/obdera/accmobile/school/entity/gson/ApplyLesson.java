/*
 * Makeup lesson records parsed from JSON whose keys match the field names. applyList holds lessons
 * already applied for, and noSignList holds missed lessons that are still open to an application.
 * Both use the same fields, since NoSignListEntity only extends ApplyListEntity. Either list stays
 * null when its key is absent.
 */
package com.obdera.accmobile.school.entity.gson;

import java.io.Serializable;
import java.util.List;

/**
 * 补课记录：applyList为已申请补课的课（isAudit "3"审核中，"4"已通过，"5"未通过），
 * noSignList为未签到、可申请补课的课（isAudit "1"）。字段名即JSON的key。
 */
public class ApplyLesson implements Serializable {

    private List<ApplyListEntity> applyList;
    private List<NoSignListEntity> noSignList;

    public List<ApplyListEntity> getApplyList() {
        return applyList;
    }

    public List<NoSignListEntity> getNoSignList() {
        return noSignList;
    }

    /** 一节课及其补课审核状态；classDate为yyyy-MM-dd */
    public static class ApplyListEntity implements Serializable {
        /**
         * The status is kept as text, so the codes listed above are matched as strings such as
         * "4", not as numbers.
         */
        private String isAudit;
        /**
         * Date as text; the begin and end times are separate strings.
         */
        private String classDate;
        private String beginTime;
        private String endTime;
        private String className;
        private String classID;

        public String getIsAudit() {
            return isAudit;
        }

        public void setIsAudit(String isAudit) {
            this.isAudit = isAudit;
        }

        public String getClassDate() {
            return classDate;
        }

        public void setClassDate(String classDate) {
            this.classDate = classDate;
        }

        public String getBeginTime() {
            return beginTime;
        }

        public void setBeginTime(String beginTime) {
            this.beginTime = beginTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public String getClassID() {
            return classID;
        }

        public void setClassID(String classID) {
            this.classID = classID;
        }
    }

    /** 未签到的课，与申请记录同样的字段 */
    public static class NoSignListEntity extends ApplyListEntity {
    }
}
