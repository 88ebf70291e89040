/*
 * Package metadata, activity exit and running-service lookup, built on PackageManager and
 * ActivityManager.
 */
package com.obdera.framework.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 应用信息
 */
public class AppUtil {

    public static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // Looks up the calling app's own package; a not-found result is rethrown unchecked, so
            // callers need no try block.
            throw new IllegalStateException(e);
        }
    }

    /** 关闭当前页面退出应用 */
    public static void exitApp(Activity activity) {
        // Only finishes the given activity; nothing else in the task is closed here.
        activity.finish();
    }

    public static boolean isServiceRunning(String className, Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Compares the fully qualified class name exactly against every service the system
        // reports; recent Android versions report only the caller's own services.
        for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (info.service.getClassName().equals(className)) {
                return true;
            }
        }
        return false;
    }
}
