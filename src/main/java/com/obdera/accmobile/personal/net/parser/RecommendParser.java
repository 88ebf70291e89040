/*
 * Reads the app recommendation list from a JSON body into ContactInfo objects with Gson.
 */
package com.obdera.accmobile.personal.net.parser;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.obdera.accmobile.personal.bean.ContactInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用推荐列表：{"code":"1","appList":[{"name":...,"url":...,"phone":...,"order":1}]}
 */
public class RecommendParser {

    /** 推荐的应用；内容不对时为空列表 */
    public static List<ContactInfo> parse(String json) {
        try {
            JsonObject object = JsonParser.parseString(json).getAsJsonObject();
            if ("1".equals(object.get("code").getAsString())) {
                return new Gson().fromJson(object.get("appList"), new TypeToken<List<ContactInfo>>() {
                }.getType());
            }
        } catch (RuntimeException e) {
            // Parse failures are only logged. Like a code other than "1", they fall through to a
            // new empty list.
            e.printStackTrace();
        }
        return new ArrayList<ContactInfo>();
    }
}
