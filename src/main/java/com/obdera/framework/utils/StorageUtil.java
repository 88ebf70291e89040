/*
 * True only when external storage is mounted read-write; a read-only mount reports a different
 * state.
 */
package com.obdera.framework.utils;

import android.os.Environment;

/**
 * 存储卡状态
 */
public class StorageUtil {

    public static boolean isSdCardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
