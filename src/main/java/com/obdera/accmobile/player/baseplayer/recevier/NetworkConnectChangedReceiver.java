/*
 * Reports network changes to the player as strings. It sends "undetect" when no network is
 * available, "detect_wifi" when the broadcast says wifi is enabled, and "detect_4g" when the
 * device is online without a wifi connection. A Handler clears the waitingForWifi flag five
 * seconds after wifi is enabled. During that window, broadcasts without a wifi state do not
 * trigger the mobile-network prompt.
 */
package com.obdera.accmobile.player.baseplayer.recevier;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;

import com.obdera.framework.utils.NetworkUtil;
import com.obdera.accmobile.player.listener.PlayerEventListener;

/**
 * 网络状态监听
 *
 */
public class NetworkConnectChangedReceiver extends BroadcastReceiver {
    private PlayerEventListener listener;

    public NetworkConnectChangedReceiver(PlayerEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        if (NetworkUtil.isNetworkAvailable(context)) {
            // 5 is only the fallback for a broadcast without EXTRA_WIFI_STATE, and it is tested
            // for below.
            int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 5);
            if ((listener != null) && (wifiState == WifiManager.WIFI_STATE_ENABLED)) {
                listener.onNetworkState("detect_wifi");
            }
            // 如果用户开了wifi，就不提示用4g网络状态了，反之，如果用户关了wifi，仍然提示。
            if (!NetworkUtil.isWifiConnected(context) && this.listener != null) {
                if (wifiState == WifiManager.WIFI_STATE_ENABLED) {//开启wifi延时5秒提示
                    waitingForWifi = true;
                    // Gives wifi five seconds to connect; message 0 is the one the handler below
                    // handles by clearing waitingForWifi.
                    delayHandler.sendEmptyMessageDelayed(0, 5000);
                } else if (wifiState == WifiManager.WIFI_STATE_DISABLED) {//开启移动网无延时提示
                    listener.onNetworkState("detect_4g");
                } else if (wifiState == 5) {//未携带WIFI状态的广播
                    // While waiting, no mobile prompt is sent; the wait ends early if wifi has
                    // connected, otherwise when the delayed message arrives.
                    if (waitingForWifi) {//延时监听WIFI网络是否恢复成功
                        if (NetworkUtil.isWifiConnected(this.context)) {
                            waitingForWifi = false;
                        }
                    } else { //监听移动网
                        if (NetworkUtil.isWifiConnected(this.context)) {
                            waitingForWifi = false;
                        } else {
                            listener.onNetworkState("detect_4g");
                        }
                    }
                }
            }
        } else {
            if (this.listener != null) {
                listener.onNetworkState("undetect");
            }
        }
    }


    private boolean waitingForWifi = false;
    Context context;
    Handler delayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    waitingForWifi = false;
                    break;
            }
            super.handleMessage(msg);
        }
    };
}
