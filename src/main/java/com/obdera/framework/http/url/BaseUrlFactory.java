/*
 * Lets each module map its request types to an API address and a parameter map, both keyed by the
 * RequestParams constant.
 */
package com.obdera.framework.http.url;

import com.obdera.framework.net.request.RequestParams;

import java.util.Map;

/**
 * 按请求类型给出接口地址和参数
 */
public abstract class BaseUrlFactory {

    public abstract String getUrl(RequestParams requestParams);

    public abstract Map<String, String> getParams(RequestParams requestParams);
}
