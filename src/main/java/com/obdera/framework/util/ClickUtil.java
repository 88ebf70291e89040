/*
 * Debounces taps with one static timestamp shared by every caller, so a click accepted anywhere
 * restarts the window for all callers.
 */
package com.obdera.framework.util;

import android.os.SystemClock;

/**
 * 防止重复点击
 */
public class ClickUtil {

    private static long lastClickTime;

    public static boolean isFastClick() {
        return isFastClick(500);
    }

    /** 距上次点击不到interval毫秒时返回true，否则记下这次点击 */
    public static synchronized boolean isFastClick(int interval) {
        long now = SystemClock.elapsedRealtime();
        // Zero means no click has been recorded yet; a rejected click leaves the stored time
        // unchanged.
        if (lastClickTime != 0 && now - lastClickTime < interval) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
