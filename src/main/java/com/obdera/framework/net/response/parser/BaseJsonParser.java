/*
 * Gives JSON parsers a shared check for the success code.
 */
package com.obdera.framework.net.response.parser;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obdera.framework.http.request.component.ResponseParser;

/**
 * JSON返回内容的解析器基类
 */
public abstract class BaseJsonParser<S> implements ResponseParser<S> {

    /** 返回码"1"时的JSON对象；内容不是JSON对象或返回码不为"1"时为null（请求失败） */
    protected static JsonObject successJson(String response) {
        JsonObject json;
        try {
            json = JsonParser.parseString(response).getAsJsonObject();
        } catch (RuntimeException e) {
            return null;
        }
        JsonElement code = json.get("code");
        // A numeric 1 also passes, since getAsString gives "1"; a missing code fails.
        return code != null && "1".equals(code.getAsString()) ? json : null;
    }
}
