/*
 * Carries one web page to open: its url and title, plus the forum section id and post id when the
 * page is a forum post. All four are plain nullable strings, and WebRouter copies them into intent
 * extras unchanged.
 */
package com.obdera.web.bean;

/**
 * 要打开的网页：地址、标题，论坛帖子的版块id和帖子id
 */
public class WebPageInfo {

    private String url;
    private String title;
    private String forumId;
    private String noteId;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getForumId() {
        return forumId;
    }

    public void setForumId(String forumId) {
        this.forumId = forumId;
    }

    public String getNoteId() {
        return noteId;
    }

    public void setNoteId(String noteId) {
        this.noteId = noteId;
    }
}
