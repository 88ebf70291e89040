package com.obdera.accmobile.course.data.api;

import com.obdera.framework.net.request.RequestParams;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录后刷新用户数据的请求类型；地址为mobileapi加上配置文件中与常量同名的路径，要传的值存放在常量上
 */
public enum CwareCode implements RequestParams {

    SUBJECT_LIST_LOGIN("已购课程"),
    HISTORY_ONLINE("在线听课记录");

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
