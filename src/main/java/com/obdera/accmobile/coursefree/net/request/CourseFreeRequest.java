/*
 * Adapts the framework's BaseRequest to the course-centre endpoints. The URL comes from
 * CourseFreeUrlBuilder, and the response parser builds objects of the endpoint's item type. A null
 * list from the parser marks failure.
 */
package com.obdera.accmobile.coursefree.net.request;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obdera.accmobile.coursefree.net.api.CourseFreeApi;
import com.obdera.accmobile.coursefree.net.api.CourseFreeUrlBuilder;
import com.obdera.framework.http.request.component.RequestSpec;
import com.obdera.framework.http.request.component.ResponseParser;
import com.obdera.framework.net.request.BaseRequest;
import com.obdera.framework.net.request.RequestParams;
import com.obdera.framework.net.response.ResponseCallback;
import com.obdera.framework.net.response.ResponseData;
import com.obdera.framework.net.response.parser.BaseJsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * 选课中心的请求（GET，参数为CourseFreeApi常量上的参数）。返回{"code":"1","result":[...]}时，
 * result的每一项按接口的条目类型解析，code不为"1"时请求失败；没有result时整个返回内容为一项。
 */
public class CourseFreeRequest<S> extends BaseRequest<S> {

    public CourseFreeRequest(RequestParams params, ResponseCallback<S> callback) {
        super(params, callback);
    }

    @Override
    public RequestSpec createRequestSpec() {
        // params must be a CourseFreeApi constant; any other RequestParams fails this cast.
        return new RequestSpec(new CourseFreeUrlBuilder().buildUrl((CourseFreeApi) params));
    }

    @Override
    public ResponseParser<S> createParser() {
        // Read once when the parser is created, so every parse uses the endpoint's item class.
        final Class<?> itemType = ((CourseFreeApi) params).getItemType();
        return new BaseJsonParser<S>() {
            @Override
            public List<S> parse(ResponseData<S> responseData, String response) {
                Gson gson = new Gson();
                List<S> list = new ArrayList<S>();
                try {
                    JsonObject json = JsonParser.parseString(response).getAsJsonObject();
                    // A response without a result array, such as the choose-class detail, is
                    // parsed whole into one item, and its code is not checked.
                    if (!json.has("result")) {
                        list.add((S) gson.fromJson(json, itemType));
                        return list;
                    }
                    // A missing code, or one that is not "1", returns null. For example,
                    // {"code":"0","result":[]} gives null, and {"code":"1","result":[a,b]} gives
                    // two items.
                    if (!"1".equals(json.get("code").getAsString())) {
                        return null;
                    }
                    for (JsonElement item : json.getAsJsonArray("result")) {
                        // Unchecked cast: the caller's S must match the endpoint's item type.
                        list.add((S) gson.fromJson(item, itemType));
                    }
                } catch (RuntimeException e) {
                    // Malformed JSON, a body that is not an object, or a missing code all end here
                    // as null rather than throwing.
                    return null;
                }
                return list;
            }
        };
    }
}
