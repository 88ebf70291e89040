/*
 * Request types for the user endpoints. Each constant returns its Chinese label through getLabel
 * and also serves as a shared parameter holder.
 */
package com.obdera.basemodule.user.url;

import com.obdera.framework.net.request.RequestParams;

/**
 * 用户接口的类型；要传的值存放在常量上，再次请求时覆盖
 */
public enum UserRequestType implements RequestParams {

    USERNAME_CHECK("检查用户名"),
    OFFLINE_TIME("离线使用时长"),
    USER_LOGIN("账号登录");

    private final String label;

    UserRequestType(String label) {
        this.label = label;
    }

    @Override
    public String getLabel() {
        return label;
    }
}
