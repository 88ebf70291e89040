package com.obdera.framework;

import android.app.Application;
import android.content.Context;

/**
 * 应用基类：保存全局上下文
 */
public class BaseVolleyApplication extends Application {

    public static Context context;
    public static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        appContext = context;
    }

    public static Context getAppContext() {
        return appContext;
    }
}
