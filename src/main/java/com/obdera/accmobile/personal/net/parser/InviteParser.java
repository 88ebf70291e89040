/*
 * Turns an invite-list JSON body into InviteItem objects and can also store the raw body as the
 * cache.
 */
package com.obdera.accmobile.personal.net.parser;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.obdera.accmobile.app.common.InviteCache;
import com.obdera.accmobile.personal.bean.InviteItem;

import java.util.List;

/**
 * 邀请活动列表：{"code":"1","inviteList":[{"title":...,"url":...}]}
 */
public class InviteParser {

    /**
     * @param save 为true时把这份JSON存为缓存（取自服务器时；读缓存时为false）
     * @return 活动列表；内容不对或code不为"1"时为null
     */
    public static List<InviteItem> parse(String json, boolean save) {
        try {
            JsonObject object = JsonParser.parseString(json).getAsJsonObject();
            // A missing code makes get() return null, so getAsString throws a
            // NullPointerException; bad JSON throws JsonSyntaxException. Both are caught below and
            // give null.
            if (!"1".equals(object.get("code").getAsString())) {
                return null;
            }
            List<InviteItem> items = new Gson().fromJson(object.get("inviteList"),
                    new TypeToken<List<InviteItem>>() {
                    }.getType());
            // Saving happens only after parsing succeeds, so a body is cached only when its code
            // is "1" and Gson could read it.
            if (save) {
                InviteCache.saveInviteJson(json);
            }
            return items;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
