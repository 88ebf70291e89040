/*
 * Gson-mapped subject, Serializable for intent extras; every field is a string, including progress
 * and timeCount. The Subject that SubjectService.getSubject returns when nothing matches has all
 * fields null.
 */
package com.obdera.accmobile.jijiao.entity;

import java.io.Serializable;

/**
 * 继续教育的专业：名称、学习要求、总学时、学习进度（0到100）、是否开放（status为"1"）
 */
public class Subject implements Serializable {

    private String id;
    private String name;
    private String needInfo;
    private String timeCount;
    private String progress;
    private String status;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNeedInfo() {
        return needInfo;
    }

    public String getTimeCount() {
        return timeCount;
    }

    public String getProgress() {
        return progress;
    }

    public String getStatus() {
        return status;
    }
}
