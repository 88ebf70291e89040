package com.obdera.framework.net.request;

import java.util.Map;

/**
 * 一个接口调用的类型及其参数；各模块的请求枚举（LoginType、HomeUrl……）实现它，
 * URL工厂按类型拼出地址，请求按它取参数
 */
public interface RequestParams {

    /** 枚举常量名，URL工厂和配置文件中的路径key按它对应 */
    String name();

    /** 说明文字 */
    String getLabel();

    String getExtra();

    /** 已存入的参数 */
    Map<String, String> getParams();

    /** 存入一个参数，已有的键会被覆盖 */
    void addParam(String key, String value);
}
