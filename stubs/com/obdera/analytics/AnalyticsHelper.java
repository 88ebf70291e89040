/*
 * Stand-in for the app's analytics module, whose SDK no registry serves: plain, just enough for the login
 * code to run. It only logs.
 */
package com.obdera.analytics;

import com.obdera.framework.log.Logger;

public class AnalyticsHelper {

    /** 绑定账号后登录的用户 */
    public static void recordUser(String uid, String sid, String userName) {
        Logger.debug("AnalyticsHelper", "user " + uid + " " + userName);
    }

    /** 一次登录 */
    public static void recordLogin(String uid, String userName) {
        Logger.debug("AnalyticsHelper", "login " + uid + " " + userName);
    }
}
