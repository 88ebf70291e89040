/*
 * Base for FAQ list requests: it holds the request parameters, the callback and the class that
 * each result entry is parsed into. Each startRequest() builds and runs a new BaseRequest whose
 * parser is a ResultListParser for that class, so calling it again sends another request.
 * Subclasses only choose the item class.
 */
package com.obdera.accmobile.faq.request.presenter;

import com.obdera.framework.http.request.component.ResponseParser;
import com.obdera.framework.net.request.BaseRequest;
import com.obdera.framework.net.request.RequestParams;
import com.obdera.framework.net.response.ResponseCallback;
import com.obdera.framework.net.response.parser.ResultListParser;

/**
 * 答疑列表的请求：返回{"code":"1","result":[...]}，result的每一项解析为itemType，code不为"1"时失败
 */
public abstract class FaqPresenter<S> {

    private final RequestParams params;
    private final ResponseCallback<S> callback;
    /**
     * Typed as Class<?>, so nothing checks at compile time that it matches S; callers must pick an
     * S that fits the entries the parser builds.
     */
    private final Class<?> itemType;

    protected FaqPresenter(RequestParams params, ResponseCallback<S> callback, Class<?> itemType) {
        this.params = params;
        this.callback = callback;
        this.itemType = itemType;
    }

    public void startRequest() {
        new BaseRequest<S>(params, callback) {
            @Override
            public ResponseParser<S> createParser() {
                return new ResultListParser<S>(itemType);
            }
        }.execute();
    }
}
