/*
 * Deletes the app's internal or external cache directory, the directory itself included, through
 * FileUtil's recursive delete.
 */
package com.obdera.framework.utils;

import android.content.Context;

import com.obdera.framework.BaseVolleyApplication;

import java.io.File;

/**
 * 清除缓存目录
 */
public class CacheUtil {

    /** 清除内部缓存目录 */
    public static void clearCache(Context context) {
        FileUtil.deleteDir(context.getCacheDir().getAbsolutePath());
    }

    /** 清除外部存储上的缓存目录 */
    public static void clearCache() {
        File dir = BaseVolleyApplication.context.getExternalCacheDir();
        // The external cache directory is null when shared storage is unavailable, and then
        // nothing is deleted.
        if (dir != null) {
            FileUtil.deleteDir(dir.getAbsolutePath());
        }
    }
}
