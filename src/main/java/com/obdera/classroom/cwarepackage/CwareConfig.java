/*
 * Holds courseware download settings in a private SharedPreferences file; at present this is a
 * single flag for routing downloads through the local proxy, written with apply().
 */
package com.obdera.classroom.cwarepackage;

import android.content.Context;
import android.content.SharedPreferences;

import com.obdera.framework.BaseVolleyApplication;

/**
 * 课件下载的设置，保存在SharedPreferences里；getInstance()与new出来的对象读写同一份设置
 */
public class CwareConfig {

    private static CwareConfig instance;
    /**
     * Needs appContext to be set by the application's onCreate before the first instance is built.
     */
    private final SharedPreferences preferences =
            BaseVolleyApplication.appContext.getSharedPreferences("cware_config", Context.MODE_PRIVATE);

    public static synchronized CwareConfig getInstance() {
        if (instance == null) {
            instance = new CwareConfig();
        }
        return instance;
    }

    /** 课件是否经本地代理下载 */
    public void setUseProxy(boolean useProxy) {
        preferences.edit().putBoolean("useProxy", useProxy).apply();
    }
}
