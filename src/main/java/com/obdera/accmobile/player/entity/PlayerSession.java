package com.obdera.accmobile.player.entity;

import java.io.Serializable;

/**
 * 一次播放：正在播放的视频id和它的本地路径
 */
public class PlayerSession implements Serializable {

    private String videoId;
    private String videoPath;

    public String getVideoId() {
        return videoId;
    }

    public String getVideoPath() {
        return videoPath;
    }
}
