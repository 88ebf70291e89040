/*
 * Stand-in for the app's push module (JPush), whose SDK no registry serves: plain. It only logs.
 */
package com.obdera.jpush.util;

import android.content.Context;

import com.obdera.framework.log.Logger;

import java.util.Set;

public class JPushTagHelper {

    private static final JPushTagHelper INSTANCE = new JPushTagHelper();

    public static JPushTagHelper getInstance() {
        return INSTANCE;
    }

    public void setAliasAndTags(Context context, String alias, Set<String> tags) {
        Logger.debug("JPushTagHelper", "alias " + alias + " tags " + tags);
    }
}
