/*
 * Gson-mapped region, Serializable so it can travel as the "region" intent extra read by
 * SelectExamActivity; the flags are kept as strings.
 */
package com.obdera.accmobile.jijiao.entity;

import java.io.Serializable;

/**
 * 继续教育的地区：名称，是否有考试（examFlag）、模拟考试（mockExamFlag），"0"为没有
 */
public class Region implements Serializable {

    private String id;
    private String name;
    private String examFlag;
    private String mockExamFlag;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getExamFlag() {
        return examFlag;
    }

    public String getMockExamFlag() {
        return mockExamFlag;
    }
}
