/*
 * Read-only holder that Gson fills in InviteParser from each inviteList entry.
 */
package com.obdera.accmobile.personal.bean;

/**
 * 一个邀请活动：标题和活动页地址（不含"http://"，打开时加上邀请人参数）
 */
public class InviteItem {

    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
