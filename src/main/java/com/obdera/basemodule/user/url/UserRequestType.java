package com.obdera.basemodule.user.url;

import com.obdera.framework.net.request.RequestParams;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户接口的类型；要传的值存放在常量上，再次请求时覆盖
 */
public enum UserRequestType implements RequestParams {

    USERNAME_CHECK("检查用户名"),
    OFFLINE_TIME("离线使用时长"),
    USER_LOGIN("账号登录");

    private final String label;
    private Map<String, String> params;

    UserRequestType(String label) {
        this.label = label;
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public String getExtra() {
        return "";
    }

    @Override
    public Map<String, String> getParams() {
        return params == null ? new HashMap<String, String>() : params;
    }

    @Override
    public void addParam(String key, String value) {
        if (params == null) {
            params = new HashMap<String, String>();
        }
        params.put(key, value);
    }
}
