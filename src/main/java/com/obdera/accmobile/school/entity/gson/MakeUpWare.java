/*
 * Carries a make-up courseware response: an int status code, a message, and a list of items, each
 * with a name, class id, time, URL and id.
 */
package com.obdera.accmobile.school.entity.gson;

import java.io.Serializable;
import java.util.List;

/**
 * 补课
 */

public class MakeUpWare implements Serializable {

    /**
     * The status code is an int here, so a value that was never set reads as 0, not null.
     */
    private int code;
    private String msg;

    private List<WareListEntity> wareList;

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setWareList(List<WareListEntity> wareList) {
        this.wareList = wareList;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<WareListEntity> getWareList() {
        return wareList;
    }

    /**
     * Serializable like the outer class: serializing a MakeUpWare also writes each list element,
     * and an element that is not Serializable makes that throw NotSerializableException.
     */
    public static class WareListEntity implements Serializable {
        private String cwName;
        private String classID;
        private String cwTime;
        private String cwUrl;
        private String cwID;

        public void setCwName(String cwName) {
            this.cwName = cwName;
        }

        public void setClassID(String classID) {
            this.classID = classID;
        }

        public void setCwTime(String cwTime) {
            this.cwTime = cwTime;
        }

        public void setCwUrl(String cwUrl) {
            this.cwUrl = cwUrl;
        }

        public void setCwID(String cwID) {
            this.cwID = cwID;
        }

        public String getCwName() {
            return cwName;
        }

        public String getClassID() {
            return classID;
        }

        public String getCwTime() {
            return cwTime;
        }

        public String getCwUrl() {
            return cwUrl;
        }

        public String getCwID() {
            return cwID;
        }
    }
}
