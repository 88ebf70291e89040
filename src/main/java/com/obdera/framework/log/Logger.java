/*
 * Mirrors each message to logcat at the matching level and, when external storage is present,
 * appends a timestamped line "time level/tag: msg" to one file there. Each call opens the file in
 * append mode and then closes it. The five level methods differ only in the Log call and the level
 * letter.
 */
package com.obdera.framework.log;

import android.content.Context;
import android.os.Environment;
import android.text.format.DateFormat;
import android.util.Log;

import com.obdera.framework.BaseVolleyApplication;
import com.obdera.framework.utils.StorageUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * 日志输出：写到logcat；有外部存储时每行也追加到日志文件（getLogPath），“发送日志”上传的就是它
 */
public class Logger {

    /** 日志文件：<外部存储>/<包名>.txt */
    public static String getLogPath(Context context) {
        String root = Environment.getExternalStorageDirectory()
                .getAbsolutePath();
        return root + File.separator + context.getPackageName()
                + ".txt";
    }

    public static void log(String tag, String msg) {
        // String.valueOf turns a null message into the text "null".
        Log.v(tag, String.valueOf(msg));
        append("V", tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
        append("D", tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
        append("I", tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
        append("W", tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
        append("E", tag, msg);
    }

    /**
     * Synchronized, so lines from different threads do not interleave in the file.
     */
    private static synchronized void append(String level, String tag, String msg) {
        Context context = BaseVolleyApplication.appContext;
        // Skips the file without a word before the application has set appContext, or when
        // external storage is missing.
        if (context == null || !StorageUtil.isSdCardAvailable()) {
            return;
        }
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(getLogPath(context), true), "UTF-8")) {
            writer.write(DateFormat.format("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis()) + " " + level + "/"
                    + tag + ": " + msg + "\n");
        } catch (IOException e) {
            // Uses Log directly rather than error(), so a write failure cannot recurse into
            // append.
            Log.w("Logger", "写日志文件失败：" + e);
        }
    }
}
