package com.obdera.accmobile.course.net.api;

import com.obdera.framework.net.request.RequestParams;

import java.util.HashMap;
import java.util.Map;

/**
 * 课件相关的接口；地址由ApiUrlBuilder按与常量同名的路径key拼出
 */
public enum CwareCode implements RequestParams {
    CWARE("课件列表"),
    GETZBCODE("直播间"),
    STUDY_TOOLS("学习工具配置");

    private final String label;
    private Map<String, String> params;

    CwareCode(String label) {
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
        if (params == null) {
            params = new HashMap<String, String>();
        }
        return params;
    }

    @Override
    public void addParam(String key, String value) {
        getParams().put(key, value);
    }
}
