/*
 * Turns a response body into the list that RequestTask delivers; the ResponseData being built is
 * passed in as well.
 */
package com.obdera.framework.http.request.component;

import com.obdera.framework.net.response.ResponseData;

import java.util.List;

/**
 * 把服务器返回的文本解析成数据列表；返回null表示内容不对，请求按失败回调
 */
public interface ResponseParser<S> {

    List<S> parse(ResponseData<S> responseData, String response);
}
