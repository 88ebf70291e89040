/*
 * Sets uid, user name and session ID on UserSession in that order, passing each argument on
 * unchanged, null included.
 */
package com.obdera.session;

import com.obdera.accmobile.app.config.UserSession;

/**
 * 把新登录的用户（uid、用户名、sid）写入当前会话
 */
public class SessionSync {

    public static void sync(String uid, String userName, String sid) {
        UserSession.setUid(uid);
        UserSession.setUserName(userName);
        UserSession.setSessionId(sid);
    }
}
