/*
 * Translates wired-headset broadcasts into onHeadsetState strings. An intent carrying a "state"
 * extra is treated as a plug change: 0 gives "pulg_out", 1 gives "pulg_in", and other values give
 * nothing. Otherwise, an attached key event is checked for the headset hook key.
 */
package com.obdera.accmobile.player.baseplayer.recevier;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.obdera.accmobile.player.listener.PlayerEventListener;

/**
 * 耳机插拔的广播
 *
 */
public class PlayerHeadPhonePlugReceiver extends BroadcastReceiver {
    public PlayerHeadPhonePlugReceiver(PlayerEventListener listener) {
        this.listener = listener;
    }

    private PlayerEventListener listener;

    @Override
    public void onReceive(Context context, Intent intent) {
        // 有线耳机
        if (intent.hasExtra("state")) {
            if (intent.getIntExtra("state", 0) == 0) {
                // 拔出耳机
                if (null != listener) {
                    listener.onHeadsetState("pulg_out");
                }
            } else if (intent.getIntExtra("state", 0) == 1) {
                if (null != listener) {
                    //插上耳机
                    listener.onHeadsetState("pulg_in");
                }
            }
            // 耳机按键
        } else if (intent.hasExtra(Intent.EXTRA_KEY_EVENT)) {
            KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
            int keyCode = event.getKeyCode();
            // Any key action with this code, press or release, is forwarded; other key codes are
            // ignored.
            if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK) {
                if (null != listener) {
                    listener.onHeadsetState("keycode_headsethook");
                }

            }
        }
    }
}
