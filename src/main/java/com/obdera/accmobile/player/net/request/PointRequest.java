package com.obdera.accmobile.player.net.request;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obdera.accmobile.player.net.config.RequestType;
import com.obdera.framework.http.request.component.ResponseParser;
import com.obdera.framework.net.request.BaseRequest;
import com.obdera.framework.net.response.ResponseCallback;
import com.obdera.framework.net.response.ResponseData;
import com.obdera.framework.net.response.parser.BaseJsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * 播放界面的列表请求（GET）。返回{"code":"1","result":[...]}，每一项按接口的条目类型解析；code不为"1"时请求失败。
 */
public class PointRequest<T> extends BaseRequest<T> {

    public PointRequest(RequestType type, ResponseCallback<T> callback) {
        super(type, callback);
    }

    @Override
    public ResponseParser<T> createParser() {
        final Class<?> itemType = ((RequestType) params).getItemType();
        return new BaseJsonParser<T>() {
            @Override
            public List<T> parse(ResponseData<T> responseData, String response) {
                JsonObject json = JsonParser.parseString(response).getAsJsonObject();
                if (!"1".equals(json.get("code").getAsString())) {
                    return null;
                }
                Gson gson = new Gson();
                List<T> list = new ArrayList<T>();
                for (JsonElement item : json.getAsJsonArray("result")) {
                    list.add((T) gson.fromJson(item, itemType));
                }
                return list;
            }
        };
    }
}
