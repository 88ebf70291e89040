/*
 * Serializable live room passed as the "webCastBean" extra; WebcastDetailActivity reads its title
 * and URL.
 */
package com.obdera.accmobile.home.entity;

import java.io.Serializable;

/**
 * 一个直播间：标题和直播页地址
 */
public class ZbItem implements Serializable {

    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }
}
