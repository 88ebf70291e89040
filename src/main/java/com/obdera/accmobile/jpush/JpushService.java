/*
 * Registers the logged-in user's uid as the push alias each time the service is started, then
 * stops itself.
 */
package com.obdera.accmobile.jpush;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.obdera.accmobile.app.config.UserSession;
import com.obdera.jpush.manager.PushManager;

/**
 * 推送服务：登录后启动，以当前用户的uid为别名登记到推送平台，完成即停
 */
public class JpushService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        PushManager.getInstance().setAlias(UserSession.getUid());
        // Stopping by startId keeps the service running if a newer start request arrived in the
        // meantime.
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
