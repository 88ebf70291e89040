/*
 * Gson result of the class-message request; ClassMessageRequest.request delivers it as the first
 * item of its list, and callers read code before classID.
 */
package com.obdera.accmobile.course.entity.gsonbean;

/**
 * 当前科目的班级信息：code为1时是可预约面授的班级（classID），否则msg是提示
 */
public class ClassMessageEntity {

    private int code;
    private String classID;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getClassID() {
        return classID;
    }

    public String getMsg() {
        return msg;
    }
}
