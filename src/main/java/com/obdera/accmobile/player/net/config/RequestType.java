/*
 * Player API descriptors. Each constant carries a label, returned through RequestParams, and the
 * class of its result items, which PointRequest reads to build its parser.
 */
package com.obdera.accmobile.player.net.config;

import com.obdera.accmobile.course.entity.Chapter;
import com.obdera.framework.net.request.RequestParams;

/**
 * 播放界面的接口；地址为配置文件中mobileapi加上与常量同名的路径key，itemType为返回列表条目的类型
 */
public enum RequestType implements RequestParams {
    /**
     * Items in the result list are parsed as Chapter objects.
     */
    GETVIDEOPOINT("视频知识点", Chapter.class);

    private final String label;
    private final Class<?> itemType;

    RequestType(String label, Class<?> itemType) {
        this.label = label;
        this.itemType = itemType;
    }

    /**
     * Not part of RequestParams; only callers that know the concrete enum can read it.
     */
    public Class<?> getItemType() {
        return itemType;
    }

    @Override
    public String getLabel() {
        return label;
    }
}
