/*
 * Lazily created singleton over one private SharedPreferences file; the application context must
 * be set before the first getInstance() call.
 */
package com.obdera.startup.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.obdera.framework.BaseVolleyApplication;

/**
 * 启动模块的键值存储（sid、BINDCODE、offline_use_time等）
 */
public class AppSettings {

    private static AppSettings instance;
    private final SharedPreferences preferences;

    private AppSettings() {
        preferences = BaseVolleyApplication.context.getSharedPreferences("app_settings", Context.MODE_PRIVATE);
    }

    public static synchronized AppSettings getInstance() {
        if (instance == null) {
            instance = new AppSettings();
        }
        return instance;
    }

    public void putString(String key, String value) {
        // apply() updates memory at once and writes to disk in the background; each put commits
        // its own separate edit.
        preferences.edit().putString(key, value).apply();
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }
}
