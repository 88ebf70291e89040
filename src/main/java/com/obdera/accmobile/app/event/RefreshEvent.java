/*
 * Carries one action string; setAction returns the event so it can be built and posted in one
 * expression.
 */
package com.obdera.accmobile.app.event;

/**
 * 刷新事件：action说明是哪个页面的刷新（如"tab_home"）或刷新已结束（"refresh_end"）
 */
public class RefreshEvent {

    private String action;

    public RefreshEvent setAction(String action) {
        this.action = action;
        return this;
    }

    public String getAction() {
        return action;
    }
}
