/*
 * Stand-in for the app's push module (com.obdera.jpush, on JPush), which no registry serves: plain. It only logs.
 */
package com.obdera.jpush.utils;

import android.content.Context;

import com.obdera.framework.log.Logger;

import java.util.Set;

public class JPushHelper {

    private static final JPushHelper INSTANCE = new JPushHelper();

    public static JPushHelper getInstance() {
        return INSTANCE;
    }

    public void setAliasAndTags(Context context, String alias, Set<String> tags) {
        Logger.debug("JPushHelper", "alias " + alias + " tags " + tags);
    }

    /** 恢复接收推送 */
    public void resumePush(Context context) {
        Logger.debug("JPushHelper", "resume");
    }

    /** 停止接收推送 */
    public void stopPush(Context context) {
        Logger.debug("JPushHelper", "stop");
    }
}
