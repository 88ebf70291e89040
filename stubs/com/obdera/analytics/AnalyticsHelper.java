/*
 * Stand-in for the app's analytics SDK, which no registry serves: events are only written to the log.
 */
package com.obdera.analytics;

import android.content.Context;

import com.obdera.framework.log.Logger;

/**
 * 统计：记下一次事件
 */
public class AnalyticsHelper {

    /** 一次事件，如"tabclassroom_wzhLogin" */
    public static void onEvent(Context context, String eventId) {
        Logger.info("AnalyticsHelper", "event " + eventId);
    }
}
