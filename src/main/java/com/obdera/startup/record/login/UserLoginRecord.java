/*
 * The constructor does all the work: three separate preference writes, the time taken from the
 * wall clock in milliseconds.
 */
package com.obdera.startup.record.login;

import com.obdera.startup.config.AppSettings;

/**
 * 登录记录：创建即记下本机最近一次登录的用户、方式（"1"为账号登录）和时间
 */
public class UserLoginRecord {

    public UserLoginRecord(String ssoUid, String type) {
        AppSettings settings = AppSettings.getInstance();
        settings.putString("last_login_uid", ssoUid);
        settings.putString("last_login_type", type);
        settings.putLong("last_login_time", System.currentTimeMillis());
    }
}
