/*
 * Keeps framework-level values in the private "framework" SharedPreferences through one lazily
 * created instance; setCookie stores the cookie with apply() and replaces any earlier one.
 */
package com.obdera.framework;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 框架层的偏好存储（网页登录的Cookie）
 */
public class FrameworkPreference {

    private static FrameworkPreference instance;
    private final SharedPreferences preferences;

    private FrameworkPreference() {
        // Reads the application context, so the first getInstance must come after the
        // application's onCreate.
        preferences = BaseVolleyApplication.context.getSharedPreferences("framework", Context.MODE_PRIVATE);
    }

    public static synchronized FrameworkPreference getInstance() {
        if (instance == null) {
            instance = new FrameworkPreference();
        }
        return instance;
    }

    public void setCookie(String cookie) {
        preferences.edit().putString("cookie", cookie).apply();
    }
}
