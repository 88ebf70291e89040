/*
 * Singleton that writes the "loggedIn" boolean into the "jijiao_settings" preferences.
 * UserSettings uses the same file, and AccountService.clearAccount wipes it.
 */
package com.obdera.accmobile.jijiao.config;

import android.content.Context;

import com.obdera.framework.BaseVolleyApplication;

/**
 * 继续教育账号是否已登录
 */
public class LoginState {

    private static final LoginState INSTANCE = new LoginState();

    public static LoginState getInstance() {
        return INSTANCE;
    }

    public void setLoggedIn(boolean loggedIn) {
        BaseVolleyApplication.appContext.getSharedPreferences("jijiao_settings", Context.MODE_PRIVATE)
                .edit().putBoolean("loggedIn", loggedIn).apply();
    }
}
