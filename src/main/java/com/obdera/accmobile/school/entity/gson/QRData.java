/*
 * Carries a QRData response: a status code and message, a class id, a test time, a DetailEntity
 * with the session's begin time, date, class id and end time, and a QrcodeDateMapEntity with a
 * course id and a dl value. All leaf fields are Strings, and the nested objects stay null until
 * they are set.
 */
package com.obdera.accmobile.school.entity.gson;

public class QRData {

    /**
     * The top-level classID and detail.classID are separate fields with no link between them;
     * setting one leaves the other unchanged.
     */
    private String classID;
    /**
     * The nested objects may be null, so check getDetail() and getQrcodeDateMap() for null before
     * reaching their fields.
     */
    private DetailEntity detail;
    private String code;
    private String testTime;
    private String msg;
    private QrcodeDateMapEntity qrcodeDateMap;

    public void setClassID(String classID) {
        this.classID = classID;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setTestTime(String testTime) {
        this.testTime = testTime;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setQrcodeDateMap(QrcodeDateMapEntity qrcodeDateMap) {
        this.qrcodeDateMap = qrcodeDateMap;
    }

    public String getClassID() {
        return classID;
    }

    public String getCode() {
        return code;
    }

    public String getTestTime() {
        return testTime;
    }

    public String getMsg() {
        return msg;
    }

    public QrcodeDateMapEntity getQrcodeDateMap() {
        return qrcodeDateMap;
    }

    public DetailEntity getDetail() {
        return detail;
    }

    public void setDetail(DetailEntity detail) {
        this.detail = detail;
    }

    /**
     * Static nested holder; its begin time, end time and date are plain text, with no parsing and
     * no check on their order.
     */
    public static class DetailEntity {

        private String beginTime;
        private String classDate;
        private String classID;
        private String endTime;

        public String getBeginTime() {
            return beginTime;
        }

        public void setBeginTime(String beginTime) {
            this.beginTime = beginTime;
        }

        public String getClassDate() {
            return classDate;
        }

        public void setClassDate(String classDate) {
            this.classDate = classDate;
        }

        public String getClassID() {
            return classID;
        }

        public void setClassID(String classID) {
            this.classID = classID;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }
    }

    /**
     * Only stores and returns courseID and dl as given.
     */
    public static class QrcodeDateMapEntity {

        private String courseID;
        private String dl;

        public void setCourseID(String courseID) {
            this.courseID = courseID;
        }

        public void setDl(String dl) {
            this.dl = dl;
        }

        public String getCourseID() {
            return courseID;
        }

        public String getDl() {
            return dl;
        }
    }
}
