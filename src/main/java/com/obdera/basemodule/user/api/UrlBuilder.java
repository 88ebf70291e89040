/*
 * Supplies per-request addresses and parameters: ApiRequest calls getSignedUrl for GET, and getUrl
 * plus getParams for POST.
 */
package com.obdera.basemodule.user.api;

import com.obdera.framework.net.request.RequestParams;

import java.util.Map;

/**
 * 用户接口的地址和参数：GET用带签名的地址getSignedUrl，POST用地址getUrl加表单getParams
 */
public interface UrlBuilder {

    String getSignedUrl(RequestParams type);

    String getUrl(RequestParams type);

    Map<String, String> getParams(RequestParams type);

    /** 请求的地址，没有该接口时为空串 */
    String build(RequestParams type);
}
