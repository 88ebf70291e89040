/*
 * Serializable so that a question can travel in a fragment's argument Bundle, as
 * ExamQuestionFragment does.
 */
package com.obdera.accmobile.exam.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 一道试题：题干、选项、答案和解析
 */
public class ExamEntity implements Serializable {

    private String questionID;
    private String content;
    /**
     * May be null, in which case the question view shows no options.
     */
    private List<String> options;
    private String answer;
    private String analysis;

    public String getQuestionID() {
        return questionID;
    }

    public String getContent() {
        return content;
    }

    public List<String> getOptions() {
        return options;
    }

    public String getAnswer() {
        return answer;
    }

    public String getAnalysis() {
        return analysis;
    }
}
