/*
 * Sends a school endpoint request for the current user and turns a successful reply into a list of
 * at most one item. createRequestSpec adds uid to the endpoint's parameters and then picks the GET
 * or POST spec. createParser captures the endpoint's reply class and builds a parser that relies
 * on successJson to reject failed replies.
 */
package com.obdera.accmobile.school.net.request;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.obdera.accmobile.app.config.UserSession;
import com.obdera.accmobile.school.net.api.SchoolApi;
import com.obdera.framework.http.request.component.RequestSpec;
import com.obdera.framework.http.request.component.ResponseParser;
import com.obdera.framework.net.request.BaseRequest;
import com.obdera.framework.net.response.ResponseCallback;
import com.obdera.framework.net.response.ResponseData;
import com.obdera.framework.net.response.parser.BaseJsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * 当前用户（uid）的学校接口请求。返回{"code":1,"msg":...,...}，code为1时成功，
 * 整个JSON按接口的replyType解析，放在结果列表的第0项；code不为1或内容不对时请求失败。
 */
public class SchoolRequest<S> extends BaseRequest<S> {

    /**
     * Holds a Volley method constant; any value other than POST falls back to the parent's request
     * spec.
     */
    private final int method;

    public SchoolRequest(SchoolApi api, ResponseCallback<S> callback) {
        this(api, callback, Request.Method.GET);
    }

    /**
     * @param method Volley的请求方式，0为GET，1为POST
     */
    public SchoolRequest(SchoolApi api, ResponseCallback<S> callback, int method) {
        super(api, callback);
        this.method = method;
    }

    @Override
    public RequestSpec createRequestSpec() {
        // uid is added before the method check, so both GET and POST requests carry it.
        params.addParam("uid", UserSession.getUid());
        if (method != Request.Method.POST) {
            return super.createRequestSpec();
        }
        return createPostRequestSpec();
    }

    @Override
    public ResponseParser<S> createParser() {
        // The cast holds because both constructors only accept a SchoolApi, which the parent keeps
        // as params.
        final Class<?> replyType = ((SchoolApi) params).getReplyType();
        return new BaseJsonParser<S>() {
            @Override
            public List<S> parse(ResponseData<S> responseData, String response) {
                JsonObject json = successJson(response);
                // Null signals failure. An empty list instead means success with nothing to parse,
                // as happens when replyType is null.
                if (json == null) {
                    return null;
                }
                List<S> list = new ArrayList<S>();
                if (replyType != null) {
                    list.add((S) new Gson().fromJson(json, replyType));
                }
                return list;
            }
        };
    }
}
