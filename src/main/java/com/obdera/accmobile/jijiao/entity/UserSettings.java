/*
 * Stores the current account as strings in the "jijiao_settings" preferences, shared with
 * LoginState and cleared by AccountService.clearAccount. Every getter returns "" for a missing
 * key, so callers test for an empty string rather than null. apply makes a write visible in memory
 * at once and writes it to disk later.
 */
package com.obdera.accmobile.jijiao.entity;

import android.content.Context;
import android.content.SharedPreferences;

import com.obdera.framework.BaseVolleyApplication;

/**
 * 继续教育的当前账号：用户id、用户名、密码，上次选的专业id；没有时为""
 */
public class UserSettings {

    /**
     * Looked up through the application context on every call, so no Activity reference is needed.
     */
    private static SharedPreferences prefs() {
        return BaseVolleyApplication.appContext.getSharedPreferences("jijiao_settings", Context.MODE_PRIVATE);
    }

    private static String get(String key) {
        // With no stored user, the request URLs built from getUserId() carry an empty userID.
        return prefs().getString(key, "");
    }

    private static void set(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static String getUserId() {
        return get("userId");
    }

    public static void setUserId(String userId) {
        set("userId", userId);
    }

    public static String getUserName() {
        return get("userName");
    }

    public static void setUserName(String userName) {
        set("userName", userName);
    }

    public static void setPassword(String password) {
        set("password", password);
    }

    public static String getSubjectId() {
        return get("subjectId");
    }

    public static void setSubjectId(String subjectId) {
        set("subjectId", subjectId);
    }
}
