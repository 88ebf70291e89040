/*
 * Sends one request through the shared Volley queue and hands the raw text to the subclass.
 * execute builds a StringRequest whose listeners call onSuccess with the body or onFailure with an
 * error text. The request is queued with this task as its tag, so it can be cancelled by that
 * object.
 */
package com.obdera.framework.network.task;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.obdera.framework.BaseVolleyApplication;
import com.obdera.framework.log.Logger;

import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * 取回文本的请求：method为Volley的Request.Method（0 GET，1 POST），params为POST的表单参数（GET时为null）。
 * 返回内容原样交给onSuccess；出错时onFailure收到服务器返回的内容，没有内容时收到错误说明。都在主线程调用。
 */
public abstract class StringRequestTask {

    private static final String TAG = "StringRequestTask";

    private final int method;
    private final String url;
    private final Map<String, String> params;

    public StringRequestTask(int method, String url, Map<String, String> params) {
        this.method = method;
        this.url = url;
        this.params = params;
    }

    public abstract void onSuccess(String response);

    public abstract void onFailure(String error);

    public void execute() {
        Logger.debug(TAG, url);
        StringRequest request = new StringRequest(method, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                onSuccess(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Logger.error(TAG, url + " " + error);
                // Prefers the server's body, decoded as UTF-8, so an error page or JSON error
                // message reaches onFailure; timeouts and connection failures have no response and
                // fall back to the error's own text.
                if (error.networkResponse != null && error.networkResponse.data != null) {
                    onFailure(new String(error.networkResponse.data, StandardCharsets.UTF_8));
                } else {
                    onFailure(String.valueOf(error));
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Returned as is; a null map means no form body.
                return params;
            }
        };
        BaseVolleyApplication.getInstance().addToRequestQueue(request, this);
    }
}
