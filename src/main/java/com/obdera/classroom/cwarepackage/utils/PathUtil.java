/*
 * Resolves the app-private directory for plugin libraries; Context.getDir creates it on first use,
 * so callers can write into the returned path directly.
 */
package com.obdera.classroom.cwarepackage.utils;

import android.content.Context;

import com.obdera.framework.BaseVolleyApplication;

/**
 * 课件模块的目录
 */
public class PathUtil {

    /** 插件库（变速插件libarm.so）的目录，context为null时用应用的Context */
    public static String getLibPath(Context context) {
        Context app = context == null ? BaseVolleyApplication.appContext : context;
        return app.getDir("libs", Context.MODE_PRIVATE).getAbsolutePath();
    }
}
