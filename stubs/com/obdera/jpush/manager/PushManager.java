/*
 * Stand-in for the app's push module (com.obdera.jpush, on JPush), which no registry serves: plain, just
 * enough for the login and logout code to run. It logs the alias; deliver hands a message to the app, as
 * the push platform does when one arrives, and is called only by a test or a run.
 */
package com.obdera.jpush.manager;

import android.content.Context;
import android.content.Intent;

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

    /** 推送平台把一条消息（编号、内容）交给应用：发给应用接收器的广播 */
    public void deliver(Context context, String pushId, String message) {
        context.sendBroadcast(new Intent("com.obdera.jpush.MESSAGE_RECEIVED").setPackage(context.getPackageName())
                .putExtra("pushID", pushId).putExtra("message", message));
    }
}
