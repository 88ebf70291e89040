/*
 * On app login, resets the IM-logged-in flag to false for the newly logged-in user.
 */
package com.obdera.accmobile.message.helper;

import com.obdera.accmobile.app.config.AppConfig;

/**
 * 应用登录后IM的状态：新登录的用户还没有登录过IM，其第一次IM登录成功时会发出"login_success"
 */
public class ImStateHelper {

    public static void onLogin() {
        AppConfig.getInstance().setImLoggedIn(false);
    }
}
