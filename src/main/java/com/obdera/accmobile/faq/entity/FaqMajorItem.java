/*
 * A board under a major, with read-only id and name filled by response parsing.
 */
package com.obdera.accmobile.faq.entity;

/**
 * 专业下的一个答疑板块；boardId为空的课程不提供答疑
 */
public class FaqMajorItem {

    private String boardId;
    private String boardName;

    public String getBoardId() {
        return boardId;
    }

    public String getBoardName() {
        return boardName;
    }
}
