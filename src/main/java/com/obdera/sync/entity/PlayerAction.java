package com.obdera.sync.entity;

/**
 * 同步给服务器的播放操作
 */
public enum PlayerAction {
    /** 切换视频 */
    CHANGE_VIDEO,
    /** 变速 */
    CHANGE_SPEED,
    /** 切换画面效果 */
    CHANGE_VIDEO_EFFECT
}
