/*
 * Serializable id-and-name pair for one FAQ board, passed as the "board" extra to
 * FaqCategoryActivity and listed by FaqBoardAdapter.
 */
package com.obdera.accmobile.faq.entity;

import java.io.Serializable;

/**
 * 答疑板块（一门课程的答疑）
 */
public class FaqBoard implements Serializable {

    private String boardId;
    private String boardName;

    public String getBoardId() {
        return boardId;
    }

    public void setBoardId(String boardId) {
        this.boardId = boardId;
    }

    public String getBoardName() {
        return boardName;
    }

    public void setBoardName(String boardName) {
        this.boardName = boardName;
    }
}
