/*
 * Stores the last logged-in user in the private "login_cache" preferences: save writes every
 * field, get rebuilds a LoginUser from them, and clear wipes the file. The password goes through
 * CryptoUtil.encrypt on save and CryptoUtil.decode on read.
 */
package com.obdera.basemodule.entity.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.obdera.basemodule.user.LoginUser;
import com.obdera.framework.BaseVolleyApplication;
import com.obdera.framework.crypto.CryptoUtil;

/**
 * 本机保存的上次登录的用户（uid、用户名、sid、编码后的密码），供没有网络时离线登录；退出登录时清除
 */
public class LoginCache {

    private static SharedPreferences preferences() {
        return BaseVolleyApplication.appContext.getSharedPreferences("login_cache", Context.MODE_PRIVATE);
    }

    public static void save(LoginUser user) {
        String password = user.getPassword();
        // putString with a null value removes that key, so a user saved without a password reads
        // back with a null password.
        preferences().edit()
                .putString("uid", user.getUid())
                .putString("userName", user.getUserName())
                .putString("sid", user.getSid())
                .putString("password", password == null ? null : CryptoUtil.encrypt(password))
                .apply();
    }

    /** 保存的用户，没有时为null */
    public static LoginUser get() {
        SharedPreferences preferences = preferences();
        // The uid key decides whether a user exists, so a user saved with a null uid reads back as
        // null.
        if (!preferences.contains("uid")) {
            return null;
        }
        LoginUser user = new LoginUser();
        user.setUid(preferences.getString("uid", ""));
        user.setUserName(preferences.getString("userName", ""));
        user.setSid(preferences.getString("sid", ""));
        String password = preferences.getString("password", null);
        user.setPassword(password == null ? null : CryptoUtil.decode(password));
        return user;
    }

    public static void clear() {
        preferences().edit().clear().apply();
    }
}
