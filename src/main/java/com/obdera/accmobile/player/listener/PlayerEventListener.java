/*
 * Callbacks that PlayerActivity implements and that the receivers and call listener it registers
 * invoke. The state strings listed above are the only values the player compares against.
 */
package com.obdera.accmobile.player.listener;

/**
 * 播放界面对系统事件的响应：home键、最近任务、亮屏锁屏、网络、来电、耳机。
 * 网络："detect_wifi"、"detect_4g"（移动网络）、"undetect"（无网络）；
 * 来电："pulg_in"（响铃）、"pulg_out"（接听或挂断）；
 * 耳机："pulg_in"、"pulg_out"、"keycode_headsethook"（线控键）。
 */
public interface PlayerEventListener {

    void onHomeKey();

    void onRecentApps();

    void onScreenOn();

    void onScreenOff();

    /**
     * Any string other than "detect_4g" or "undetect" causes no action.
     */
    void onNetworkState(String state);

    void onPhoneState(String state);

    void onHeadsetState(String state);
}
