/*
 * Deletes a file tree depth-first, children before their directory; a failed delete is ignored.
 */
package com.obdera.framework.utils;

import java.io.File;

/**
 * 文件工具
 */
public class FileUtil {

    /** 删除目录及其下的所有文件 */
    public static void deleteDir(String path) {
        delete(new File(path));
    }

    private static void delete(File file) {
        // listFiles returns null for a plain file or an unreadable path, which then gets a single
        // delete.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
