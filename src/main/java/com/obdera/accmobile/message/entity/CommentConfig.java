/*
 * Plain settings holder for the comment list widget. It carries the message id sent as msID, the
 * nickname used in the reply hint, the API that fetches the list, the API that saves a reply, and
 * the RelativeLayout the input bar is pinned to. Every field starts null: a null list API means
 * nothing is fetched, and a null save API means no input bar is added.
 */
package com.obdera.accmobile.message.entity;

import android.widget.RelativeLayout;

import com.obdera.accmobile.message.net.api.MessageApi;

/**
 * 评论列表的设置：所属消息（extra，消息id）、被回复人的昵称、列表接口、保存接口（没有时不能回复）、
 * 放回复输入框的根布局
 */
public class CommentConfig {

    private String extra;
    private String nickname;
    private MessageApi listApi;
    private MessageApi saveApi;
    private RelativeLayout rootView;

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public MessageApi getListApi() {
        return listApi;
    }

    public void setListApi(MessageApi listApi) {
        this.listApi = listApi;
    }

    public MessageApi getSaveApi() {
        return saveApi;
    }

    public void setSaveApi(MessageApi saveApi) {
        this.saveApi = saveApi;
    }

    public RelativeLayout getRootView() {
        return rootView;
    }

    public void setRootView(RelativeLayout rootView) {
        this.rootView = rootView;
    }
}
