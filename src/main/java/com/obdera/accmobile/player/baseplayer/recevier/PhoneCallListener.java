/*
 * Maps telephony call states onto listener.onPhoneState. A ringing call reports "pulg_in", while
 * answering (off-hook) and hanging up (idle) both report "pulg_out", so the listener cannot tell
 * those two apart. Unknown states and a null listener produce no callback.
 */
package com.obdera.accmobile.player.baseplayer.recevier;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.obdera.accmobile.player.listener.PlayerEventListener;

/**
 * 电话状态监听
 *
 */
public class PhoneCallListener extends PhoneStateListener {
    private PlayerEventListener listener;

    public PhoneCallListener(PlayerEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        switch (state) {
            case TelephonyManager.CALL_STATE_RINGING:
                //电话等待接听
                if (null != listener) {
                    listener.onPhoneState("pulg_in");
                }
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                //电话接听
                if (null != listener) {
                    listener.onPhoneState("pulg_out");
                }
                break;
            case TelephonyManager.CALL_STATE_IDLE:
                //电话挂机
                if (null != listener) {
                    listener.onPhoneState("pulg_out");
                }
                break;
            default:
                break;
        }
        // The base PhoneStateListener call runs after the listener for every state, including the
        // default branch.
        super.onCallStateChanged(state, incomingNumber);
    }
}
