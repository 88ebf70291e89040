/*
 * Keeps the last invite list JSON in its own private SharedPreferences file, read back as the
 * empty string when nothing was saved. Saving uses apply, so the write reaches disk in the
 * background.
 */
package com.obdera.accmobile.app.common;

import android.content.Context;

import com.obdera.framework.BaseVolleyApplication;

/**
 * 最近一次取到的邀请活动列表（服务器返回的JSON），“我的”页打开时先显示它
 */
public class InviteCache {

    private static final String KEY = "inviteJson";

    public static String getInviteJson() {
        return BaseVolleyApplication.appContext.getSharedPreferences("invite_cache", Context.MODE_PRIVATE)
                .getString(KEY, "");
    }

    public static void saveInviteJson(String json) {
        BaseVolleyApplication.appContext.getSharedPreferences("invite_cache", Context.MODE_PRIVATE)
                .edit().putString(KEY, json).apply();
    }
}
