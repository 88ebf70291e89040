/*
 * Outcome callback: onSuccess carries the value, and onFail carries no reason.
 */
package com.obdera.accmobile.jijiao.net;

/**
 * 请求或任务的结果
 */
public interface ResultCallback<T> {

    void onSuccess(T result);

    void onFail();
}
