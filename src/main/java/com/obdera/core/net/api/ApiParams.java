/*
 * Labels each general request type; parameters added to a constant are kept by RequestParams and
 * shared by every request of that type.
 */
package com.obdera.core.net.api;

import com.obdera.framework.net.request.RequestParams;

/**
 * 通用接口的请求类型；地址为配置文件中mobileapi加上与常量同名的路径key（见RequestTask）
 */
public enum ApiParams implements RequestParams {
    MESSAGE_LIST("消息列表"),
    ACTION_RECORD("行为记录");

    private final String label;

    ApiParams(String label) {
        this.label = label;
    }

    @Override
    public String getLabel() {
        return label;
    }
}
