/*
 * Holds one JSON string in a private preferences file, and each write replaces the last one.
 * TopicRequest writes the raw response text, so the stored value is exactly what the server sent.
 */
package com.telnofen.questionlibray.common.util;

import android.content.Context;

/**
 * 缓存的题库列表：带"cache"参数的题库列表请求成功后存下服务器返回的JSON，专家列表的题库筛选读它
 */
public class TopicListPreference {

    private static final String NAME = "question_topic_list";
    private static final String TOPIC_LIST_JSON = "topic_list_json";

    /** 缓存的题库列表JSON，没有时为"" */
    public static String getTopicListJson(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(TOPIC_LIST_JSON, "");
    }

    public static void setTopicListJson(Context context, String json) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(TOPIC_LIST_JSON, json).apply();
    }
}
