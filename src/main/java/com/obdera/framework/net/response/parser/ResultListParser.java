/*
 * Converts the result array element by element with Gson and keeps the server's order.
 */
package com.obdera.framework.net.response.parser;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obdera.framework.net.response.ResponseData;

import java.util.ArrayList;
import java.util.List;

/**
 * 返回{"code":"1","result":[...]}的解析：result的每一项按itemType解析；code不为"1"时返回null（请求失败）
 */
public class ResultListParser<S> extends BaseJsonParser<S> {

    /**
     * Must be S or a subtype of it, because the unchecked cast below does not check each element.
     */
    private final Class<?> itemType;

    public ResultListParser(Class<?> itemType) {
        this.itemType = itemType;
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<S> parse(ResponseData<S> responseData, String response) {
        JsonObject json = JsonParser.parseString(response).getAsJsonObject();
        if (!"1".equals(json.get("code").getAsString())) {
            return null;
        }
        Gson gson = new Gson();
        List<S> list = new ArrayList<S>();
        // An empty result array gives an empty list, which RequestTask reports as success.
        for (JsonElement item : json.getAsJsonArray("result")) {
            list.add((S) gson.fromJson(item, itemType));
        }
        return list;
    }
}
