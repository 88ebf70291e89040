/*
 * Lists FAQ boards by fixing the item type to FaqBoard, so every result is parsed as a FaqBoard.
 */
package com.obdera.accmobile.faq.request.presenter;

import com.obdera.accmobile.faq.entity.FaqBoard;
import com.obdera.framework.net.request.RequestParams;
import com.obdera.framework.net.response.ResponseCallback;

/**
 * 答疑板块列表的请求，每项为FaqBoard
 */
public class BoardPresenter<S> extends FaqPresenter<S> {

    public BoardPresenter(RequestParams params, ResponseCallback<S> callback) {
        super(params, callback, FaqBoard.class);
    }
}
