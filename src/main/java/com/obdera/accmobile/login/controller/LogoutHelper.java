/*
 * Clears the logged-in state. It notifies the question library, resets the session's login flag,
 * user name, auto-login, uid and token, clears the login cache and web login cookies, and empties
 * the push alias.
 */
package com.obdera.accmobile.login.controller;

import com.obdera.accmobile.app.config.UserSession;
import com.obdera.baseui.activity.BaseApplication;
import com.obdera.basemodule.entity.cache.LoginCache;
import com.obdera.jpush.manager.PushManager;
import com.telnofen.questionlibray.common.helper.QuestionNavigator;

/**
 适用于登出操作
 */
public class LogoutHelper {

    public static void logout(){
        QuestionNavigator.onLogout();
        // 设置为未登录状态
        UserSession.setLogin(false);
        UserSession.setUserName("");
        UserSession.setAutoLogin(false);
        UserSession.setUid("");
        LoginCache.clear();

        // 重置推送别名
        PushManager.getInstance().setAlias("");
        UserSession.setToken("");
        WebCookieHelper.clearLoginCookies(BaseApplication.appContext);


    }

}
