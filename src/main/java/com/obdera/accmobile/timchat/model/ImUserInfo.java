/*
 * Holds one process-wide instance with the logged-in IM id; getInstance always returns it, and id
 * stays null until setId is called.
 */
package com.obdera.accmobile.timchat.model;

/**
 * 当前登录IM的用户，id为空表示IM尚未登录
 */
public class ImUserInfo {

    private static final ImUserInfo INSTANCE = new ImUserInfo();

    private String id;

    public static ImUserInfo getInstance() {
        return INSTANCE;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
