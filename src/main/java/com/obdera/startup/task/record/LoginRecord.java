/*
 * Construction writes uid, user name and the current wall-clock time to AppSettings under the
 * bind_login keys, each as its own edit.
 */
package com.obdera.startup.task.record;

import com.obdera.startup.config.AppSettings;

/**
 * 绑定账号后的登录记录：创建即记下该用户的uid、用户名和时间
 */
public class LoginRecord {

    public LoginRecord(String uid, String userName) {
        AppSettings settings = AppSettings.getInstance();
        settings.putString("bind_login_uid", uid);
        settings.putString("bind_login_user_name", userName);
        settings.putLong("bind_login_time", System.currentTimeMillis());
    }
}
