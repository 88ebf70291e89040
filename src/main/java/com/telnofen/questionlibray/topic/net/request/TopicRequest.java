/*
 * Builds framework requests for TopicApi endpoints. It picks a POST or the default request spec
 * from the method given, and makes a per-request TopicParser that also writes the raw reply to
 * TopicListPreference when caching is asked for.
 */
package com.telnofen.questionlibray.topic.net.request;

import com.android.volley.Request;
import com.obdera.framework.BaseVolleyApplication;
import com.obdera.framework.http.request.component.RequestSpec;
import com.obdera.framework.http.request.component.ResponseParser;
import com.obdera.framework.net.request.BaseRequest;
import com.obdera.framework.net.request.RequestParams;
import com.obdera.framework.net.response.ResponseCallback;
import com.obdera.framework.net.response.ResponseData;
import com.telnofen.questionlibray.common.util.TopicListPreference;
import com.telnofen.questionlibray.topic.net.api.TopicApi;
import com.telnofen.questionlibray.topic.net.parser.TopicParser;

import java.util.List;

/**
 * 题库的请求（TopicApi）。返回内容由TopicParser按接口的条目类型解析；
 * 参数"cache"为"cache"时，解析成功的返回JSON存入TopicListPreference。
 */
public class TopicRequest<S> extends BaseRequest<S> {

    private final int method;

    /**
     * @param method Volley的请求方式，0为GET，1为POST
     */
    public TopicRequest(RequestParams params, ResponseCallback<S> callback, int method) {
        super(params, callback);
        this.method = method;
    }

    @Override
    public RequestSpec createRequestSpec() {
        // Only POST gets its own spec; GET and any other method value use the base spec.
        if (method != Request.Method.POST) {
            return super.createRequestSpec();
        }
        return createPostRequestSpec();
    }

    @Override
    public ResponseParser<S> createParser() {
        // Read once, when the parser is made, so later changes to the cache param do not affect
        // this parser.
        final boolean cache = "cache".equals(params.getParams().get("cache"));
        // params must be a TopicApi, otherwise this cast throws ClassCastException.
        return new TopicParser<S>(((TopicApi) params).getItemType()) {
            @Override
            public List<S> parse(ResponseData<S> responseData, String response) {
                List<S> list = parse(response);
                // A null list means parsing failed, so bad replies never overwrite the cache. The
                // application context is used because the request holds no context of its own.
                if (list != null && cache) {
                    TopicListPreference.setTopicListJson(BaseVolleyApplication.getAppContext(), response);
                }
                return list;
            }
        };
    }
}
