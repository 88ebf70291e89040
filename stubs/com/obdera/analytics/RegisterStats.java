/*
 * Stand-in for the app's analytics module, whose SDK no registry serves: plain, just enough for the
 * registration screen to run. It only logs.
 */
package com.obdera.analytics;

import com.obdera.framework.log.Logger;

public class RegisterStats {

    /** 网页注册成功的用户 */
    public static void onRegisterSuccess(String ssoUid, String phone, String userName) {
        Logger.debug("RegisterStats", "register " + ssoUid + " " + userName);
    }
}
