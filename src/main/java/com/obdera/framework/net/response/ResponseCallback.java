/*
 * Single-method result callback used by RequestTask and BaseRequest.
 */
package com.obdera.framework.net.response;

/**
 * 请求结果回调，在主线程调用；失败（网络错误、服务器错误、返回内容解析不了）时isSuccess()为false
 */
public interface ResponseCallback<T> {

    void onResponse(ResponseData<T> data);
}
