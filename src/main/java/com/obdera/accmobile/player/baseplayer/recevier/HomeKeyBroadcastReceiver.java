/*
 * Turns system broadcasts into PlayerEventListener callbacks: a close-system-dialogs broadcast is
 * split by its reason extra into home-key and recent-apps events, and screen on and off broadcasts
 * get their own callbacks. The listener is fixed at construction and may be null, in which case
 * every event is dropped.
 */
package com.obdera.accmobile.player.baseplayer.recevier;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obdera.accmobile.player.listener.PlayerEventListener;

/**
 * 物理（home、recent）按键点击的广播
 *
 */
public class HomeKeyBroadcastReceiver extends BroadcastReceiver {
    private PlayerEventListener listener;

    public HomeKeyBroadcastReceiver(PlayerEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Only the "homekey" and "recentapps" reasons are forwarded; a missing reason or any other
        // value is ignored.
        if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
            String reason = intent.getStringExtra(reasonExtraKey);
            if (reason != null) {

                if (reason.equals(homeKeyValue)) {
                    // 短按Home键
                    if (listener != null) {
                        listener.onHomeKey();
                    }

                } else if (reason.equals(recentAppsValue)) {
                    // 长按Home键 或者 activity切换键
                    if (listener != null) {
                        listener.onRecentApps();
                    }
                }
            }
        }
        // 亮屏、锁屏
        if (action.equals(Intent.ACTION_SCREEN_ON)) {
            if (listener != null) {
                listener.onScreenOn();
            }
        } else if (action.equals(Intent.ACTION_SCREEN_OFF)) {
            if (listener != null) {
                listener.onScreenOff();
            }
        } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
            // "解锁"
        }
    }


    final String reasonExtraKey = "reason";
    final String recentAppsValue = "recentapps";
    final String homeKeyValue = "homekey";
}
