/*
 * Remembers which ssouid belongs to each user name in the private "accounts" preferences.
 * saveAccount skips null or empty input and overwrites any earlier entry for the same name.
 */
package com.obdera.account;

import android.content.Context;

import com.obdera.framework.BaseVolleyApplication;

/**
 * 本机登录过的账号：用户名对应的ssouid
 */
public class AccountHelper {

    public static void saveAccount(String ssoUid, String userName) {
        if (ssoUid == null || ssoUid.isEmpty() || userName == null || userName.isEmpty()) {
            return;
        }
        BaseVolleyApplication.appContext.getSharedPreferences("accounts", Context.MODE_PRIVATE)
                .edit().putString(userName, ssoUid).apply();
    }
}
