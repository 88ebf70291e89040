/*
 * Maps a request type to a complete loadable address.
 */
package com.obdera.framework.net.request;

/**
 * 按请求类型拼出完整地址（含参数），供网页加载
 */
public abstract class BaseRequestBuilder {

    public abstract String getUrl(RequestParams params);
}
