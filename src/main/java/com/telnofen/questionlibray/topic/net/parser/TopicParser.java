package com.telnofen.questionlibray.topic.net.parser;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obdera.framework.net.response.ResponseData;
import com.obdera.framework.net.response.parser.BaseJsonParser;
import com.telnofen.questionlibray.topic.entity.TopicLibBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 题库接口返回的解析：{"code":"1","result":[...]}，result的每一项按条目类型解析（不给出时为题库TopicLibBean）；
 * code不为"1"或内容不是这种JSON时返回null
 */
public class TopicParser<T> extends BaseJsonParser<T> {

    private final Class<?> itemType;

    public TopicParser() {
        this(TopicLibBean.class);
    }

    public TopicParser(Class<?> itemType) {
        this.itemType = itemType;
    }

    public List<T> parse(String json) {
        try {
            JsonObject object = JsonParser.parseString(json).getAsJsonObject();
            if (!"1".equals(object.get("code").getAsString())) {
                return null;
            }
            Gson gson = new Gson();
            List<T> list = new ArrayList<T>();
            for (JsonElement item : object.getAsJsonArray("result")) {
                list.add((T) gson.fromJson(item, itemType));
            }
            return list;
        } catch (RuntimeException e) {
            return null;
        }
    }

    @Override
    public List<T> parse(ResponseData<T> responseData, String response) {
        return parse(response);
    }
}
