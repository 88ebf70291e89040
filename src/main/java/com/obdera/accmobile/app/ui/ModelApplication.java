/*
 * Records every SharedPreferences name requested through this application so clearData can wipe
 * them all, and holds the one heartbeat thread that callers share. The name set is synchronized
 * because preferences may be opened from several threads.
 */
package com.obdera.accmobile.app.ui;

import android.content.SharedPreferences;

import com.obdera.baseui.activity.BaseApplication;
import com.obdera.startup.tools.HeartbeatThread;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * 应用入口
 */
public class ModelApplication extends BaseApplication {

    private final HeartbeatThread heartbeatThread = new HeartbeatThread();
    /** 经本应用取过的SharedPreferences的名字 */
    private final Set<String> preferenceNames = Collections.synchronizedSet(new HashSet<String>());

    /** 登录后的在线计时心跳，全应用一个 */
    public HeartbeatThread getHeartbeatThread() {
        return heartbeatThread;
    }

    @Override
    public SharedPreferences getSharedPreferences(String name, int mode) {
        preferenceNames.add(name);
        return super.getSharedPreferences(name, mode);
    }

    /** 清空应用在内存中的数据：取过的所有SharedPreferences（登录的用户、设置等） */
    public void clearData() {
        // Iterates a copy, since iterating a synchronized set is not itself locked and other
        // threads may add names meanwhile; super is called so clearing bypasses the recording
        // override, and commit finishes each clear before the loop moves on.
        for (String name : new ArrayList<String>(preferenceNames)) {
            super.getSharedPreferences(name, MODE_PRIVATE).edit().clear().commit();
        }
    }
}
