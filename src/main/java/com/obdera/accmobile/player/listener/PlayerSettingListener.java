package com.obdera.accmobile.player.listener;

import com.obdera.classroom.cdelplayer.paper.PaperForClass;

/**
 * 播放设置面板交给播放界面的操作
 */
public interface PlayerSettingListener {

    /** 点了面板外的透明背景：关闭面板 */
    void onBackgroundClick();

    /** 当前播放器能否变速 */
    boolean isSpeedSupported();

    /** 变速，speed为倍速的10倍（8、10、12、13、15、18） */
    void changeSpeed(int speed);

    /** 显示中的讲义，没有时为null */
    PaperForClass getPaperView();

    /** 讲义的字号、颜色变了，重新显示 */
    void refreshPaper();
}
