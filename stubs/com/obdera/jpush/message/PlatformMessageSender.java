/*
 * Stand-in for the app's push module (com.obdera.jpush, on JPush), which no registry serves: plain. It only logs.
 */
package com.obdera.jpush.message;

import com.obdera.framework.log.Logger;

public class PlatformMessageSender {

    private static final PlatformMessageSender INSTANCE = new PlatformMessageSender();

    public static PlatformMessageSender getInstance() {
        return INSTANCE;
    }

    /** 登录后把用户uid作为别名告知推送平台 */
    public void sendAliasMessage(String uid) {
        Logger.debug("PlatformMessageSender", "alias message " + uid);
    }
}
