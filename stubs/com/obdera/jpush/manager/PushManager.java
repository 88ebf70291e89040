/*
 * Stand-in for the app's push module (JPush), whose SDK no registry serves: plain, just enough for the
 * login and logout code to run. It only logs.
 */
package com.obdera.jpush.manager;

import com.obdera.framework.log.Logger;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /** 推送别名，退出登录时为空 */
    public void setAlias(String alias) {
        Logger.debug("PushManager", "alias " + alias);
    }
}
