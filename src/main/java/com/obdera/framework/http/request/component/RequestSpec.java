/*
 * Carries the method, address and form parameters that RequestTask needs to build a Volley
 * request; subclasses change the method and parameters by overriding.
 */
package com.obdera.framework.http.request.component;

import com.android.volley.Request;

import java.util.Map;

/**
 * 请求的方式、地址和表单参数；本类为GET，参数已在地址里
 */
public class RequestSpec {

    private final String url;

    public RequestSpec(String url) {
        this.url = url;
    }

    public int getMethod() {
        return Request.Method.GET;
    }

    public String getUrl() {
        return url;
    }

    /** 表单参数，GET时为null */
    public Map<String, String> getParams() {
        return null;
    }
}
