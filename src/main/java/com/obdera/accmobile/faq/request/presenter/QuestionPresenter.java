/*
 * Requests the original exam questions linked to FAQ entries, parsing each result entry as
 * ExamEntity.
 */
package com.obdera.accmobile.faq.request.presenter;

import com.obdera.accmobile.exam.entity.ExamEntity;
import com.obdera.framework.net.request.RequestParams;
import com.obdera.framework.net.response.ResponseCallback;

/**
 * 答疑对应原题的请求，每项为ExamEntity
 */
public class QuestionPresenter<S> extends FaqPresenter<S> {

    public QuestionPresenter(RequestParams params, ResponseCallback<S> callback) {
        super(params, callback, ExamEntity.class);
    }
}
