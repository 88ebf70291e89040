package com.obdera.accmobile.app.ui;

import com.obdera.baseui.activity.BaseApplication;
import com.obdera.startup.tools.HeartbeatThread;

/**
 * 应用入口
 */
public class ModelApplication extends BaseApplication {

    private final HeartbeatThread heartbeatThread = new HeartbeatThread();

    /** 登录后的在线计时心跳，全应用一个 */
    public HeartbeatThread getHeartbeatThread() {
        return heartbeatThread;
    }
}
