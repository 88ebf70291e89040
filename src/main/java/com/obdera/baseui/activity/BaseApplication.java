/*
 * Application that owns one AppActivityManager for its whole lifetime; base activities cast
 * getApplication() to this type to reach it, so the app must run with this class or a subclass.
 */
package com.obdera.baseui.activity;

import com.obdera.framework.BaseVolleyApplication;

/**
 * 界面层应用基类：管理打开着的界面
 */
public class BaseApplication extends BaseVolleyApplication {

    private final AppActivityManager activityManager = new AppActivityManager();

    public AppActivityManager getActivityManager() {
        return activityManager;
    }
}
