/*
 * Stores two booleans in a private preferences file, one per tab. Both default to false and are
 * only ever set to true here, and nothing here clears them, so a hint once dismissed stays off.
 */
package com.telnofen.questionlibray.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 题库首页标签上的提示（话题标签的"热"、专家标签的"新"）：标签点过一次后不再提示
 */
public class TabHintPreference {

    private static final String NAME = "question_tab_hint";
    private static final String TOPIC_CLICKED = "topic_clicked";
    private static final String EXPERT_CLICKED = "expert_clicked";

    public static boolean isTopicClicked(Context context) {
        return preferences(context).getBoolean(TOPIC_CLICKED, false);
    }

    public static boolean isExpertClicked(Context context) {
        return preferences(context).getBoolean(EXPERT_CLICKED, false);
    }

    public static void setTopicClicked(Context context) {
        // apply writes to disk in the background but updates the in-memory values at once, so a
        // following isTopicClicked call already sees true.
        preferences(context).edit().putBoolean(TOPIC_CLICKED, true).apply();
    }

    public static void setExpertClicked(Context context) {
        preferences(context).edit().putBoolean(EXPERT_CLICKED, true).apply();
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }
}
