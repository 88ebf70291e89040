/*
 * Holds the link, icon, title and text of one share as a plain mutable bean; every field stays
 * null until its setter is called, and no value is checked.
 */
package com.obdera.accmobile.app.entity;

/**
 * 要分享的内容：网址、图标、标题和说明
 */
public class ShareInfo {

    private String url;
    private String icon;
    private String title;
    private String content;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
