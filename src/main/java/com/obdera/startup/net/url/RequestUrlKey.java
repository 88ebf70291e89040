package com.obdera.startup.net.url;

/**
 * UrlManager给出地址的接口；配置文件中有与常量同名的路径key
 */
public enum RequestUrlKey {
    /** 应用推荐列表 */
    REQUEST_RECOMMEND
}
