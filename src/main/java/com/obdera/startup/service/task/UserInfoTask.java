/*
 * Construction at once stores the user name through AppConfig; nothing else is kept.
 */
package com.obdera.startup.service.task;

import com.obdera.accmobile.app.config.AppConfig;

/**
 * 新注册用户的资料：创建即把用户名记为上次登录的账号，账号登录页预先填入
 */
public class UserInfoTask {

    public UserInfoTask(String ssoUid, String userName) {
        AppConfig.getInstance().setUserName(userName);
    }
}
