/*
 * Generic list request whose shape comes from its inputs: the entry class from the
 * CourseRequestApi constant, and GET or POST from the constructor. The uid is added each time a
 * request spec is built.
 */
package com.obdera.accmobile.course.net.request;

import com.android.volley.Request;
import com.obdera.accmobile.app.config.UserSession;
import com.obdera.accmobile.course.net.api.CourseRequestApi;
import com.obdera.framework.http.request.component.RequestSpec;
import com.obdera.framework.http.request.component.ResponseParser;
import com.obdera.framework.net.request.BaseRequest;
import com.obdera.framework.net.request.RequestParams;
import com.obdera.framework.net.response.parser.ResultListParser;

/**
 * 当前用户的课程列表请求（预约记录等）。返回{"code":"1","result":[...]}，
 * result的每一项按接口的条目类型解析；code不为"1"时请求失败。
 */
public class CourseListRequest<S> extends BaseRequest<S> {

    private final int method;

    /**
     * @param method Volley的请求方式，0为GET，1为POST
     */
    public CourseListRequest(RequestParams params, int method) {
        // No callback is passed here; callers set one with setCallback before execute.
        super(params, null);
        this.method = method;
    }

    @Override
    public RequestSpec createRequestSpec() {
        params.addParam("uid", UserSession.getUid());
        // Any method code other than POST gets the base class's spec.
        if (method != Request.Method.POST) {
            return super.createRequestSpec();
        }
        return createPostRequestSpec();
    }

    @Override
    public ResponseParser<S> createParser() {
        // Throws ClassCastException if params is not a CourseRequestApi constant.
        return new ResultListParser<S>(((CourseRequestApi) params).getItemType());
    }
}
