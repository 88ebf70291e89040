package com.obdera.accmobile.player.net.config;

import com.obdera.accmobile.course.entity.Chapter;
import com.obdera.framework.net.request.RequestParams;

import java.util.HashMap;
import java.util.Map;

/**
 * 播放界面的接口；地址为配置文件中mobileapi加上与常量同名的路径key，itemType为返回列表条目的类型
 */
public enum RequestType implements RequestParams {
    GETVIDEOPOINT("视频知识点", Chapter.class);

    private final String label;
    private final Class<?> itemType;
    private Map<String, String> params;

    RequestType(String label, Class<?> itemType) {
        this.label = label;
        this.itemType = itemType;
    }

    public Class<?> getItemType() {
        return itemType;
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
