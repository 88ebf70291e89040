package com.obdera.core.net.api;

import com.obdera.framework.net.request.RequestParams;

import java.util.HashMap;
import java.util.Map;

/**
 * 通用接口的请求类型；地址为配置文件中mobileapi加上与常量同名的路径key（见RequestTask）
 */
public enum ApiParams implements RequestParams {
    MESSAGE_LIST("消息列表"),
    ACTION_RECORD("行为记录");

    private final String label;
    private Map<String, String> params;

    ApiParams(String label) {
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
