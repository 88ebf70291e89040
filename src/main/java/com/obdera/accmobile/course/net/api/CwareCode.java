/*
 * Enum of courseware endpoints, each with a label. Constants are singletons, so a parameter added
 * to one stays for every later request that uses it until it is cleared.
 */
package com.obdera.accmobile.course.net.api;

import com.obdera.framework.net.request.RequestParams;

/**
 * 课件、课程相关的接口；地址为配置文件中的接口地址加上与常量同名的路径key，要传的值存放在常量上
 */
public enum CwareCode implements RequestParams {
    CWARE("课件列表"),
    GETZBCODE("直播间"),
    STUDY_TOOLS("学习工具配置"),
    SUBJECT_LIST_LOGIN("已购课程"),
    HISTORY_ONLINE("在线听课记录");

    private final String label;

    CwareCode(String label) {
        this.label = label;
    }

    @Override
    public String getLabel() {
        return label;
    }
}
