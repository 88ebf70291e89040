/*
 * Lists the home-screen requests as RequestParams constants, each with a label and its own mutable
 * parameter map built up through addParam. It follows the same label, parameter-map and extra
 * pattern as ForumUrl, so callers set parameters on a constant before handing it to a URL factory.
 */
package com.obdera.accmobile.home.forum;

import com.obdera.framework.net.request.RequestParams;

import java.util.HashMap;
import java.util.Map;

public enum HomeUrl implements RequestParams {
    GET_NEWSCONTENT("获取资讯内容"),
    GET_DISPLAYITEM("获取展示项"),
    GET_COUNTDOWN_INTERFACE("获取距离开考时间"),
    DUIBALOGIN("兑吧"),
    SIGN_DATA("签到数据"),
    SIGN_IN("签到"),
    JIKAO_JIANJIE("机考简介"),
    JIKAO_LOGIN("机考登录"),
    QUANZHEN_MONI("全真模拟"),
    MEDAL_LIST("勋章列表"),
    MEDAL_STATE_CHANGE("更新勋章状态"),
    GET_FIRST_COLUMN("获取第一级"),
    GET_SECOND_COLUMN("获取第二级"),
    GET_THIRD_COLUMN("获取第三级"),
    GET_FORTH_COLUMN("获取第四级"),
    GET_SPEC_MESSAGE("获取具体信息接口"),
    GET_ESSEL_DISPLAY_ITEM("获取精选栏目与接口"),
    GET_DIS_MESSAGE_LIST("获取辅导下的资讯"),
    INSERT_RECORD_GLANCE("添加浏览记录"),
    GET_COLUMN_BREAK("栏目更新"),
    GET_START_TEACHER("获取网校名师"),
    GET_RANDOM_MESSAGE("获取随机信息"),
    ADD_COLLECTION_NEWS("添加收藏"),
    CANCEL_COLLECTION_NEWS("取消收藏"),
    GET_IS_COLLECTION_NEWS("判断是否收藏"),
    GET_BOTTOM_CONTROL("底部控制菜单"),
    GET_WECHAT_LIVE_LIST("微信直播列表接口"),
    GET_HOME_ACTIVITY("获取首页弹出广告");


    private String description = "";
    private String extra = "";

    /**
     * The map lives on the enum constant itself, so every caller of that constant shares it, and
     * nothing here clears it; earlier values stay until the same key is set again.
     */
    private Map<String, String> params;

    private HomeUrl(String description) {
        this.description = description;
    }

    @Override
    public String getLabel() {
        return this.description;
    }

    @Override
    public Map<String, String> getParams() {
        // An empty result is a new map that is not kept, so entries put into it are lost.
        return params == null ? new HashMap() : params;
    }

    @Override
    public void addParam(String key, String value) {
        try {
            if (params == null) {
                params = new HashMap<>();
            }
            // Removing before putting gives the same result as a plain put: a repeated key keeps
            // only its latest value.
            if (params.containsKey(key)) {
                params.remove(key);
            }
            params.put(key, value);
        } catch (Exception e) {
            // Any Exception is printed and swallowed, so addParam never passes one on to its
            // caller.
            e.printStackTrace();
        }
    }

    @Override
    public String getExtra() {
        return extra;
    }
}
