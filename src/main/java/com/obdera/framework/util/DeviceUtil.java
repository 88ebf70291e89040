/*
 * Reads device identity values; getDeviceId uses the context, while the other methods read Build
 * fields or the config file.
 */
package com.obdera.framework.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * 设备信息
 */
public class DeviceUtil {

    /** 设备号（ANDROID_ID），取不到时为空串 */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A missing ID becomes an empty string, so this method never returns null.
        return id == null ? "" : id;
    }

    public static String getDeviceName(Context context) {
        return Build.MODEL;
    }

    public static String getOsVersion(Context context) {
        return Build.VERSION.RELEASE;
    }

    /** 系统API级别 */
    public static String getLevel(Context context) {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    /** 应用在服务器登记的appkey，取自配置文件 */
    public static String getAppKey(Context context) {
        // Returns null if the config file has no appkey entry.
        return ConfigUtil.getInstance().getString("appkey");
    }
}
