/*
 * Request for a MessageApi endpoint whose behaviour is driven by the endpoint's replyType. With a
 * reply type, it uses the base request spec and parses the rows with Gson into that type. With
 * none, it sends a POST, and a successful reply yields an empty list. successJson decides success,
 * and a null from it makes parse return null.
 */
package com.obdera.accmobile.message.net.request;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.obdera.accmobile.message.net.api.MessageApi;
import com.obdera.framework.http.request.component.RequestSpec;
import com.obdera.framework.http.request.component.ResponseParser;
import com.obdera.framework.net.request.BaseRequest;
import com.obdera.framework.net.response.ResponseCallback;
import com.obdera.framework.net.response.ResponseData;
import com.obdera.framework.net.response.parser.BaseJsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息接口请求。返回{"code":1,...}时成功：有数组list时每一项按接口的replyType解析，否则整个JSON解析成一项；
 * code不为1或内容不对时请求失败。
 */
public class MessageRequest<S> extends BaseRequest<S> {

    public MessageRequest(MessageApi api, ResponseCallback<S> callback) {
        super(api, callback);
    }

    @Override
    public RequestSpec createRequestSpec() {
        // Save endpoints have no reply type, so they alone use createPostRequestSpec.
        if (((MessageApi) params).getReplyType() != null) {
            return super.createRequestSpec();
        }
        return createPostRequestSpec();
    }

    @Override
    public ResponseParser<S> createParser() {
        final Class<?> replyType = ((MessageApi) params).getReplyType();
        return new BaseJsonParser<S>() {
            @Override
            public List<S> parse(ResponseData<S> responseData, String response) {
                JsonObject json = successJson(response);
                if (json == null) {
                    return null;
                }
                List<S> list = new ArrayList<S>();
                // Returns an empty list rather than null, which keeps a successful save apart from
                // the failed case above.
                if (replyType == null) {
                    return list;
                }
                Gson gson = new Gson();
                // Example: a successful body whose list holds three rows gives three items, while
                // a body without list gives one item parsed from the whole object.
                if (json.has("list")) {
                    for (JsonElement row : json.getAsJsonArray("list")) {
                        list.add((S) gson.fromJson(row, replyType));
                    }
                } else {
                    list.add((S) gson.fromJson(json, replyType));
                }
                return list;
            }
        };
    }
}
