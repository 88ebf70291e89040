/*
 * Stand-in for the app's analytics module, whose SDK no registry serves: plain, just enough for the login
 * and study-tools code to run. It only logs.
 */
package com.obdera.analytics;

import android.content.Context;

import com.obdera.framework.log.Logger;

public class AnalyticsHelper {

    /** 绑定账号后登录的用户 */
    public static void recordUser(String uid, String sid, String userName) {
        Logger.debug("AnalyticsHelper", "user " + uid + " " + userName);
    }

    /** 一次事件，如"tabclassroom_wzhLogin" */
    public static void onEvent(Context context, String eventId) {
        Logger.debug("AnalyticsHelper", "event " + eventId);
    }

    /** 一次登录 */
    public static void recordLogin(String uid, String userName) {
        Logger.debug("AnalyticsHelper", "login " + uid + " " + userName);
    }
}
