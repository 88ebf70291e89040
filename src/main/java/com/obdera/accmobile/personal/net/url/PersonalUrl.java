/*
 * Enum of endpoints used as RequestParams; each constant holds the display label that getLabel
 * returns.
 */
package com.obdera.accmobile.personal.net.url;

import com.obdera.framework.net.request.RequestParams;

/**
 * “我的”页的接口；地址为配置文件中mobileapi加上与常量同名的路径key。
 * 参数存在常量里，各次请求共用，同名参数覆盖。
 */
public enum PersonalUrl implements RequestParams {
    GET_INVITE("邀请活动列表"),
    MYINFO_URL("我的信息"),
    NICK_NAME("设置昵称和性别");

    private final String label;

    PersonalUrl(String label) {
        this.label = label;
    }

    @Override
    public String getLabel() {
        return label;
    }
}
