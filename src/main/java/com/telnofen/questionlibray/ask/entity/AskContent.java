/*
 * Serializable so that it can travel as an intent extra; AskMainActicity reads it back with
 * getSerializableExtra.
 */
package com.telnofen.questionlibray.ask.entity;

import java.io.Serializable;

/**
 * 提问的内容，作为extra "AskContent"交给提问界面；askType为提问方式（"ask_free"免费提问）
 */
public class AskContent implements Serializable {

    private String askType;

    public String getAskType() {
        return askType;
    }

    public void setAskType(String askType) {
        this.askType = askType;
    }
}
