/*
 * One expert-list item; ExpertFragment shows only expertName in each row.
 */
package com.telnofen.questionlibray.phone.entity;

/**
 * 答疑专家
 */
public class ExpertBean {

    private String expertName;

    public String getExpertName() {
        return expertName;
    }
}
