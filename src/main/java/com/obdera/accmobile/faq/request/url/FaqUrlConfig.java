/*
 * Lists the FAQ requests; FaqUrlBuilder uses each constant's name() as the config key for its
 * path.
 */
package com.obdera.accmobile.faq.request.url;

import com.obdera.framework.net.request.RequestParams;

/**
 * 答疑的请求：地址为mobileapi加上配置文件中与常量同名的路径；同一常量的参数在多次请求间保留
 */
public enum FaqUrlConfig implements RequestParams {
    FAQ_MAIN_URL("答疑首页"),
    FAQ_GETFAQLIST("答疑详情页"),
    FAQ_EXAM_QUESTION("答疑对应的原题"),
    FAQ_BORAD("答疑板块"),
    MAJOR("全部专业");

    /**
     * Readable label for the request, returned by getLabel().
     */
    private final String label;

    FaqUrlConfig(String label) {
        this.label = label;
    }

    @Override
    public String getLabel() {
        return label;
    }
}
