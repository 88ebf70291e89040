/*
 * Overwrites the previous startup page and its time in AppSettings on each call.
 */
package com.obdera.startup.tools;

import android.content.Context;

import com.obdera.startup.config.AppSettings;

/**
 * 启动记录：记下本次启动后用户到达的页面（如"1"登录页）和时间
 */
public class StartupRecorder {

    public static void record(Context context, String page) {
        AppSettings settings = AppSettings.getInstance();
        settings.putString("startup_page", page);
        settings.putLong("startup_page_time", System.currentTimeMillis());
    }
}
