/*
 * Volley string request for user endpoints, whose URL and form both depend on the method.
 */
package com.obdera.basemodule.user.request;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.obdera.basemodule.user.api.UrlBuilder;
import com.obdera.framework.net.request.RequestParams;

import java.util.Map;

/**
 * 用户接口的Volley请求：GET发往带签名的地址；POST发往getUrl，表单为getParams（创建时按当时的参数算好）。
 * 返回的文本交给listener。
 */
public class ApiRequest extends StringRequest {

    private final Map<String, String> form;

    @SuppressWarnings("unchecked")
    public ApiRequest(int method, UrlBuilder builder, RequestParams params, Response.Listener listener,
                      Response.ErrorListener errorListener) {
        // GET goes to the signed URL; any other method uses getUrl.
        super(method, method == Request.Method.GET ? builder.getSignedUrl(params) : builder.getUrl(params),
                listener, errorListener);
        // The form is taken once here, so later writes to the shared params constant do not change
        // a queued request. GET leaves it null, and Volley sends no body when getParams returns
        // null.
        form = method == Request.Method.GET ? null : builder.getParams(params);
    }

    @Override
    protected Map<String, String> getParams() {
        return form;
    }
}
