/*
 * One recommended question; RecommendFragment shows only title in each row.
 */
package com.telnofen.questionlibray.phone.entity;

/**
 * 推荐的问题
 */
public class QuestionBean {

    private String title;

    public String getTitle() {
        return title;
    }
}
