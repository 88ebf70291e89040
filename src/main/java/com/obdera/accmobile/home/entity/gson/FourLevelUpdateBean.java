/*
 * Holds a response of three strings, code, lastTime and msg, written through setters and read back
 * unchanged through getters; it implements Serializable, so it can travel in serialized form.
 */
package com.obdera.accmobile.home.entity.gson;

import java.io.Serializable;

public class FourLevelUpdateBean implements Serializable {

    private String code;
    private String lastTime;
    private String msg;

    public void setCode(String code) {
        this.code = code;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public String getLastTime() {
        return lastTime;
    }

    public String getMsg() {
        return msg;
    }

}
