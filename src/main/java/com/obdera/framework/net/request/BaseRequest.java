/*
 * Adds to RequestTask a hook for handing the network work to another task, plus access to the
 * params and callback for callers that set them after construction.
 */
package com.obdera.framework.net.request;

import com.obdera.framework.net.response.ResponseCallback;
import com.obdera.framework.net.response.ResponseData;
import com.obdera.framework.net.task.RequestTask;

/**
 * 请求基类。子类或者直接给出请求的方式地址（createRequestSpec）和解析器（createParser），
 * 或者在createTask()里交给另一个任务去发，那个任务以本请求为回调，结果再转给本请求的callback。
 */
public abstract class BaseRequest<S> extends RequestTask<S> implements ResponseCallback<S> {

    public BaseRequest(RequestParams params, ResponseCallback<S> callback) {
        super(params, callback);
    }

    /** 本请求的参数，发出前可再加参数 */
    public RequestParams getRequestParams() {
        return params;
    }

    /** 设置结果回调（构造时没有给出回调的请求，如列表界面的请求） */
    public void setCallback(ResponseCallback<S> callback) {
        this.callback = callback;
    }

    /** 实际发请求的任务，默认是本请求自己 */
    public RequestTask<S> createTask() {
        // Returning this makes execute use this object's own createRequestSpec and createParser.
        return this;
    }

    public RequestOption<S> createOption() {
        return null;
    }

    @Override
    public void execute() {
        RequestTask<S> task = createTask();
        // Calling super.execute here avoids recursing into this override; otherwise the delegate
        // sends the request and reports back through onResponse.
        if (task == this) {
            super.execute();
        } else {
            task.execute();
        }
    }

    /** createTask()给出的任务的结果，转给本请求的callback */
    @Override
    public void onResponse(ResponseData<S> data) {
        // Without a callback the result is dropped.
        if (callback != null) {
            callback.onResponse(data);
        }
    }
}
