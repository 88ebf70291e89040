/*
 * Serializable carrier for one question being asked, sent between screens as an intent extra, for
 * example the one FaqAskActivity reads from "askinfo". Only title and categoryId have getters; the
 * other fields are set by callers and travel with the object when it is serialized.
 */
package com.obdera.accmobile.faq.entity;

import java.io.Serializable;

/**
 * 一次提问的内容：提问类型（0针对原题）、板块、话题、提问人、标题、分类和专业
 */
public class FaqAskInfo implements Serializable {

    /**
     * Type of question being asked, stored as an int.
     */
    private int askType;
    private String boardId;
    private String topicId;
    private String userName;
    private String title;
    private String categoryId;
    private String majorId;

    public void setAskType(int askType) {
        this.askType = askType;
    }

    public void setBoardId(String boardId) {
        this.boardId = boardId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setMajorId(String majorId) {
        this.majorId = majorId;
    }
}
