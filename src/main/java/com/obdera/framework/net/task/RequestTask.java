/*
 * Subclasses customise a request by overriding the create methods, which execute calls once per
 * send: the spec supplies the method, address and form, and the parser handles the body. The
 * Volley listeners run on the main thread, turn the body or the error into a ResponseData and pass
 * it to callback through deliver. Each request is queued with this task as its tag, so the
 * application can cancel it by the task object.
 */
package com.obdera.framework.net.task;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.obdera.framework.BaseVolleyApplication;
import com.obdera.framework.http.request.cache.CacheHandler;
import com.obdera.framework.http.request.component.PostRequestSpec;
import com.obdera.framework.http.request.component.RequestSpec;
import com.obdera.framework.http.request.component.ResponseParser;
import com.obdera.framework.http.request.policy.RequestPolicy;
import com.obdera.framework.log.Logger;
import com.obdera.framework.net.request.RequestParams;
import com.obdera.framework.net.response.ResponseCallback;
import com.obdera.framework.net.response.ResponseData;
import com.obdera.framework.util.ConfigUtil;
import com.obdera.framework.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 一次网络请求：按createRequestSpec()的方式、地址和参数经Volley发出，返回内容交给createParser()
 * 解析，结果在主线程回调给callback。网络或服务器出错、解析结果为null时，回调的ResponseData为失败。
 * <p>
 * 默认：GET 配置文件中mobileapi加上与参数枚举同名的路径key，参数拼在地址后；没有解析器时返回成功、空列表。
 */
public class RequestTask<S> {

    private static final String TAG = "RequestTask";

    /**
     * Shared with BaseRequest, which exposes and replaces them.
     */
    protected RequestParams params;
    protected ResponseCallback<S> callback;

    public RequestTask(RequestParams params, ResponseCallback<S> callback) {
        this.params = params;
        this.callback = callback;
    }

    public RequestSpec createRequestSpec() {
        ConfigUtil config = ConfigUtil.getInstance();
        // The address is the config's mobileapi plus the config value keyed by the constant's
        // name; for example, ApiParams.MESSAGE_LIST reads the key "MESSAGE_LIST". The stored
        // parameters are added to the address.
        return new RequestSpec(StringUtil.buildUrl(config.getString("mobileapi") + config.getString(params.name()),
                params.getParams()));
    }

    /** POST到同一个地址（mobileapi加上路径key），参数在发出时作为表单 */
    protected RequestSpec createPostRequestSpec() {
        ConfigUtil config = ConfigUtil.getInstance();
        return new PostRequestSpec(config.getString("mobileapi") + config.getString(params.name())) {
            @Override
            public Map<String, String> getParams() {
                // Reads the live parameter map when Volley builds the body, so parameters added
                // after the spec was made still go out.
                return params.getParams();
            }
        };
    }

    public ResponseParser<S> createParser() {
        return null;
    }

    public CacheHandler<S> createCacheHandler() {
        return null;
    }

    public RequestPolicy createRequestPolicy() {
        return null;
    }

    /**
     * 发出请求
     */
    public void execute() {
        final RequestSpec spec = createRequestSpec();
        final ResponseParser<S> parser = createParser();
        Logger.debug(TAG, spec.getUrl());
        StringRequest request = new StringRequest(spec.getMethod(), spec.getUrl(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                ResponseData<S> data = new ResponseData<S>();
                // With no parser the result is an empty list, not null.
                List<S> list = parser == null ? new ArrayList<S>() : parser.parse(data, response);
                data.setList(list);
                // Success depends only on whether a list came back; for example, {"code":"0"}
                // through ResultListParser gives null and so a failure.
                data.setSuccess(list != null);
                deliver(data);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Logger.error(TAG, spec.getUrl() + " " + error);
                // Callbacks must check isSuccess before reading the list, since it is null here.
                deliver(new ResponseData<S>());
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley uses these as the form body only for methods that carry one, such as
                // POST; the GET spec returns null.
                return spec.getParams();
            }
        };
        BaseVolleyApplication.getInstance().addToRequestQueue(request, this);
    }

    private void deliver(ResponseData<S> data) {
        if (callback != null) {
            callback.onResponse(data);
        }
    }
}
