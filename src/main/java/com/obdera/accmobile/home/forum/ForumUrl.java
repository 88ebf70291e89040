/*
 * Enumerates the four forum requests as RequestParams constants, each with a label and its own
 * parameter map. ForumUrlFactory switches on these constants to pick the endpoint and build the
 * query.
 */
package com.obdera.accmobile.home.forum;

import com.obdera.framework.net.request.RequestParams;

import java.util.HashMap;
import java.util.Map;

public enum ForumUrl implements RequestParams {

    GET_TOPIC_TYPE_UR("获取主题列表"),
    FORUM_GETPROFILESSTATUS("发帖时获取uid"), //发帖获取用户资料
    FORUM_GETTOKEN_URL("发帖时获取token"),//获取token
    FORUM_ADD_TOPIC_UR("发帖");//发帖

    private String description = "";
    private String extra = "";

    /**
     * Each enum constant is one shared instance, so entries added here stay with that constant for
     * every later use until the same key is set again.
     */
    private Map<String, String> params;

    private ForumUrl(String description) {
        this.description = description;
    }

    @Override
    public String getLabel() {
        return this.description;
    }

    @Override
    public Map<String, String> getParams() {
        // When nothing was added, a fresh empty map is returned and not kept, so only addParam
        // stores entries.
        return params == null ? new HashMap() : params;
    }

    @Override
    public void addParam(String key, String value) {
        try {
            if (params == null) {
                params = new HashMap<>();
            }
            if (params.containsKey(key)) {
                params.remove(key);
            }
            params.put(key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getExtra() {
        return extra;
    }

}
