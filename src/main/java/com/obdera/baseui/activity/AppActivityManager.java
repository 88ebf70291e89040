/*
 * Holds the activities that BaseFragmentActivity registers in onCreate and unregisters in
 * onDestroy; remove() drops only the first matching reference.
 */
package com.obdera.baseui.activity;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 打开着的界面：基类界面创建时加入，销毁时移除
 */
public class AppActivityManager {

    private final List<Activity> activities = new ArrayList<Activity>();

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }
}
