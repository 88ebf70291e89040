/*
 * Marks a request spec as POST; RequestTask reads getMethod and sends getParams as the form body.
 */
package com.obdera.framework.http.request.component;

import com.android.volley.Request;

/**
 * POST请求：表单参数由子类的getParams()给出
 */
public class PostRequestSpec extends RequestSpec {

    public PostRequestSpec(String url) {
        super(url);
    }

    @Override
    public int getMethod() {
        return Request.Method.POST;
    }
}
