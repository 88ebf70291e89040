/*
 * Fetches all majors, fixing both the item class and the callback type to FaqMajorGroup.
 */
package com.obdera.accmobile.faq.request.presenter;

import com.obdera.accmobile.faq.entity.FaqMajorGroup;
import com.obdera.framework.net.request.RequestParams;
import com.obdera.framework.net.response.ResponseCallback;

/**
 * 全部专业的请求，每项为一个专业及其答疑板块
 */
public class MajorPresenter extends FaqPresenter<FaqMajorGroup> {

    public MajorPresenter(RequestParams params, ResponseCallback<FaqMajorGroup> callback) {
        super(params, callback, FaqMajorGroup.class);
    }
}
