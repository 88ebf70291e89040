/*
 * Event carrying whether the user just logged in or out; setLogin returns this so the event can be
 * built and posted in one expression.
 */
package com.obdera.accmobile.message.event;

/**
 * 登录状态变化的消息：登录、退出时以tag "tag_login_and_logout" 发出，消息页等据此刷新
 */
public class LoginStateMessage {

    private boolean login;

    public boolean isLogin() {
        return login;
    }

    public LoginStateMessage setLogin(boolean login) {
        this.login = login;
        return this;
    }
}
