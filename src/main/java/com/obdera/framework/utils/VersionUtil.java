/*
 * Reads this app's version name and version code from its package info; each call queries
 * PackageManager again.
 */
package com.obdera.framework.utils;

import android.content.Context;

/**
 * 应用版本
 */
public class VersionUtil {

    public static String getVersionName(Context context) {
        return AppUtil.getPackageInfo(context).versionName;
    }

    public static int getVersionCode(Context context) {
        return AppUtil.getPackageInfo(context).versionCode;
    }
}
